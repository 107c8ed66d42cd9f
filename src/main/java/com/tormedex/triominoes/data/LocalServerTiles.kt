/*
 * Room row in table localserverTiles pairing a game id with one tile number.
 */
package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName="localserverTiles")
data class LocalServerTiles(
    @PrimaryKey(autoGenerate = true)
    val _id:Long=0,
    val game_id:Long,
    val tile:Int) {

}
