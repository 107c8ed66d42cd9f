package com.tormedex.triominoes.model

/**
 * This POJO object holds the game ID.
 *
 * @property game_id Contains the ID of the game.
 * @property user_id Contains the user ID of the player.
 */
data class DeleteChallengeRequest (
    val game_id: Long,
    val user_id: Long
)
