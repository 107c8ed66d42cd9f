/*
 * Room row for one placed tile; game_id groups a game's tiles, and an id of 0 lets Room assign the
 * key.
 */
package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tiles_played")
data class TilesPlayed(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val game_id: Long,
    val row: Int,   // row
    val col: Int,   // col
    val rotate: Int,
    val faceDown: Boolean,
    val tile: Int
)
