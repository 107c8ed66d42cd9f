/*
 * Loads every stored game from the database as a list.
 */
package com.tormedex.triominoes.viewmodel

import com.tormedex.triominoes.data.Game

suspend fun GameViewModel.getGameListCoroutine(): List<Game> {
    return dB.getAllGames()
}
