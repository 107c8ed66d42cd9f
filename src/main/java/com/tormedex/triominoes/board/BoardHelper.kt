/*
 * Builds four touch rectangles for a tile (middle, left, right and angled) around its pixel
 * center. An in-play tile's position is shifted by the view origin and scaled, while any other
 * tile's position is used unscaled. Face-down tiles mirror the layout vertically.
 */
package com.tormedex.triominoes.board

import android.graphics.PointF
import android.graphics.RectF

object BoardHelper {

    fun getTouchPoints(
        tile: Tile,
        mX: Float,
        mY: Float,
        scX: Float,
        scY: Float
    ): TouchPoints {
        //calculate the center x,y coordinate of the tile in pixels
        val coordinates = PointF()
        if (tile.inPlay) {
            //tile on the board: offset by the view origin and scaled
            coordinates.set((tile.x - mX) * scX, (tile.y - mY) * scY)
        } else {
            //tile not in play: its position is used as is
            coordinates.set(tile.x.toFloat(), tile.y.toFloat())
        }
        val touchPoints = TouchPoints()
        touchPoints.rectM = RectF()
        touchPoints.rectR = RectF()
        touchPoints.rectL = RectF()
        touchPoints.rectA = RectF()
        // These are a quarter of the scaled size: with sizeX 80 and scX 1.5, 4/1.5 ≈ 2.667, so wf
        // = 30.
        val wf = tile.sizeX / (4 / scX)
        val hf = tile.sizeY / (4 / scY)
        // These are half the scaled size, so ixf = 60 in that example, placing the left and right
        // rectangles one half-width off center.
        val ixf = tile.sizeX / (2 / scX)
        val iyf = tile.sizeY / (2 / scY)
        // The spacer is added only to the outer edges of the left, right and angled rectangles,
        // never to the middle one.
        val spacer = if (tile.inPlay) 5 * scX else 0f
        // When face-down, the left and right rectangles center at y - iyf and the angled one at y
        // + iyf; face-up swaps these.
        if (tile.isFaceDown()) {
            touchPoints.rectM.set(coordinates.x - wf, coordinates.y - iyf, coordinates.x + wf,
                coordinates.y + hf)
            touchPoints.rectL.set(coordinates.x - ixf - wf - spacer, coordinates.y - iyf - hf - spacer, coordinates.x - ixf + wf,
                coordinates.y - iyf + hf + spacer)
            // right
            touchPoints.rectR.set(coordinates.x + ixf - wf, coordinates.y - iyf - hf - spacer, coordinates.x + ixf + wf + spacer,
                coordinates.y - iyf + hf + spacer)

            // angled
            touchPoints.rectA.set(coordinates.x - wf - spacer, coordinates.y + iyf - hf, coordinates.x + wf + spacer,
                coordinates.y + iyf + hf + spacer)
        } else {
            touchPoints.rectM.set(coordinates.x - wf, coordinates.y - hf, coordinates.x + wf,
                coordinates.y + iyf)
            touchPoints.rectL.set(coordinates.x - ixf - wf - spacer, coordinates.y + iyf - hf - spacer, coordinates.x - ixf + wf,
                coordinates.y + iyf + hf + spacer)
            // Right
            touchPoints.rectR.set(coordinates.x + ixf - wf, coordinates.y + iyf - hf - spacer, coordinates.x + ixf + wf + spacer,
                coordinates.y + iyf + hf + spacer)

            // angled
            touchPoints.rectA.set(coordinates.x - wf - spacer, coordinates.y - iyf - hf - spacer, coordinates.x + wf + spacer,
                coordinates.y - iyf + hf)
        }
        return touchPoints
    }
}
