/*
 * Holds four rectangles, for the middle, right, left and adjacent side, each starting empty.
 */
package com.tormedex.triominoes.board

import android.graphics.RectF

class TouchPoints {
    var rectM:RectF = RectF()         // middle
    var rectR:RectF = RectF()         // right
    var rectL:RectF = RectF()         // left
    var rectA:RectF = RectF()         // adjacent side
}
