/*
 * Carries out the device's tile play: deletes the tile from the stored device hand, adds turnScore
 * to oppScore, shows a popup only when the player's showScorePopups is true, and writes the move
 * to the database with no server call. Returns model.complete.
 */
package com.tormedex.triominoes.viewmodel

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.Board
import com.tormedex.triominoes.board.Tile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PlayTileDevice(private val model : GameViewModel, private val pTile : Int,
    private val who : Long, private val tile : Tile, private val spot : Board) {
    suspend fun run() : Boolean {
        model.dB.deleteDeviceTile(model.game_id, pTile)
        // A device hand of 1 or 0 tiles marks the game complete.
        model.complete = ( model.deviceHand.size - 1 <= 0)
        model.oppScore += model.turnScore
        // A null player counts as false, so no popup is shown.
        if(model.player?.showScorePopups == true) model.showPopup(String.format(
            model.context.resources.getString(R.string.android_scored), model.turnScore))
        model.dB.updateLastPlayed(
            model.game_id, model.user_id, who, model.oppScore, tile.getID(), tile.fname, spot.getBoardRow(),
            spot.getBoardCol(), tile.rotate, tile.isFaceDown(), model.turnScore,
            0L, model.tilesRemain, false
        )

        if (model.complete) {
            model.sendEvent(GameViewModel.Event.ShowPopup("Game Over..."))
            // game_over runs one second later on a new IO coroutine posted through the main
            // looper, and its Job is not kept.
            Handler(Looper.getMainLooper()).postDelayed({
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    Log.e("GAME", "playtile is calling game_over() after delay")
                     model.game_over()
                }
            }, 1000)
        }

        if (model.turnScore - (spot.vertices[0] + spot.vertices[1] + spot.vertices[2]) == 50) {
            model.playSound("woohoo.mp3")
        } else if (model.turnScore - (spot.vertices[0] + spot.vertices[1] + spot.vertices[2]) == 40) {
            model.playSound("wow.mp3")
        }
        model.currentTile = -1
        model.hideProgress()
        Log.d("GAME", "viewModel has Finished playing a tile")
        return model.complete
    }
}
