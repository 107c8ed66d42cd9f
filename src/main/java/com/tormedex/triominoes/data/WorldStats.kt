package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

//Data class for server return of world stats request
data class WorldStats(
    @SerializedName("last_play_date")
    val lastPlayed: String,
    @SerializedName("n1")
    var player1: String,
    @SerializedName("n2")
    var player2: String,
    @SerializedName("player1score")
    val player1Score: Int,
    @SerializedName("player2score")
    val player2Score: Int
)
