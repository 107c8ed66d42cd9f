package com.tormedex.triominoes.model

import com.google.gson.annotations.SerializedName

/**
 * This POJO object holds the game ID.
 *
 * @property game_id Contains the ID of the game.
 * @property user2_id Contains the joiners ID.
 */
data class ChallengeResponse (
        @SerializedName("game_id") val game_id: Long,
        @SerializedName("player2") val player2: String,
        @SerializedName("user2_id") val user2_id: Long
)
