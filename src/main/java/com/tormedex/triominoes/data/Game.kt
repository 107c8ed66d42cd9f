/*
 * Room row holding one game's players, scores, last placed tile with grid position and rotation,
 * remaining count, completion flag and last-played time; createNewGame supplies starting values.
 */
package com.tormedex.triominoes.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName="game", indices=[Index("gameId", unique=true)])
data class Game(
    @PrimaryKey(autoGenerate = true)
    val gameId: Long? = 0,
    var myScore:Int,
    val username:String,
    val myId:Long,
    val opponentId:Long,
    val opponenentName:String,
    var opponnentScore:Int,
    var lastTile:Int,
    var lastTileName:String,
    var row:Int,
    var col:Int,
    var rotate:Int,
    var faceDown:Boolean,
    var who:Long,
    var tileScore:Int,
    var remain:Boolean,
    var numRemain:Int,
    var complete:Boolean,
    var lastPlayed:Long
) {
    companion object {
        /**
         * Builds an unsaved row: both scores 0, lastTile -1, who set to remote_id, lastPlayed now,
         * and numRemain 47 when remote_id is -1, else 38; the default game_id 0 lets Room assign
         * an id on insert.
         */
        fun createNewGame(game_id:Long? = 0, local_id:Long, remote_id:Long, username:String, remote_name:String):Game {
            return Game(
                game_id,
                0,
                username,
                local_id,
                remote_id,
                remote_name,
                0,
                -1,
                "t000",
                0,
                0,
                0,
                false,
                remote_id,
                0,
                true,
                if (remote_id==-1L) 47 else 38,
                false,
                Calendar.getInstance().timeInMillis
            )
        }
    }
}
