/*
 * Tests the personal statistics screen and the worldwide top-ten screen under Robolectric. Each
 * test instance starts its own GameServer on a free local port, points NetworkModule's server
 * property at it, and creates MyFirebaseMessagingService signed in as alice; the service gives the
 * tests the local game database and the server client. The personal tests write games into the
 * database, then open PersonalStatsActivity and turn its list rows into strings. The top-ten test
 * finishes games on the server and binds WorldWideStatsActivity's adapter rows one by one. Each
 * test waits with idleMainUntil for asynchronous results before asserting, and @After stops the
 * server and clears the property.
 */
package com.tormedex.triominoes.view

import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.R
import com.tormedex.triominoes.WorldWideStatsActivity
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StatsScreensTest {
    /**
     * This field is declared before service, so the property already names this server when the
     * service is created; port 0 lets the system pick any free port.
     */
    private val gameServer = GameServer.start(0).also { System.setProperty(NetworkModule.SERVER_PROPERTY, it.baseUrl) }
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        .apply { authManager.setUserName("alice") }

    @After
    fun stopServer() {
        gameServer.stop()
        // Clearing the property keeps later code in the same JVM from reaching this stopped
        // server.
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    /**
     * The stats text starts empty and is filled asynchronously, so a non-empty text means the
     * screen has loaded; the reset test calls this again to open a fresh screen.
     */
    private fun personalStats(): PersonalStatsActivity {
        val screen = Robolectric.buildActivity(PersonalStatsActivity::class.java, Intent()).setup().get()
        idleMainUntil { screen.binding.stats.text.isNotEmpty() }
        return screen
    }

    /**
     * A header row is a plain TextView and gives its text; a game row gives rank, my score,
     * opponent and opponent score, plus " *" when its badge shows, e.g. "1 120 carol 60 *".
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        if (row is TextView) row.text.toString() else listOf(R.id.rank, R.id.myscore, R.id.opponent, R.id.opponentScore)
            .joinToString(" ") { row.findViewById<TextView>(it).text } + (if (row.findViewById<View>(R.id.badge).isShown) " *" else "")
    }

    @Test
    fun personalStatsListGamesAndPercentagesAndResetClearsThem() = runBlocking {
        service.dB.recordGameStats(1, 80, 7, "bob", 90, System.currentTimeMillis())
        service.dB.recordGameStats(2, 120, 8, "carol", 60, System.currentTimeMillis())
        service.dB.recordGameStats(3, 100, 1, "ANDROID", 70, System.currentTimeMillis())
        service.dB.recordGameStats(4, 50, 1, "ANDROID", 50, System.currentTimeMillis())
        service.dB.recordGameStats(5, 140, 1, "ANDROID", 20, System.currentTimeMillis())
        val screen = personalStats()

        // Rows are grouped by opponent and ordered by my score, highest first; the badge marks
        // wins (120>60, 140>20, 100>70), not the 80–90 loss or the 50–50 tie.
        assertEquals(listOf("Against people", "1 120 carol 60 *", "2 80 bob 90", "Against Android",
            "1 140 ANDROID 20 *", "2 100 ANDROID 70 *", "3 50 ANDROID 50"), rows(screen.binding.list))
        // The percentages are 1/2 = 50.0%, 2/3 = 66.7% and 3/5 = 60.0%.
        assertEquals("   Won 1 of 2 games (50.0%) against people\n\nWon 2 of 3 games (66.7%) against Android" +
            "\n\nWon 3 of 5 games in all (60.0% won)", screen.binding.stats.text.toString())

        screen.binding.leaderboard.performClick()
        val leaderboard = shadowOf(screen).nextStartedActivity
        assertEquals(WorldWideStatsActivity::class.java.name, leaderboard.component!!.className)
        assertEquals("alice", leaderboard.getStringExtra(PersonalStatsActivity.EXTRA_USERNAME))

        screen.binding.reset.performClick()
        // The negative button dismisses the dialog without deleting anything, so all 7 rows stay:
        // 2 headers and 5 games.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMainUntil { !ShadowAlertDialog.getLatestAlertDialog().isShowing }
        assertEquals(7, screen.binding.list.childCount)
        screen.binding.reset.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainUntil { screen.binding.list.childCount == 0 }
        // The list can empty before the database does, so the test waits for both before reopening
        // the screen.
        idleMainUntil { runBlocking { service.dB.getFullGameStats().isEmpty() } }
        assertEquals(listOf("Against people", "Against Android"), rows(personalStats().binding.list))
    }

    @Test
    fun noGamesShowTheNoneTexts() {
        assertEquals("   No games against people yet\n\nNo games against Android yet\n\nNo games finished yet",
            personalStats().binding.stats.text.toString())
    }

    @Test
    fun topTenMarksTheCurrentUsersGames() = runBlocking {
        val server = service.server
        // Registers each name with its own identifier to get its server id; ANDROID is not
        // registered here.
        val ids = listOf("alice", "bob", "carol").associateWith { server.getUniqueUsername(UserRequest(it, "$it@example.org")).user._id }
        // p1 challenges p2, then the game ends with s1 for p1 and s2 for p2; p1 must be one of the
        // three registered names, or getValue throws.
        suspend fun game(p1: String, p2: String, s1: Int, s2: Int) =
            server.setFinalScore(server.gameChallenge(p1, ids.getValue(p1), p2).gameId, s1, s2)
        game("alice", "ANDROID", 150, 80)
        game("bob", "alice", 140, 90)
        game("alice", "ANDROID", 60, 130)
        game("carol", "bob", 120, 100)
        game("bob", "alice", 50, 110)
        // The test waits until all five finished games are on the server's list before it opens
        // the screen.
        idleMainUntil { runBlocking { server.getTopTen().size == 5 } }
        // The stand-in dates games by the wall clock; Android's clock here starts near 0.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())

        val screen = Robolectric.buildActivity(WorldWideStatsActivity::class.java,
            Intent().putExtra(PersonalStatsActivity.EXTRA_USERNAME, "alice")).setup().get()
        val list = screen.binding.list
        idleMainUntil { list.adapter?.itemCount == 5 }
        // One row shows each game in turn, as when the list scrolls; a loser's name and score are in brackets.
        val holder = list.adapter!!.createViewHolder(list, 0) as WorldWideStatsActivity.WorldStatsAdapter.ViewHolder
        // Rank, scores and names drawn in this colour belong to the loser and are put in brackets.
        val loser = screen.getColor(R.color.colorOnPrimary)
        val shown = (0 until 5).map { i ->
            list.adapter!!.bindViewHolder(holder, i)
            val b = holder.binding
            assertTrue(b.date.text.endsWith(" ago"))
            listOf(b.rank, b.myscoreTitle, b.myscore, b.opponent, b.opponentScore)
                .joinToString(" ") { if (it.currentTextColor == loser) "(${it.text})" else it.text } +
                (if (b.badge.visibility == View.VISIBLE) " " + shadowOf(b.badge.drawable).createdFromResId else "") +
                (if (b.neener.visibility == View.VISIBLE) " " + b.neener.text else "")
        }
        // Games are ordered by their higher score (150, 140, 130, 120, 110). Only games with alice
        // get a badge and message: the winner badge when she won and the loser badge when she
        // lost. Losing to ANDROID gets its own message, and carol against bob gets neither.
        assertEquals(listOf("1 alice 150 (ANDROID) (80) ${R.drawable.winner_badge} Congratulations!",
            "2 bob 140 (alice) (90) ${R.drawable.loser_badge} Better luck next time",
            "3 (alice) (60) ANDROID 130 ${R.drawable.loser_badge} How embarrassing: beaten by Android!",
            "4 carol 120 (bob) (100)", "5 (bob) (50) alice 110 ${R.drawable.winner_badge} Congratulations!"), shown)
    }
}
