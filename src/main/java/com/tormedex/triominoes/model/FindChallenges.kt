package com.tormedex.triominoes.model

/**
 * Contains a challenge that is waiting to be joined.
 *
 * @param game_id Contains the id of the game.
 * @param player2 Contains the username of the challenger.
 * @param user2_id Contains user id of the challenger.
 */
data class FindChallenges (
    val player2: String,
    val game_id: Long,
    val user2_id: Long
)
