/*
 * Gson model wrapping the recent players list read from JSON key latest_players.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class MostRecent(
    @SerializedName("latest_players")
    val latestPlayers: List<RecentPlayers>
)
