/*
 * Room queries on the game table; besides whole-row insert and update, several queries rewrite
 * only score or completion columns by gameId.
 */
package com.tormedex.triominoes.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface GameDao {
    /**
     * REPLACE overwrites an existing row with the same gameId; an id of 0 inserts a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(game: Game)

    @Update
    suspend fun updateGame(game: Game)

    /**
     * Marks the game finished by storing complete as 1, Room's integer form of true, together with
     * final scores.
     */
    @Query("UPDATE game SET complete=1, myScore=:myScore, opponnentScore=:hisScore WHERE gameId=:game_id")
    suspend fun setGameOver(game_id:Long, myScore: Int, hisScore: Int)

    @Query("DELETE FROM game WHERE gameId=:gameId")
    suspend fun deleteGame(gameId:Long)

    @Query("SELECT * FROM game WHERE gameId=:id")
    suspend fun getSingleGame(id: Long):Game?

    @Query("SELECT * FROM game ORDER BY lastPlayed DESC")
    suspend fun getAllGames():List<Game>

    @Query("UPDATE game SET myScore=:score WHERE gameId=:game_id")
    suspend fun updateLocalScore(game_id: Long, score: Int)

    @Query("UPDATE game SET opponnentScore=:score WHERE gameId=:game_id")
    suspend fun updateOpponentScore(game_id: Long, score: Int)

    @Query("UPDATE game SET myScore=:myScore, opponnentScore=:hisScore WHERE gameId=:game_id")
    suspend fun updateScores(game_id: Long, myScore: Int, hisScore: Int)


}
