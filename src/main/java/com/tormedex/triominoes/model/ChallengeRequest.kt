package com.tormedex.triominoes.model

/**
 * This object holds the values that the server needs to create an invite.
 *
 * @property username Contains the username of the initial player.
 * @property user_id Contains the user id of the player.
 * @property username2 Contains the username of the player who was challenged.
 */
data class ChallengeRequest(
        val username: String,
        val user_id: Long,
        val username2: String
)
