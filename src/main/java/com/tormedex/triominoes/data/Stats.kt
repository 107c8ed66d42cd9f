package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// Holds the result of one game against an opponent
@Entity(tableName = "stats")
data class Stats(
    @PrimaryKey
    val game_id: Long,
    val myScore: Int,
    val opponenetId: Long,
    val opponentName: String,
    val opponentScore: Int,
    val last_played: Long
)
