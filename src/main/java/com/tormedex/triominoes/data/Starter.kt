package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

// Holds the player ID, the player name and the number of starts of this player
data class Starter(
    @SerializedName("cnt")
    val count: Int,

    @SerializedName("player1")
    val user_id: Long = 0,

    @SerializedName("username")
    val username: String? = null
    )
