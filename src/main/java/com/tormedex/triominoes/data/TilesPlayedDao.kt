package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

// DAO interface for inserting tile data into database
@Dao
interface TilesPlayedDao {

    // Insert tile data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tilesPlayed: TilesPlayed)

    // Return all tile data entries where game_id matches
    @Query("SELECT * from tiles_played WHERE game_id = :id ORDER BY id DESC")
    suspend fun getTilesPlayed(id: Long): List<TilesPlayed>


    // Return count of tiles played
    @Query("select count(*) from tiles_played WHERE game_id = :id")
    suspend fun getNumTilesPlayed(id: Long): Int

    // Clear out existing game data
    @Query("Delete from tiles_played where game_id = :game_id")
    suspend fun deleteGame(game_id : Long)

}
