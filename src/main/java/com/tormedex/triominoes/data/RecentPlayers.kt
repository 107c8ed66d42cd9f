package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

// Holds the player ID, the player name and the date the player joined ("yyyy-MM-dd HH:mm:ss")
data class RecentPlayers(
    @SerializedName("_id")
    val userId: Long = 0,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("created_at")
    val createdAt: String = ""
    )
