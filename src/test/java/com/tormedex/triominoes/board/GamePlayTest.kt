/*
 * Drives the game screen through touches on its board against a local GameServer, checking what
 * the screen, the local database and the server end up holding. Before each test, startServer
 * starts the server, points NetworkModule's property at it, takes the app's singletons from a
 * newly created messaging service and registers alice. A game comes either from challenge, which
 * goes the app's way, or from deviceGame, which writes hands, pile and past plays straight into
 * the database. open then starts TriominoesStartActivity for that game, and drag, tap and
 * rotateRight turn cells and shelf tiles into window touches, reading DrawBoardView's private
 * fields by reflection.
 */
package com.tormedex.triominoes.board

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import com.tormedex.triominoes.util.Constants
import com.tormedex.triominoes.view.ChangeSettings
import com.tormedex.triominoes.view.HelpActivity
import com.tormedex.triominoes.view.TriominoesStartActivity
import com.tormedex.triominoes.viewmodel.GameViewModel
import gameserver.GameServer
import java.net.URL
import java.time.Duration
import java.util.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The game screen as the app opens it, driven by touches on its board, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GamePlayTest {
    private lateinit var gameServer: GameServer
    /**
     * Named server, but it is the DataManager through which every call to the GameServer goes.
     */
    private lateinit var server: DataManager
    private lateinit var authManager: AuthManager
    private lateinit var dB: LocalDataSource
    private val app get() = RuntimeEnvironment.getApplication()
    private var me = 0L
    private lateinit var controller: ActivityController<TriominoesStartActivity>
    private lateinit var screen: TriominoesStartActivity
    /**
     * Getters through the current screen, so after each open they follow the newly built activity.
     */
    private val board get() = screen.gameBoard
    private val vm get() = screen.viewModel

    @Before
    fun startServer() {
        // The seeded Random lets the server repeat its random choices from one run to the next.
        gameServer = GameServer.start(0, Random(7))
        // Must come before the service below, since building it creates the singleton Retrofit,
        // which reads the property then and not again.
        System.setProperty(NetworkModule.SERVER_PROPERTY, gameServer.baseUrl)
        // create runs onCreate, which injects the service's fields; the test borrows the app's
        // DataManager, AuthManager and LocalDataSource from it.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        server = service.server
        authManager = service.authManager
        dB = service.dB
        // Registers alice with the server, records her id and name as the signed-in user, and
        // stores a local Player with sound and score popups on, which the screen loads as
        // vm.player.
        me = runBlocking { server.getUniqueUsername(UserRequest("alice", "alice@example.org")).user._id }
        authManager.setUserId(me)
        authManager.setUserName("alice")
        runBlocking { dB.addPlayer(Player(me, "alice", enableSound = true, showScorePopups = true)) }
    }

    @After
    fun stopServer() {
        gameServer.stop()
        // Cleared so no later test reaches a stopped server.
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    /**
     * The enum ordinal of a tile name such as "t345"; this is the index used in vm.tiles and in
     * stored tile rows.
     */
    private fun id(name: String) = DrawBoardView.tileId.valueOf(name).ordinal
    private fun game(gameId: Long) = runBlocking { dB.getSingleGame(gameId)!! }

    /** A game set up as ChallengeUserActivity does: the server challenge, then setUpGameData. */
    private fun challenge(opponent: String): Long {
        val model = GameViewModel(server, dB, app).apply { user_id = me; userName = "alice" }
        val challenge = runBlocking { server.gameChallenge("alice", me, opponent) }
        model.setUpGameData(challenge)
        // setUpGameData stores the game off the main thread; waiting for gameId to match means the
        // game row exists before open reads it.
        idleMainUntil { model.gameId.value == challenge.gameId }
        return challenge.gameId
    }

    /** A device game of the stand-in with these rows stored instead of the dealt ones; plays are (tile, col, row, rotation). */
    private fun deviceGame(mine: List<String>, device: List<String>, pile: List<String>,
                           plays: List<List<Any>> = listOf(), numRemain: Int = 38): Long = runBlocking {
        // The server still issues the challenge, so the game id exists there and final scores can
        // reach it; hands, pile and plays are written locally below.
        val gameId = server.gameChallenge("alice", me, "ANDROID").gameId
        // 1L is the opponent id the tests expect in who after the device has moved; numRemain sets
        // the count shown as tiles remaining.
        dB.addGame(Game.createNewGame(gameId, me, 1L, "alice", "ANDROID").apply { this.numRemain = numRemain })
        mine.forEach { dB.updateTiles(gameId, id(it), 0, false) }
        device.forEach { dB.updateDeviceTiles(gameId, id(it), 0, false) }
        pile.forEach { dB.updateLocalServerTiles(gameId, id(it)) }
        // Each play lists the column before the row, but updateLastPlayed takes the row first, so
        // the destructured values are passed in swapped order.
        plays.forEach { (t, c, r, rot) ->
            dB.updateLastPlayed(gameId, me, 1L, 0, id(t as String), t, r as Int, c as Int, rot as Int, rot > 2, 0, 0L, true, false)
        }
        gameId
    }

    private fun open(gameId: Long, loaded: Boolean = true) {
        val extras = Bundle().apply { putLong("game_id", gameId) }
        // setup runs create, start and resume with the game_id extra the screen loads its game by.
        controller = Robolectric.buildActivity(TriominoesStartActivity::class.java,
            Intent(app, TriominoesStartActivity::class.java).putExtras(extras)).setup()
        screen = controller.get()
        if (!loaded) return
        // Reading board or vm can throw before the screen has set them up, so a failure counts as
        // not ready; the wait ends once the board can draw and the player row has loaded.
        idleMainUntil { runCatching { board.readyToDraw && vm.player != null }.getOrDefault(false) }
        redraw()
    }

    /** Draws the board as Android would after invalidate(), and waits for the reload a play asks for. */
    private fun redraw(times: Int = 1) {
        // The bitmap matches the configured w411dp-h891dp screen; each draw may start the reload a
        // play asks for.
        repeat(times) { board.draw(Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888))) }
        idleMainUntil { !vm.madePlay }
    }

    /** A touch at (x, y) of the board, sent through the window as the screen sends it. */
    private fun touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // The event goes to the decor view, which routes it by window position, so the board's
        // offset in the window is added to the board coordinates.
        val at = IntArray(2).also { board.getLocationInWindow(it) }
        screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + at[0], y + at[1], 0))
    }

    private fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /**
     * Names a RectF field of DrawBoardView, such as uiPlayBtn, and taps its centre.
     */
    private fun tap(button: String) = rect(button).let { tap(it.centerX(), it.centerY()) }

    /**
     * Reads a private field by reflection; a wrong name throws NoSuchFieldException, and a wrong
     * type fails where the unchecked result is used.
     */
    private fun <T> field(name: String) =
        DrawBoardView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(board) as T

    private fun rect(name: String) = field<RectF>(name)

    /** Where cell (col, row) shows on the screen. */
    private fun cell(col: Int, row: Int): Pair<Float, Float> {
        // Board cells are stored row by row, 32 per row, so cell (17, 16) is index 16 * 32 + 17 =
        // 529.
        val spot = vm.board[row * 32 + col]
        val scale = board.mScale
        // The cell's pixel position, less mXOffset and mYOffset and then times mScale, gives its
        // place on the board view.
        return (spot.getPixelX() - field<Float>("mXOffset")) * scale to (spot.getPixelY() - field<Float>("mYOffset")) * scale
    }

    /** Drags a tile from the shelf and lets go over cell (col, row). */
    private fun drag(tile: String, col: Int, row: Int) {
        val t = vm.tiles[id(tile)]
        val (x, y) = cell(col, row)
        // The press starts at the tile's shelf x and y, used without scaling, then moves to the
        // cell and lets go there.
        touch(MotionEvent.ACTION_DOWN, t.x.toFloat(), t.y.toFloat())
        touch(MotionEvent.ACTION_MOVE, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /** Taps the right corner of a face-down tile on the board, which turns it right. */
    private fun rotateRight(col: Int, row: Int) {
        val (x, y) = cell(col, row)
        val t = vm.tiles[vm.board[row * 32 + col].tileIndex]
        tap(x + t.sizeX / 2 * board.mScale, y - t.sizeY / 2 * board.mScale)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun deviceAnswersAPlayMadeOnTheBoard() {
        val gameId = challenge("ANDROID")
        // Waits for all 38 pile tiles of the device game to be stored before the screen opens.
        idleMainUntil { runBlocking { dB.getLocalServerTiles(gameId).size } == 38 }
        open(gameId)
        val dealt = runBlocking { dB.fetchDeviceTiles(gameId) }.map { it.tile }
        assertEquals(9, vm.myHand.size)
        // The plural resource gives the tiles-remaining label; 38 is passed both to pick the
        // plural form and to fill it in.
        assertEquals(app.resources.getQuantityString(R.plurals.tiles_remain_count, 38, 38), screen.binding.tilesRemain.text)

        val first = DrawBoardView.tileId.values()[vm.myHand[0]].name
        drag(first, 16, 16)
        // On an empty board the first tile scores the sum of its corners, the same sum
        // getUnplayedScore gives: 12 for t345.
        assertEquals(Constants.getUnplayedScore(id(first)), vm.turnScore)
        tap("uiPlayBtn")
        idleMainUntil { ShadowToast.showedToast("You scored ${Constants.getUnplayedScore(id(first))} points") }

        val played = runBlocking { dB.getTilesPlayed(gameId) }.map { it.tile }
        assertEquals(id(first), played.last())
        val reply = game(gameId)
        // who is 1L once the device has answered, and the turn is the user's again.
        assertEquals(1L, reply.who)
        // The device's reply came from its dealt hand and is now among the played tiles, leaving
        // the device 8 of its 9.
        assertTrue(reply.lastTile in dealt && reply.lastTile in played)
        assertEquals(Constants.getUnplayedScore(id(first)), reply.myScore)
        assertEquals(8, runBlocking { dB.fetchDeviceTiles(gameId) }.size)
        redraw()
        assertTrue(board.isItMyTurn())
        assertTrue(vm.tiles[reply.lastTile].played)

        // Zoom steps by 0.25: one zoom gives 1.25 and four unzooms reach 0.25, and one more unzoom
        // gives 1.0 rather than going lower.
        screen.findViewById<View>(R.id.zoom_button).performClick()
        assertEquals(1.25f, GamePreferenceManager().getUserZoomForGame(app, gameId))
        repeat(4) { screen.findViewById<View>(R.id.unzoom_button).performClick() }
        assertEquals(0.25f, GamePreferenceManager().getUserZoomForGame(app, gameId))
        screen.findViewById<View>(R.id.unzoom_button).performClick()
        assertEquals(1.0f, GamePreferenceManager().getUserZoomForGame(app, gameId))
    }

    @Test
    fun playCheckAndPassAgainstAPersonGoThroughTheServer() {
        val bob = runBlocking { server.getUniqueUsername(UserRequest("bob", "bob@example.org")).user._id }
        val gameId = challenge("bob")
        open(gameId)
        val first = DrawBoardView.tileId.values()[vm.myHand[0]].name
        drag(first, 16, 16)
        tap("uiPlayBtn")
        // The server now holds alice's play under bob's user_id, naming the tile's face.
        assertTrue(URL("${gameServer.baseUrl}play?game_id=$gameId&user_id=$bob").readText().contains("\"facenm\":\"$first\""))
        redraw()
        assertFalse(board.isItMyTurn())

        // bob's move of t333, scoring 9, is made directly at the server, and the Check button must
        // fetch it.
        runBlocking { server.playTile(gameId, bob, bob, 9, id("t333"), "t333", 16, 17, 0, false, false) }
        var reloads = 0
        board.setGameListener(object : DrawBoardView.GamePlayListener {
            override fun onTilesRemainingChanged(tileRemaining: Int) { reloads++; screen.onTilesRemainingChanged(tileRemaining) } })
        // Check asks for a redraw of the stored move with no other touch; three draws made before the reload is in start only one reload.
        tap("uiCheckBtn")
        // Clears the flag so the wait below sees only an invalidation caused by Check.
        shadowOf(board).clearWasInvalidated()
        idleMainUntil { vm.madePlay && shadowOf(board).wasInvalidated() }
        redraw(3)
        Thread.sleep(200)
        // The pause and idle let any extra reload post to the main thread before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reloads)
        assertEquals(id("t333"), game(gameId).lastTile)
        assertEquals(9, vm.oppScore)
        assertTrue(board.isItMyTurn() && vm.tiles[id("t333")].played)

        val score = vm.userScore
        tap("uiPassBtn")
        // A pass costs 5 points and draws one tile, so the hand goes back from 8 to 9.
        assertEquals(score - 5, game(gameId).myScore)
        assertEquals(9, runBlocking { dB.fetchMyTiles(gameId) }.size)
        redraw()
        assertEquals(9, vm.myHand.size)
        val left = game(gameId).numRemain
        assertEquals(app.resources.getQuantityString(R.plurals.tiles_remain_count, left, left), screen.binding.tilesRemain.text)

        // The end: the user's unplayed tiles are deducted, the server answers with the opponent's score.
        val unplayed = vm.myHand.sumOf { Constants.getUnplayedScore(it) }
        // game_over runs directly and deducts the hand's corner sums from the user's score.
        runBlocking { vm.game_over() }
        val over = game(gameId)
        assertTrue(over.complete)
        assertEquals(score - 5 - unplayed to 9, over.myScore to over.opponnentScore)
        assertEquals(score - 5 - unplayed, runBlocking { dB.getFullGameStats() }.single().myScore)
        assertTrue(URL("${gameServer.baseUrl}finalscores?game_id=$gameId").readText().contains("\"player1score\":${score - 5 - unplayed}"))
    }

    @Test
    fun beforeTheGameArrivesTouchesZoomPushesAndSettingsDoNotCrash() {
        // A game of the server not stored on this device: its data never arrives.
        val gameId = runBlocking { server.gameChallenge("alice", me, "ANDROID").gameId }
        open(gameId, loaded = false)
        idleMainUntil { vm.player != null }
        // A touch on a board whose first load has not run, then the game screen's own controls.
        val t = SystemClock.uptimeMillis()
        // A new board that was given the game but never loaded must take an ACTION_DOWN without
        // throwing.
        DrawBoardView(screen).apply { init(gameId, vm) }.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        screen.findViewById<View>(R.id.zoom_button).performClick()
        screen.findViewById<View>(R.id.unzoom_button).performClick()
        screen.onActiveGameNotify(gameId, false)

        screen.findViewById<View>(R.id.settings_button).performClick()
        val asked = shadowOf(screen).nextStartedActivity
        val settings = Robolectric.buildActivity(ChangeSettings::class.java, asked).setup().get()
        idleMainUntil { settings.viewModel.player.value != null }
        settings.binding.enablesound.performClick()
        idleMainUntil { settings.viewModel.player.value?.enableSound == false }
        // Delivers the settings result as the system would; the screen then reloads the player
        // with sound off.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null)
        idleMainUntil { vm.player?.enableSound == false }
    }

    @Test
    fun placementMustMatchItsNeighboursAndScoresItsBonuses() {
        // The user holds t445, t344 and t000 against the device's t111 and t123, with t345 at
        // (16,16), t455 at (18,16) and t004 at (14,15), and the pile is empty.
        val gameId = deviceGame(listOf("t445", "t344", "t000"), listOf("t111", "t123"), listOf(),
            listOf(listOf("t345", 16, 16, 0), listOf("t455", 18, 16, 1), listOf("t004", 14, 15, 5)))
        open(gameId)

        // Dropped on a face-down cell the tile turns face down (rotation 3: 5,4,4), which does not fit.
        drag("t445", 17, 16)
        // -1 marks a placement that fits nowhere, yet the tile stays in play on the board.
        assertEquals(-1, vm.turnScore)
        assertTrue(vm.tiles[id("t445")].inPlay)
        tap("uiPlayBtn")
        assertEquals("The tile does not fit there", toast())
        rotateRight(17, 16)
        assertEquals(-1, vm.turnScore)
        rotateRight(17, 16)
        // 4,4,5 matches both neighbours: 13 and the bonus of 50.
        assertEquals(63, vm.turnScore)
        assertEquals(id("t445"), vm.currentTile)

        tap("uiRecallBtn")
        val back = vm.tiles[id("t445")]
        // Recall frees the cell and returns the tile to the shelf with boardIndex -1.
        assertFalse(back.inPlay || vm.board[16 * 32 + 17].occupied)
        assertEquals(-1, back.boardIndex)
        tap("uiPlayBtn")
        assertEquals("You have already played this turn", toast())
        // Nothing new was stored: only the three seeded plays are there.
        assertEquals(3, runBlocking { dB.getTilesPlayed(gameId) }.size)

        // One neighbour and the far corner meeting t004: a bridge, 11 and 40.
        drag("t344", 15, 16)
        rotateRight(15, 16)
        // 11 for the corners of t344 (3 + 4 + 4) plus the bridge bonus of 40.
        assertEquals(51, vm.turnScore)
        tap("uiPlayBtn")
        val played = runBlocking { dB.getTilesPlayed(gameId) }
        assertEquals(id("t344") to (15 to 16), played.first { it.tile == id("t344") }.let { it.tile to (it.col to it.row) })
        assertEquals(51, game(gameId).myScore)
        assertEquals(listOf(id("t000"), id("t445")), runBlocking { dB.fetchMyTiles(gameId) }.map { it.tile }.sorted())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun returningFromHelpOrSettingsKeepsTheBoardInTheNewStyle() {
        val gameId = deviceGame(listOf("t445", "t344", "t000"), listOf("t111"), listOf(),
            listOf(listOf("t345", 16, 16, 0), listOf("t455", 18, 16, 1)))
        open(gameId)
        drag("t445", 17, 16)
        // Position, rotation and flags of every tile, plus the tile in play, as one comparable
        // list.
        fun state() = vm.tiles.map { listOf(it.x, it.y, it.rotate, it.inPlay, it.played, it.boardIndex) } + listOf(vm.currentTilePlay)
        val before = state()

        screen.binding.helpButton.performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        controller.pause().stop().restart().start().resume()
        assertEquals(before, state())

        screen.findViewById<View>(R.id.settings_button).performClick()
        val settings = Robolectric.buildActivity(ChangeSettings::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Switching to the night style must redraw the tiles in the new style without moving them.
        settings.binding.night.performClick()
        controller.pause().stop().restart().start().resume()
        redraw()
        assertEquals(before, state())
        assertEquals(id("t445"), vm.currentTilePlay)
        for (t in listOf("t345", "t455", "t445", "t344").map { vm.tiles[id(it)] })
            // Each board tile must match, pixel for pixel, a new Tile drawn in the Night style at
            // the same size and rotation.
            assertTrue(t.getBitmap().sameAs(Tile(app, t.getID(), t.fname, Point(), t.sizeX, (0.1667 * t.sizeX).toInt(), "Night")
                .apply { setRotate(t.rotate, true) }.getBitmap()))
    }

    @Test
    fun passDrawsThenEndsTheGameWhenNothingIsLeft() {
        // One tile, t222, is left in the pile, with numRemain set to match.
        val gameId = deviceGame(listOf("t000", "t111"), listOf("t555", "t444"), listOf("t222"), numRemain = 1)
        open(gameId)

        tap("uiPassBtn")
        assertEquals(-5, game(gameId).myScore)
        assertEquals(listOf(id("t000"), id("t111"), id("t222")), runBlocking { dB.fetchMyTiles(gameId) }.map { it.tile }.sorted())
        // The pile is empty for the device: it passes at no cost.
        val afterDevice = game(gameId)
        // The device found nothing to draw, so its score stays 0 and the count is 0.
        assertEquals(Triple(1L, 0, 0), Triple(afterDevice.who, afterDevice.opponnentScore, afterDevice.numRemain))
        redraw()
        assertEquals(3, vm.myHand.size)
        assertEquals(app.resources.getQuantityString(R.plurals.tiles_remain_count, 0, 0), screen.binding.tilesRemain.text)

        tap("uiPassBtn")
        // With the pile empty, a pass only warns and costs nothing.
        assertEquals("No tiles left to draw", toast())
        assertEquals(-5, game(gameId).myScore)
        redraw()
        tap("uiPassBtn")
        // Lets delayed work on the main looper run for three seconds so the game can end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleMainUntil { game(gameId).complete }
        idleMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Unplayed tiles are deducted (0 + 3 + 6 and 15 + 12) and the final scores reach the server.
        assertEquals(-14 to -27, runBlocking { dB.getFullGameStats() }.single().let { it.myScore to it.opponentScore })
        // -14 is -5 less the 9 of t000, t111 and t222; the trailing comma keeps values such as
        // -140 from matching.
        assertTrue(URL("${gameServer.baseUrl}finalscores?game_id=$gameId").readText().contains("\"player1score\":-14,"))
    }

    @Test
    fun deviceEmptyingItsHandEndsTheGameWithUnplayedTilesDeducted() {
        val gameId = deviceGame(listOf("t345", "t000", "t111"), listOf("t455"), listOf("t222"))
        open(gameId)
        drag("t345", 16, 16)
        tap("uiPlayBtn")
        // The device answers with t455, its only tile, scoring its corners 4 + 5 + 5 = 14.
        assertEquals(14, game(gameId).opponnentScore)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleMainUntil { game(gameId).complete }
        // 12 less t000 and t111 (0 + 3) for the user; the device has nothing left.
        assertEquals(9 to 14, game(gameId).let { it.myScore to it.opponnentScore })
        assertEquals(9 to 14, runBlocking { dB.getFullGameStats() }.single().let { it.myScore to it.opponentScore })
        // Polled because the final scores reach the server from another thread; the comma keeps 9
        // from matching 90 and up.
        idleMainUntil { URL("${gameServer.baseUrl}finalscores?game_id=$gameId").readText().contains("\"player1score\":9,") }
        idleMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The device's 14 beats the user's 9, so the dialog shows its theyWon view.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.theyWon).visibility)
    }
}
