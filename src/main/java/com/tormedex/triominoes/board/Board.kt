/*
 * Holds one board position's grid column and row and its pixel location in two separate Points,
 * with its vertices, face-down and occupied flags, and a tile index.
 */
package com.tormedex.triominoes.board

import android.graphics.Point

class Board {
    private val boardLoc = Point()
    private val pixelLoc = Point()

    var index: Int = -1
    var vertices = IntArray(3)
    var facedown: Boolean = false
    var occupied: Boolean = false
    var tileIndex = 0

    fun getBoardCol(): Int {
        return boardLoc.x
    }

    fun getBoardRow(): Int {
        return boardLoc.y
    }

    fun getPixelX(): Int {
        return pixelLoc.x
    }

    fun getPixelY(): Int {
        return pixelLoc.y
    }

    fun setPixelLoc(sx: Float, sy: Float) {
        // toInt truncates toward zero, so 12.9f stores 12 and -0.5f stores 0.
        pixelLoc.x = sx.toInt()
        pixelLoc.y = sy.toInt()
    }

    fun setBoardLoc(col: Int, row: Int) {
        boardLoc.x = col
        boardLoc.y = row
    }

    fun isFaceDown(): Boolean {
        return facedown
    }

    fun isOccupied(): Boolean {
        return occupied
    }

    fun getTile(): Int {
        return tileIndex
    }
}
