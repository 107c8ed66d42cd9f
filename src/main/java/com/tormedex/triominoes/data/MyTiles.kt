package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id left at 0, Room assigns a new key, so every insert adds a row.
 */
@Entity(tableName = "my_tiles")
data class MyTiles(
    @PrimaryKey(autoGenerate = true)
    val id:         Long = 0,
    val game_id:    Long,
    var tile:       Int
)
