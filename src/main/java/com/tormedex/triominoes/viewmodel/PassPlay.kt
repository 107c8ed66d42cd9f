/*
 * Sends a pass for who to the server, keeps its Boolean reply as tilesRemain and returns it, after
 * reloading the user's score.
 */
package com.tormedex.triominoes.viewmodel

internal class PassPlay (private val model : GameViewModel, private val who :Long) {
    suspend fun run() : Boolean  {
        model.tilesRemain = model.server.passPlay(model.game_id, who)
        model.userScore = model.dB.getScore(model.game_id, model.user_id)

        model.madePlay = true

        return model.tilesRemain
    }
}
