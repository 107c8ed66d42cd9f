/*
 * Loads the game for the view model's game_id, possibly null.
 */
package com.tormedex.triominoes.viewmodel

import com.tormedex.triominoes.data.Game

suspend fun GameViewModel.getLatestGameCoroutine(): Game? {
    return dB.getSingleGame(game_id)
}
