/*
 * Stores, lists and removes the tile numbers held for each game in my_tiles.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MyTilesDao {
    /**
     * REPLACE conflicts only on id, so a tile inserted with id 0 always adds a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert( myTile: MyTiles)

    @Query("SELECT * FROM my_tiles WHERE game_id = :id ORDER BY tile ASC")
    suspend fun getMyTiles(id: Long): List<MyTiles>

    /**
     * Removes every row with that tile in the game, so duplicates go together.
     */
    @Query("DELETE FROM my_tiles where game_id = :game_id AND tile = :index")
    suspend fun delete(game_id: Long, index: Int)

    @Query("DELETE FROM my_tiles WHERE game_id = :game_id")
    suspend fun deleteGame(game_id: Long)
}
