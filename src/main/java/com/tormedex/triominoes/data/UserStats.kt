/*
 * Gson fills these user stats from server JSON keys, mapping total_games onto totalGames.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class UserStats(
    @SerializedName("loses")
    val loses: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("total_games")
    val totalGames: Int,
    @SerializedName("wins")
    val wins: Int
)
