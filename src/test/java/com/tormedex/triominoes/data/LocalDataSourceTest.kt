/*
 * Checks LocalDataSource through the instance a Robolectric-built MyFirebaseMessagingService
 * carries, so every call reaches the same Room database the app opens. setUp builds the service,
 * takes its dB and sets the current user id to ME before any test body runs. Each test writes
 * through one group of methods and reads back through another: games and their plays, the three
 * per-game tile sets, the player row and the stats rows. All calls are suspend calls driven by
 * runBlocking.
 */
package com.tormedex.triominoes.data

import com.tormedex.triominoes.service.MyFirebaseMessagingService
import com.tormedex.triominoes.view.SelectGamesActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The local database as the jobs reach it: LocalDataSource injected into the messaging service by
 * the app's own graph, on the Room database the app opens.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {
    private lateinit var service: MyFirebaseMessagingService
    private lateinit var dB: LocalDataSource

    @Before
    fun setUp() {
        // create() runs the service's onCreate, and dB is read from the service only after that.
        service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        dB = service.dB
        service.authManager.setUserId(ME)
    }

    /**
     * The owner is always ME, and the opponent defaults to 1L named ANDROID.
     */
    private fun newGame(id: Long, opponent: Long = 1L, name: String = "ANDROID") =
        Game.createNewGame(id, ME, opponent, "me", name)

    @Test
    fun gameIsStoredAndReadBack() = runBlocking {
        dB.addGame(newGame(101, 7L, "bob").apply { lastPlayed = 1000 })
        dB.addGame(newGame(102).apply { lastPlayed = 2000 })

        val game = dB.getSingleGame(101)!!
        // Comparing with a fresh copy shows addGame keeps every field as given, including
        // lastPlayed.
        assertEquals(newGame(101, 7L, "bob").copy(lastPlayed = 1000), game)
        // getAllGames lists the newest first: 102, with lastPlayed 2000, comes before 101, with
        // 1000.
        assertEquals(listOf(102L, 101L), dB.getAllGames().map { it.gameId })
        assertNull(dB.getSingleGame(999))
        assertFalse(dB.isGameOver(101))

        // The first score is read back as ME's and the second as opponent 1L's, through getScore
        // by player id.
        dB.setGameOver(101, 80, 60)
        assertTrue(dB.isGameOver(101))
        assertEquals(80, dB.getScore(101, ME))
        assertEquals(60, dB.getScore(101, 1L))
    }

    @Test
    fun playIsRecordedByUpdateLastPlayed() = runBlocking {
        dB.addGame(newGame(201))

        // The third argument is who played. With who = ME, the 12 lands in myScore, and the call
        // returns true once the play is stored.
        assertTrue(dB.updateLastPlayed(201, ME, ME, 12, 5, "t005", 3, 4, 1, false, 12, 5000L, true, false))
        var game = dB.getSingleGame(201)!!
        assertEquals(12, game.myScore)
        assertEquals(ME, game.who)
        assertEquals("t005", game.lastTileName)
        assertEquals(5000L, game.lastPlayed)

        // The device passes: -5 on its own total, no tile, one fewer left to draw.
        dB.updateDeviceTiles(201, 0, 20, true)
        // Here who is 1L, so 15 goes to opponnentScore while myScore keeps 12, and the tile -1 is
        // stored as lastTile.
        dB.updateLastPlayed(201, ME, 1L, 15, -1, "t---", 0, 0, 0, true, -5, 0L, true, false)
        game = dB.getSingleGame(201)!!
        assertEquals(12, game.myScore)
        assertEquals(15, game.opponnentScore)
        assertEquals(-1, game.lastTile)
        assertEquals(37, game.numRemain)

        val played = dB.getTilesPlayed(201)
        // There is one row per updateLastPlayed call, newest first: the pass (-1) comes before the
        // first play (5).
        assertEquals(listOf(-1, 5), played.map { it.tile })
        // The id is generated, so it is taken from the row. The other fields repeat game 201, row
        // 3, col 4, rotate 1, false and tile 5 from the first call.
        assertEquals(TilesPlayed(played[1].id, 201, 3, 4, 1, false, 5), played[1])
        assertEquals(2, dB.getNumTilesPlayed(201))
        assertTrue(dB.getTilesPlayed(202).isEmpty())
    }

    @Test
    fun tilesAndDrawPileAreKeptPerGame() = runBlocking {
        // Both games get the same tile numbers, so any read that crossed game ids would show in
        // the counts at the end.
        for (id in listOf(301L, 302L)) {
            dB.addGame(newGame(id))
            listOf(9, 2, 30).forEach { dB.updateTiles(id, it, 0, false) }
            listOf(40, 41).forEach { dB.updateDeviceTiles(id, it, 0, false) }
            listOf(50, 51, 52, 53).forEach { dB.updateLocalServerTiles(id, it) }
        }
        // fetchMyTiles returns the hand sorted by tile: 9, 2, 30 come back as 2, 9, 30.
        assertEquals(listOf(2, 9, 30), dB.fetchMyTiles(301).map { it.tile })
        assertEquals(listOf(40, 41), dB.fetchDeviceTiles(301).map { it.tile })
        // drawTile reads the whole pile without removing it, since getLocalServerTiles later still
        // sees 50, 51 and 52.
        assertEquals(listOf(50, 51, 52, 53), dB.drawTile(301).map { it.tile })

        assertTrue(dB.deleteMyTile(301, 9))
        assertTrue(dB.deleteDeviceTile(301, 41))
        dB.deleteLocalserverTile(301, 53)
        assertEquals(listOf(2, 30), dB.fetchMyTiles(301).map { it.tile })
        assertEquals(listOf(40), dB.fetchDeviceTiles(301).map { it.tile })
        assertEquals(listOf(50, 51, 52), dB.getLocalServerTiles(301).map { it.tile })

        // Records a play, so the getTilesPlayed check after deleteGame has a row to lose.
        dB.updateLastPlayed(301, ME, ME, 4, 2, "t002", 1, 1, 0, false, 4, 0L, true, false)
        // deleteGame takes a context, and an activity that was built but not created serves here.
        dB.deleteGame(Robolectric.buildActivity(SelectGamesActivity::class.java).get(), 301)
        assertNull(dB.getSingleGame(301))
        assertTrue(dB.fetchMyTiles(301).isEmpty())
        assertTrue(dB.fetchDeviceTiles(301).isEmpty())
        assertTrue(dB.drawTile(301).isEmpty())
        assertTrue(dB.getTilesPlayed(301).isEmpty())

        // Game 302 keeps all of its rows, so deleting 301 touched only that id.
        assertEquals(3, dB.fetchMyTiles(302).size)
        assertEquals(2, dB.fetchDeviceTiles(302).size)
        assertEquals(4, dB.drawTile(302).size)
    }

    @Test
    fun playerRowAndEachSetting() = runBlocking {
        assertNull(dB.getPlayer(ME))
        dB.addPlayer(Player(ME, "me", Player.DEFAULT_RING_TONE))

        // Each setter writes one column. The combined check below shows that no setter resets
        // another.
        dB.updatePlayerRingTone("content://tone/2", ME)
        dB.updatePlayerAlarmSound(true, ME)
        dB.updatePlayerAlarmVibrate(true, ME)
        dB.updatePlayerEnableSounds(true, ME)
        dB.updatePlayerShowAndroidTiles(true, ME)
        dB.updatePlayerShowScorePopups(true, ME)
        dB.updatePlayerDifficulty(true, ME)

        val player = dB.getPlayer(ME)!!
        assertEquals(Player(ME, "me", "content://tone/2", true, true, true, true, true, true), player)
        // The row id is generated by the table and is separate from playerId ME.
        assertTrue(player.id > 0)
    }

    @Test
    fun statsRowsAndReset() = runBlocking {
        dB.recordGameStats(401, 90, 1L, "ANDROID", 70, 1000)
        dB.recordGameStats(402, 50, 7L, "bob", 65, 3000)
        // A second row for game 401 replaces the first: only the 95 / 2000 row is left.
        dB.recordGameStats(401, 95, 1L, "ANDROID", 70, 2000)

        // Rows come newest first by the last argument: 402 at 3000 before 401 at 2000.
        assertEquals(
            listOf(Stats(402, 50, 7L, "bob", 65, 3000), Stats(401, 95, 1L, "ANDROID", 70, 2000)),
            dB.getFullGameStats()
        )
        dB.resetStats()
        assertTrue(dB.getFullGameStats().isEmpty())
    }

    companion object {
        /**
         * Kept apart from 1L, the default opponent, and from 7L, so scores and who can be told
         * apart per player.
         */
        private const val ME = 42L
    }
}
