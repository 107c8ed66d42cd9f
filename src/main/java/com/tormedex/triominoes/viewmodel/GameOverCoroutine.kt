/*
 * Ends a game. When oppId is 1, the raw scores are stored and reported directly. Otherwise the
 * user's unplayed-tile points are deducted, and the server works out the opponent's final score.
 * The result is then recorded locally, the game is refreshed and the game-over dialog is shown.
 */
package com.tormedex.triominoes.viewmodel

import android.content.DialogInterface
import android.util.Log

import java.util.Calendar

suspend fun GameViewModel.gameOverCoroutine(
    oppId: Long,
    game_id: Long,
    userScore: Int,
    oppScore: Int,
    oppName: String,
    listener: DialogInterface.OnClickListener,
    userId: Long
): Boolean {

    // This branch, logged as ANDROID, skips the deduction and the server's friend scoring, so both
    // scores go unchanged to the database, the server and the dialog.
    if (oppId == 1L) {
        dB.setGameOver(game_id, userScore, oppScore)
        dB.recordGameStats(game_id, userScore, oppId, oppName, oppScore, Calendar.getInstance().timeInMillis)
        server.setFinalScore(game_id, userScore, oppScore)
        Log.i("GAME", "setting gameover and final score for ANDROID to $userScore $oppScore")
        sendEvent(GameViewModel.Event.ShowDialogGameOver(userScore, oppScore, "ANDROID", listener))
        hideProgress()
        return true
    }

    // Calculate score for unplayed tiles
    var unplayedTiles: String = ","
    val userDeduction: Int =
        getUserScoresForUnplayedTiles(game_id) // get points for unplayed tiles from current user



    // Add the tiles still in hand
    for (tile in myHand) {
        // The list starts and ends with a comma, so hand tiles 5 and 12 followed by played tile 3
        // give ",5,12,3,".
        unplayedTiles = "$unplayedTiles$tile,"
    }

    // Add the played tiles
    for (tile in tilesPlayedList) {
        if (tile.tile >= 0) {
            unplayedTiles = "$unplayedTiles${tile.tile},"  // Skip entries with a negative tile number
        }
    }


    // Server returns the opponent's final score
    val oppFinalScore =
        server.setFinalScoreFriend(game_id, userScore - userDeduction, oppScore, userId, unplayedTiles)


    // The same deducted score is stored, recorded in stats and shown, so all three match what the
    // server received (e.g. 120 - 15 = 105).
    dB.setGameOver(game_id, userScore - userDeduction, oppFinalScore)
    dB.recordGameStats(
        game_id,
        userScore - userDeduction,
        oppId,
        oppName,
        oppFinalScore,
        Calendar.getInstance().timeInMillis
    )
    getLatestGame()
    sendEvent(
        GameViewModel.Event.ShowDialogGameOver(
            userScore - userDeduction,
            oppFinalScore,
            oppName,
            listener
        )
    )
    hideProgress()
    return true

}
