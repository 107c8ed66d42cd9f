package com.tormedex.triominoes.managers

import android.content.Context

class GamePreferenceManager{

    /**
     * Falls back to "Color" both when the key is absent and when getString yields null.
     */
    fun getGamePieceStyle(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
        prefs.getString(GAME_STYLE, "Color") ?: "Color"
    }

    fun setGamePieceStyle(context: Context, gameStyle: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putString(GAME_STYLE, gameStyle)
                apply() // we are done. apply
            }
        }
    }

    /**
     * Per-game keys append the id to the prefix, e.g. gameId 42 gives "zoom42"; an unsaved game
     * zooms at 1f.
     */
    fun getUserZoomForGame(context: Context, gameId: Long) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
        prefs.getFloat(ZOOM + gameId, 1f)
    }

    fun setUserZoomForGame(context: Context, gameId: Long, zoom: Float) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putFloat(ZOOM + gameId, zoom)
                apply() // we are done. apply
            }
        }
    }

    /**
     * An unsaved game pans from (0f, 0f); keys look like "panX42" and "pany42".
     */
    fun getUserPanForGame(context: Context, gameId: Long): Pair<Float, Float> {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
            prefs.getFloat(PAN_X + gameId, 0f) to prefs.getFloat(PAN_Y + gameId, 0f)
        }
    }

    /**
     * Both coordinates go in one edit so they are committed together.
     */
    fun setUserPanForGame(context: Context, gameId: Long, pan: Pair<Float, Float>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putFloat(PAN_X + gameId, pan.first)
                this.putFloat(PAN_Y + gameId, pan.second)
                apply() // we are done. apply
            }
        }
    }

    /**
     * Removes every per-game key; a new per-game setting must be removed here too or it outlives
     * the game.
     */
    fun deletePrefsForGame(context: Context, gameId: Long) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.remove(PAN_X + gameId)
                this.remove(PAN_Y + gameId)
                this.remove(ZOOM + gameId)
                apply() // we are done. apply
            }
        }
    }

    companion object {
        const val PREFS = "sharedGamePreferences"
        const val GAME_STYLE = "gameStyle"
        const val ZOOM = "zoom"
        const val PAN_X = "panX"
        const val PAN_Y = "pany"
    }
}
