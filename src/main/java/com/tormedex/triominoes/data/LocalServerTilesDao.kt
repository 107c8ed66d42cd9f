package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalServerTilesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(localserverTile: LocalServerTiles)

    /**
     * Looks up by _id, so at most one row is returned.
     */
    @Query("SELECT * FROM localserverTiles WHERE _id=:id")
    suspend fun getLocalServerTiles(id: Long):List<LocalServerTiles>

    @Query("DELETE FROM localserverTiles WHERE game_id=:game_id")
    suspend fun deleteGame(game_id: Long)

    /**
     * Deletes only when both game_id and _id match; index is compared against _id.
     */
    @Query("DELETE FROM localserverTiles WHERE game_id=:game_id AND _id=:index")
    suspend fun delete(game_id: Long, index:Int)


}
