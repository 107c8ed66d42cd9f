/*
 * Room access to localserverTiles rows, keyed by game id.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalServerTilesDao {
    /**
     * Only _id can conflict; _id 0 gets a fresh id, so tiles may repeat.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(localserverTile: LocalServerTiles)

    @Query("SELECT * FROM localserverTiles WHERE game_id=:id")
    suspend fun getLocalServerTiles(id: Long):List<LocalServerTiles>

    @Query("DELETE FROM localserverTiles WHERE game_id=:game_id")
    suspend fun deleteGame(game_id: Long)

    /**
     * The index argument is compared with the tile column, and every matching row is deleted.
     */
    @Query("DELETE FROM localserverTiles WHERE game_id=:game_id AND tile=:index")
    suspend fun delete(game_id: Long, index:Int)


}
