package com.tormedex.triominoes.board

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.DeviceTiles
import com.tormedex.triominoes.data.LocalServerTiles
import com.tormedex.triominoes.data.MyTiles
import com.tormedex.triominoes.data.TilesPlayed
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.managers.StatusManager
import com.tormedex.triominoes.util.Constants
import com.tormedex.triominoes.viewmodel.GameViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * Custom view that draws the game board, the user's shelf and the score/controls zone,
 * and handles the touch input for the game.
 */

class DrawBoardView : View{

    // Board Constraints:
    // 32 rows and 32 cols
    // Tile ID's refer to positions (index) on the board
    private var mMaxRow = 0
    private var mMaxCol = 0
    private var BSIZE : Int = 0                   // pixels of single board cell
    private var TSIZE : Int = 0                   // pixels of single tile
    private var controlTextSize = 0      // text size for controls and scores
    private var statusTextSize = 0       // text size for status lines
    var mScale = 1.0f                    // scalar to zoom the view
    private var mXOffset = 0f            // allow scrolling the board view
    private var mYOffset = 0f
    private var mXTouch = 0
    private var mYTouch = 0

    private var ColRowGrid: Array<IntArray> = arrayOf()
    private var tileExtents : IntArray = intArrayOf()
    private var mStartRow = 0
    private var mStartCol = 0
    var readyToDraw = false

    private var touchMode = 0            // TOUCH_NONE 0; TOUCH_ROTATE 1; TOUCH_MOVE 2
    private var tileIdx  = 0             // the index into the hand of the last touched tile
    private var rotateLeft = false       // flag which rotate direction

    private lateinit var gameZone : RectF       // the top part of the view holding the board
    lateinit var lastPlayZone : RectF  // a one tile box in upper right

    private lateinit var uiZone : RectF      // the controls and scores below the shelf
    private lateinit var shelfZone : RectF   // the user's shelf
    private lateinit var uiPlayBtn : RectF
    private lateinit var uiPassBtn : RectF
    private lateinit var uiRecallBtn : RectF
    private lateinit var uiCheckBtn : RectF

    lateinit var viewModel : GameViewModel

    private var pointsInHand = 0
    private var reload: Job? = null      // the reload a play started, while it runs
    private var mGameListener: GamePlayListener? = null

    lateinit var bgTileUp : Bitmap
    lateinit var bgTileDn : Bitmap
    lateinit var background : Bitmap
    lateinit var playButton : Bitmap
    lateinit var passButton : Bitmap
    lateinit var recallButton : Bitmap
    lateinit var checkButton : Bitmap

    companion object {
        /**
         * initBoardView sets this per display size.
         */
        private var fudge = 10         // vertical offset of a cell's center for up and down facing cells
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Draws the played tiles, the last played zone, the controls, the user's shelf,
     * the device's tiles and the points in hand.
     * After a play the game state is reloaded first.
     */
    override fun onDraw(canvas: Canvas) {

        // After a play the game is reloaded through a coroutine on the main dispatcher. It runs
        // after this draw returns, so this frame still shows the earlier state. The current tile
        // is cleared first, so no tile counts as pending. Draws while it runs start no other.
        if (viewModel.madePlay && reload?.isActive != true) {
            Log.d("GAME", "onDraw madePlay doInit() ")
            viewModel.currentTile = -1
            reload = CoroutineScope(Job()).launch(Dispatchers.Main) {
                readyToDraw = doInit(false)
                viewModel.madePlay = false
                mGameListener?.onTilesRemainingChanged(getTilesRemaining()) // update tiles remaining
            }
        }
        if (readyToDraw) {
            val paint = Paint()
            canvas.drawColor(resources.getColor(R.color.game_background_blue)) // clear
            canvas.save()
            canvas.scale(mScale, mScale)
            drawTilesPlayed(canvas, paint)
            canvas.restore()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                TODO("VERSION.SDK_INT < M")
            }
            // draw the last played tile box
            val statusLine = drawUiZone(paint, canvas)
            // drawUiZone runs first because it returns the name shown as the status line in this
            // box.
            drawLastPlayedZone(paint, canvas, statusLine)
            drawUsersTilesOnShelf(paint, canvas)
            drawAndroidsTiles(canvas, paint)
            drawPointsRemaining(canvas)
        }
    }

    // process user touch events
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!readyToDraw) return true   // the zones and buttons exist once the first load is done
        val action = event.action
        val xTouch = event.x
        val yTouch = event.y

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // -1 means no tile. A touch on empty space leaves the later move and rotate
                // handling with nothing to act on. Buttons are handled before tiles are
                // hit-tested, and recall works whoever's turn it is.
                tileIdx = -1    // reset tileId
                mXTouch = event.x.toInt()
                mYTouch = event.y.toInt()
                val isYourTurn = isItMyTurn()
                if (isYourTurn && !isGameOver()) {
                    if (uiPlayBtn.contains(xTouch, yTouch))
                        onPlayButton()
                    if (uiPassBtn.contains(xTouch, yTouch))
                        onPassButton()
                } else {
                    if (uiCheckBtn.contains(xTouch, yTouch)) {
                        viewModel.onCheckButton().invokeOnCompletion { postInvalidate() }
                    }
                }
                if (uiRecallBtn.contains(xTouch, yTouch))
                    onRecallButton()
                checkForTouchedTile(xTouch, yTouch)
            }

            MotionEvent.ACTION_MOVE -> {
                // if a tile has been touched and set to MOVE, drag the tiles X and Y
                if (touchMode == 2) moveTile(event.x, event.y)
                // no tile is being moved or rotated, so pan the board
                if (touchMode != 2 && touchMode != 1) panScrollBoard(event)
            }

            MotionEvent.ACTION_UP -> {
                val xTouchCurrent = event.x
                val yTouchCurrent = event.y

                when (touchMode) {
                    // For ACTION_UP, xTouch and yTouch were read from this same event, so both
                    // position pairs passed on are the release point.
                    1 ->  onTileRotateComplete()
                    2 ->  onTileMoveComplete(xTouch, yTouch, xTouchCurrent, yTouchCurrent)
                }
            }
        } // end when
        invalidate()
        return true
    }

    /**
     *  init can be called from the calling activity if the board has to be redrawn,
     *  eg. after a changed style (themes)
     */
    fun init(in_game_id: Long, viewModel: GameViewModel) {
        isFocusable = true
        this.viewModel = viewModel
        viewModel.game_id = in_game_id
        // retrieve last zoom/pan settings for this game
        mScale = GamePreferenceManager().getUserZoomForGame(context, viewModel.game_id)
        val coordinates = GamePreferenceManager().getUserPanForGame(context,viewModel.game_id)
        mXOffset = coordinates.first
        mYOffset = coordinates.second
        // readyToDraw stays false until doInit completes, so onDraw draws nothing before then.
        // When the board is built, initBoardView replaces the restored pan with the centered start
        // position. It shares the view's height, so a view not laid out yet builds in onSizeChanged.
        if (height > 0) CoroutineScope(Job()).launch(Dispatchers.IO) {
            readyToDraw = doInit(true)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh == 0 && h > 0) CoroutineScope(Job()).launch(Dispatchers.IO) { readyToDraw = doInit(true) }
    }

    /**
     * loads the latest game and refreshes the board, the user's and the device's tiles
     */
    private suspend fun doInit(initBoard: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            val latestGame = viewModel.getLatestGame()
            val game_id = viewModel.game_id
            pointsInHand = viewModel.getUserScoresForUnplayedTiles(game_id,false)
            if (latestGame) {
                // initBoardView creates the grid and the tiles that the refreshes below index, so
                // it must run before them when the board is new. Hands and board are refreshed
                // only when getLatestGame succeeds; points in hand are updated either way.
                if (initBoard) initBoardView()
                refreshUsersTiles()
                refreshPlayedTiles()    // get the current tiles played from db
                refreshDeviceTiles()    // get device tiles to hand in viewModel
            }
            postInvalidate()
            invalidate()
            true
        }
    }

    /**
     * DrawBoardView interface for callback when player makes a move.
     */
    interface GamePlayListener {
        fun onTilesRemainingChanged(tileRemaining: Int)
    }

    fun setGameListener(listener: GamePlayListener) {
        mGameListener = listener
    }

    /**
     * Refresh ViewModel with user/player Settings and redraw
     */
    fun updatePlayer() {
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            viewModel.getPlayer()
            postInvalidate()
            withContext(Dispatchers.Main) {
                invalidate()
            }
        }
    }

    /**
     * initialize the board; sizes are chosen from the display height.
     * viewModel.board is filled with one entry per cell of the grid.
     * The size of the board bitmap sets the scrollable area.
     */
    private fun initBoardView() {
        viewModel.board.clear()
        val displayMetrics = resources.displayMetrics
        isFocusable = true
        controlTextSize = 25
        statusTextSize = 20 // this is initial; actual assigned value happens below
        val paint = Paint()

        var TRI_DIM_Y : Int = 200        // pixels per tile row
        when {
            // Sizes are chosen by display height alone. A height of exactly 400 matches none of
            // the comparisons and falls to the else branch.
            displayMetrics.heightPixels > 2000 -> {
                BSIZE = 260
                TSIZE = 242
                TRI_DIM_Y = 260
                fudge = 25
                controlTextSize = 55
                statusTextSize = 55
            }
            displayMetrics.heightPixels > 1200 -> {
                BSIZE = 200
                TSIZE = 173
                TRI_DIM_Y = 200
                fudge = 20
                controlTextSize = 45
                statusTextSize = 45
            }
            displayMetrics.heightPixels > 810 -> {
                BSIZE = 150
                TSIZE = 130
                TRI_DIM_Y = 150
                fudge = 15
                controlTextSize = 45
                statusTextSize = 25
            }
            // This branch keeps the text sizes of 25 and 20 set above. The next branch and the
            // else branch also leave fudge unchanged. fudge lives in the companion object, so it
            // keeps the initial 10 or a value from an earlier call, shared by every instance.
            displayMetrics.heightPixels > 600 -> {
                BSIZE = 100
                TSIZE = 90
                TRI_DIM_Y = 100
                fudge = 10
            }
            displayMetrics.heightPixels > 400 -> {
                BSIZE = 60
                TSIZE = 60
                TRI_DIM_Y = 60
            }
            displayMetrics.heightPixels < 400 -> {
                BSIZE = 40
                TSIZE = 35
                TRI_DIM_Y = 40
                fudge = 5
                controlTextSize = 10
                statusTextSize = 10
            }
            else -> {
                BSIZE = 100
                TSIZE = 90
                TRI_DIM_Y = 100
            }
        }

        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        options.inPreferredConfig = Bitmap.Config.RGB_565

        mMaxRow = 32
        mMaxCol = 32
        tileExtents = intArrayOf(mMaxCol, mMaxRow, 0, 0)
        // shrink the cell size until the board bitmap fits into memory
        var fOk = false // did we succeed at creating the background board bitmap?
        while (!fOk) {
            try {
                // The width holds 16 pairs of overlapping triangles plus half a tile. With BSIZE
                // 200 the bitmap is 16 * 200 + 100 = 3300 by 32 * 200 = 6400 pixels. ALPHA_8 uses
                // one byte per pixel, so this is about 21 MB. Its size also bounds panning in
                // panScrollBoard.
                background = Bitmap.createBitmap(
                    (mMaxCol / 2 * BSIZE + BSIZE / 2), mMaxRow * BSIZE,
                    Bitmap.Config.ALPHA_8
                )
                fOk = true
            } catch (err: OutOfMemoryError) {
                // All three sizes shrink together so the tile bitmaps, row height and grid spacing
                // stay consistent. findClosestOpenSpot divides by BSIZE to find a row, which
                // matches the drawn rows only while TRI_DIM_Y equals BSIZE.
                BSIZE -= 10
                TSIZE -= 10
                TRI_DIM_Y -= 10
                Log.i("GAME", "Too much memory. Reducing footprint. BSIZE="+BSIZE)
            }
            finally {
                Log.i("GAME", "Memory allocated")
            }
        }
        val canvas = Canvas()
        viewModel.turnScore = 0
        bgTileUp = BitmapFactory.decodeResource(resources,R.drawable.tile_up_bw,options)
        bgTileDn = BitmapFactory.decodeResource(resources,R.drawable.tile_dn_bw,options)
        // now scale it to the cell size
        val width = bgTileUp.width
        val height = bgTileUp.height
        val px = BSIZE
        val matrix = Matrix()
        // Scales the cell art to a BSIZE square, so tileW below equals BSIZE and the grid spacing
        // fits the background bitmap width.
        matrix.postScale(px / width.toFloat(), px / height.toFloat())
        bgTileUp = Bitmap.createBitmap(bgTileUp, 0, 0, width, height, matrix, true).copy(Bitmap.Config.ARGB_8888, true)
        bgTileDn = Bitmap.createBitmap(bgTileDn, 0, 0, width, height, matrix, true).copy(Bitmap.Config.ARGB_8888, true)

        playButton = BitmapFactory.decodeResource(resources,R.drawable.play_button)
        passButton = BitmapFactory.decodeResource(resources,R.drawable.pass_button)
        recallButton = BitmapFactory.decodeResource(resources,R.drawable.recall_button)
        checkButton = BitmapFactory.decodeResource(resources,R.drawable.check_button)

        val lastPlayRect = RectF()
        val viewHeight = this.height.toFloat()
        val viewWidth = this.width.toFloat()
        // The view is split vertically: board 73 %, shelf 15 %, controls the rest. On a view
        // 2400 pixels tall the board spans 0 to 1752, the shelf 1752 to 2112 and the controls 2112
        // to 2400.
        gameZone = RectF(0f, 0f, viewWidth, viewHeight * 0.73f)
        shelfZone = RectF(0f, gameZone.bottom, viewWidth, gameZone.bottom + viewHeight * 0.15f)
        uiZone = RectF(0f, shelfZone.bottom, viewWidth, viewHeight)
        lastPlayRect.set(gameZone.right - TSIZE * 2, 0f, gameZone.right - TSIZE, TSIZE.toFloat())
        // Buttons start at fixed fractions of the controls width. On a display 1080 wide, play
        // starts at 0, pass at 216, recall at 432 and check at 10. Play and check overlap.
        // onTouchEvent only uses play on the user's turn while the game is running and check
        // otherwise, and drawUiZone follows the same split by turn.
        val xPlay : Int = (0.2*uiZone.width()).toInt()
        val xRecall : Int = (0.4*uiZone.width()).toInt()
        val xCheck : Int = (0.01*uiZone.width()).toInt()
        uiPlayBtn = RectF(uiZone.left, (uiZone.top + 12f), (uiZone.left + playButton.width),(uiZone.bottom))
        uiPassBtn = RectF((uiZone.left + xPlay), (uiZone.top + 12f), (uiZone.left + xPlay + passButton.width), uiZone.bottom)
        uiRecallBtn = RectF((uiZone.left + xRecall), (uiZone.top + 12f), (uiZone.left + xRecall + recallButton.width), uiZone.bottom)
        // The check button area is sized with the recall bitmap width.
        uiCheckBtn = RectF((uiZone.left + xCheck), (uiZone.top + 12f), (uiZone.left + xCheck + recallButton.width), uiZone.bottom)

        mStartRow = (background.height/2 - gameZone.height() / 2).toInt()
        mStartCol = (background.width/2 - gameZone.width() / 2).toInt()
        val tileW = bgTileUp.width.toFloat()
        val halfW = tileW / 2
        var tpId = 0
        var xPos = halfW
        var yPos = 0f
        canvas.drawColor(resources.getColor(R.color.game_background_blue))
        // ColRowGrid is indexed [col][row] and gives a cell's index in viewModel.board. Cells
        // are added row by row, so the index is row * 32 + col; for example, cell (5, 2) is 69.
        ColRowGrid = Array(mMaxCol) { IntArray(mMaxRow) }
        for (row in 0 until mMaxRow) {
            var col = 0
            while (col < mMaxCol) {
                // Facing alternates by column and flips on every row. On even rows the even
                // columns face up; on odd rows they face down. So a cell faces down exactly when
                // col + row is odd. Each pass fills two cells and moves xPos on by one tile width.
                if (row % 2 == 0) {
                    var board = Board()
                    // The pixel location is the centroid of the up-pointing triangle (apex at
                    // yPos, base at yPos + TRI_DIM_Y), raised by fudge. With TRI_DIM_Y 200, fudge
                    // 20 and row 0 this gives y = 400 / 3 - 20, about 113.
                    board.setPixelLoc((xPos - halfW + xPos + (halfW + xPos)) / 3, ((TRI_DIM_Y + TRI_DIM_Y) * (row + 1) + yPos) / 3 - fudge)
                    board.setBoardLoc(col,row)
                    board.facedown = false
                    board.index = tpId
                    ColRowGrid[col][row] = tpId
                    viewModel.board.add(tpId, board)
                    paint.setColor(Color.RED)
                    paint.setTextSize(25f)
                    canvas.drawBitmap(bgTileUp, xPos - halfW, yPos, null)
                    canvas.drawText("$col,$row", board.getPixelX().toFloat(), board.getPixelY().toFloat(), paint)
                    tpId++; col++
                    // now the facedown tile on same row
                    board = Board()
                    // This is the centroid of the down-pointing triangle (base at yPos, apex one
                    // row lower), at x = xPos + halfW and lowered by fudge. With TRI_DIM_Y 200,
                    // fudge 20 and row 0 this gives y = 20 + 200 / 3, about 87.
                    board.setPixelLoc((xPos + (halfW + xPos + (xPos + tileW))) / 3, fudge + (TRI_DIM_Y * (row + 1) + yPos + yPos) / 3)
                    board.setBoardLoc(col,row)
                    board.facedown = true
                    board.index = tpId
                    ColRowGrid[col][row] = tpId
                    viewModel.board.add(tpId, board)
                    canvas.drawBitmap(bgTileDn, xPos, yPos, null)
                    canvas.drawText("$col,$row", board.getPixelX().toFloat(), board.getPixelY().toFloat(), paint)
                    tpId++; col++
                    xPos += tileW
                } else {
                    var board = Board()
                    // On odd rows the face-down cell comes first, centered at xPos, so the two
                    // shapes swap places compared with even rows. The y formulas match their
                    // even-row counterparts.
                    board.setPixelLoc((xPos - halfW + xPos + (xPos + halfW)) / 3, (TRI_DIM_Y * (row + 1) + yPos + yPos) / 3 + fudge)
                    board.setBoardLoc(col,row)
                    board.facedown = true
                    board.index = tpId
                    ColRowGrid[col][row] = tpId
                    viewModel.board.add(tpId, board)
                    paint.setColor(Color.RED)
                    canvas.drawBitmap(bgTileDn, xPos - halfW, yPos, null)
                    canvas.drawText("$col,$row", board.getPixelX().toFloat(), board.getPixelY().toFloat(), paint)
                    tpId++; col++
                    // now the faceup on same row
                    board = Board()
                    board.setPixelLoc(
                        ((xPos + halfW + xPos + (xPos + tileW)) / 3),
                        ((TRI_DIM_Y + TRI_DIM_Y) * (row + 1) + yPos) / 3 - fudge
                    )
                    board.setBoardLoc(col,row)
                    board.facedown = false
                    board.index = tpId
                    ColRowGrid[col][row] = tpId
                    viewModel.board.add( tpId, board)
                    canvas.drawBitmap(bgTileUp, xPos, yPos, null)
                    canvas.drawText("$col,$row", board.getPixelX().toFloat(), board.getPixelY().toFloat(), paint)
                    tpId++; col++
                    xPos += tileW
                }
            }  // end column
            xPos = halfW
            yPos += TRI_DIM_Y.toFloat()
        } // end row
        val midCol = mMaxCol / 2
        val midRow = mMaxRow / 2
        val board = viewModel.board.get(ColRowGrid[midCol][midRow])
        paint.setColor(Color.RED)
        canvas.drawText("$midCol,$midRow", board.getPixelX().toFloat(), board.getPixelY().toFloat(), paint)
        // draw text on the board for starting faceup tile position
        paint.color = Color.BLACK
        val startText = resources.getString(R.string.start)
        val startWidth = paint.measureText(startText)
        canvas.drawText(startText, board.getPixelX() - startWidth, board.getPixelY().toFloat(), paint)

        // initialize tiles and position on shelf
        val tileStyle = GamePreferenceManager().getGamePieceStyle(context)
        setupTiles(tileStyle,true)
        viewModel.madePlay = false
        // Recenters on the middle cell (16, 16), which faces up. This replaces the
        // background-centered estimate above and any pan offsets restored in init. With BSIZE 200,
        // fudge 20 and a board zone 1080 wide, the cell sits at x 1700, y about 3313, giving
        // mStartCol 1700 - 540 = 1160.
        mStartCol = viewModel.board.get(ColRowGrid[mMaxCol / 2][mMaxRow / 2]).getPixelX()         // set start offset to center tile on screen
        mStartRow = viewModel.board.get(ColRowGrid[mMaxCol / 2][mMaxRow / 2]).getPixelY()
        mStartCol -= (gameZone.width() / 2).toInt()
        mStartRow -= (gameZone.height() / 2).toInt()
        mXOffset = mStartCol.toFloat()
        mYOffset = mStartRow.toFloat()
        viewModel.currentTile = -1
        // The recycled cell bitmaps must not be drawn after this point; from here on only the tile
        // bitmaps from setupTiles are used.
        bgTileUp.recycle()
        bgTileDn.recycle()
    }

    /**
     * create all triominoes from TileId, or only renew their bitmaps when isSetup is false
     */
    fun setupTiles(tileMode: String, isSetup: Boolean) {
        // With isSetup, the list is rebuilt in tileId order, so a tile's id is its tileId ordinal.
        // Otherwise the existing tiles keep their state and only their faces and bitmap are
        // replaced, as after a style change.
        if (isSetup) viewModel.tiles.clear()
        var i = 0
        for (tilename in tileId.values()) {
            val tName = tilename.toString()
            val location = Point()
            location.x = 0
            location.y = (shelfZone.bottom - TSIZE).toInt()
            if (isSetup)
                    // The fifth argument is about a sixth of the tile size; TSIZE 173 gives 28.
                    viewModel.tiles.add(Tile(context, i, tName, location, TSIZE, (0.1667 * TSIZE).toInt(), tileMode))
            else Tile(context, i, tName, location, TSIZE, (0.1667 * TSIZE).toInt(), tileMode).let { styled ->
                viewModel.tiles.get(i).apply { faces = styled.faces; scoresBm = styled.scoresBm; setRotate(rotate, true) } }
            i++
        }
    }

    // called when the game changed; either checks the remote game over state or reloads the board
    fun activeGameNotify(hideProgress: Boolean) {
        // With hideProgress, checks for game over remotely and reloads the game. Otherwise flags a
        // play so the next onDraw reloads, and plays a sound when the player has alarmSound set.
        if (hideProgress)
            CoroutineScope(Job()).launch(Dispatchers.IO) {
                val gid = viewModel.game_id
                viewModel.gameOverFromRemote(gid, MyClickListener())
                val success = viewModel.getLatestGame()
                if (success) postInvalidate()
            } else {
            viewModel.madePlay = true
            postInvalidate()
            val player = viewModel.player
            if (player?.alarmSound == true)
                viewModel.playSound("point.mp3")
        }
    }

    /**
     * Zoom in
     * The scale is stored by GamePreferenceManager for that gameId
     */
    fun onZoom() {
        // Zoom cycles 1.0, 1.25, 1.5, 1.75, 2.0, then wraps to 1.0.
        mScale += 0.25f  // this is the zoom factor; max 2.0
        if (mScale > 2) mScale = 1.0f
        GamePreferenceManager().setUserZoomForGame(context, viewModel.game_id, mScale)
    }
    fun onDezoom() {
        // Steps down by 0.25 as far as 0.25. One more step would reach 0 (no board) and wraps to 1.0.
        mScale -= 0.25f
        if (mScale <= 0) mScale = 1.0f
        GamePreferenceManager().setUserZoomForGame(context, viewModel.game_id, mScale)
    }

    /**
     * display the tiles on board;
     * loops the roster of tilesPlayed and fetches each from viewModel.Tiles list
     */
    private fun drawTilesPlayed(canvas: Canvas, paint: Paint) {
        for (tilePlayed in getTilesPlayed()) {
            val tile = tilePlayed.tile
            // A negative tile marks an entry without a tile, and it is skipped.
            if (tile >= 0) {
                val tileOnBoard = viewModel.tiles.get(tile)
                tileOnBoard.setRotate(tileOnBoard.rotate, true)
                // Played tiles store their cell center in board pixels. The pan offset is
                // subtracted here, and the caller's canvas.scale applies the zoom.
                canvas.drawBitmap(
                    tileOnBoard.getBitmap(),
                    (tileOnBoard.x - tileOnBoard.sizeX / 2).toFloat() - mXOffset,
                    (tileOnBoard.y - tileOnBoard.sizeY / 2).toFloat() - mYOffset,
                    paint
                )
            }
        }
    }

    /**
     * display the android tiles on shelf if android is playing and the player shows them, else draw nothing
     */
    private fun drawAndroidsTiles(canvas: Canvas, paint: Paint) {
        val shouldShowTiles = viewModel.player?.showAndroidTiles
        if (shouldShowTiles == true && viewModel.isPlayingDevice() &&
            viewModel.deviceHand.isNotEmpty()
        ) {
            canvas.save()
            // Half size around the shelf's top left corner. The label text size is doubled below
            // to make up for the scale.
            canvas.scale(0.5f, 0.5f, shelfZone.left, shelfZone.top)
            val size = viewModel.deviceHand.size
            var labelX = 0
            var y = 0
            for (tileIdx in 0 until size) {
                val tile = viewModel.deviceHand.get(tileIdx)
                val tileOnBoard = viewModel.tiles.get(tile)
                canvas.drawBitmap(
                    tileOnBoard.getBitmap(),
                    (tileOnBoard.x - tileOnBoard.sizeX / 2).toFloat(),
                    (tileOnBoard.y - tileOnBoard.sizeY / 2).toFloat(),
                    null
                )
                // labelX ends up as the right edge of the last tile, where the label starts.
                labelX = tileOnBoard.x + tileOnBoard.sizeX / 2
                y = tileOnBoard.y
            }
            paint.color = Color.BLACK
            paint.textSize = 2*statusTextSize.toFloat()
            val statusText = resources.getString(R.string.android_tile)
            canvas.drawText(statusText, labelX.toFloat(), y.toFloat(), paint)
            canvas.restore()
        }
    }

    /**
     * display the tiles on shelf; tiles in play are drawn on the board
     */
    private fun drawUsersTilesOnShelf(paint: Paint, canvas: Canvas) {
        paint.color = Color.WHITE
        canvas.drawRect(shelfZone, paint)
        for (handTile in viewModel.myHand) {
            val tile = viewModel.tiles.get(handTile)
            if (tile.inPlay) {
                // Tiles in play are drawn under the zoom.
                val panX = mXOffset.toInt()
                val panY = mYOffset.toInt()
                canvas.save()
                canvas.scale(mScale, mScale)
                val drawX : Float
                val drawY : Float
                if (touchMode == 2 && handTile == viewModel.myHand.getOrNull(tileIdx)) {   // the tile being moved
                    // While dragged, the tile holds the raw finger position, so dividing by the
                    // zoom puts it back under the finger after canvas.scale. Otherwise the stored
                    // center is shifted by the pan offset and half the tile size.
                    drawX = tile.x/mScale
                    drawY = tile.y/mScale
                } else {
                    drawX = (tile.x - panX - tile.sizeX / 2).toFloat()
                    drawY = (tile.y - panY - tile.sizeY / 2).toFloat()
                }
                canvas.drawBitmap( tile.getBitmap(), drawX, drawY, null )
                canvas.restore()
            } else {
                val drawX = (tile.x - tile.sizeX / 2).toFloat()
                // Shelf tiles are drawn unscaled and lowered by fudge.
                val drawY = (tile.y - tile.sizeY / 2).toFloat() + fudge
                canvas.drawBitmap( tile.getBitmap(), drawX, drawY, null )
            }
        }
    }

    /**
     * UPPER RIGHT BOX: the last played tile and the status line;
     * shows "passed" when the last turn played no tile
     */
    private fun drawLastPlayedZone(paint: Paint, canvas: Canvas, statusLine: String) {
        paint.color = Color.WHITE
        paint.textSize = statusTextSize.toFloat()
        val lastPlayedTile = getLastPlayedTile()
        val statusWidth = paint.measureText(statusLine).toInt()
        // One TSIZE square in the top right corner, drawn only once a tile has been played.
        lastPlayZone = RectF(gameZone.right - TSIZE, 0f, gameZone.right, TSIZE.toFloat()) //  UPPER RIGHT BOX, SIZE OF ONE TRIOMINO
        if (viewModel.tilesPlayed > 0) {
            paint.color = Color.BLACK
            canvas.drawRect(lastPlayZone, paint)
            if (lastPlayedTile >= 0) {
                val tile = viewModel.tiles.get(lastPlayedTile)
                canvas.drawBitmap(tile.getBitmap(), lastPlayZone.left, lastPlayZone.top, paint)
            }
            paint.setColor(Color.WHITE)
            val gamePieceStyle = GamePreferenceManager().getGamePieceStyle(context)
            if (gamePieceStyle == "Day") paint.color = Color.YELLOW
            // Text wider than the box starts at its left edge; shorter text is centered.
            if (statusWidth > TSIZE) {
                canvas.drawText(statusLine, lastPlayZone.left, lastPlayZone.centerY() + 5, paint)
            } else {
                canvas.drawText(statusLine,(lastPlayZone.centerX() - paint.measureText(statusLine) / 2), (lastPlayZone.centerY() + 5), paint)
            }
            // A negative last tile means the last turn was a pass.
            if (lastPlayedTile < 0) {
                val passedText = resources.getString(R.string.passed)
                canvas.drawText(passedText, lastPlayZone.centerX() - paint.measureText(passedText) / 2, lastPlayZone.centerY() + controlTextSize.toFloat(), paint)
            }
        }
    }

    /**
     * draws the points in hand at the bottom right
     */
    private fun drawPointsRemaining(canvas: Canvas) {
        val paint = Paint()
        paint.color = Color.BLUE
        paint.textSize = controlTextSize.toFloat()
        paint.setColor(Color.WHITE)
        val pointsRemaining = "$pointsInHand points in hand"
        // Starts at 60 % of the controls width, in the score column.
        canvas.drawText(pointsRemaining, (uiZone.left + (0.6*uiZone.width()).toInt() + 7), (uiZone.bottom - paint.textSize.toInt()), paint)
    }

    /**
     * LOWER BOX: scores and buttons, depending on isItMyTurn
     * @return the name for the status line
     */
    private fun drawUiZone(paint: Paint, canvas: Canvas) :String{
        var oppName = ""
        val textSize = controlTextSize
        paint.textSize = textSize.toFloat()
        val lineHt = paint.textSize.toInt()

        val playText = resources.getString(R.string.play)
        val passText = resources.getString(R.string.pass)
        val checkText = resources.getString(R.string.check)
        val recallText = resources.getString(R.string.recall)
        paint.color = (resources.getColor(R.color.game_button_background_walnut, null))
        val uiDivider : Int= (0.6*uiZone.width()).toInt() // scores start at 60% of the uiZone width

        canvas.drawRect(uiZone,paint)
        paint.color = Color.BLACK
        // The user's line is always first and the opponent's second. The active player's line is
        // white and marked with ">". On the user's turn the status line gets the opponent's name,
        // otherwise the user's.
        if (isItMyTurn()) {
            oppName = viewModel.oppName
            paint.setColor(Color.WHITE)

            canvas.drawText(">" + viewModel.userScore + ":" + viewModel.userName,
                uiZone.left + uiDivider + 7,
                uiZone.top + lineHt, paint
            )
            paint.setColor(Color.BLACK)
            canvas.drawText(" " + viewModel.oppScore + ":" + viewModel.oppName,
                uiZone.left + uiDivider + 7,
                uiZone.top + lineHt + (1.2 * lineHt).toInt(), paint
            )

            canvas.drawBitmap(playButton,uiPlayBtn.left, uiPlayBtn.top, paint)  // left is X
            canvas.drawText(playText, (uiPlayBtn.left + playButton.width/4), (uiPlayBtn.bottom - (playButton.height/5)), paint)
            canvas.drawBitmap(passButton,uiPassBtn.left, uiPassBtn.top, paint)  // left is X
            canvas.drawText(passText, (uiPassBtn.left + passButton.width/5), (uiPassBtn.bottom - (passButton.height/5)), paint)
            canvas.drawBitmap(recallButton,uiRecallBtn.left, uiRecallBtn.top, paint)
            canvas.drawText(recallText, (uiRecallBtn.left + recallButton.width/5), (uiRecallBtn.bottom - (recallButton.height/5)), paint)
        } else {
            oppName = viewModel.userName
            paint.setColor(Color.WHITE)
            canvas.drawText(">" + viewModel.oppScore + ":" + viewModel.oppName,
                uiZone.left + uiDivider + 7,
                uiZone.top + lineHt + (1.2 * lineHt).toInt(), paint
            )
            paint.setColor(Color.BLACK)
            canvas.drawText(" " + viewModel.userScore + ":" + viewModel.userName,
                uiZone.left + uiDivider + 7, uiZone.top + lineHt, paint
            )

            canvas.drawBitmap(recallButton,uiRecallBtn.left, uiRecallBtn.top, paint)
            canvas.drawText(recallText, uiRecallBtn.left + recallButton.width/5, (uiRecallBtn.bottom - (recallButton.height/5)), paint)
            canvas.drawBitmap(checkButton,uiCheckBtn.left, uiCheckBtn.top, paint)
            canvas.drawText(checkText, uiCheckBtn.left + checkButton.width/5, (uiCheckBtn.bottom - (checkButton.height/5)), paint)
        }
        return oppName
    }

    /**
     * used within onTouchEvent (action_up) after a tile was moved:
     * places it on the closest open spot or puts it back on the shelf
     */
    private fun onTileMoveComplete(xTouch: Float, yTouch: Float, xTouchCurrent: Float, yTouchCurrent: Float) {
        var tileThere = -1   // the board spot for the tile
        // Converts to board coordinates: the touch is divided by the zoom here, and
        // findClosestOpenSpot adds the pan offset.
        val xPosition = (xTouch/mScale).toInt()
        val yPosition = (yTouch/mScale).toInt()
        if (gameZone.contains(xTouch, yTouch)) {
            if (tileIdx >= 0) {
                tileThere = findClosestOpenSpot(viewModel.myHand.get(tileIdx), xPosition, yPosition)
                // A second tile placed while another is already placed this turn shows a warning
                // against a human opponent, but the drop still goes ahead.
                if (viewModel.currentTile >= 0 && viewModel.currentTile != viewModel.myHand.get(tileIdx) && !viewModel.isPlayingDevice()) {
                    val statusLine = resources.getString(R.string.too_many_moves)
                    viewModel.showPopup(statusLine)
                }
                viewModel.playSound("droptile.mp3")
                // no open spot in reach counts as a bad move
                viewModel.turnScore = if (tileThere >= 0) placeTileOnBoard(tileThere, viewModel.myHand.get(tileIdx)) else -1
                if (viewModel.turnScore >= 0) {
                    viewModel.currentTile = viewModel.myHand.get(tileIdx)
                    viewModel.currentTilePlay = -1
                    val statusText = resources.getString(R.string.ok)
                    viewModel.showPopup(statusText)
                    viewModel.playSound("ok.mp3")
                } else {
                    // play bad move sound
                    val badMoveSound = Constants.getRandomBadMoveSound()
                    viewModel.playSound(badMoveSound.first, badMoveSound.second)
                    viewModel.currentTilePlay = viewModel.myHand.get(tileIdx)
                    viewModel.currentTile = -1
                }
            }
        }
        // The shelf and board zones do not overlap, so a release takes at most one of these two
        // paths. On the shelf, the tile returns to the hand at the release point.
        if (shelfZone.contains(xTouchCurrent, yTouchCurrent)) {
            if (tileIdx >= 0) {
                val tile = viewModel.tiles.get(viewModel.myHand.get(tileIdx))
                tile.x =  xTouchCurrent.toInt()
                tile.y = yTouchCurrent.toInt()
                tile.played = false
                tile.inPlay = false
                tile.boardIndex = -1
            }
        }
        touchMode = 0
    }

    private fun onTileRotateComplete() {
        if (tileIdx >= 0) {
            viewModel.turnScore = 0
            if (rotateLeft) rotateTile(viewModel.myHand.get(tileIdx), -1) else rotateTile(viewModel.myHand.get(tileIdx), 1)
            if (viewModel.tiles.get(viewModel.myHand.get(tileIdx)).inPlay) {
                if (viewModel.tiles.get(viewModel.myHand.get(tileIdx)).isFaceDown() ==
                    viewModel.board.get(viewModel.tiles.get(viewModel.myHand.get(tileIdx)).boardIndex).isFaceDown()) {
                    viewModel.turnScore = placeTileOnBoard(viewModel.tiles.get(viewModel.myHand.get(tileIdx)).boardIndex,viewModel.myHand.get(tileIdx))
                }
                if (viewModel.turnScore >= 0) {
                    viewModel.currentTile = viewModel.myHand.get(tileIdx)
                    viewModel.currentTilePlay = -1
                    val statusText = resources.getString(R.string.ok)
                    viewModel.showPopup(statusText)
                    viewModel.playSound("ok.mp3")
                } else {
                    // play bad move sound
                    val badMoveSound = Constants.getRandomBadMoveSound()
                    viewModel.playSound(badMoveSound.first,badMoveSound.second)
                    viewModel.currentTilePlay = viewModel.myHand.get(tileIdx)
                    viewModel.currentTile = -1
                }
            }
        }
        touchMode = 0   // TOUCH_NONE 0; TOUCH_ROTATE 1; TOUCH_MOVE 2
    }

    /**
     * SCROLL WITH ONE FINGER (ACTION_MOVE)
     * @see onTouchEvent
     */
    private fun panScrollBoard(event: MotionEvent) {
        // Dragging left moves the view right. The finger delta is truncated to whole pixels,
        // divided by the zoom and truncated again, so 7 pixels at scale 2 pan by 3.
        mXOffset += ((mXTouch - event.x).toInt() / mScale).toInt()
        mYOffset += ((mYTouch - event.y).toInt() / mScale).toInt()
        // Offsets stay between 0 and the background size minus the board zone, so the view never
        // leaves the background bitmap.
        if (mXOffset < 0) mXOffset = 0f
        else if (mXOffset > (background.width - gameZone.width().toInt())) mXOffset = (background.width - gameZone.width())
        if (mYOffset < 0) mYOffset = 0f
        else if (mYOffset > background.height - gameZone.height()) mYOffset = (background.height - gameZone.height())
        // Keeping the last position makes each move event pan by the delta since the previous
        // event. ACTION_DOWN sets the starting point.
        mXTouch = event.x.toInt()
        mYTouch = event.y.toInt()
        // keep track of x and y offset during panning
        GamePreferenceManager().setUserPanForGame(context, viewModel.game_id, Pair(mXOffset, mYOffset))
        calculateLoopBorders() //mStartRow and mStartCol derived
    }

    /**
     * moves tile on view
     * @see onTouchEvent
     * @see placeTileOnBoard
     */
    private fun moveTile(x: Float, y: Float) {
        if (tileIdx >= 0) {
            val tile = viewModel.tiles.get(viewModel.myHand.get(tileIdx))
            // correct offset x/y for tiles in play, whose position is their center
            var cx = 0
            var cy = 0
            if (tile.isInPlay()) {
                cx = tile.sizeX / 2
                cy = tile.sizeY / 2
            }
            // x is clamped to 0 through the board width, and y to 0 through one tile below the
            // shelf bottom. Clamped values skip the center correction.
            if (x < 0) {
                tile.x = 0
            } else {
                if (x > gameZone.width()) {
                    tile.x = gameZone.width().toInt()
                } else tile.x = x.toInt() - cx
            }
            if (y < 0) {
                tile.y = 0
            } else {
                if (y > shelfZone.bottom + tile.sizeY) {
                    tile.y = (shelfZone.bottom + tile.sizeY).toInt()
                } else tile.y = y.toInt() - cy
            }
        }
    }

    /**
     * finds the touched tile in the hand and whether it is to be moved or rotated
     */
    private fun checkForTouchedTile(x: Float, y: Float) {
        // Runs from the last hand tile to the first, and later hits overwrite earlier ones, so
        // among overlapping tiles the lowest index wins. Rotate areas are tested after the move
        // area, so on the same tile they take precedence.
        for (idx in viewModel.myHand.size - 1 downTo 0) {
            val tile = viewModel.tiles.get(viewModel.myHand.get(idx))
            val t = BoardHelper.getTouchPoints(tile,mXOffset,mYOffset,mScale,mScale)
            if (t.rectM.contains(x,y)) { tileIdx = idx
                touchMode = 2   // TOUCH_MOVE = 2
            }

            if (t.rectR.contains(x,y) || t.rectL.contains(x,y) || t.rectA.contains(x,y)) {
                tileIdx = idx
                touchMode = 1       // TOUCH_ROTATE = 1
                rotateLeft = false
                if (t.rectL.contains(x,y)) rotateLeft = true
            }
        }
    }

    // take the current tiles back from the board to the shelf
    private fun onRecallButton() {
        viewModel.playSound("click.mp3")
        // Both the validly placed tile and the misplaced one go back, then refreshUsersTiles lays
        // out the whole hand again.
        if (viewModel.currentTile >= 0) {
            removeTileFromBoard(viewModel.currentTile)
            viewModel.currentTile = -1
            viewModel.playSound("recall.mp3")
        }
        if (viewModel.currentTilePlay >= 0) {
            removeTileFromBoard(viewModel.currentTilePlay)
            viewModel.currentTilePlay = -1
            viewModel.playSound("recall.mp3")
        }
        refreshUsersTiles()

    }
    /**
     *  Handles the Pass button.
     *  With no tiles left to draw, the local passes are counted,
     *  and the game is ended once enough passes were made.
     */
    private fun onPassButton() {
        viewModel.playSound("click.mp3")
        if (isItMyTurn()) {
            viewModel.showProgress()
            // With no tiles left to draw, the first pass starts the local pass count. A later pass
            // checks whether enough passes were made and, if so, requests game over after 3000 ms.
            if (getTilesRemaining() <= 0) {
                val statusText = resources.getString(R.string.no_tiles)
                viewModel.showPopup(statusText)
                val passes = StatusManager.getLocalPlayPasses(context, viewModel.game_id)
                Log.i( "GAME", "StatusMgr number of passes "+passes);
                if (passes == 0)
                    StatusManager.initLocalPlayPasses(context, viewModel.game_id);
                else if (StatusManager.havePassedEnoughTimesToGiveUp(context, viewModel.game_id)) {
                    Log.i( "GAME", "No tiles and passed enough...sending game_over in 1.5s");
                    Handler(Looper.getMainLooper()).postDelayed({CoroutineScope(Job()).launch(Dispatchers.IO) {
                        passButtonGameOver()
                    }}, 3000)
                } else if (getLastPlayedTile() == -1) {
                    Log.e( "GAME", "No tiles and lastPlayedTile was NO_TILE...sending game_over NOW");
                } else Log.e( "GAME", "No tiles but lastPlayedTile wasn't NO_TILE");
            } // end tilesRemaining <= 0
            if (!isGameOver()) {
                // Waits on the calling thread until the pass is stored, then lets the device take
                // its turn.
                runBlocking {
                    val gameHasFinishedPlayingATileNowAndroidCanPlay = viewModel.passPlay(viewModel.user_id)
                    gameHasFinishedPlayingATileNowAndroidCanPlay.await()
                    playDeviceTile()
                }
            }
            viewModel.hideProgress()
        } else {
            val title = resources.getString(R.string.already_played)
            viewModel.showPopup(title)
            // play negative sound
            viewModel.playSound("noplay2.mp3")
            viewModel.hideProgress()
        }
    }

    private fun onPlayButton() {
        // Play is allowed on the user's turn or while no tile has been played yet. currentTile
        // >= 0 marks a valid placement this turn; currentTilePlay >= 0 marks a tile placed
        // where it does not fit.
        if (isItMyTurn() || viewModel.tilesPlayed == 0) {
            if (viewModel.currentTile >= 0) {
                viewModel.showProgress()
                playTile(viewModel.currentTile, viewModel.user_id)
            } else {
                if (viewModel.currentTilePlay >= 0) {
                    val sbText = resources.getString(R.string.no_placement)
                    viewModel.showPopup(sbText)
                    viewModel.playSound("noplay2.mp3")
                } else {
                    val sbText = resources.getString(R.string.already_played)
                    viewModel.showPopup(sbText)
                    // play negative sound
                    viewModel.playSound("noplay2.mp3")
                }
            }
        }
    }

    /**
     * finds the closest unoccupied spot in the touched row; flips the tile when the spot faces the other way
     * @return the board index or -1
     */
    private fun findClosestOpenSpot(tile: Int, upX: Int, upY: Int): Int {
        val mTile = viewModel.tiles.get(tile)
        // Spots 10000 pixels or more away are never chosen.
        var best = 10000f
        var bindex = -1

        val adjY = mYOffset + upY
        // The row comes from the board y coordinate, and only that row is searched. For example,
        // an offset of 3000 and upY 450 with BSIZE 200 give row floor(3450 / 200) = 17.
        val i = Math.floor(adjY.toDouble() / BSIZE).toInt()
        if (i in 0 until mMaxRow) {
            val max : Int = mMaxCol
            for (j in 0 until max) {
                val t = ColRowGrid[j][i]
                val board = viewModel.board.get(t)
                if (!board.occupied) {
                    val dx = (board.getPixelX() - (upX + mXOffset))
                    val dy = (board.getPixelY() - adjY)
                    val a = dx * dx + dy * dy
                    val d = Math.sqrt(a.toDouble()).toFloat()
                    if (d < best) {
                        best = d
                        bindex = t
                    }
                }
            }
        }
        if (bindex >= 0 && viewModel.board.get(bindex).isFaceDown() != mTile.isFaceDown() ) {
            // Switches between face-up rotations (0 to 2) and face-down ones (3 to 5). 0, 1 and 2
            // become 3, 4 and 5, while any face-down rotation becomes 0.
            mTile.setRotate(if ((mTile.rotate + 3) <= 5 ) mTile.rotate + 3 else 0,true) }
        return bindex
    }

    /**
     * faceup- 0,1,2 |  | facedown- 3,4,5
     * @param tx tile id
     * @param direction -1 rotates left, 1 rotates right
     */
    private fun rotateTile(tx: Int, direction : Int) {
        val tile = viewModel.tiles.get(tx)
        var rotation : Int = tile.rotate + direction
        val max : Int
        val min : Int
        if (tile.isFaceDown()) {
            max = 5; min = 3
        } else {
            min = 0; max = 2
        }
        // Wraps within the range of the tile's facing. Face-down rotation 5 turned right becomes
        // 3; rotation 3 turned left becomes 5.
        if (rotation > max) rotation = min
        tile.setRotate(if (rotation >= min) rotation else max,true)
        viewModel.playSound("rotate.mp3")
    }

    /**
     * update to the current position
     * initial mStartCol and mStartRow are created on initBoardView
     */
    private fun calculateLoopBorders() {
        mStartRow = mYOffset.roundToInt()
        mStartCol = mXOffset.roundToInt()
    }

    private fun playTile(pTile: Int, atUser: Long) {
        // runBlocking holds the calling thread until viewModel.playTile completes. From a touch,
        // that is the main thread.
        runBlocking {
            val gameHasFinishedPlayingATileNowAndroidCanPlay = viewModel.playTile(pTile, atUser, mScale)
            val androidTurnBlocking = gameHasFinishedPlayingATileNowAndroidCanPlay.await()
            viewModel.madePlay = true
            Log.d("GAME", "game has Finished playing a tile for $atUser")
            postInvalidate()
            invalidate()
            // The device plays only after a move by a user other than 1L, and only when the
            // awaited result is false.
            if (atUser != 1L && !androidTurnBlocking) {
                Log.d( "GAME", "game is playing a device tile");
                playDeviceTile();
            }
        }
    }

    /**
     * lets the device play when playing against the device and the game isn't over
     */
    private fun playDeviceTile() {
        if (viewModel.isPlayingDevice() && !isGameOver()) {
            // The search area must include the play just stored, so it is reloaded first.
            runBlocking { viewModel.getLatestGame() }
            refreshPlayedTiles()
            placeTile()
        }
    }

    /**
     * searches the device hand for a placement within tileExtents,
     * which holds the min/max columns and rows around the placed tiles (maintained through refreshPlayedTiles()).
     * Without difficulty the first fit is played, otherwise the highest score.
     */
    private fun placeTile() {
        var i: Int
        var ptile = -1
        var myScore: Int
        var bestScore = -1
        var ux = -1
        var uy = -1
        var bestRotate = -1
        var optimal = false

        i = 0
        // Tries each device tile in every open cell inside tileExtents, with the three rotations
        // of that cell's facing. Each trial goes through placeTileOnBoard, which moves the tile
        // and writes the spot. placeTileForDevice then applies the chosen spot and rotation again.
        while (i < viewModel.deviceHand.size && !optimal) {    // try each unplayed tile
            val tl = viewModel.deviceHand.get(i)
            val tile = viewModel.tiles.get(tl)
            var nx = tileExtents.get(1)
            while (nx <= tileExtents.get(3) && !optimal) {       // loop each row
                var mx = tileExtents.get(0)
                while (mx <= tileExtents.get(2) && !optimal) {
                    val board = viewModel.board.get(ColRowGrid[mx][nx])
                    if (!board.occupied) {
                        var endRots : Int
                        var startRots : Int
                        if (board.facedown) {
                            startRots = 3; endRots = 6
                        } else { startRots = 0 ; endRots = 3 }
                        var r = startRots
                        while (r < endRots && !optimal) {     // try the rotations for this spot
                            tile.setRotate(r, false)
                            myScore = placeTileOnBoard(board.index, tl)
                            if (myScore >= 0) {
                                val player = viewModel.player
                                // Without difficulty the first valid fit is taken and the search
                                // stops. With difficulty, or with no player loaded, the highest
                                // score wins, and ties keep the fit found first.
                                if (player != null && !player.difficulty) {
                                    viewModel.turnScore = myScore
                                    viewModel.currentTile = tl
                                    bestScore = myScore
                                    ptile = tl
                                    bestRotate = r
                                    ux = mx
                                    uy = nx
                                    optimal = true
                                } else
                                    if (myScore > bestScore) {
                                        bestScore = myScore
                                        ptile = tl
                                        bestRotate = r
                                        ux = mx
                                        uy = nx
                                    }
                                }
                            r++
                        }
                    }
                    mx++
                }
                nx++
            }
            i++
        }
        // No valid fit anywhere means the device passes.
        if (ptile == -1) viewModel.passPlayDevice() else {
            val player = viewModel.player
            if (player != null && player.difficulty) {
                // With difficulty the device passes instead of playing when oppScore is below
                // userScore, its hand has fewer than two tiles and tilesRemain is true.
                if (viewModel.oppScore < viewModel.userScore && viewModel.deviceHand.size < 2 && viewModel.tilesRemain) viewModel.passPlayDevice() else placeTileForDevice(ptile, bestRotate, ux, uy)
            } else placeTileForDevice(ptile, bestRotate, ux, uy)
        }
    }

    /**
     * set rotation and place android tile on ptile
     */
    private fun placeTileForDevice(ptile: Int, bestRotate: Int, ux: Int, uy: Int) {
        val tile = viewModel.tiles.get(ptile)
        tile.inPlay = true
        tile.setRotate(bestRotate, true)
        viewModel.turnScore = placeTileOnBoard(viewModel.board.get(ColRowGrid[ux][uy]).index, ptile)
        viewModel.currentTile = ptile
        // Playing as user 1L keeps playTile from starting another device turn.
        playTile(viewModel.currentTile,1L)
    }

    /**
     * frees the board spot of this tile and puts the tile back on the shelf
     */
    private fun removeTileFromBoard(tx: Int)
    {
        val t = viewModel.tiles.get(tx)
        if (t.boardIndex >= 0) {
            val board = viewModel.board.get(t.boardIndex)
            // update board to reflect tile has been removed
            board.occupied = false
            board.tileIndex = -1
            // Zeroes the spot's corners so neighbor checks no longer see the removed tile.
            for (k in 0..2) board.vertices[k] = 0
        }
        t.x = shelfZone.centerX().toInt()
        t.y = shelfZone.centerY().toInt()
        t.played = false
        t.inPlay = false
        t.boardIndex = - 1
    }

    /**
     *  puts tile tx on board spot bx and scores it against the occupied neighbors
     *  @return the score, or -1 if the placement isn't valid
     */
    private fun placeTileOnBoard(bx: Int, tx: Int): Int {
        // The tile and the spot are updated before any neighbor check, and a -1 return leaves
        // those updates in place. occupied is not set here, only in refreshPlayedTiles. matches
        // records which sides fit: 0 left, 1 up, 2 right, 3 down.
        val matches = arrayOf(false, false, false, false)

        var score = -1
        val board = viewModel.board.get(bx)
        val tile = viewModel.tiles.get(tx)
        board.tileIndex = tx
        tile.inPlay = true
        tile.played = true
        tile.x = board.getPixelX()
        tile.y = board.getPixelY()
        tile.boardIndex = bx
        // The spot takes the tile's three corner values in the order getScore returns them for the
        // current rotation. Every index pair compared below relies on that order.
        for (i in 0..2) {
            board.vertices[i] = tile.getScore(i)
        }
        // The first tile of the game needs no neighbor and scores its corner sum, for example 3 +
        // 4 + 5 = 12.
        if (viewModel.tilesPlayed == 0) {// first move;
            score =
                board.vertices[0] + board.vertices[1] + board.vertices[2]
        } else {
            var counted = 0

            val row = board.getBoardRow()
            val col = board.getBoardCol()
            // Each shared edge must match on two corner pairs, or the placement is rejected at
            // once. Unoccupied neighbors are skipped.
            if (!board.isFaceDown()) { // check left, lower and right neighbors
                if (col > 0 ) {
                    if (viewModel.board.get(ColRowGrid[col - 1][row]).isOccupied()) {
                        if (board.vertices[1] != viewModel.board.get(ColRowGrid[col - 1][row]).vertices[1] || board.vertices[0] != viewModel.board.get(ColRowGrid[col - 1][row]).vertices[2]) {
                            return -1 // neighbor does not match
                        }
                        matches[0] = true
                        counted++
                    }
                }
                if (row < mMaxRow - 1) {
                    if (viewModel.board.get(ColRowGrid[col][row + 1]).isOccupied()) {
                        if (board.vertices[0] != viewModel.board.get(ColRowGrid[col][row + 1]).vertices[0] || board.vertices[2] != viewModel.board.get(ColRowGrid[col][row + 1]).vertices[1]) {
                            return -1 // neighbor does not match
                        }
                        counted++
                        matches[3] = true
                    }
                }
                if (col < mMaxCol - 1) {
                    if (viewModel.board.get(ColRowGrid[col + 1][row]).isOccupied()) {
                        if (board.vertices[1] != viewModel.board.get(ColRowGrid[col + 1][row]).vertices[0] || board.vertices[2] != viewModel.board.get(ColRowGrid[col + 1][row]).vertices[2]) {
                            return -1 // neighbor does not match
                        }
                        matches[2] = true
                        counted++
                    }
                }
            } else { // check left, upper and right neighbors of facedown tile
                if (col > 0) {
                    if (viewModel.board.get(ColRowGrid[col - 1][row]).isOccupied()) {
                        if (board.vertices[0] != viewModel.board.get(ColRowGrid[col - 1][row]).vertices[1] || board.vertices[2] != viewModel.board.get(ColRowGrid[col - 1][row]).vertices[2]) {
                            return -1 // neighbor does not match
                        }
                        matches[0] = true
                        counted++
                    }
                }
                if (col < mMaxCol - 1) {
                    if (viewModel.board.get(ColRowGrid[col + 1][row]).isOccupied()) {
                        if (board.vertices[1] != viewModel.board.get(ColRowGrid[col + 1][row]).vertices[1] || board.vertices[2] != viewModel.board.get(ColRowGrid[col + 1][row]).vertices[0]) {
                            return -1 // neighbor does not match
                        }
                        matches[2] = true
                        counted++
                    }
                }
                if (row > 0) {
                    if ((viewModel.board.get(ColRowGrid[col][row - 1])).isOccupied()) {
                        if (board.vertices[1] != viewModel.board.get(ColRowGrid[col][row - 1]).vertices[2] || board.vertices[0] != viewModel.board.get(ColRowGrid[col][row - 1]).vertices[0]) {
                            return -1 // neighbor does not match
                        }
                        matches[1] = true
                        counted++
                    }
                }
            }
            // a tile needs at least one matching neighbor; two or more neighbors earn a bonus of 50
            if (counted == 0) {
                score = -1
            } else {
                // With exactly one neighbor the corner sum counts, plus 40 for a bridge. If
                // checkForBridge returns -1, the whole placement is invalid. For corners 2, 3, 4
                // that gives 9 alone, 49 as a bridge, and 59 with two or more neighbors.
                if (counted == 1) {
                    score =
                        board.vertices[0] + board.vertices[1] + board.vertices[2]
                    val bridgeCheck =
                        checkForBridge(board, col, row, matches)
                    if (bridgeCheck == -1) {
                        score = -1
                    } else if (bridgeCheck != 0) {
                        if (bridgeCheck == 40) {
                            // a bridge adds its bonus to the score
                            score += bridgeCheck
                        }
                    }
                } else {
                    score =
                        50 + board.vertices[0] + board.vertices[1] + board.vertices[2]
                }
            }
        }

        return score
    }

    /**
     *  Check for Bridge: a tile that touches one neighbor and also meets another tile at its opposite corner.
     *
     * @param spot       the board spot of the tile
     * @param matches  the matched neighbors: 0=left, 1=up, 2=right, 3=down
     * @return 40 for a matching bridge, -1 for a bridge that doesn't match, 0 for no bridge
     */
    private fun checkForBridge(spot: Board, myCol: Int, myRow: Int, matches: Array<Boolean>): Int {
        // Only cells around the corner opposite the matched side are examined. The first occupied
        // candidate decides: 40 if its corner equals this tile's, -1 if not, and later candidates
        // are not looked at. The result is 0 when none of them is occupied.
        if (spot.isFaceDown()) {
            if (matches[0]) {
                var b: Board?
                if (myCol < mMaxCol - 2) {
                    if (viewModel.board.get(ColRowGrid[myCol + 2][myRow])
                            .isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol + 2][myRow])
                        return if (b.vertices[0] == spot.vertices[1]) 40 else -1
                    }
                }
                if (myCol < mMaxCol - 2 && myRow > 0) {
                    if (viewModel.board.get(ColRowGrid[myCol + 2][myRow - 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol + 2][myRow - 1])
                        return if (b.vertices[0] == spot.vertices[1]) 40 else -1
                    }
                }
                if (myCol < mMaxCol - 1 && myRow > 1) {
                    if (viewModel.board.get(ColRowGrid[myCol + 1][myRow - 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol + 1][myRow - 1])
                        return if (b.vertices[2] == spot.vertices[1]) 40 else -1
                    }
                }
            }
            if (matches[2]) {
                var b: Board?
                if (myCol > 2) {
                    if (viewModel.board.get(ColRowGrid[myCol - 2][myRow]).isOccupied()) {
                        b = viewModel.board.get(ColRowGrid[myCol - 2][myRow])
                        return if (b.vertices[1] == spot.vertices[0]) 40 else -1
                    }
                }
                if (myCol > 2 && myRow > 1) {
                    if (viewModel.board.get(ColRowGrid[myCol - 2][myRow - 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol - 2][myRow - 1])
                        return if (b.vertices[2] == spot.vertices[0]) 40 else -1
                    }
                }
                if (myCol > 1 && myRow > 1) {
                    if (viewModel.board.get(ColRowGrid[myCol - 1][myRow - 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol - 1][myRow - 1])
                        return if (b.vertices[2] == spot.vertices[0]) 40 else -1
                    }
                }
            }
            if (matches[1]) {
                var b: Board?
                if (myRow < mMaxRow - 2) {
                    if (myCol > 1) {
                        if (viewModel.board.get(ColRowGrid[myCol - 1][myRow + 1]).isOccupied()
                        ) {
                            b = viewModel.board.get(ColRowGrid[myCol - 1][myRow + 1])
                            return if (b.vertices[1] == spot.vertices[2]) 40 else -1
                        }
                    }
                    if (myCol < mMaxCol - 2) {
                        if (viewModel.board.get(ColRowGrid[myCol + 1][myRow + 1])
                                .isOccupied()
                        ) {
                            b = viewModel.board
                                .get(ColRowGrid[myCol + 1][myRow + 1])
                            return if (b.vertices[0] == spot.vertices[2]) 40 else -1
                        }
                    }
                    if (myRow < mMaxRow - 1) {
                        if (viewModel.board.get(ColRowGrid[myCol][myRow + 1]).isOccupied()
                        ) {
                            b = viewModel.board.get(ColRowGrid[myCol][myRow + 1])
                            return if (b.vertices[1] == spot.vertices[2]) 40 else -1
                        }
                    }
                }
            }
        } else { // faceup
            if (matches[0]) {
                var b: Board?
                if (myCol < mMaxCol - 2) {
                    if (viewModel.board.get(ColRowGrid[myCol + 2][myRow])
                            .isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol + 2][myRow])
                        return if (b.vertices[0] == spot.vertices[2]) 40 else -1
                    }
                }
                if (myCol < mMaxCol - 2 && myRow < mMaxRow - 1) {
                    if (viewModel.board.get(ColRowGrid[myCol + 2][myRow + 1])
                            .isOccupied()
                    ) {
                        b = viewModel.board
                            .get(ColRowGrid[myCol + 2][myRow + 1])
                        return if (b.vertices[0] == spot.vertices[2]) 40 else -1
                    }
                }
                if (myCol < mMaxCol - 1 && myRow < mMaxRow - 1) {
                    if (viewModel.board.get(ColRowGrid[myCol + 1][myRow + 1])
                            .isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol + 1][myRow + 1])
                        return if (b.vertices[1] == spot.vertices[2]) 40 else -1
                    }
                }
            }
            if (matches[2]) {
                var b: Board?
                if (myCol > 1) {
                    if (viewModel.board.get(ColRowGrid[myCol - 2][myRow])
                            .isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol - 2][myRow])
                        return if (b.vertices[2] == spot.vertices[0]) 40 else -1
                    }
                    if (myRow < mMaxRow - 1) {
                        if (viewModel.board.get(ColRowGrid[myCol - 2][myRow + 1]).isOccupied()
                        ) {
                            b = viewModel.board
                                .get(ColRowGrid[myCol - 2][myRow + 1])
                            return if (b.vertices[1] == spot.vertices[0]) 40 else -1
                        }
                    }
                }
                if (myCol > 1 && myRow < mMaxRow - 2) {
                    if (viewModel.board.get(ColRowGrid[myCol - 1][myRow + 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol - 1][myRow + 1])
                        return if (b.vertices[1] == spot.vertices[0]) 40 else -1
                    }
                }
            }
            if (matches[3]) {
                var b: Board?
                if (myRow > 1) {
                    if (myCol > 1) {
                        if (viewModel.board.get(ColRowGrid[myCol - 1][myRow - 1]).isOccupied()
                        ) {
                            b = viewModel.board.get(ColRowGrid[myCol - 1][myRow - 1])
                            return if (b.vertices[2] == spot.vertices[1]) 40 else -1
                        }
                    }
                    if (myCol < mMaxCol - 2) {
                        if (viewModel.board.get(ColRowGrid[myCol + 1][myRow - 1]).isOccupied()
                        ) {
                            b = viewModel.board
                                .get(ColRowGrid[myCol + 1][myRow - 1])
                            return if (b.vertices[0] == spot.vertices[1]) 40 else -1
                        }
                    }
                    if (viewModel.board.get(ColRowGrid[myCol][myRow - 1]).isOccupied()
                    ) {
                        b = viewModel.board.get(ColRowGrid[myCol][myRow - 1])
                        return if (b.vertices[2] == spot.vertices[1]) 40 else -1
                    }
                }
            }
        }
        return 0
    }

    /**
     * copies the device tiles into the device hand and lays them out when they are shown
     */
    private fun refreshDeviceTiles() {
        val nDeviceTiles = this.getDeviceTiles()
        // An empty list keeps the previous device hand.
        if (!nDeviceTiles.isEmpty()) {
            val hand = IntArray(nDeviceTiles.size)
            viewModel.deviceHand = hand
            var i = 0
            for (serverTiles in nDeviceTiles) {
                viewModel.deviceHand[i] = serverTiles.tile
                i++
            }
        }
        val showAndroidTiles = viewModel.player?.showAndroidTiles
        if (showAndroidTiles == true) {
            if (viewModel.isPlayingDevice())
            {
                val androidTiles = viewModel.deviceHand.size
                // Device tiles line up just above the shelf, TSIZE apart, starting at TSIZE / 2.
                // drawAndroidsTiles then draws them at half size around the shelf's top left
                // corner.
                for (tileIdx in 0 until androidTiles)
                { viewModel.tiles.get(viewModel.deviceHand.get(tileIdx)).x =
                    (TSIZE * tileIdx) + TSIZE/2;
                    viewModel.tiles.get(viewModel.deviceHand.get(tileIdx)).y = shelfZone.top.toInt() - TSIZE/2;
                }
            }
        }
    }

    /**
     * copies the user's tiles into the hand and slots them on the shelf
     */
    private fun refreshUsersTiles() {
        val userTiles = this.getMyTiles()
        var i = 0   // number of tiles read
        // An empty list keeps the previous hand.
        if (!userTiles.isEmpty()) {
            val hand = IntArray(userTiles.size)
            viewModel.myHand = hand
            for (currentTile in userTiles) {
                viewModel.myHand[i] = currentTile.tile
                i++
            }
        }
        val handSize = viewModel.myHand.size
        for (j in 0 until handSize) {
            viewModel.tiles.get(viewModel.myHand[j]).inPlay = false
            // Spreads the tiles evenly over the shelf, using the hand's size. With TSIZE 173, a
            // shelf 1080 wide and 7 tiles, the step is (1080 - 57) / 7 = 146, so tile j sits at
            // 57 + 146 * j + 43.
            val tileOffset = (TSIZE/3) + j * (((shelfZone.width() - TSIZE/3) / handSize).toInt())

            viewModel.tiles.get(viewModel.myHand[j]).x = tileOffset + TSIZE/4;
            viewModel.tiles.get(viewModel.myHand[j]).y = shelfZone.top.toInt() + TSIZE/2;
            // Even slots face down (rotation 3) and odd slots face up (rotation 0).
            if (j % 2 == 0) viewModel.tiles.get(viewModel.myHand[j]).setRotate(3, true) else viewModel.tiles.get(viewModel.myHand[j]).setRotate(0, true)
        }
    }

    /**
     * puts the played tiles on the board and sets tileExtents
     * to the played area widened by two cells on each side
     */
    private fun refreshPlayedTiles() {
        val playedTiles = getTilesPlayed()
        // Extents start inverted. With no played tiles the columns become 18 to 2 and the rows 18
        // to 2, so placeTile finds no cell and the device passes. Because minCol and minRow start
        // at 20, the left and top edges never lie beyond 18.
        var minCol = 20
        var maxCol = 0
        var minRow = 20
        var maxRow = 0
        for (g in playedTiles) {
            val i = g.tile
            if (i >= 0) {
                viewModel.tilesPlayed = viewModel.tilesPlayed+1
                val playedTile = viewModel.tiles.get(i)
                playedTile.rotate = g.rotate
                val col = g.col
                val row = g.row
                if (col < minCol) minCol = col
                if (col > maxCol) maxCol = col
                if (row < minRow) minRow = row
                if (row > maxRow) maxRow = row
                val tTile =ColRowGrid[col][row]
                viewModel.board.get(tTile).tileIndex = i
                viewModel.board.get(tTile).occupied = true
                playedTile.played = true
                playedTile.setRotate(playedTile.rotate,false)
                playedTile.x = viewModel.board.get(tTile).getPixelX()
                playedTile.y = viewModel.board.get(tTile).getPixelY()
                playedTile.boardIndex = tTile
                // reload values on board for scoring
                var vertex = 0
                while (vertex < 3) {
                    viewModel.board.get(tTile).vertices[vertex] = playedTile.getScore(vertex)
                    vertex++
                }
            }
        }
        // The device search area is the played area widened by two cells and clipped to 0 through
        // 31. For example, columns 14 to 17 give 12 to 19.
        tileExtents[0] = if (minCol - 2 < 0) 0 else minCol - 2
        tileExtents[2] = if (maxCol + 2 > mMaxCol - 1) mMaxCol - 1 else maxCol + 2
        tileExtents[1] = if (minRow - 2 < 0) 0 else minRow - 2
        tileExtents[3] = if (maxRow + 2 > mMaxRow - 1) mMaxRow - 1 else maxRow + 2
    }

    /*
     * Test if it's currently the current user's move
     */
    fun isItMyTurn(): Boolean {
        val game = viewModel.game
        // It is the user's turn unless the game's who equals the user id. With no game loaded it
        // counts as the user's turn.
        return !(game != null && game.who == viewModel.user_id)
    }

    /**
     * Get the MyTiles
     */
    fun getMyTiles(): List<MyTiles> {
        return viewModel.myTilesList
    }

    /**
     * Get the DeviceTiles
     */
    fun getDeviceTiles(): List<DeviceTiles> {
        return viewModel.deviceTilesList
    }

    /**
     * Get the LocalServerTiles
     */
    fun getLocalServerTiles(): List<LocalServerTiles> {
        return viewModel.localServerTilesList
    }

    /**
     * Get the current TilesPlayed
     */
    fun getTilesPlayed(): List<TilesPlayed> {
        return viewModel.tilesPlayedList
    }

    /**
     * Get the last played tile from the current game
     */
    fun getLastPlayedTile(): Int {
        val game = viewModel.game
        return game?.lastTile ?: -1
    }

    /**
     * Test if this is a solo game
     */
    fun isSoloGame(): Boolean {
        val game = viewModel.game
        return game != null && game.opponentId == -1L
    }

    /**
     * Determine if the game is over
     *
     * @return game over results
     */
    fun isGameOver(): Boolean {
        Log.i("GAME", "Game Complete = "+if (viewModel.game != null) viewModel.game!!.complete else null)
        // With no game loaded, the game counts as not over.
        return if (viewModel.game != null) viewModel.game!!.complete else false
    }

    /**
     * Get the number of tiles remaining in viewModel.game
     */
    fun getTilesRemaining(): Int {
        // With no game loaded this is 0, which onPassButton treats as no tiles left to draw.
        return if (viewModel.game != null) viewModel.game!!.numRemain else 0
    }

    fun MyClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, _ ->
            postInvalidate() // refresh ui
            // After the dialog closes, the next draw reloads the game.
            viewModel.madePlay = true
            di.dismiss()
        }
    }

    /**
     * 56 tiles. Each name lists three corner digits from 0 to 5 in non-decreasing order. The
     * ordinal is the tile id used by the hands and played tiles, so reordering changes every
     * stored id.
     */
    enum class tileId {
        t000, t001, t002, t003, t004, t005,
        t011, t012, t013, t014, t015, t022, t023,
        t024, t025, t033, t034, t035, t044,
        t045, t055, t111, t112, t113, t114, t115,
        t122, t123, t124, t125, t133, t134,
        t135, t144, t145, t155, t222, t223, t224,
        t225, t233, t234, t235, t244, t245, t255,
        t333, t334, t335, t344, t345, t355,
        t444, t445, t455, t555
    }

}
