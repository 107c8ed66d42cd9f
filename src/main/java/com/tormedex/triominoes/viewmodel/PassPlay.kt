package com.tormedex.triominoes.viewmodel

internal class PassPlay (private val model : GameViewModel, private val who :Long) {
    suspend fun run() : Boolean  {
        ( model.server.passPlay(model.game_id, who) ).also {model.tilesRemain = it}
        model.userScore = ( model.dB.getScore(model.game_id, model.user_id) ).toInt()

        model.madePlay = true

        return model.tilesRemain
    }
}
