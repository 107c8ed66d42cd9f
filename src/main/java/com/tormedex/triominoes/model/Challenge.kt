package com.tormedex.triominoes.model

import com.google.gson.annotations.SerializedName

/**
 * This is a POJO object that holds the challenge.
 *
 * @param gameId Contains the ID of the game.
 * @param player2 Contains the name of the challenger.
 * @param tiles Contains the tiles the challenger wants to use.
 * @param user2Id Contains the ID of the challenger.
 */
data class Challenge (
        @SerializedName("game_id") val gameId: Long,
        @SerializedName("player2") val player2: String,
        @SerializedName("tiles") val tiles: List<Int>,
        @SerializedName("user2_id") val user2Id: Long
)
