/*
 * Bridges a remote game server API and a local game store: most methods forward a request to
 * GameApi, and several copy the server's answer into LocalDataSource. Passing and checking plays
 * update the stored game's last play, scores and tile ownership. Looking up a challenge can create
 * a local game and accept it, and accepting loads tiles and then runs checkPlay. Calls launched on
 * fresh CoroutineScopes return before the server answers, and their errors only reach the log
 * through logFailure.
 */
package com.tormedex.triominoes.managers

import android.util.Log
import com.tormedex.triominoes.data.FinalScores
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.MostAccepted
import com.tormedex.triominoes.data.MostRecent
import com.tormedex.triominoes.data.MostStarts
import com.tormedex.triominoes.data.UserInfo
import com.tormedex.triominoes.data.UserStats
import com.tormedex.triominoes.data.WorldStats
import com.tormedex.triominoes.model.Challenge
import com.tormedex.triominoes.model.ChallengeResponse
import com.tormedex.triominoes.model.GcmRequest
import com.tormedex.triominoes.model.PassResponse
import com.tormedex.triominoes.model.PlayTile
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.network.GameApi
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Holds no state beyond the injected collaborators and logFailure; AuthManager is used only to
 * choose whose tiles a passed tile goes to.
 */
class DataManager @Inject constructor(private val mApi: GameApi,
                                      private val dB: LocalDataSource,
                                      private val authManager: AuthManager) {

    /** Failures of the calls launched without waiting are logged, like the other requests' failures. */
    private val logFailure = CoroutineExceptionHandler { _, e -> e.localizedMessage?.let { Log.i("GAME", it) } }

    /**
     * No dispatcher switch and no catch here, so API exceptions reach the caller; the same holds
     * for registerGcmData and gameChallenge.
     */
    suspend fun getUniqueUsername(request: UserRequest): UserInfo {
        return mApi.getUniqueUsername(request)
    }

    suspend fun registerGcmData(request: GcmRequest): Boolean {
        return mApi.registerGcmData(request)
    }

    /**
     * Returns true only when the server hands back a drawn tile; a failed request, a null answer
     * or a finished game all give false.
     */
    suspend fun passPlay(game_id: Long, user_id: Long): Boolean = withContext(Dispatchers.IO){
        // The read runs in a new scope that has no parent and is awaited at once, so it is not
        // cancelled along with the caller.
        val game = CoroutineScope(Job()).async(Dispatchers.Default) {
            dB.getSingleGame(game_id)
        }.await()

        var showPassTile = false

        var passResponse: PassResponse? = null
        try {
            passResponse = mApi.passPlay(game_id, user_id)
        }catch (e: Exception){
            e.localizedMessage?.let{Log.i("GAME", it)}
        }
        // A null response means the request threw or returned nothing; no local data changes.
        if (passResponse == null) return@withContext false

        // A tileNumber of -1 ends the game: the pass is stored as the last play, myScore is kept
        // unchanged and the game is flagged complete.
        if (passResponse.tileNumber == -1) {
            //game is over
            val setDate = Calendar.getInstance().timeInMillis
            // game!! throws if no game row exists for game_id.
            dB.updateLastPlayed(game_id, user_id, user_id, game!!.myScore, -1, "t---",
                0, 0, 0, false,
                0, setDate, false, true)

            return@withContext false

        } else {
            // Stores the pass as the last play with face "t---" and zeroed position, adding the
            // pass score to myScore; for example, myScore 40 with score -5 stores 35.
            dB.updateLastPlayed(
                game_id, user_id, user_id, game!!.myScore + passResponse.score,
                -1, "t---", 0, 0, 0, true, -5, 0, true, false
            )
            //set the tile as used and maybe remove it

            if (authManager.getUserId() == 1L)
                // When AuthManager reports user id 1, the drawn tile goes to the device's tiles
                // with the opponent score plus the pass score; otherwise it goes to the player's
                // tiles with myScore plus the pass score.
                dB.updateDeviceTiles(
                    game_id, passResponse.tileNumber,
                    game.opponnentScore + passResponse.score, true
                )
            else
                dB.updateMyTiles(
                    game_id, passResponse.tileNumber, game.myScore + passResponse.score, true
                )
            showPassTile = true
        }
        return@withContext showPassTile
    }

    /**
     * Sends the play without touching local data and returns nothing; a failed request is only
     * logged.
     */
    suspend fun playTile(game_id: Long, user_id: Long, who: Long, score: Int, tile: Int, fname: String?, row: Int, col: Int, rotate: Int,
                         facedn: Boolean, complete: Boolean){

        // fname!! throws before the try block when fname is null, so that exception reaches the
        // caller.
        val playTile = PlayTile(game_id, user_id, score, tile, fname!!, row, col, rotate, facedn, who, complete)
        try {
            mApi.playTile(playTile)

        }catch (e: Exception){
            e.localizedMessage?.let{Log.i("GAME", it)}
        }
    }

    /**
     * Applies the server's latest play to the local game. Returns true when it stored a play or
     * ended the game, and false when the request fails, faceName is null or empty, the game is
     * missing, or nothing changed.
     */
    suspend fun checkPlay(game_id: Long, user_id: Long, final: Int = 0): Boolean = withContext(Dispatchers.IO) {
        val response = try {
            mApi.checkPlay(game_id, user_id)
        }catch (e: Exception){
            e.localizedMessage?.let{Log.i("GAME", it)}
           null
        }
        if (response == null || response.faceName.isNullOrEmpty()) return@withContext false

        val mTile = response.tile
        val fName = response.faceName
        val row = response.row
        val col = response.col
        val rot = response.rotate
        // A server faceDown of 0 maps to true.
        val faceDn = response.faceDown == 0
        val tScore = response.thisPlayScore
        val pid = response.lastPlayerFromServer
        val completeFromServer = response.complete
        val mDate = response.date

        val game = CoroutineScope(Job()).async(Dispatchers.Default) {
            dB.getSingleGame(game_id)
        }.await() ?: return@withContext false

        val oppName = game.opponenentName
        val opponentId = game.opponentId
        val lp1Pts = game.myScore
        val lp2Pts =  game.opponnentScore
        // True while numRemain is above zero, and stored with the play.
        val lMorePlays = game.numRemain > 0
        val lWho = game.who

        val tilesPlayed = dB.getNumTilesPlayed(game_id)

        // A different pid means the other player made the last server play. If the local who
        // already equals pid, that play was stored before, so only the complete flag matters. For
        // example, with 3 tiles played, a game not yet complete and complete 1, the game ends and
        // stats are recorded; with complete 0 the method returns false.
        if (user_id != pid) {
            // the last play on the server came from the other player
            if (lWho == pid) {
                if (tilesPlayed > 0 && !game.complete && completeFromServer == 1) {
                    dB.setGameOver(game_id, lp1Pts, lp2Pts)
                    dB.recordGameStats(game_id, lp1Pts, opponentId, oppName, lp2Pts, Calendar.getInstance().timeInMillis)
                    return@withContext true
                }
                if (tilesPlayed > 0 && !game.complete && completeFromServer != 1) return@withContext false
                // Reached when no tiles are played or the local game is already complete; complete
                // 1 still ends it.
                if (completeFromServer == 1) {
                    dB.setGameOver(game_id, lp1Pts, lp2Pts)
                    dB.recordGameStats(game_id, lp1Pts, opponentId, oppName, lp2Pts, Calendar.getInstance().timeInMillis)
                    return@withContext true
                }
            }
            // A new play from the opponent is stored with tScore in both score slots and with the
            // server flag as completion.
            dB.updateLastPlayed(
                game_id, user_id, pid, tScore, mTile, fName, row, col, rot, faceDn,
                tScore, mDate, lMorePlays, completeFromServer == 1
            )
            return@withContext true
        }
        // The last play was the user's own, so only completion can change. Any value other than 0
        // ends the game, not just 1.
        if (completeFromServer == 0) return@withContext false

        //even if tiles were last played game can be complete
        dB.setGameOver(game_id, lp1Pts, lp2Pts)
        dB.recordGameStats(game_id, lp1Pts, opponentId, oppName, lp2Pts, Calendar.getInstance().timeInMillis)
        return@withContext true
    }

    /**
     * Returns null on a failed or unsuccessful request, an empty body, or game_id 0 or below.
     */
    suspend fun findChallenges(userName: String, user_id: Long): ChallengeResponse? = withContext(Dispatchers.IO){
        var result: Response<ChallengeResponse>? = null
        try {
            result = mApi.findChallenges(user_id)
        }catch (e: Exception){
            e.localizedMessage?.let{Log.i("GAME", it)}
        }
        if (result == null) return@withContext null

        if (result.isSuccessful) {
            val response: ChallengeResponse = result.body() ?: return@withContext null

            if (response.game_id <= 0) return@withContext null

            // we may need to respond
            var game = dB.getSingleGame(response.game_id)
            // Only a game that is not yet stored is created and accepted; an existing local game
            // is left unchanged.
            if (game == null) {
                //i need a Game Object
                game = Game.createNewGame(
                    response.game_id, user_id, response.user2_id,
                      userName, response.player2
                )
                dB.addGame(game)
                // gameAccept returns at once, so the tiles and the play check may land after this
                // method returns.
                gameAccept(response.user2_id, user_id, response.game_id, true)
            }
            return@withContext result.body()
        }
        return@withContext null
    }

    suspend fun gameChallenge(userName: String, user_id: Long, opponentName: String): Challenge {
        return mApi.gameChallenge(user_id, userName, opponentName)
    }

    /**
     * The work is launched on its own scope, so this returns before the server answers. Errors
     * thrown inside are only logged.
     */
    private fun gameAccept(remote_id: Long, local_id: Long, game_id: Long, accepted: Boolean) {
        CoroutineScope(Job()).launch(Dispatchers.IO + logFailure) {
            val response = mApi.gameAccept(game_id, remote_id, local_id)
            // A game_id of 0 or below leaves local data untouched.
            if (response.game_id <= 0) return@launch

            if (accepted){
                if (response.tiles.isEmpty()) return@launch

                // The tiles are written before checkPlay in the same coroutine, so the play check
                // runs only after every tile is stored.
                for (tile in response.tiles) {
                    dB.updateTiles(game_id, tile, 0, false)
                }

                //now we check play from the server (could be a new game with no plays)
                checkPlay(game_id, local_id)
            }
        }
    }

    /**
     * The local id is passed as the remote id and 1 as the local id. Unlike gameAccept, this waits
     * for the work, has no game_id check, and lets errors reach the caller.
     */
    suspend fun gameAcceptDevice(local_id: Long, game_id: Long) {
        withContext(Dispatchers.IO) {
            val response = mApi.gameAccept(game_id, local_id, 1L)

            for(tile in response.tiles){
                dB.updateDeviceTiles(game_id, tile, 0, false)
            }
            checkPlay(game_id, local_id)
        }
    }

    /**
     * Stores every tile the server returns for the game; the caller gets no result and does not
     * wait.
     */
    fun gameLocalServer(game_id: Long) {
        CoroutineScope(Job()).launch(Dispatchers.IO + logFailure) {
            val response = mApi.getLocalServer(game_id)

            for (tile in response.tiles) {
               dB.updateLocalServerTiles(game_id, tile)
            }
        }
    }

    /**
     * Although it is a suspend function, it returns as soon as the request is launched.
     */
    suspend fun setFinalScore(game_id: Long, p1score: Int, p2score: Int) {
        CoroutineScope(Job()).launch(Dispatchers.IO + logFailure) {
            mApi.setFinalScore(game_id, p1score, p2score)
        }
    }

    /**
     * Returns the server's score on success and 0 otherwise; body()!! throws on an empty body, and
     * network exceptions reach the caller.
     */
    suspend fun setFinalScoreFriend(game_id: Long, p1score: Int, p2score: Int, userId: Long, tiles: String): Int = withContext(Dispatchers.IO) {
        val response = mApi.setFinalScoreFriend(game_id, p1score, p2score, userId, tiles)

        if (response.isSuccessful) {
            return@withContext response.body()!!.score
        }
        return@withContext 0
     }

    /**
     * Launched without waiting; the local store is not changed.
     */
    fun deleteChallenge(game_id: Long, user_id: Long) {
        CoroutineScope(Job()).launch(Dispatchers.IO + logFailure) {
            mApi.deleteChallenge(game_id, user_id)
        }
    }

    fun deleteUser(user_id: Long) {
        CoroutineScope(Job()).launch(Dispatchers.IO + logFailure) {
            mApi.deleteUser(user_id)
        }
    }

    /**
     * This and the reads below switch to IO and pass any API exception to the caller.
     */
    suspend fun getTopTen(): List<WorldStats> = withContext(Dispatchers.IO) {
        return@withContext mApi.getTopTen()
    }

    suspend fun getUserStats(user_id: Long): UserStats = withContext(Dispatchers.IO) {
        return@withContext mApi.getUserDetails(user_id)
    }

    suspend fun getFinalScores(game_id: Long): FinalScores? = withContext(Dispatchers.IO) {
        return@withContext mApi.getFinalScores(game_id)
    }

    suspend fun getMostStarts(): MostStarts? = withContext(Dispatchers.IO) {
        return@withContext mApi.getMostStarts()
    }

    suspend fun getMostAccepts(): MostAccepted? = withContext(Dispatchers.IO) {
        return@withContext mApi.getMostAccepted()
    }

    suspend fun getMostRecent(): MostRecent = withContext(Dispatchers.IO) {
        return@withContext mApi.getMostRecentPlayers()
    }

    /**
     * Waits for the server delete; the local game row is not removed here.
     */
    suspend fun deleteGame(game_id: Long) {
        withContext(Dispatchers.IO) {
            mApi.deleteGame(game_id)
        }
    }
}
