/*
 * Drives DataManager over HTTP against a GameServer started for each test, using the instance
 * injected into a Robolectric-built MyFirebaseMessagingService. startServer starts the server on a
 * free port and publishes its base URL in a system property before the service is built.
 * stopServer stops the server and clears the property, so each test builds against its own server.
 * Calls that DataManager launches without waiting are checked through eventually, which polls
 * until their effect shows. Tests that also touch the Room database set the current user through
 * AuthManager before the calls that store rows.
 */
package com.tormedex.triominoes.managers

import com.tormedex.triominoes.board.DrawBoardView
import com.tormedex.triominoes.data.Acceptors
import com.tormedex.triominoes.data.FinalScores
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Starter
import com.tormedex.triominoes.data.User
import com.tormedex.triominoes.data.UserStats
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.model.Challenge
import com.tormedex.triominoes.model.ChallengeResponse
import com.tormedex.triominoes.model.GcmRequest
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import com.tormedex.triominoes.util.Constants
import gameserver.GameServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * DataManager as the app injects it, against the game server stand-in started here on a free
 * loopback port. Tests marked [database] also read or write the local Room database.
 */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    private lateinit var gameServer: GameServer
    private lateinit var server: DataManager
    private lateinit var authManager: AuthManager
    private lateinit var dB: LocalDataSource

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, which is read back through baseUrl.
        gameServer = GameServer.start(0)
        // Read when the app's graph first builds Retrofit, on the injection below.
        System.setProperty(NetworkModule.SERVER_PROPERTY, gameServer.baseUrl)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        server = service.server
        authManager = service.authManager
        dB = service.dB
    }

    @After
    fun stopServer() {
        gameServer.stop()
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    /**
     * The second field is the identifier the name is bound to, and the same pair returns the same
     * user.
     */
    private suspend fun register(name: String): User =
        server.getUniqueUsername(UserRequest(name, "$name@example.org")).user

    private suspend fun aliceChallengesBob(): Triple<User, User, Challenge> {
        val alice = register("alice")
        val bob = register("bob")
        // gameChallenge takes the challenger's name and id and the opponent's name, and returns
        // the dealt game.
        return Triple(alice, bob, server.gameChallenge("alice", alice._id, "bob"))
    }

    /** Waits, at most ten seconds, for what a call launched without waiting has done. */
    private suspend fun eventually(done: suspend () -> Boolean) = withTimeout(10_000) {
        while (!done()) delay(20)
    }

    /**
     * Maps a tile number to the name of the tileId constant at that position, the face string that
     * playTile sends.
     */
    private fun face(tile: Int) = DrawBoardView.tileId.values()[tile].name

    @Test
    fun usersGetAFreeNameOnceAndKeepTheirToken() = runBlocking {
        val alice = register("alice")
        // alice gets id 2, while id 1 is the ANDROID opponent, as the device game below shows.
        assertEquals(User("alice", 2L), alice)
        assertEquals(alice, register("alice"))
        // Held by another identifier: an empty name.
        assertEquals("", server.getUniqueUsername(UserRequest("alice", "+15550100")).user.name)
        assertTrue(server.registerGcmData(GcmRequest("alice", "token-1", alice._id)))
        server.deleteUser(alice._id)
        // deleteUser is not awaited, so the test polls until the name is free again. The new owner
        // gets id 3, not the freed id 2.
        eventually { server.getUniqueUsername(UserRequest("alice", "+15550100")).user == User("alice", 3L) }
    }

    @Test
    fun challengesDealNineTilesAndLeaveNoPendingChallengeOnceDeleted() = runBlocking {
        val (alice, bob, game) = aliceChallengesBob()
        assertTrue(game.gameId > 0)
        assertEquals("bob" to bob._id, game.player2 to game.user2Id)
        // Nine distinct numbers in 0..55 make up the hand dealt to alice.
        assertEquals(9, game.tiles.toSet().size)
        assertTrue(game.tiles.all { it in 0..55 })
        val device = server.gameChallenge("alice", alice._id, "ANDROID")
        assertEquals("ANDROID" to 1L, device.player2 to device.user2Id)

        server.deleteGame(device.gameId)
        server.deleteChallenge(game.gameId, bob._id)
        // deleteChallenge is not awaited. Once a game is removed, getFinalScores throws for it,
        // hence isFailure.
        eventually { runCatching { server.getFinalScores(game.gameId) }.isFailure }
        assertTrue(runCatching { server.getFinalScores(device.gameId) }.isFailure)
        // Null means no challenge is pending for bob.
        assertNull(server.findChallenges("bob", bob._id))
    }

    /** [database] */
    @Test
    fun pendingChallengeIsStoredAndAccepted() = runBlocking {
        val (alice, bob, game) = aliceChallengesBob()
        // bob is made the current user before findChallenges stores his copy of the game.
        authManager.setUserId(bob._id)

        // The first call returns the pending challenge. As the next lines show, it also stores the
        // game with alice as opponent and fetches bob's hand without waiting.
        assertEquals(ChallengeResponse(game.gameId, "alice", alice._id), server.findChallenges("bob", bob._id))
        assertEquals("alice", dB.getSingleGame(game.gameId)?.opponenentName)
        eventually { dB.fetchMyTiles(game.gameId).size == 9 }
        // bob's nine tiles share none with alice's.
        assertTrue(dB.fetchMyTiles(game.gameId).none { it.tile in game.tiles })
        // A second call finds nothing, so the first call accepted the challenge.
        assertNull(server.findChallenges("bob", bob._id))
        // bob is listed with one accept.
        assertEquals(listOf(Acceptors(1, bob._id, "bob")), server.getMostAccepts()?.mostAccepted)
    }

    /** [database] */
    @Test
    fun deviceGameStoresTheDeviceHandAndTheDrawPile() = runBlocking {
        val alice = register("alice")
        authManager.setUserId(alice._id)
        val game = server.gameChallenge("alice", alice._id, "ANDROID")
        dB.addGame(Game.createNewGame(game.gameId, alice._id, 1L, "alice", "ANDROID"))

        server.gameAcceptDevice(alice._id, game.gameId)
        server.gameLocalServer(game.gameId)
        // 38 = 56 - 9 for alice - 9 for the device. gameLocalServer stores the pile without
        // waiting, hence the polling.
        eventually { dB.getLocalServerTiles(game.gameId).size == 38 }
        val dealt = game.tiles + dB.fetchDeviceTiles(game.gameId).map { it.tile } +
            dB.getLocalServerTiles(game.gameId).map { it.tile }
        // Sorted equality with 0..55 shows that each tile is dealt exactly once across alice's
        // hand, the device hand and the pile.
        assertEquals((0..55).toList(), dealt.sorted())
    }

    /** [database] */
    @Test
    fun checkPlayStoresTheOpponentsLastPlayOnce() = runBlocking {
        val (alice, bob, game) = aliceChallengesBob()
        authManager.setUserId(bob._id)
        dB.addGame(Game.createNewGame(game.gameId, bob._id, alice._id, "bob", "alice"))
        val tile = game.tiles[0]

        // alice plays her first tile for a score of 12 at row 28, col 30, rotation 2.
        server.playTile(game.gameId, alice._id, alice._id, 12, tile, face(tile), 28, 30, 2, true, false)
        // bob's checkPlay returns true when it finds a new play, and it stores that play into his
        // local game.
        assertTrue(server.checkPlay(game.gameId, bob._id))
        val stored = dB.getSingleGame(game.gameId)!!
        // Compared as Longs because the stored fields mix Int and Long. who is alice, and her 12
        // is the opponent's score on bob's row.
        assertEquals(listOf(alice._id, 12L, tile.toLong(), 28L, 30L, 2L), listOf(stored.who,
            stored.opponnentScore.toLong(), stored.lastTile.toLong(), stored.row.toLong(), stored.col.toLong(),
            stored.rotate.toLong()))
        assertEquals(face(tile) to true, stored.lastTileName to stored.faceDown)
        // The same play is not reported a second time.
        assertFalse(server.checkPlay(game.gameId, bob._id))
    }

    /** [database] */
    @Test
    fun passesDrawThePileForFiveEachUntilItIsEmpty() = runBlocking {
        val (alice, bob, game) = aliceChallengesBob()
        authManager.saveLoginCreds("alice", alice._id)
        dB.addGame(Game.createNewGame(game.gameId, alice._id, bob._id, "alice", "bob"))

        // Each pass draws one tile into alice's hand and costs her 5 points. The pile holds the 47
        // tiles not in her hand, as the sorted check below shows.
        repeat(47) { assertTrue(server.passPlay(game.gameId, alice._id)) }
        // With the pile empty, the 48th pass returns false.
        assertFalse(server.passPlay(game.gameId, alice._id))
        val drawn = dB.fetchMyTiles(game.gameId).map { it.tile }
        assertEquals((0..55).toList(), (game.tiles + drawn).sorted())
        // 47 passes at -5 each give -235.
        assertEquals(-5 * 47, dB.getSingleGame(game.gameId)?.myScore)
    }

    @Test
    fun finalScoresMakeTheStatsAndTheLists() = runBlocking {
        val (alice, bob, game) = aliceChallengesBob()
        // Bob ends the game; alice played her first two tiles and keeps the other seven.
        val sent = "," + game.tiles.take(2).joinToString(",") + ","
        val aliceScore = server.setFinalScoreFriend(game.gameId, 120, 90, bob._id, sent)
        // alice's score is her 90 less the value Constants.getUnplayedScore gives for each of the
        // seven tiles she still holds.
        assertEquals(90 - game.tiles.drop(2).sumOf { Constants.getUnplayedScore(it) }, aliceScore)
        // Player 1 is the challenger alice. Player 2 is bob, with the 120 he sent.
        assertEquals(FinalScores(alice._id, aliceScore, bob._id, 120), server.getFinalScores(game.gameId))

        val device = server.gameChallenge("alice", alice._id, "ANDROID")
        server.setFinalScore(device.gameId, 150, 80)
        // setFinalScore is not awaited, and the device game's 150 is recorded as alice's score.
        eventually { server.getFinalScores(device.gameId)?.player1score == 150 }

        // alice won the device game 150-80 and lost to bob, since her score is at most 90 against
        // his 120.
        assertEquals(UserStats(loses = 1, name = "alice", totalGames = 2, wins = 1), server.getUserStats(alice._id))
        assertEquals(listOf(listOf("alice", "ANDROID", 150, 80), listOf("alice", "bob", aliceScore, 120)),
            server.getTopTen().map { listOf(it.player1, it.player2, it.player1Score, it.player2Score) })
        // alice started both games.
        assertEquals(listOf(Starter(2, alice._id, "alice")), server.getMostStarts()?.mostStarts)
        val recent = server.getMostRecent().latestPlayers
        // Newest account first: bob registered after alice.
        assertEquals(listOf(bob._id to "bob", alice._id to "alice"), recent.map { it.userId to it.username })
        val joined = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH)
        // The join time must fall on today or yesterday, so a date change during the run still
        // passes.
        assertTrue(LocalDate.parse(recent[0].createdAt, joined) in LocalDate.now().minusDays(1)..LocalDate.now())
    }

    /** passPlay: [database], it reads the local game first. The calls launched without waiting log their failure and crash nothing. */
    @Test
    fun serverNotAnsweringGivesTheHandledResults() = runBlocking {
        val uncaught = mutableListOf<Throwable>()
        // Collects any exception thrown on another thread instead of letting it end the run. The
        // list is locked because threads may add to it at the same time.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        // The server is stopped before any call, so every request below fails to connect.
        gameServer.stop()
        // The awaited calls give their handled results: false, null and false.
        assertFalse(server.checkPlay(1L, 2L))
        assertNull(server.findChallenges("bob", 2L))
        assertFalse(server.passPlay(1L, 2L))
        server.gameLocalServer(1L)
        server.setFinalScore(1L, 10, 20)
        server.deleteChallenge(1L, 2L)
        server.deleteUser(2L)
        // Seven calls each log one line under the GAME tag. Any uncaught exception ends the wait
        // early.
        eventually { ShadowLog.getLogsForTag("GAME").size >= 7 || synchronized(uncaught) { uncaught.isNotEmpty() } }
        // Restores the default handler before the assertion, so it does not outlive this test.
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
