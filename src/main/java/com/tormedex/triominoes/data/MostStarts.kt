/*
 * Gson model wrapping the list of starters read from JSON key most_starts.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class MostStarts(
    @SerializedName("most_starts")
    val mostStarts: List<Starter>
)
