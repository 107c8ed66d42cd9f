package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

// Data class for server return of server user info
data class UserInfo(
    @SerializedName("user")
    val user: User = User("",0)
)
