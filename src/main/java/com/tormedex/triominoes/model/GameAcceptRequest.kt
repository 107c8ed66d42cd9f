package com.tormedex.triominoes.model

/**
 * This POJO object holds the information that will be sent through the rest client, to create/join a game.
 *
 * @param user1_id Contains the ID of the challenged.
 * @param user2_id Contains the ID of the challenger.
 * @param game_id Contains the id of the game chosen.
 */
data class GameAcceptRequest (
    val user1_id: Long,
    val user2_id: Long,
    val game_id: Long
)
