/*
 * Gson maps short JSON keys such as "facenm" and "who" onto these mutable properties; because
 * every parameter has a default, keys absent from the JSON keep their zero or empty values.
 */
package com.tormedex.triominoes.model

import com.google.gson.annotations.SerializedName

data class PlayResponse(
    @SerializedName("score")
    var thisPlayScore: Int = 0,
    @SerializedName("date")
    var date: Long = 0,
    @SerializedName("tile")
    var tile: Int = 0,
    @SerializedName("row")
    var row: Int = 0,
    @SerializedName("col")
    var col: Int = 0,
    @SerializedName("rotate")
    var rotate: Int = 0,
    @SerializedName("facenm")
    var faceName: String = "",
    @SerializedName("facedn")
    var faceDown: Int = 0,
    @SerializedName("complete")
    var complete: Int = 0,
    @SerializedName("who")
    var lastPlayerFromServer: Long = 0
)
