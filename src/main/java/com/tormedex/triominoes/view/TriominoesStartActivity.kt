/*
 * Runs one triominoes game: it takes a game id from the launching intent, asks GameViewModel for
 * that game and the signed-in player, and builds a DrawBoardView only once a game with an id
 * arrives. The zoom buttons, push notifications, the settings result and onResume all go to that
 * board only if it has been built. The ViewModel answers through LiveData for the game and through
 * an event channel for progress, sounds, toasts, the game-over dialog and closing. SoundManager is
 * set up in onCreate and released in onDestroy, and the notification listener is registered only
 * between onResume and onPause.
 */
package com.tormedex.triominoes.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.DrawBoardView
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.databinding.ActivityTriominoesStartBinding
import com.tormedex.triominoes.databinding.WinloseAlertBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.managers.StatusManager
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import com.tormedex.triominoes.util.SoundManager
import com.tormedex.triominoes.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TriominoesStartActivity : Hilt_TriominoesStartActivity(), MyFirebaseMessagingService.OnActiveGameNotifyListener,
    DrawBoardView.GamePlayListener {

    /**
     * Set in onCreate before anything reads it, because the observers and handlers all reach views
     * through it.
     */
    lateinit var binding: ActivityTriominoesStartBinding
    /**
     * Assigned only inside the game observer, so every other use has to check isInitialized first.
     */
    lateinit var gameBoard: DrawBoardView
    lateinit var viewModel: GameViewModel

    @Inject
    lateinit var server: DataManager

    @Inject
    lateinit var dB: LocalDataSource

    @Inject
    lateinit var authManager: AuthManager

    /**
     * Id of the game shown here, read from the "game_id" extra; Bundle.getLong gives 0 when that
     * key is missing.
     */
    private var currentGameInPlay = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTriominoesStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the same ViewModel and its loaded data outlive a
        // configuration change.
        viewModel = ViewModelProvider(this).get(GameViewModel::class.java)

        // Initialize SoundManager
        SoundManager.getInstance()
        // Sounds have to be initialised with a context before loadSounds and before any playSound
        // call.
        SoundManager.initSounds(this)
        SoundManager.loadSounds()

        val extras = intent.extras
        if (extras == null) {
            Toast.makeText(this, "Activity Unable to start : Game ID = null", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // This id is used for loading, for building the board and for matching incoming
            // notifications.
            currentGameInPlay = extras.getLong("game_id")
        }

        val zoomButton: Button = findViewById(R.id.zoom_button)
        zoomButton.setOnClickListener {
            if (!::gameBoard.isInitialized) return@setOnClickListener
            gameBoard.onZoom()
            gameBoard.invalidate()
        }

        val unZoomButton: Button = findViewById(R.id.unzoom_button)
        unZoomButton.setOnClickListener {
            if (!::gameBoard.isInitialized) return@setOnClickListener
            gameBoard.onDezoom()
            gameBoard.invalidate()
        }

        val settings: Button = findViewById(R.id.settings_button)
        settings.setOnClickListener {
            // The request code 999 must match the check in onActivityResult.
            startActivityForResult(Intent(this, ChangeSettings::class.java), 999)
        }

        binding.helpButton.setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }

        // Start loading the game and player data
        viewModel.getGame(currentGameInPlay)
        // Loads the player whose enableSound flag decides whether playSound makes any sound.
        viewModel.getPlayer(authManager.getUserId())

        // LiveData gives its latest value to a new observer, so a game that loaded before this
        // call still reaches the observer.
        setupObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundManager.cleanup()
    }

    fun setupObservers() {
        // Observe game changes
        viewModel.gameLiveData.observe(this) { game ->
            if (game != null && game.gameId != null) {
                // The board exists only after a game with an id has arrived. Zoom, notify,
                // settings-result handlers and onResume check isInitialized before using it.
                gameBoard = DrawBoardView(this)
                // The board is keyed by the id from the intent rather than by game.gameId, and it
                // shares this ViewModel.
                gameBoard.init(currentGameInPlay, viewModel)
                gameBoard.setGameListener(this)
                // Pass state for this game is set up each time a board is built.
                StatusManager.setLocalPlayPasses(this, currentGameInPlay)
                binding.boardContainer.addView(gameBoard)

                // Shows the remaining-tile count at once; after that the board reports changes
                // through the listener.
                onTilesRemainingChanged(game.numRemain)
            }
        }

        // Handle events from ViewModel
        lifecycleScope.launchWhenStarted {
            // The loop suspends until the next event. launchWhenStarted pauses it while the
            // activity is stopped, so events are handled only when the UI is visible.
            for (event in viewModel.eventChannel) {
                when (event) {
                    is GameViewModel.Event.DismissView -> {
                        finish()
                    }
                    is GameViewModel.Event.HideProgress -> {
                        hideProgress()
                    }
                    is GameViewModel.Event.ShowProgress -> {
                        showProgress()
                    }
                    is GameViewModel.Event.PlaySound -> {
                        playSound(event.sound, event.speed)
                    }
                    is GameViewModel.Event.ShowPopup -> {
                        showPopup(event.msg)
                    }
                    is GameViewModel.Event.ShowDialogGameOver -> {
                        // The listener passed with the event goes to showWinLoseAlert.
                        showWinLoseAlert(event.myScore, event.hisScore, event.oppName, event.listener)
                    }
                    else -> {}
                }
            }
        }
    }

    fun hideProgress() {
        binding.spinner.visibility = View.GONE
    }

    fun showProgress() {
        binding.spinner.visibility = View.VISIBLE
    }

    fun playSound(name: String, speed: Float) {
        // With no player loaded yet, or with sound turned off, nothing plays.
        if (viewModel.player?.enableSound == true) {
            // Only uhuh, cant, sorry, noway and dude use the requested speed; the others always
            // play at 1.0. Any name not listed here plays point2.
            when (name) {
                "click.mp3" -> SoundManager.playSound(SoundManager.Sounds.click.sound(), 1.0f)
                "droptile.mp3" -> SoundManager.playSound(SoundManager.Sounds.droptile.sound(), 1.0f)
                "ok.mp3" -> SoundManager.playSound(SoundManager.Sounds.ok.sound(), 1.0f)
                "uhuh.mp3" -> SoundManager.playSound(SoundManager.Sounds.uhuh.sound(), speed)
                "cant.mp3" -> SoundManager.playSound(SoundManager.Sounds.cant.sound(), speed)
                "game_loser.mp3" -> SoundManager.playSound(SoundManager.Sounds.loser.sound(), 1.0f)
                "rotate.mp3" -> SoundManager.playSound(SoundManager.Sounds.rotate.sound(), 1.0f)
                "sorry.mp3" -> SoundManager.playSound(SoundManager.Sounds.sorry.sound(), speed)
                "game_winner.mp3" -> SoundManager.playSound(SoundManager.Sounds.game_winner.sound(), 1.0f)
                "noway.mp3" -> SoundManager.playSound(SoundManager.Sounds.noway.sound(), speed)
                "woohoo.mp3" -> SoundManager.playSound(SoundManager.Sounds.woohoo.sound(), 1.0f)
                "recall.mp3" -> SoundManager.playSound(SoundManager.Sounds.recall.sound(), 1.0f)
                "pass.mp3" -> SoundManager.playSound(SoundManager.Sounds.pass.sound(), 1.0f)
                "wow.mp3" -> SoundManager.playSound(SoundManager.Sounds.wow.sound(), 1.0f)
                "point.mp3" -> SoundManager.playSound(SoundManager.Sounds.point2.sound(), 1.0f)
                "dude.mp3" -> SoundManager.playSound(SoundManager.Sounds.dude.sound(), speed)
                "board_start.mp3" -> SoundManager.playSound(SoundManager.Sounds.board_start.sound(), 1.0f)
                "noplay2.mp3" -> SoundManager.playSound(SoundManager.Sounds.noplay2.sound(), 1.0f)

                else -> SoundManager.playSound(SoundManager.Sounds.point2.sound(), 1.0f)
            }
        }
    }

    fun showPopup(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showWinLoseAlert(myScore: Int, hisScore: Int, oppName: String, listener: DialogInterface.OnClickListener) {
        // On a tie, for example 120 to 120, neither sound plays, yet the else branch below still
        // shows the "you won" view.
        if (myScore > hisScore) {
            playSound("game_winner.mp3", 1.0f)
        } else if (myScore < hisScore) {
            playSound("game_loser.mp3", 1.0f)
        }
        // This local binding hides the activity's binding field for the rest of the method.
        val binding = WinloseAlertBinding.inflate(LayoutInflater.from(this))
        val dialog = AlertDialog.Builder(this)
            .setView(binding.root)
            .create()

        binding.theirName.text = oppName
        binding.yourScore.text = myScore.toString()
        binding.theirScore.text = hisScore.toString()

        // The dialog's own button only dismisses it.
        binding.button.setOnClickListener { dialog.dismiss() }

        // Only a strictly lower score shows "they won"; equal scores go to the "you won" branch.
        if (myScore < hisScore) {
            binding.theyWon.visibility = View.VISIBLE
            binding.youWon.visibility = View.INVISIBLE
        } else {
            binding.theyWon.visibility = View.INVISIBLE
            binding.youWon.visibility = View.VISIBLE
        }

        dialog.show()
    }

    override fun onResume() {
        super.onResume()

        if (::gameBoard.isInitialized) {
            // Reloads the player so that settings changed elsewhere, such as sound, take effect on
            // return.
            viewModel.getPlayer(authManager.getUserId())
            // A board still loading builds its tiles in the current style.
            if (gameBoard.readyToDraw) gameBoard.setupTiles(GamePreferenceManager().getGamePieceStyle(this), false)
        }

        // Paired with the clear in onPause, so notifications reach this screen only while it is in
        // the foreground.
        MyFirebaseMessagingService.setNotifyListener(this)
    }

    override fun onPause() {
        super.onPause()
        MyFirebaseMessagingService.setNotifyListener(null)
    }

    override fun onBackPressed() {
        // The ViewModel's data is cleared before the default back handling closes the activity.
        viewModel.clearData()
        super.onBackPressed()
    }

    fun dialogClickListener(): DialogInterface.OnClickListener {
        // Gives a listener that only dismisses the dialog it is attached to.
        return DialogInterface.OnClickListener { di, _ -> di.dismiss() }
    }

    override fun onTilesRemainingChanged(tileRemaining: Int) {
        // The count is passed twice: first to choose the plural form, then as the format argument.
        // For example, 1 picks the singular string and 5 the plural, each showing its number.
        binding.tilesRemain.text = resources.getQuantityString(R.plurals.tiles_remain_count, tileRemaining, tileRemaining)
    }

    override fun onActiveGameNotify(newGameId: Long, active: Boolean) {
        // Notifications for other games, or before the board is built, are ignored.
        if (newGameId == currentGameInPlay && ::gameBoard.isInitialized) {
            // The board receives the new active state of its own game.
            gameBoard.activeGameNotify(active)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The player is refreshed whatever the result code, through the board once it is built.
        if (requestCode == 999) {
            if (::gameBoard.isInitialized) gameBoard.updatePlayer() else viewModel.getPlayer(authManager.getUserId())
        }
    }
}
