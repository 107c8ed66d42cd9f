package com.tormedex.triominoes.model

/**
 * This POJO holds the game ID.
 *
 * @param game_id Contains the ID of the game.
 */
data class GameRequest (
    val game_id: Long
)
