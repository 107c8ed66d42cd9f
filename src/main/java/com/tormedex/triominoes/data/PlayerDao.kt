/*
 * Reads and updates the players table by playerId, changing one setting column per update call so
 * the other columns keep their values.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlayerDao {
    /**
     * REPLACE keys on id, not playerId; a Player with id 0 gets a fresh row, so repeated inserts
     * can leave several rows sharing one playerId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(player: Player)

    /**
     * Returns null when no row matches; if several rows share the playerId, Room returns the first
     * one.
     */
    @Query("SELECT * FROM players WHERE playerId = :id")
    suspend fun getPlayer(id: Long): Player?

    @Query("UPDATE players SET ringTone = :tone WHERE playerId = :userId")
    suspend fun updatePlayerRingTone(tone: String, userId: Long)

    /**
     * Each update changes every row with that playerId and does nothing when none exists, so
     * insertUser must run first.
     */
    @Query("UPDATE players SET alarmSound = :sound WHERE playerId = :userId")
    suspend fun updatePlayerAlarmSound(sound: Boolean, userId: Long)

    @Query("UPDATE players SET alarmVibrate = :show WHERE playerId = :userId")
    suspend fun updatePlayerAlarmVibrate(show: Boolean, userId: Long)

    @Query("UPDATE players SET enableSound = :enable WHERE playerId = :userId")
    suspend fun updatePlayerEnableSounds(enable: Boolean, userId: Long)

    @Query("UPDATE players SET showAndroidTiles = :show WHERE playerId = :userId")
    suspend fun updatePlayerShowAndroid(show: Boolean, userId: Long)

    @Query("UPDATE players SET showScorePopups = :show WHERE playerId = :userId")
    suspend fun updatePlayerScorePopups(show: Boolean, userId: Long)

    @Query("UPDATE players SET difficulty = :difficult WHERE playerId = :userId")
    suspend fun updatePlayerDifficulty(difficult: Boolean, userId: Long)
}
