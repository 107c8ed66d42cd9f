package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

// Holds the player ID, the player name and the number of challenges this player accepted
data class Acceptors(
    @SerializedName("cnt")
    val count: Int,
    @SerializedName("player2")
    val user_id: Long = 0,
    @SerializedName("username")
    val username: String? = null
    )
