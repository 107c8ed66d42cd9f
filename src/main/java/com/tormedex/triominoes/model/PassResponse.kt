package com.tormedex.triominoes.model

import com.google.gson.annotations.SerializedName

/**
 * This class is a POJO object that is used to send and receive moves from client to server
 * and server to client.
 *
 * @property tileNumber Contains the value of the tile, either played or drawn.
 * @property score Contains the score of the winner or zero if the game is not over.
 * @constructor Without arguments, creates an object with no tile (-1) and a score of zero.
 */
data class PassResponse (
        @SerializedName("bone") var tileNumber: Int = -1,
        @SerializedName("score") var score: Int = 0
)
