/*
 * Gson-mapped pair of player ids, each with an integer score; JSON names match the properties.
 */
package com.tormedex.triominoes.data

import com.google.gson.annotations.SerializedName

data class FinalScores(
    @SerializedName("player1")
    val player1: Long,
    @SerializedName("player1score")
    val player1score: Int,
    @SerializedName("player2")
    val player2: Long,
    @SerializedName("player2score")
    val player2score: Int

) {

}
