package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "players")
data class Player (
    var playerId: Long,
    var username: String,
    var ringTone: String? = null,
    var alarmSound: Boolean = false,
    var alarmVibrate:   Boolean = false,
    var enableSound:    Boolean = false,
    var showAndroidTiles: Boolean = false,
    var showScorePopups: Boolean = false,
    var difficulty:     Boolean = false
)
{

    companion object {
        const val DEFAULT_RING_TONE = "content://media/internal/audio/media/14"
    }

    /**
     * Declared in the body, so copy() and equals() ignore id; PlayerDao queries match on playerId
     * instead.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
