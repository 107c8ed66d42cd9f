package com.tormedex.triominoes.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The new-game screen as the game list opens it, for the registered user bob, with the server stand-in running. */
@RunWith(RobolectricTestRunner::class)
class ChallengeUserActivityTest : RegisteredUserTest() {
    private fun screen() = Robolectric.buildActivity(ChallengeUserActivity::class.java,
        Intent().setClassName("com.tormedex.triominoes", ChallengeUserActivity::class.java.name)).setup()

    private fun open() = screen().get()

    /** Waits for the game screen to be started and gives its game id. */
    private fun startedGame(activity: ChallengeUserActivity): Long {
        var started: Intent? = null
        idleMainUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(TriominoesStartActivity::class.java.name, started!!.component!!.className)
        return started!!.getLongExtra("game_id", 0)
    }

    /** The rows the list shows after a list button, as the screen's adapter makes them. */
    private fun rows(activity: ChallengeUserActivity, button: Int, count: Int): List<View> {
        val list = activity.findViewById<ListView>(R.id.player_list)
        list.adapter = null
        activity.findViewById<View>(button).performClick()
        idleMainUntil { list.adapter?.count == count }
        return (0 until count).map { list.adapter.getView(it, null, list) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The device game is stored with both hands and the draw pile, then the game screen opens with it, once. */
    @Test
    fun deviceGameIsStoredAndOpened() = runBlocking {
        val screen = screen()
        val activity = screen.get()
        activity.findViewById<View>(R.id.device).performClick()
        val id = startedGame(activity)
        // Turning the phone rebuilds the screen; the game is not opened again.
        assertNull(shadowOf(screen.recreate().get()).nextStartedActivity)
        assertEquals("ANDROID" to 1L, dB.getSingleGame(id)!!.let { it.opponenentName to it.opponentId })
        idleMainUntil { runBlocking { dB.getLocalServerTiles(id).size == 38 } }
        val dealt = dB.fetchMyTiles(id).map { it.tile } + dB.fetchDeviceTiles(id).map { it.tile } +
            dB.getLocalServerTiles(id).map { it.tile }
        assertEquals((0..55).toList(), dealt.sorted())
    }

    /** A typed name is challenged and opened; a blank one sends nothing. */
    @Test
    fun typedNameIsChallengedAndBlankIgnored() = runBlocking {
        register("alice")
        val activity = open()
        activity.findViewById<EditText>(R.id.username).setText("  ")
        activity.findViewById<View>(R.id.friend).performClick()
        Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(server.getMostStarts()!!.mostStarts.firstOrNull())
        activity.findViewById<EditText>(R.id.username).setText(" alice ")
        activity.findViewById<View>(R.id.friend).performClick()
        val id = startedGame(activity)
        assertEquals("alice", dB.getSingleGame(id)!!.opponenentName)
        assertEquals(9, dB.fetchMyTiles(id).size)
    }

    /** The three lists from the server; a row's select button challenges its player. */
    @Test
    fun listsFillFromTheServerAndSelectChallenges() = runBlocking {
        val alice = register("alice")
        server.gameChallenge("alice", alice._id, "bob")
        server.findChallenges("bob", bob._id)
        val activity = open()
        val accepts = rows(activity, R.id.most_accepts, 1)
        assertEquals("bob" to "1 challenges accepted", text(accepts[0], R.id.name) to text(accepts[0], R.id.subtext1))
        val starts = rows(activity, R.id.most_starts, 1)
        assertEquals("alice" to "1 games started", text(starts[0], R.id.name) to text(starts[0], R.id.subtext1))
        val recent = rows(activity, R.id.most_recent, 2)
        assertEquals(listOf("alice", "bob"), recent.map { text(it, R.id.name) })
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MM yyyy"))
        assertTrue(text(recent[0], R.id.subtext1) in listOf("Joined $today", "Joined " +
            LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd MM yyyy"))))
        recent[0].findViewById<View>(R.id.select).performClick()
        assertEquals("alice", dB.getSingleGame(startedGame(activity))!!.opponenentName)
    }

    /** A row's stats icon: the popup with wins, losses and totals and its challenge button; no games gives the toast. */
    @Test
    fun statsPopupShowsTheRecordAndChallenges() = runBlocking {
        val alice = register("alice")
        register("carol")
        val won = server.gameChallenge("alice", alice._id, "bob")
        server.setFinalScoreFriend(won.gameId, 300, 120, alice._id, "")
        val activity = open()
        val recent = rows(activity, R.id.most_recent, 3)
        recent[0].findViewById<View>(R.id.stats).performClick()
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Statistics yet for this player", ShadowToast.getTextOfLatestToast())
        recent[1].findViewById<View>(R.id.stats).performClick()
        idleMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("alice", "1 win", "0 losses", "1 game in all"),
            listOf(R.id.name, R.id.wins, R.id.losses, R.id.total).map { popup.findViewById<TextView>(it).text.toString() })
        popup.findViewById<View>(R.id.challenge).performClick()
        assertEquals("alice", dB.getSingleGame(startedGame(activity))!!.opponenentName)
    }
}
