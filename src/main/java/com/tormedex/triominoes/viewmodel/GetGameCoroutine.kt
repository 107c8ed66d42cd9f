/*
 * Loads one stored game by id from the database, possibly null.
 */
package com.tormedex.triominoes.viewmodel

import com.tormedex.triominoes.data.Game

suspend fun GameViewModel.getGameCoroutine(game_id: Long): Game? {
    return dB.getSingleGame(game_id)
}
