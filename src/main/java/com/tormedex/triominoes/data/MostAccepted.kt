/*
 * Gson model wrapping the list of acceptors read from JSON key most_accepted.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class MostAccepted(
    @SerializedName("most_accepted")
    val mostAccepted: List<Acceptors>
)
