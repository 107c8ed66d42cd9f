/*
 * Immutable record of one tile placement tied to a game and user, with Boolean face-down and
 * completion flags.
 */
package com.tormedex.triominoes.model

data class PlayTile (
    val game_id: Long,
    val user_id: Long,
    val score: Int,
    val tile: Int,
    val fname: String,
    val row: Int,
    val col: Int,
    val rotate: Int,
    val facedn: Boolean,
    val who: Long,
    val complete: Boolean,
)
