/*
 * Immutable record of one placed tile with its score, date, position, rotation and flags, but no
 * game or user id.
 */
package com.tormedex.triominoes.model

data class PlayedTile (
    val score: Int,
    val date: Long,
    val tile: Int,
    val row: Int,
    val col: Int,
    val rot: Int,
    val fname: String,
    val faceDn: Boolean,
    val complete: Boolean,
    val lastPlayer: Long
)
