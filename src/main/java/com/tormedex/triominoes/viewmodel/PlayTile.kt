/*
 * Carries out the user's tile play: deletes the tile from the stored hand, adds turnScore to
 * userScore and shows it in a popup, then writes the move to the database and sends it to the
 * server, in that order. When the game is complete, game_over is posted to run one second later on
 * a fresh IO coroutine. Returns model.complete.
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

internal class PlayTile(private val model : GameViewModel, private val pTile : Int,
    private val who : Long, private val tile : Tile, private val spot : Board) {
   suspend fun run() : Boolean {
        model.dB.deleteMyTile(model.game_id, pTile)
        // Counts the hand size minus the tile just played, so a hand of 1 or 0 tiles marks the
        // game complete.
        model.complete = ( model.myHand.size - 1 <= 0)
        model.userScore += model.turnScore
        model.showPopup( String.format( model.context.resources.getString(R.string.you_scored),
            model.turnScore))
        model.dB.updateLastPlayed(model.game_id, model.user_id, who, model.userScore, tile.getID(), tile.fname,
            spot.getBoardRow(), spot.getBoardCol(), tile.rotate, tile.isFaceDown(), model.turnScore,  0L, model.tilesRemain, false)
        model.server.playTile(model.game_id, model.user_id, model.user_id, model.userScore,
            tile.getID(), tile.fname, spot.getBoardRow(), spot.getBoardCol(),
            tile.rotate, tile.isFaceDown(), false)
        if (model.complete){
            model.sendEvent( GameViewModel.Event.ShowPopup("Game Over..."))
            Handler(Looper.getMainLooper()).postDelayed({
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    Log.e("GAME", "playtile is calling game_over() after delay")
                     model.game_over()
                }
            }, 1000)
        }
        // The score above the three vertex values picks the sound: vertices 2, 3, 4 with turnScore
        // 59 leave 50 and play woohoo, while a remainder of 40 plays wow.
        if ( model.turnScore - (spot.vertices[0] + spot.vertices[1] + spot.vertices[2]) == 50)  {
            model.playSound("woohoo.mp3")
        } else if ( model.turnScore - (spot.vertices[0] + spot.vertices[1] + spot.vertices[2]) == 40)  {
            model.playSound("wow.mp3")
        }
        model.currentTile = -1
        model.hideProgress()
        Log.d("GAME", "viewModel has Finished playing a tile")
        return model.complete
    }
}
