/*
 * Wraps the game's data-access objects behind one injected, shared data source for players, games,
 * per-game tile tables, played tiles and statistics. Reads run inside withContext(Dispatchers.IO),
 * while most single writes call their DAO on the caller's dispatcher. A Game row holds both
 * scores, the last move and the count of remaining tiles. The device, my, local-server and played
 * tile tables each link rows to a game_id. updateLastPlayed does read, modify and write on the
 * Game row and then appends a TilesPlayed row; deleteGame clears every table for one game_id.
 */
package com.tormedex.triominoes.data

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.GamePreferenceManager
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Injection scopes it as a singleton, so every injected caller shares one instance and its DAOs.
 */
@Singleton
class LocalDataSource @Inject constructor(
    internal val gameDao: GameDao,
    private val playerDao: PlayerDao,
    private val tilesPlayedDao: TilesPlayedDao,
    private val deviceTilesDao: DeviceTilesDao,
    private val myTilesDao: MyTilesDao,
    private val statsDao: StatsDao,
    private val localserverTilesDao: LocalServerTilesDao,
    private val authManager: AuthManager,
) {
    /**
     * The nullable result comes straight from the DAO, so callers must handle a missing id.
     */
    suspend fun getPlayer(id: Long) : Player?  {
        return withContext(Dispatchers.IO) {
            playerDao.getPlayer(id)
        }
    }
    /**
     * Runs on the caller's dispatcher, like the other plain DAO writes below, so it should not be
     * called from the main thread unless the DAO handles threading.
     */
    suspend fun addPlayer(player: Player) {
        playerDao.insertUser(player)
    }

    suspend fun updatePlayerRingTone(tone: String, userId: Long){
        playerDao.updatePlayerRingTone(tone,userId)
    }

    suspend fun updatePlayerAlarmSound(sound: Boolean, userId: Long) {
        playerDao.updatePlayerAlarmSound(sound, userId)
    }

    suspend fun updatePlayerAlarmVibrate(vibrate: Boolean, userId: Long) {
        playerDao.updatePlayerAlarmVibrate(vibrate, userId)
    }
    suspend fun updatePlayerShowAndroidTiles(show: Boolean, userId: Long) {
        playerDao.updatePlayerShowAndroid(show, userId)
    }
    suspend fun updatePlayerShowScorePopups(show: Boolean, userId: Long) {
        playerDao.updatePlayerScorePopups(show, userId)
    }
    suspend fun updatePlayerEnableSounds(show: Boolean, userId: Long) {
        playerDao.updatePlayerEnableSounds(show, userId)
    }
    suspend fun updatePlayerDifficulty(difficult: Boolean, userId: Long) {
        playerDao.updatePlayerDifficulty(difficult, userId)
    }

    suspend fun addGame(game: Game) {
        gameDao.insertGame(game)
    }

    suspend fun getSingleGame(id: Long) : Game?  {
        return withContext(Dispatchers.IO) {
            gameDao.getSingleGame(id)
        }
    }

    /**
     * A who of exactly 1L selects opponnentScore and any other value selects myScore; a missing
     * game gives 0. For example, getScore(7, 1) returns game 7's opponnentScore.
     */
    suspend fun getScore(game_id: Long, who: Long) : Int  {
        return withContext(Dispatchers.IO) {
            // The lookup runs as async on Dispatchers.Default in a fresh scope with its own Job,
            // not as a child of the calling coroutine. It is awaited at once.
            val deferredGame: Deferred<Game?> = CoroutineScope(Job()).async(Dispatchers.Default) {
                gameDao.getSingleGame(game_id)
            }
            val game = deferredGame.await()
            if (game != null) {
                if(who != 1L) game.myScore
                else game.opponnentScore
            }
            else 0
        }
    }

    suspend fun getLocalServerTiles(game_id: Long): List<LocalServerTiles> {
        return withContext(Dispatchers.IO) {
            localserverTilesDao.getLocalServerTiles(game_id)
        }
    }

    suspend fun getAllGames(): List<Game> {
        return withContext(Dispatchers.IO) {
            gameDao.getAllGames()
        }
    }

    /**
     * Arguments go by position into the Stats constructor, so their order must match Stats.
     */
    suspend fun recordGameStats(game_id: Long, lastPlayScore: Int, opp_id: Long, oppName: String,
                                lastOppScore: Int, timeInMillis: Long) {
        statsDao.insertStat(Stats(game_id, lastPlayScore, opp_id, oppName, lastOppScore,
            timeInMillis))
    }

    /**
     * Returns true once the DAO call returns; a DAO exception propagates instead of producing
     * false.
     */
    suspend fun deleteDeviceTile(game_id: Long, tile: Int): Boolean {
        return withContext(Dispatchers.IO) {
            deviceTilesDao.delete(game_id, tile)
            true
        }
    }
    suspend fun deleteMyTile(game_id: Long, tile: Int): Boolean {
        return withContext(Dispatchers.IO) {
            myTilesDao.delete(game_id, tile)
            true
        }
    }

    suspend fun deleteLocalserverTile(game_id: Long, tile: Int) {
        localserverTilesDao.delete(game_id, tile)
    }

    /**
     * Removes the tile, local-server and played rows first, then the Game row, then this game's
     * preferences through a new GamePreferenceManager that uses the activity as its context. If
     * any DAO call throws, the later steps do not run.
     */
    suspend fun deleteGame(context: AppCompatActivity, game_id: Long) {
            deviceTilesDao.deleteGame(game_id)
            myTilesDao.deleteGame(game_id)
            localserverTilesDao.deleteGame(game_id)
            tilesPlayedDao.deleteGame(game_id)
            gameDao.deleteGame(game_id)
            GamePreferenceManager().deletePrefsForGame(context, game_id)
    }

    suspend fun getTilesPlayed(gameId: Long): List<TilesPlayed> {
        return withContext(Dispatchers.IO) {
            tilesPlayedDao.getTilesPlayed(gameId)
        }
    }
    /**
     * Counts by loading the full TilesPlayed list and taking its size.
     */
    suspend fun getNumTilesPlayed(gameId: Long): Int {
        return withContext(Dispatchers.IO) {
            tilesPlayedDao.getTilesPlayed(gameId).size
        }
    }
    suspend fun setGameOver(game_id: Long, myScore: Int, hisScore: Int) {
            gameDao.setGameOver(game_id, myScore, hisScore)
    }
    /**
     * False both when the game is missing and when its complete flag is unset.
     */
    suspend fun isGameOver(game_id: Long): Boolean {
        return withContext(Dispatchers.IO) {
            val game = gameDao.getSingleGame(game_id)
            (game != null && game.complete)
        }
    }
    /**
     * Does the same work as updateMyTiles. The score is written only when adjustScore is true, and
     * the tile row is always inserted.
     */
    suspend fun updateTiles(game_id: Long, tile: Int, score: Int, adjustScore: Boolean) {
            if (adjustScore) gameDao.updateLocalScore(game_id, score)
            myTilesDao.insert(MyTiles(game_id = game_id, tile = tile))
    }
    suspend fun updateMyTiles(game_id: Long, tile: Int, score: Int, adjustScore: Boolean) {
        val myTile = MyTiles(game_id = game_id, tile = tile)
        if (!adjustScore) {
            myTilesDao.insert(myTile)
        }
        else {
            gameDao.updateLocalScore(game_id, score)
            myTilesDao.insert(myTile)
        }
    }
    /**
     * The true result only signals that the DAO call returned.
     */
    suspend fun updateFinalScore(game_id: Long, score: Int): Boolean {
        return withContext(Dispatchers.IO) {
            gameDao.updateLocalScore(game_id, score)
            true
        }
    }

    suspend fun updateFinalScores(game_id: Long, myscore: Int, hisScore: Int): Boolean {
        return withContext(Dispatchers.IO) {
            gameDao.updateScores(game_id,myscore,hisScore)
            true
        }
    }

    suspend fun updateLocalServerTiles(game_id: Long, tile: Int) {
        localserverTilesDao.insert(LocalServerTiles(game_id = game_id, tile = tile))
    }

    suspend fun fetchDeviceTiles(game_id: Long) : List<DeviceTiles> {
        return withContext(Dispatchers.IO) {
            deviceTilesDao.getDeviceTiles(game_id)
        }
    }
    suspend fun fetchMyTiles(game_id: Long) : List<MyTiles> {
        return withContext(Dispatchers.IO) {
            myTilesDao.getMyTiles(game_id)
        }
    }
    /**
     * Mirrors updateMyTiles, but it writes the opponent's score and the DeviceTiles table.
     */
    suspend fun updateDeviceTiles(game_id: Long, tile: Int, score: Int, adjustScore: Boolean){
        val deviceTile = DeviceTiles(game_id = game_id, tile = tile)
        if(!adjustScore) deviceTilesDao.insert(deviceTile)
        else {
            gameDao.updateOpponentScore(game_id, score)
            deviceTilesDao.insert(deviceTile)
        }
    }
    /**
     * Returns the game's whole local-server tile list; it neither chooses nor removes a tile.
     */
    suspend fun drawTile(game_id: Long) : List<LocalServerTiles> {
        return withContext(Dispatchers.IO) {
            getLocalServerTiles(game_id)
        }
    }
    /**
     * Loads the game and copies the move fields onto it. It then updates the mover's score and
     * remaining count, saves the Game and records the tile in TilesPlayed. It returns true even
     * when the game does not exist, and in that case nothing is written.
     */
    suspend fun updateLastPlayed(game_id: Long, user_id: Long, who: Long, score: Int,
                                 tile: Int,
                                 name: String, row: Int, col: Int, rot: Int, facedn: Boolean,
                                 tScore: Int, millisecondsSinceEpoch: Long, remain: Boolean,
                                 complete: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            val deferredGame: Deferred<Game?> = CoroutineScope(Job()).async(Dispatchers.Default) {
                getSingleGame(game_id)
            }
            val game = deferredGame.await()
            if (game != null) {
                game.who = who
                game.lastTile = tile
                game.lastTileName = name
                game.row = row
                game.col = col
                game.rotate = rot
                game.faceDown = facedn
                game.tileScore = tScore
                game.remain = remain
                // A timestamp of 0 means "now". Any other value is stored unchanged.
                if(millisecondsSinceEpoch == 0L){
                    game.lastPlayed = Calendar.getInstance().timeInMillis
                } else {
                    game.lastPlayed = millisecondsSinceEpoch
                }
                // numRemain is copied to a local, changed only in the tScore == -5 branches, and
                // written back below.
                var numR = game.numRemain
                // The mover is matched against the signed-in user id, not against the 1L
                // convention that getScore uses.
                if (authManager.getUserId() == who) {
                    // Normally the score argument replaces the stored score. When tScore is -5,
                    // that value is added to the current score instead and lastTile becomes -1.
                    // For example, myScore 40 with numRemain 3 becomes 35 and 2.
                    if (tScore != -5) {
                        game.myScore = score
                    } else {
                        game.myScore = game.myScore + tScore
                        game.lastTile = -1
                        numR -= 1
                    }
                } else {
                    if (tScore != -5) {
                        game.opponnentScore = score
                    } else {
                        game.opponnentScore = game.opponnentScore + tScore
                        game.lastTile = -1
                        numR -= 1
                    }
                }
                game.numRemain = numR
                // The saved game is always marked not complete here.
                game.complete = false
                    gameDao.updateGame(game)
                    // The played-tile row is inserted after the Game update, including in the
                    // tScore == -5 case, using the tile argument as passed.
                    tilesPlayedDao.insert(
                        TilesPlayed(
                            game_id = game_id,
                            row = row,
                            col = col,
                            tile = tile,
                            rotate = rot,
                            faceDown = facedn
                        )
                    )
                Log.i("GAME", "TilePlayed by " + who + " -> " + game.lastTileName + " for " + tScore + " points Complete=" + game.complete)
            }
                true
        }
    }
    /**
     * Returns every stored Stats row from the DAO query.
     */
    suspend fun getFullGameStats() : List<Stats> {
        return withContext(Dispatchers.IO) {
            statsDao.getGameStats()
        }
    }
    /**
     * Runs on the caller's dispatcher. What is cleared is decided by the DAO's resetStats.
     */
    suspend fun resetStats() {
        statsDao.resetStats()
    }
}
