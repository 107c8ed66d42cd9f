package com.tormedex.triominoes.viewmodel

suspend fun GameViewModel.passPlayCoroutine(who: Long): Boolean {
    val extra = dB.drawTile(game_id)
    // An empty draw clears tilesRemain and leaves both scores unchanged; madePlay is still set.
    if (extra.isEmpty()) {
        tilesRemain = false
    } else {
        if (user_id != who)
            OppScore = dB.getScore(game_id,who).toInt()
        else
            userScore = dB.getScore(game_id,user_id).toInt()
    }

    val result = evaluatePass(who, extra)
    madePlay = true
    return result
}
