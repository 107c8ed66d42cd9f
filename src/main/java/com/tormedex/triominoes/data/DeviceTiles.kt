/*
 * Room row pairing a game id with one tile number; id autogenerates.
 */
package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceTiles(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val game_id:Long,
    var tile:Int
) {

}
