package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

// Data class for server return of server user info
data class User(
    @SerializedName("name")
    val name : String = "",
    @SerializedName("_id")
    val _id: Long = 0
)
