/*
 * Handles a pass by drawing a tile. An empty draw marks that no tiles remain; otherwise the
 * passer's score is reloaded before evaluatePass runs.
 */
package com.tormedex.triominoes.viewmodel

suspend fun GameViewModel.passPlayCoroutine(who: Long): Boolean {
    val drawnTiles = dB.drawTile(game_id)
    if (drawnTiles.isEmpty()) {
        tilesRemain = false
    } else {
        if (user_id != who)
            oppScore = dB.getScore(game_id,who)
        else
            userScore = dB.getScore(game_id,user_id)
    }

    val result = evaluatePass(who, drawnTiles)
    madePlay = true
    return result
}
