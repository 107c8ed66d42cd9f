package com.tormedex.triominoes.board

/**
 * This is a suspend function, so it needs a coroutine caller.
 */
suspend fun DrawBoardView.passButtonGameOver() { //pass button ends the game
    viewModel.game_over()
}
