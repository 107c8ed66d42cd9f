/*
 * Runs one triominoes game and the screens around it: it loads games, challenges, statistics and
 * scores from the remote DataManager and the LocalDataSource, and publishes the results through
 * LiveData. Most loaders set _isLoading through value, which LiveData allows only on the main
 * thread. They then launch an IO coroutine, call the server or database, and post the result and a
 * false _isLoading with postValue. Game play uses plain mutable fields (board, tiles, ids, scores,
 * tile lists) that getLatestGame fills from the database and that playTile, passPlay, evaluatePass
 * and game_over read and change. PlayTile, PlayTileDevice and PassPlay receive this view model to
 * do the per-move work, and one-off UI actions leave as Event values through sendEvent.
 */
package com.tormedex.triominoes.viewmodel

import android.app.Application
import android.content.DialogInterface
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.Board
import com.tormedex.triominoes.board.Tile
import com.tormedex.triominoes.data.DeviceTiles
import com.tormedex.triominoes.data.FinalScores
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.data.GameStats
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.LocalServerTiles
import com.tormedex.triominoes.data.MostAccepted
import com.tormedex.triominoes.data.MostRecent
import com.tormedex.triominoes.data.MostStarts
import com.tormedex.triominoes.data.MyTiles
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.data.Stats
import com.tormedex.triominoes.data.TilesPlayed
import com.tormedex.triominoes.data.UserStats
import com.tormedex.triominoes.data.WorldStats
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.model.Challenge
import com.tormedex.triominoes.model.ChallengeResponse

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope, but every coroutine shown here is launched in a new scope built for
 * that call, either CoroutineScope(Job()) or CoroutineScope(Dispatchers.IO), not in this scope.
 */
class GameViewModel @Inject constructor(
    var server: DataManager,
    var dB: LocalDataSource,
    application: Application
) : BaseViewModel<GameViewModel.Event>(application), CoroutineScope {

    /**
     * One-shot messages for the screen; ShowDialogGameOver carries the listener the dialog calls
     * when a button is pressed.
     */
    sealed class Event {
        data class ShowDetailView(val restaurantId: String) : Event()
        data class ShowDialogError(val error: Error) : Event()
        data class ShowDialogGameOver(
            val myScore: Int,
            val hisScore: Int,
            val oppName : String,
            val listener: DialogInterface.OnClickListener
        ): Event()
        data class PlaySound(val sound: String, val speed: Float): Event()
        data class ShowPopup(val msg: String): Event()
        object HideProgress: Event()
        object ShowProgress: Event()
        object DismissView: Event()
    }

    /**
     * Filled by either getPlayer overload; while it is null, playSound and showPopup send nothing
     * because their checks compare against true.
     */
    var player: Player? = null
    var context = application
    var complete = false
    val board = arrayListOf<Board>()
    val tiles: ArrayList<Tile> = arrayListOf<Tile>()
    var oppName = ""
    /**
     * Starts at -1 and is set from the stored game's myId by getLatestGame; the suspend getPlayer
     * reads it, so it must be set first.
     */
    var user_id: Long = -1
    var currentTile = 0
    var game: Game? = null
    var game_id: Long = 0
    var opp_id: Long = 0
    var userScore = 0
    var oppScore = 0
    var userName = ""
    var tilesPlayed = 0
    var turnScore = -1
    var currentTilePlay = -1
    /**
     * Set true by onCheckButton when the server reports a new play and by the game-over dialog
     * listener; no shown code sets it back to false.
     */
    var madePlay = false
    /**
     * Written by evaluatePass: false once the local server pile has no tiles, true after a tile is
     * drawn.
     */
    var tilesRemain = true
    var tilesPlayedList = listOf<TilesPlayed>()
    var myTilesList = listOf<MyTiles>()
    var deviceTilesList = listOf<DeviceTiles>()
    var localServerTilesList = listOf<LocalServerTiles>()
    var myHand = intArrayOf()
    var deviceHand = intArrayOf()

    /**
     * Each private MutableLiveData is written only inside this class, and screens observe its
     * read-only LiveData twin.
     */
    private val _isLoading = MutableLiveData(false)
    var isLoading: LiveData<Boolean> = _isLoading

    private val _playerStats = MutableLiveData<UserStats>()
    var playerStats: LiveData<UserStats> = _playerStats

    private val _gameList = MutableLiveData<List<Game>>()
    var gameList: LiveData<List<Game>> = _gameList

    /**
     * -1 means no game is selected; setUpGameData and findChallenges post a real id and clearData
     * puts -1 back.
     */
    var _gameId = MutableLiveData<Long>(-1)
    var gameId: LiveData<Long> = _gameId

    private val _game = MutableLiveData<Game?>()
    var gameLiveData: LiveData<Game?> = _game

    private val _challenge = MutableLiveData<Challenge>()
    var challenge: LiveData<Challenge> = _challenge

    private val _challengeResponse = MutableLiveData<ChallengeResponse>()
    val challengeResponse: LiveData<ChallengeResponse> = _challengeResponse

    private val _acceptors = MutableLiveData<MostAccepted>()
    val acceptors: LiveData<MostAccepted> = _acceptors

    private val _starters = MutableLiveData<MostStarts>()
    val starters: LiveData<MostStarts> = _starters

    private val _mostRecent = MutableLiveData<MostRecent>()
    val mostRecent: LiveData<MostRecent> = _mostRecent

    private val _worldStats = MutableLiveData<List<WorldStats>>()
    val worldStats: LiveData<List<WorldStats>> = _worldStats

    private val _personalStats = MutableLiveData<List<Stats>>()
    val personalStats: LiveData<List<Stats>> = _personalStats

    private val _gameStats = MutableLiveData<GameStats>()
    val gameStats: LiveData<GameStats> = _gameStats



    companion object {
        private const val TAG = "GAME"
    }

    /**
     * Loads the player on IO without setting userName, unlike the suspend overload below.
     */
    fun getPlayer(userId: Long): Unit {

        _isLoading.value = true
        // Launch Coroutine for background work
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            player = dB.getPlayer(userId)
            _isLoading.postValue(false)
        }
    }

    suspend fun getPlayer() {
        withContext(Dispatchers.IO) {
            player = dB.getPlayer(user_id)
            // Because toString is called on a nullable value, a missing player or username gives
            // the text "null" rather than an empty name.
            userName = player?.username.toString()
        }
    }
    /**
     * Posts the stored list at once so the screen can draw, then asks the server about each open
     * game before clearing loading.
     */
    fun loadGameList() {
        _isLoading.postValue(true)
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val results = CoroutineScope(Job()).async(Dispatchers.Default) {
                getGameListCoroutine()
            }.await()
            _gameList.postValue(results)
            // check all of the games that are not yet complete for new plays
            // exclude android
            // a check that stored a move posts the list again, so its row shows it
            val changed = results.filter { !it.complete && !it.opponentId.equals(1L) }
                .map {
                // Checks run one after another inside map, giving one Boolean per open game
                // against a human opponent, in list order.
                server.checkPlay(it.gameId!!, it.myId)
            }
            // For example, checks returning [false, true, false] cause a second read and post; all
            // false leaves the first post in place.
            if (true in changed) _gameList.postValue(getGameListCoroutine())
            _isLoading.postValue(false)
        }
    }
    /**
     * Posts whatever getGameCoroutine returns to gameLiveData; await keeps the IO coroutine
     * waiting for the Default work.
     */
    fun getGame(game_id: Long): Unit {
        _isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            val game = CoroutineScope(Job()).async(Dispatchers.Default) {
                getGameCoroutine(game_id)
            }.await()
            _game.postValue(game)
            _isLoading.postValue(false)
        }
    }
    fun setupGameWithAndroid(): Unit {
        _isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // The challenge is posted to the same LiveData that challengeUser uses, so one
            // observer handles both device and human games.
            _challenge.postValue(getGameForDevice())
            _isLoading.postValue(false)
        }
    }
    /**
     * Posts loading true and false itself; apply clears it after the server call returns, before
     * the caller posts the challenge.
     */
    private suspend fun getGameForDevice(): Challenge  {
        _isLoading.postValue(true)
        return withContext(Dispatchers.IO) {
            return@withContext server.gameChallenge(
                userName,
                user_id, "ANDROID"
            ).apply {
                _isLoading.postValue(false)
            }
        }

    }
    /**
     * Posts only when the server gives a game id above 0; otherwise observers see no change and no
     * loading state is touched.
     */
    fun challengeUser(opponentName: String): Unit {
        CoroutineScope(Dispatchers.IO).launch {
            val result = server.gameChallenge(
                userName,
                user_id, opponentName
            )
            if (result.gameId > 0) {
                _challenge.postValue(result)
            }
        }
    }
    /**
     * Writes the new game row and one updateTiles row per challenge tile before posting the id, so
     * observers of gameId find the data already stored.
     */
    fun setUpGameData(challenge: Challenge) {
        _isLoading.value = true
        // Cleared once taken, so a screen rebuilt over this view model does not set the game up again.
        _challenge.value = null
        CoroutineScope(Job()).launch(Dispatchers.IO) {

            dB.addGame(
                Game.createNewGame(challenge.gameId, user_id, challenge.user2Id, userName,
                    challenge.player2)
            )
            challenge.tiles.forEach {
                dB.updateTiles(
                    challenge.gameId,
                    it, 0,
                    false
                )
            }
            // Opponent id 1 is the device; only then does the server get the device acceptance and
            // the local server setup.
            if (challenge.user2Id == 1L) { // playing the device
                server.gameAcceptDevice(user_id, challenge.gameId)
                server.gameLocalServer(challenge.gameId)
            }
            _gameId.postValue(challenge.gameId)
            _isLoading.postValue(false)
        }
    }
    /**
     * Uses value, so it must be called on the main thread; it resets the selected id and game and
     * empties tiles, leaving board as it is.
     */
    fun clearData() {
        _isLoading.value = true
        _gameId.value = -1
        _game.value = null
        tiles.removeAll(tiles)
        _isLoading.value = false
    }

    /**
     * A null response posts nothing, so both challengeResponse and gameId keep their earlier
     * values.
     */
    fun findChallenges(id: Long, name: String) {
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val result = server.findChallenges(name, id)
            if (result != null) {
                _challengeResponse.postValue(result)
                _gameId.postValue(result.game_id)
            }
        }
    }
    /**
     * This loader and the four after it share one pattern: one server call, one postValue of the
     * result, then loading cleared.
     */
    fun getUserStats(playerID: Long) {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {

            val response = server.getUserStats(playerID)
            _playerStats.postValue(response)
            _isLoading.postValue(false)
        }
    }

    fun getMostAccepts() {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val result = server.getMostAccepts()
            _acceptors.postValue(result)
            _isLoading.postValue(false)
        }
    }

    /**
     * Server errors are only logged; the null check then clears loading and stops, so the stored
     * scores are left unchanged.
     */
    fun getFinalScores(game_id: Long) {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            var results: FinalScores? = null
            try {
                results = server.getFinalScores(game_id)
            }
            catch (e: Exception) {
                e.localizedMessage?.let {
                    Log.e(TAG, it)
                }
            }
            if (results == null) {
                _isLoading.postValue(false)
                return@launch
            }
            // save the newest score from the server
            dB.getSingleGame(game_id)?.let { game ->
                if (game.opponentId == results.player2) {
                    game.opponnentScore = results.player2score
                    game.myScore = results.player1score
                } else {
                    game.opponnentScore = results.player1score
                    game.myScore = results.player2score
                }
                // The copied scores are written back through updateFinalScores; the local Game
                // object is not posted anywhere.
                dB.updateFinalScores(game_id, game.myScore, game.opponnentScore)
            }
            _isLoading.postValue(false)
        }
    }
    fun getMostStarts() {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val response = server.getMostStarts()
            _starters.postValue(response)
            _isLoading.postValue(false)
        }
    }
    fun loadMostRecent() {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val result = server.getMostRecent()
            _mostRecent.postValue(result)
            _isLoading.postValue(false)
        }
    }

    fun getTopTen() {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val result = server.getTopTen()
            _worldStats.postValue(result)
            _isLoading.postValue(false)
        }
    }

    /**
     * Also posts the raw rows to personalStats from inside loadGameStats, before the totals are
     * posted to gameStats.
     */
    fun loadPersonalStats() {
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            _gameStats.postValue(loadGameStats())
        }
    }
    /**
     * Opponent id 1 counts as a device game, ids above 1 as human games, and other ids are
     * skipped. For example, rows (1: 50 vs 40), (7: 30 vs 30) and (7: 60 vs 10) give device 1 won
     * of 1 and human 1 won of 2, so the totals are 2 won of 3. A tie counts as played, not won,
     * and an empty list returns GameStats() unchanged.
     */
    private suspend fun loadGameStats() : GameStats {
        val result = dB.getFullGameStats()
        var gameStats = GameStats()
        _personalStats.postValue(result)
        if (result.isEmpty()) {
            Log.i(TAG, "No scores to calculate")
        } else {
            result.forEach { stat ->
                val oppId = stat.opponenetId
                val mine = stat.myScore
                val theirs = stat.opponentScore
                if (oppId == 1L) {
                    // device
                    if (mine > theirs) {
                        gameStats.gamesWonAndroid++
                    }
                    gameStats.totalGamesAndroid++
                } else if (oppId > 1) {
                    if (mine > theirs) {
                        gameStats.gamesWonHuman++
                    }
                    gameStats.totalGamesHuman++
                }
            }
            gameStats.totalGames = gameStats.totalGamesAndroid + gameStats.totalGamesHuman
            gameStats.gamesWon = gameStats.gamesWonAndroid + gameStats.gamesWonHuman
        }
       return gameStats
    }


    /**
     * Speed defaults to 0f and is passed to the screen unchanged.
     */
    fun playSound(name: String, speed: Float = 0f) {
        if (player?.enableSound == true) sendEvent(Event.PlaySound(name, speed))
    }

    fun showPopup(msg: String) {
        if (player?.showScorePopups == true) sendEvent(Event.ShowPopup(msg))
    }

    fun showProgress() {
        sendEvent(Event.ShowProgress)
    }
    fun hideProgress() {
        sendEvent(Event.HideProgress)
    }

    /**
     * Shows the dialog with the stored scores, marks the game over and records stats with the
     * current time; it returns true whether or not the game row exists.
     */
    suspend fun gameOverFromRemote(game_id: Long, listener: DialogInterface.OnClickListener):Boolean {
        return withContext(Dispatchers.IO) {
            val g = dB.getSingleGame(game_id)

            if (g != null) {
                sendEvent(Event.ShowDialogGameOver(g.myScore,  g.opponnentScore, g.opponenentName, listener))
                dB.setGameOver(game_id, g.myScore, g.opponnentScore)
                dB.recordGameStats(game_id = game_id, lastPlayScore = g.myScore,
                    opp_id = g.opponentId, oppName = g.opponenentName,
                    lastOppScore = g.opponnentScore, timeInMillis =  Calendar.getInstance().timeInMillis,
                    )
            } else return@withContext true
            true
        }
    }

    /**
     * Returns the launched Job; a completed game is skipped, and a false check leaves madePlay as
     * it was.
     */
    fun onCheckButton() =
        CoroutineScope(Job()).launch(Dispatchers.IO) {

            if (isGameOver()) return@launch
            showProgress()
            val result = server.checkPlay(game_id, user_id)
            if (result) {
                madePlay = true
            }
            hideProgress()
        }

    /* passes the play for the device opponent */
    fun passPlayDevice() {
        if (isGameOver()) return
        // Blocks the calling thread until the device pass finishes, because passPlay's
        // coroutineScope waits for its async child.
        runBlocking {
            passPlay(1L)
        }
    }

    /* places the tile on its board spot, then records the play for the local user or the other player */
    suspend fun playTile(pTile: Int, who: Long, scale: Float): Deferred<Boolean> {

        showProgress()
        Log.d(TAG,"Viewmodel has started playing a tile")
        playSound("point.mp3")
        // Counted before the index checks, so each call adds one.
        tilesPlayed++

        if (pTile < 0 || pTile >= tiles.size) {
            sendEvent(Event.ShowPopup(context.resources.getString(R.string.went_wrong)))
        }
        val tile: Tile = tiles[pTile]
        if (tile.boardIndex < 0 || tile.boardIndex > board.size) {
            sendEvent(Event.ShowPopup(context.resources.getString(R.string.went_wrong)))
        }
        val spot: Board = board[tile.boardIndex]
        spot.occupied = true
        tile.x = (spot.getPixelX() * scale).toInt()
        tile.y = (spot.getPixelY() * scale).toInt()
        tile.played = true

        // Any who other than the local user goes through PlayTileDevice, and the local user goes
        // through PlayTile.
        return if (user_id != who) {
            coroutineScope { async { PlayTileDevice(this@GameViewModel, pTile, who, tile, spot).run() } }

        } else {
            coroutineScope { async { PlayTile(this@GameViewModel, pTile, who, tile, spot).run() } }
        }
    }


    /**
     * Device games pass through passPlayCoroutine and human games through PassPlay; as in
     * playTile, the Deferred is complete on return.
     */
    suspend fun passPlay(who: Long): Deferred<Boolean> {
        return if (isPlayingDevice()) {
            coroutineScope { async { passPlayCoroutine(who) } }
        } else {
            coroutineScope { async { PassPlay(this@GameViewModel, who).run() } }
        }
    }

    /**
     * Id 1 marks the device opponent here, in loadGameList, setUpGameData and loadGameStats.
     */
    fun isPlayingDevice(): Boolean {
        return game?.opponentId == 1L
    }
    /**
     * With no game loaded this reports false, so onCheckButton and passPlayDevice go ahead.
     */
    fun isGameOver(): Boolean {
        Log.i(TAG, "Game Complete = ${game?.complete}")
        return game?.complete ?: false
    }

    /**
     * Uses the stored score for who. An empty pile records a pass with the score unchanged and
     * returns false. Otherwise the last tile in tilesList is drawn at a cost of 5 points, for
     * example 42 becomes 37, and the result is true only if the update succeeded.
     */
    suspend fun evaluatePass(who: Long, tilesList: List<LocalServerTiles>): Boolean {
        return withContext(Dispatchers.IO) {
            val current_score = dB.getScore(game_id, who) // get current score

            if (tilesList.isEmpty()) {
                // no tiles left on server

                tilesRemain = false
                val updated = dB.updateLastPlayed(
                    game_id, user_id,
                    who, current_score, -1, "t---",
                    0, 0, 0, false,
                    0, 0L, tilesRemain, true
                )
                // tilesRemain was just set false, so this branch returns false either way.
                return@withContext if (updated) tilesRemain else false
            } else {
                // add new tile to hand, passing costs 5 points
                val new_tile_obj: LocalServerTiles = tilesList[tilesList.size - 1]
                tilesRemain = true
                val updated = dB.updateLastPlayed(
                        game_id, user_id, who,
                        current_score - 5, -1, "t---", 0, 0, 0, true,
                        -5, 0, tilesRemain,
                        false)
                // The drawn tile goes to the device hand for who 1 and to the user's hand
                // otherwise, then leaves the local server pile.
                if (who == 1L) {
                    dB.updateDeviceTiles(
                        game_id, new_tile_obj.tile,
                        current_score - 5, true
                    )
                } else {
                    dB.updateMyTiles(
                        game_id, new_tile_obj.tile, current_score - 5, true
                    )
                }
                dB.deleteLocalserverTile(game_id, new_tile_obj.tile)
                return@withContext if (updated) tilesRemain else false
            }
        }
    }

    /**
     * Sets complete before the scoring work, so a second call for the same game does nothing.
     */
    suspend fun game_over() {
        showProgress()

        if (game != null && game?.complete == false) {
            game?.complete = true

            // Device games subtract each side's unplayed tile total: a user score of 80 with 12 in
            // hand ends at 68.
            if (isPlayingDevice()) {
                // subtract the unplayed tiles from both scores
                val userUnplayed = getUserScoresForUnplayedTiles(game_id)
                val deviceUnplayed = getUserScoresForUnplayedTiles(game_id, true)
                userScore -= userUnplayed; oppScore -= deviceUnplayed
                game?.myScore = userScore
                game?.opponnentScore = oppScore
            }
            val result = gameOver(
                game_id,
                user_id,
                userScore,
                oppScore,
                opp_id,
                oppName,
                MyClickListener()
            )

            // On success the game is read again so the fields match the stored final state.
            if (result) {
                getLatestGame()
            }
        }
    }

    /*
       reloads the latest game with its players, scores and tile lists into this view model
       */
    suspend fun getLatestGame(): Boolean {
        return withContext(Dispatchers.IO) {
            val game = CoroutineScope(Job()).async(Dispatchers.Default) {
                getLatestGameCoroutine()
            }.await()
            if (game == null) {
                return@withContext true
            } else {
                user_id = game.myId
                userName = game.username
                oppName = game.opponenentName
                opp_id = game.opponentId
                userScore = game.myScore
                oppScore = game.opponnentScore

                myTilesList = dB.fetchMyTiles(game_id)
                deviceTilesList = dB.fetchDeviceTiles(game_id)
                localServerTilesList = dB.getLocalServerTiles(game_id)
                tilesPlayedList = dB.getTilesPlayed(game_id)
                this@GameViewModel.game = game

                return@withContext true
            }
        }

    }

    /**
     * Runs on IO and passes its arguments to gameOverCoroutine in that method's own order, so the
     * parameter order must be kept when changing either side.
     */
    suspend fun gameOver(
        game_id: Long,
        userId: Long,
        userScore: Int,
        oppScore: Int,
        oppId: Long,
        oppName: String,
        listener: DialogInterface.OnClickListener
    ) : Boolean {
        return withContext(Dispatchers.IO) {
            gameOverCoroutine(oppId, game_id, userScore, oppScore, oppName, listener, userId)
        }
    }
    /**
     * isDevice true selects the device hand; the default false selects the user's hand.
     */
    suspend fun getUserScoresForUnplayedTiles(id: Long, isDevice: Boolean? = false) : Int {
        return withContext(Dispatchers.IO) {
            userScoresForUnplayedTilesCoroutine(isDevice, id)
        }
    }

    /**
     * Sets madePlay before dismissing, so play code that reads madePlay sees the game-over dialog
     * as answered.
     */
    fun MyClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            madePlay = true
            dialog.dismiss()
        }
    }
}
