/*
 * Tests the game list screen on top of RegisteredUserTest, which leaves a fresh game server, a
 * registered user and the local database ready before each test. Games are written straight into
 * that database with game(), the screen is built with open(), and rows() waits until the list has
 * both bound and laid out the expected number of rows before handing them back in on-screen order.
 * The tests read row text, icons and badges, follow taps and long presses to the screens or
 * dialogs they start, and check what the screen fetched from or deleted in the database.
 * nextStartedActivity removes the intent it returns, so each check sees only the screen started by
 * the click just before it.
 */
package com.tormedex.triominoes.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.DrawBoardView
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.managers.GamePreferenceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystem

/** The game list as a registered user opens it from the setup screen, with the server stand-in running. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SelectGamesActivityTest : RegisteredUserTest() {
    /**
     * Builds the activity through create, start and resume with an explicit component, as the
     * setup screen's intent would name it.
     */
    private fun open() = Robolectric.buildActivity(SelectGamesActivity::class.java,
        Intent().setClassName("com.tormedex.triominoes", SelectGamesActivity::class.java.name)).setup().get()

    /**
     * childCount counts only attached row views, so the tall screen qualifier on the class is what
     * lets every row be attached at once. A count of 0 waits until the list is empty, which the
     * delete test uses to wait for the removal.
     */
    private fun rows(activity: SelectGamesActivity, count: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.gamelist)
        idleMainUntil { list.adapter?.itemCount == count && list.childCount == count }
        return (0 until count).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Stores a game between the registered user and the given opponent. lastPlayed is set relative
     * to Robolectric's clock, so age is in milliseconds: 120_000 gives a game played two minutes
     * ago. change runs after that, so a test can still override any field, lastPlayed included.
     * runBlocking is needed because addGame suspends.
     */
    private fun game(id: Long, oppId: Long, opp: String, age: Long, change: Game.() -> Unit) = runBlocking {
        dB.addGame(Game.createNewGame(id, bob._id, oppId, "bob", opp).apply {
            lastPlayed = ShadowSystem.currentTimeMillis() - age; change() })
    }

    /** Stored games newest first, a tap opens the game screen with the row's game id; the two buttons. */
    @Test
    fun listShowsStoredGamesNewestFirstAndTapOpensOne() {
        // Game 7 is ten minutes old and game 9 two minutes old, so the list must show 9 above 7.
        game(7L, 1L, "ANDROID", 600_000) { }
        game(9L, 1L, "ANDROID", 120_000) { }
        val activity = open()
        val rows = rows(activity, 2)
        assertEquals(listOf("9", "7"), rows.map { text(it, R.id.game_id) })
        assertEquals("2 minutes ago", text(rows[0], R.id.datePlayed))
        // After sorting, the second row is game 7, so the started intent must carry 7 as game_id.
        rows[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TriominoesStartActivity::class.java.name, started.component!!.className)
        assertEquals(7L, started.getLongExtra("game_id", 0))
        activity.findViewById<View>(R.id.newGame).performClick()
        assertEquals(ChallengeUserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.personal_stats).performClick()
        assertEquals(PersonalStatsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Each row's picture, status text and badge for open, solo, won and lost games (open ones first). */
    @Test
    fun rowsShowTileOrPassStatusAndBadge() {
        val tile = DrawBoardView.tileId.t012
        // who is the opponent's id here, so the last move was the opponent's tile, scored 12.
        game(1L, 1L, "ANDROID", 0) { who = 1L; lastTile = tile.ordinal; lastTileName = tile.name; tileScore = 12 }
        // who is the user and lastTile is -1, which the row shows as a pass with the pass picture.
        game(2L, 1L, "ANDROID", 1000) { who = bob._id; lastTile = -1; lastTileName = "t---"; tileScore = -5 }
        // Opponent id -1 with an empty name makes this a solo game.
        game(3L, -1L, "", 2000) { tileScore = 30 }
        // Games 4 and 5 are complete; the sign of myScore minus opponnentScore decides between
        // "You beat" and "beat you".
        game(4L, 5L, "100% carol", 0) { complete = true; myScore = 120; opponnentScore = 90 }
        game(5L, 5L, "carol", 3000) { complete = true; myScore = 80; opponnentScore = 130 }
        val rows = rows(open(), 5)
        // The expected order puts the three open games first, newest to oldest (ages 0, 1000,
        // 2000), then the completed ones, even though game 4 is the newest of all.
        assertEquals(listOf("ANDROID played for 12 points", "You passed for -5 points. Waiting for ANDROID.",
            "Solo game: 30 points", "You beat 100% carol 120-90", "carol beat you 130-80"), rows.map { text(it, R.id.status) })
        // createdFromResId tells which drawable resource each icon was loaded from.
        val icons = rows.map { shadowOf(it.findViewById<android.widget.ImageView>(R.id.icon).drawable).createdFromResId }
        assertNotEquals(R.drawable.pass_button, icons[0])
        assertEquals(R.drawable.pass_button, icons[1])
        // Only the fourth row, the won game, shows its badge.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE),
            rows.map { it.findViewById<View>(R.id.badge).visibility })
    }

    /** A pending challenge is stored, accepted and announced; open human games are asked for new plays, which their rows show. */
    @Test
    fun pendingChallengeIsAcceptedAndOpenGamesRefreshed() = runBlocking {
        // Sets up one game already under way with a move the local database does not yet know
        // about, then one challenge still waiting for the user.
        val alice = register("alice")
        val open = server.gameChallenge("bob", bob._id, "alice")
        game(open.gameId, alice._id, "alice", 0) { }
        // Plays the first tile dealt to that game, named by looking up its ordinal in the tile
        // enum, for 12 points.
        server.playTile(open.gameId, alice._id, alice._id, 12, open.tiles[0], DrawBoardView.tileId.values()[open.tiles[0]].name, 28, 30, 0, true, false)
        val pending = server.gameChallenge("alice", alice._id, "bob")
        val activity = open()
        idleMainUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("alice has challenged you to a game.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Both effects come from the screen's background work: the accepted challenge's hand of 9
        // tiles is stored locally, and the refreshed game now has the opponent's 12 points. The
        // inner runBlocking is needed because the predicate is not a suspend lambda.
        idleMainUntil { runBlocking { dB.fetchMyTiles(pending.gameId).size == 9 && dB.getSingleGame(open.gameId)!!.opponnentScore == 12 } }
        assertEquals("alice", dB.getSingleGame(pending.gameId)!!.opponenentName)
        // The move that the refresh fetched shows in its row without reopening the list.
        val list = activity.findViewById<RecyclerView>(R.id.gamelist)
        idleMainUntil { (0 until list.childCount).any { text(list.getChildAt(it), R.id.status) == "alice played for 12 points" } }
    }

    /** Opened without a network: the warning alone, and a game's news while it shows does not crash it. */
    @Test
    fun noNetworkShowsTheWarningAndGameNewsKeepsIt() {
        // With no active network info, the screen finds itself offline from its very first start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = open()
        // The warning is read from the dialog's standard message view.
        assertEquals("Check your settings or try again later",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Delivers game news directly while the warning shows; the test passes as long as this
        // call does not throw.
        activity.onActiveGameNotify(3L, false)
    }

    /** Long press asks first: no keeps the game, yes deletes its rows and its preferences. */
    @Test
    fun longPressDeletesTheGameOnlyOnYes() = runBlocking {
        // Gives game 3 tile rows in the two tables the final check reads, so deletion can be seen
        // there too.
        game(3L, 1L, "ANDROID", 0) { }
        dB.updateTiles(3L, 10, 0, false)
        dB.updateLocalServerTiles(3L, 11)
        val activity = open()
        // A zoom of 2 is stored for game 3; after deletion the default of 1 must come back.
        GamePreferenceManager().setUserZoomForGame(activity, 3L, 2f)
        rows(activity, 1)[0].performLongClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles so any work started by "no" has run before the row count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rows(activity, 1).size)
        rows(activity, 1)[0].performLongClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for zero rows is what makes the database checks below run after the deletion.
        rows(activity, 0)
        assertNull(dB.getSingleGame(3L))
        assertEquals(0, dB.fetchMyTiles(3L).size + dB.getLocalServerTiles(3L).size)
        assertEquals(1f, GamePreferenceManager().getUserZoomForGame(activity, 3L))
    }
}
