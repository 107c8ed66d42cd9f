/*
 * Room access to deviceTiles rows, keyed by game id.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DeviceTilesDao {
    /**
     * Only id can conflict; id 0 gets a fresh id, so tiles may repeat.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(deviceTiles: DeviceTiles)

    @Query("SELECT * FROM deviceTiles WHERE game_id=:id")
    suspend fun getDeviceTiles(id: Long):List<DeviceTiles>

    @Query("DELETE FROM deviceTiles WHERE game_id=:game_id")
    suspend fun deleteGame(game_id: Long)

    /**
     * Removes every matching row, so repeated tiles go together.
     */
    @Query("DELETE FROM deviceTiles WHERE game_id=:game_id AND tile=:tile")
    suspend fun delete(game_id: Long, tile: Int)

}
