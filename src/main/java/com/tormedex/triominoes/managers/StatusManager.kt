/*
 * Counts a player's passes per game in the "GAMESTATUS" preferences, keyed by GAME_PASSES plus the
 * game id, for example GAME_PASSES42.
 */
package com.tormedex.triominoes.managers

import android.content.Context
import android.os.CountDownTimer

object StatusManager {
    var timer: CountDownTimer? = null
    private const val GAMESTATUS = "GAMESTATUS"
    private const val GAME_PASSES = "GAME_PASSES"

    fun setLocalPlayPasses(mContext: Context, game_id: Long) {
        val editor = mContext.getSharedPreferences(GAMESTATUS, Context.MODE_PRIVATE).edit()
        editor.putInt(GAME_PASSES + game_id, 0)
        editor.apply()
    }

    /**
     * Returns 0 for a game that has no stored count.
     */
    fun getLocalPlayPasses(mContext: Context, game_id: Long) =
            mContext.getSharedPreferences(GAMESTATUS, Context.MODE_PRIVATE).let { prefs ->
                prefs.getInt( GAME_PASSES + game_id, 0)
            }

    /**
     * Increments the count and returns true once it reaches 2. From 0, the first call stores 1 and
     * returns false. After initLocalPlayPasses, the first call stores 2 and returns true.
     */
    fun havePassedEnoughTimesToGiveUp(mContext: Context, game_id: Long): Boolean {
        val editor = mContext.getSharedPreferences(GAMESTATUS, Context.MODE_PRIVATE).edit()
        val passes: Int = getLocalPlayPasses(mContext, game_id) + 1
        editor.putInt(GAME_PASSES + game_id, passes)
        editor.apply()
        return passes >= 2
    }

    fun initLocalPlayPasses(mContext: Context, game_id: Long) {
        val editor = mContext.getSharedPreferences(GAMESTATUS, Context.MODE_PRIVATE).edit()
        editor.putInt(GAME_PASSES + game_id, 1)
        editor.apply()
    }
}
