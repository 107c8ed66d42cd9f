package com.tormedex.triominoes.util

import com.tormedex.triominoes.board.DrawBoardView

object Constants {
    /** The sounds that refuse a bad move: uhuh, noway, sorry, dude and cant. */
    private val badMoveSounds = listOf("uhuh.mp3", "noway.mp3", "sorry.mp3", "dude.mp3", "cant.mp3")

    /**
     * An unplayed tile costs the sum of its three corner values, read from its name in
     * DrawBoardView.tileId (t345 costs 12).
     */
    fun getUnplayedScore(tile: Int): Int {
        return DrawBoardView.tileId.values()[tile].name.drop(1).sumOf { it.digitToInt() }
    }

    /** One of the bad move sounds, at normal speed. */
    fun getRandomBadMoveSound(): Pair<String, Float> {
        return Pair(badMoveSounds.random(), 1.0f)
    }
}
