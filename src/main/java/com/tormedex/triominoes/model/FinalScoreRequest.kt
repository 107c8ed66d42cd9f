/*
 * Bundles a game's ID with both players' final scores into one immutable value.
 */
package com.tormedex.triominoes.model

data class FinalScoreRequest (
        val game_id: Long,
        val player1Score: Int,
        val player2Score: Int
)
