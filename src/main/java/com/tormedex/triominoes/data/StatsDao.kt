/*
 * Saves one result per game and lists all of them newest first.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StatsDao {
    /**
     * REPLACE on game_id overwrites any earlier result for the same game.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStat(stats: Stats)

    @Query("SELECT * FROM stats ORDER BY last_played DESC")
    suspend fun getGameStats(): List<Stats>

    /**
     * Clears every stored result at once.
     */
    @Query("DELETE FROM stats")
    suspend fun resetStats()
}
