/*
 * Builds the picture and the three corner values of one triangular tile. The constructor loads two
 * face bitmaps chosen by mode and scales them to fsize, and loads six value bitmaps scaled to
 * ssize. It then works out six value positions, three for the face-up triangle and three for the
 * face-down one, reads the values from characters 1–3 of the name, and paints them on the face-up
 * bitmap. setRotate later permutes the values and, on request, repaints them on the matching face.
 * setupFacesAndPoints must run before the vertex drawing and the size reads, which the init block
 * ensures.
 */
package com.tormedex.triominoes.board

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import com.tormedex.triominoes.R

/**
 * Needed because the init block redeclares nameId to swap an empty name for a default.
 */
@Suppress("NAME_SHADOWING")
class Tile constructor(context: Context, tileIndex: Int, nameId: String, point: Point, fsize: Int, ssize: Int, mode: String) {
    val count = 1		// number of tiles
    /**
     * Keeps the name exactly as passed, even when empty, because it is stored before the default
     * is substituted.
     */
    var fname:String = ""		    // tile image file prefix
    /**
     * Index 0 is the face-up triangle and index 1 the face-down one, both scaled to fsize by
     * setupFacesAndPoints.
     */
    var faces: Array<Bitmap?>		    // pointer to bitmap for faces of tile
    /**
     * Top-left drawing positions for the value bitmaps: entries 0–2 are on the face-up triangle
     * and 3–5 on the face-down one.
     */
    private val vertex = ArrayList<Point>()
    private var initScores = intArrayOf(0,0,0)	    // saved scores for resetting
    /**
     * One scaled bitmap per value 0–5, indexed directly by a corner value.
     */
    var scoresBm:Array<Bitmap?> // bitmap for scores
    /**
     * Always derived from initScores by setRotate, except where setScore overrides a single
     * corner; the next setRotate call discards such an override.
     */
    var scores = intArrayOf(0,0,0)                // tile scores (same as initScores but rotated)
    var inPlay:Boolean = false		    // tile has been played
    var played:Boolean = false
    /**
     * Set to -1 until the tile is placed.
     */
    var boardIndex:Int = 0             // index to place in board array
    private var tileIndex: Int	    // tile index in the stack (arr_tile)
    private var coordX:Int				    // absolute x and y coordinates of the tile
    private var coordY:Int
    /**
     * Values 0–2 mean face up and 3–5 face down; see isFaceDown.
     */
    var rotate:Int = 0				// tile orientation
    var sizeX:Int      // bitmap sizes:
        private set
    var sizeY:Int
        private set
    var tile:Bitmap			            // bitmap image

    init {
        faces = arrayOfNulls<Bitmap>(2)
        scoresBm = arrayOfNulls<Bitmap>(6)
        this.tileIndex = tileIndex

        setupFacesAndPoints(context,fsize, ssize, mode)

        fname = nameId
        inPlay = false
        played = false

        scores = IntArray(3)
        initScores = IntArray(3)
        boardIndex = -1

        // An empty name becomes "t000", which gives values 0, 0, 0. A non-empty name shorter than
        // four characters fails on the index reads below.
        val nameId = if (nameId == "") "t000" else nameId
        val num = nameId.toCharArray()

        // Each character must be a digit from 0 to 5. A non-digit fails toInt, and a digit above 5
        // has no entry in scoresBm when drawn.
        initScores[0] = (num[1].toString().toInt())
        initScores[1] = (num[2].toString().toInt())
        initScores[2] = (num[3].toString().toInt())

        val width = fsize / 2
        // Pulls the lower corners 10% of the tile height in from the bottom edge.
        val offset = (fsize*0.1f).toInt()

        // Example with fsize 120 and ssize 24: width 60 and offset 12 give vertices 0–2 at
        // (18,84), (48,28), (78,84) and vertices 3–5 at (18,24), (78,24), (48,68). Each is the
        // top-left of a value bitmap centred on a corner.
        var v = Point()
        v.x = width - (width / 2) - (ssize / 2)
        v.y = fsize - ssize - offset
        vertex.add(0,v)

        v = Point()
        v.x = width - (ssize / 2)
        v.y = fsize - (fsize * 2/3) - (ssize / 2)
        vertex.add(1,v)

        v = Point()
        v.x = width + (width / 2) - (ssize / 2)
        v.y = fsize - ssize - offset
        vertex.add(2,v)

        v = Point()
        v.x = width - (width / 2) - (ssize / 2)
        // On the face-down triangle the two upper corners sit one value-height below the top, and
        // the lower corner sits near the bottom point.
        v.y = ssize
        vertex.add(3,v)

        v = Point()
        v.x = width + (width / 2) - (ssize / 2)
        v.y = ssize
        vertex.add(4,v)

        v = Point()
        v.x = width - (ssize / 2)
        v.y = (fsize * 2/3) - (ssize / 2)
        vertex.add(5,v)

        coordX = point.x
        coordY = point.y

        for (i in 0..2)
            scores[i] = initScores[i]
        rotate = 0
        inPlay = false

        // Both sizes are taken from the scaled face-up bitmap.
        sizeX = faces[0]!!.width
        sizeY = faces[0]!!.height

        // Moves the stored coordinates from the passed top-left to the tile centre. For example,
        // point (10,20) with a 120×120 face gives (70,80).
        coordX = point.x + (sizeX / 2f).toInt()
        coordY = point.y + (sizeY / 2f).toInt()

        // paint the tile's scores
        tile = Bitmap.createBitmap(faces[0]!!)
        var canvas = Canvas(tile)
        canvas.setBitmap(tile)

        // Paints the values in their original order at vertices 0–2, which matches rotation 0.
        canvas.drawBitmap(scoresBm[initScores[0]]!!, vertex[0].x.toFloat(), vertex[0].y.toFloat(), null)
        canvas.drawBitmap(scoresBm[initScores[1]]!!, vertex[1].x.toFloat(), vertex[1].y.toFloat(), null)
        canvas.drawBitmap(scoresBm[initScores[2]]!!, vertex[2].x.toFloat(), vertex[2].y.toFloat(), null)
    }

    /**
     * Returns at once if either face is already loaded. Otherwise it fills faces and scoresBm for
     * the given mode, and any mode other than "Color" or "Night" uses the third set of drawables.
     */
    private fun setupFacesAndPoints(context: Context, fsize: Int, ssize: Int, mode: String) {
        if (faces[0] != null || faces[1] != null)
            return

        if (mode == "Color") {
            faces[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_up) as Bitmap
            faces[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_dn) as Bitmap
        }
        else if (mode == "Night") {
            faces[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_up_b) as Bitmap
            faces[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_dn_b) as Bitmap
        }
        else {
            faces[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_up_w) as Bitmap
            faces[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_dn_w) as Bitmap
        }

        var width:Int
        var height:Int
        var scaleWidth:Float = 0f
        var scaleHeight:Float = 0f
        var matrix: Matrix
        var resultBitmap:Bitmap
        var resId:Int
        var resName:String

        for(i in 0..1) {
            width = if (faces[i] != null) faces[i]!!.width else 0
            height = if (faces[i] != null) faces[i]!!.height else 0
            // Scales each side independently to fsize. For example, a 240×200 source with fsize
            // 120 gives factors 0.5 and 0.6, so the face ends up 120×120.
            scaleWidth = fsize.toFloat() / width
            scaleHeight = fsize.toFloat() / height
            matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            resultBitmap = Bitmap.createBitmap(faces[i]!!, 0, 0, width, height, matrix, true)
            // The ARGB_8888 copy is mutable, and the intermediate scaled bitmap is freed right
            // after.
            faces[i] = resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
            sizeX = faces[i]!!.width
            sizeY = faces[i]!!.height
            resultBitmap.recycle()
        }
        for(i in 0..5) {
            if (mode == "Color")
                resName = "p" + i
            else if (mode == "Night")
                resName = "n" + i + "b"
            else
                resName =  "n" + i

            // Resolves the drawable by name at run time, so a drawable with each of these six
            // names must exist in the package for the mode.
            resId = context.getResources().getIdentifier(resName, "drawable",
                    "com.tormedex.triominoes")

            scoresBm[i] = BitmapFactory.decodeResource(context.getResources(), resId) as Bitmap
            width = scoresBm[i]!!.width
            height = scoresBm[i]!!.height
            // Scales each value bitmap to a square of side ssize.
            scaleWidth = ssize.toFloat() / width
            scaleHeight = ssize.toFloat() / height
            matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            resultBitmap = Bitmap.createBitmap(scoresBm[i]!!, 0, 0, width, height, matrix, true)
            scoresBm[i] = resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    /**
     * Holds the tile centre as set in the constructor; the setter stores whatever value it is
     * given.
     */
    var x:Int
        get() = coordX
        set(valueX) {
            coordX = valueX
        }

    var y:Int
        get() = coordY
        set(valueY) {
            coordY = valueY
        }

    fun getID():Int { return tileIndex }

    fun getBitmap(): Bitmap { return tile }

    // orientations 0-2 use the face-up bitmap, 3-5 the face-down one
    fun setRotate(nRotate: Int, newBmap: Boolean) {
        // For rotations 0–2, scores[k] takes initScores[(k − n) mod 3]. Rotations 3, 4 and 5 use
        // the same orders as 1, 2 and 0 but on the face-down bitmap and vertices 3–5. For example,
        // "t125" at rotation 1 gives scores 5, 1, 2. The drawing uses the same order as scores, so
        // the picture and the values agree. With newBmap false only the values change, and a value
        // outside 0–5 matches no branch but is still stored in rotate.
        when (nRotate) {
            0 -> {
                scores[0] = initScores[0]
                scores[1] = initScores[1]
                scores[2] = initScores[2]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[0]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)

                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[0].x.toFloat(), vertex[0].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[1].x.toFloat(), vertex[1].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[2].x.toFloat(), vertex[2].y.toFloat(), null
                    )
                }
            }

            1 -> {
                scores[0] = initScores[2]
                scores[1] = initScores[0]
                scores[2] = initScores[1]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[0]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[0].x.toFloat(), vertex[0].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[1].x.toFloat(), vertex[1].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[2].x.toFloat(), vertex[2].y.toFloat(), null
                    )
                }
            }

            2 -> {
                scores[0] = initScores[1]
                scores[1] = initScores[2]
                scores[2] = initScores[0]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[0]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[0].x.toFloat(), vertex[0].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[1].x.toFloat(), vertex[1].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[2].x.toFloat(), vertex[2].y.toFloat(), null
                    )
                }
            }

            // Face down: starts from faces[1] and paints at vertices 3–5 instead of 0–2.
            3 -> {
                scores[0] = initScores[2]
                scores[1] = initScores[0]
                scores[2] = initScores[1]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[1]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[3].x.toFloat(), vertex[3].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[4].x.toFloat(), vertex[4].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[5].x.toFloat(), vertex[5].y.toFloat(), null
                    )
                }
            }

            4 -> {
                scores[0] = initScores[1]
                scores[1] = initScores[2]
                scores[2] = initScores[0]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[1]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[3].x.toFloat(), vertex[3].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[4].x.toFloat(), vertex[4].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[5].x.toFloat(), vertex[5].y.toFloat(), null
                    )
                }
            }

            5 -> {
                scores[0] = initScores[0]
                scores[1] = initScores[1]
                scores[2] = initScores[2]
                if (newBmap) {
                    tile = Bitmap.createBitmap(faces[1]!!)
                    val canvas = Canvas(tile)
                    canvas.setBitmap(tile)
                    canvas.drawBitmap(
                        scoresBm[initScores[0]]!!,
                        vertex[3].x.toFloat(), vertex[3].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[1]]!!,
                        vertex[4].x.toFloat(), vertex[4].y.toFloat(), null
                    )
                    canvas.drawBitmap(
                        scoresBm[initScores[2]]!!,
                        vertex[5].x.toFloat(), vertex[5].y.toFloat(), null
                    )
                }
            }
        }
        rotate = nRotate
    }

    fun getScore(vert:Int):Int { return scores[vert] }

    /**
     * Changes one corner only until the next setRotate call rebuilds all three from initScores.
     */
    fun setScore(vert: Int, value:Int) { scores[vert] = value }

    fun isInPlay(): Boolean { return inPlay }

    fun isFaceDown(): Boolean { return (rotate > 2) }
}
