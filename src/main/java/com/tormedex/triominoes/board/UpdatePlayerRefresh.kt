/*
 * Requests a redraw, then records on the view model that a play happened.
 */
package com.tormedex.triominoes.board

fun DrawBoardView.updatePlayerRefresh() {
    invalidate()
    viewModel.madePlay = true
}
