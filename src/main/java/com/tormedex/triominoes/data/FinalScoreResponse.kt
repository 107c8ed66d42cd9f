/*
 * Gson-mapped holder for a single integer JSON field named score.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class FinalScoreResponse(
    @SerializedName("score")
    val score: Int
    )
