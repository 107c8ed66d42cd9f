/*
 * Shows the player's settings: switches for sound, score popups, android tiles and difficulty,
 * plus a radio group that picks the tile style and previews a sample tile. onCreate inflates the
 * layout, gets PlayerViewModel, registers observers and then asks for the player. Each non-null
 * player that is emitted refills the widgets. Switch changes go to viewModel.toggleSetting. The
 * style choice is redrawn and saved through GamePreferenceManager. Listeners are detached while
 * widgets are filled from data and reattached afterwards, so these updates in code do not come
 * back as toggles.
 */
package com.tormedex.triominoes.view

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.Tile
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.databinding.SettingsBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.viewmodel.PlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChangeSettings : Hilt_ChangeSettings() {

    @Inject
    lateinit var authManager: AuthManager
    @Inject
    lateinit var localDataSource: LocalDataSource

    lateinit var viewModel: PlayerViewModel
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize ViewModel
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)

        // Set up observers
        setupObservers()

        // Requested after the observers exist so the loaded player reaches populatePlayerData;
        // until a player arrives no change listeners are attached, so touching a widget does
        // nothing.
        viewModel.getPlayer()
    }

    private fun setupObservers() {

        // Observe player data changes
        viewModel.player.observe(this) { player ->
            if (player != null) populatePlayerData(player)
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading == true) showProgress() else hideProgress()
        }
    }

    /**
     * Each switch listener ignores the new checked state and asks the view model to flip the named
     * setting, so the widget and the stored value must start in agreement.
     */
    private fun setupCheckChangeListeners() {
        // Set up toggle listeners
        binding.showandroidtiles.setOnCheckedChangeListener { _, _ -> viewModel.toggleSetting(PlayerViewModel.SHOW_ANDROID_TILES) }
        binding.showscorepopups.setOnCheckedChangeListener { _, _ -> viewModel.toggleSetting(PlayerViewModel.SHOW_POPUPS) }
        binding.enablesound.setOnCheckedChangeListener { _, _ -> viewModel.toggleSetting(PlayerViewModel.GAME_SOUND) }
        binding.androiddifficult.setOnCheckedChangeListener { _, _ -> viewModel.toggleSetting(PlayerViewModel.DIFFICULTY) }
        // Any id other than day or night, including -1 when nothing is checked, maps to Color.
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            val mode = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.day -> "Day"
                R.id.night -> "Night"
                else -> "Color"
            }
            defineAndDrawGamePiece(mode)
            // Saves the chosen style so the next populatePlayerData redraws with it.
            GamePreferenceManager().setGamePieceStyle(this, mode)
        }
    }

    private fun defineAndDrawGamePiece(mode: String) {
        // A mode outside these three names checks no button, but the tile below is still drawn
        // with that mode.
        when (mode) {
            "Day" -> binding.day.isChecked = true
            "Night" -> binding.night.isChecked = true
            "Color" -> binding.color.isChecked = true
        }
        // A single sample tile is built only to render its bitmap into the preview image.
        val sample = Tile(
            this,
            41, "t234", Point(0, 0), 255 - 10, 40, mode
        )
        binding.gameBoard.setImageBitmap(sample.getBitmap())
    }

    /**
     * Detaching first lets populatePlayerData set checked states without calling toggleSetting or
     * saving the style again.
     */
    private fun clearCheckChangeListeners() {
        binding.showandroidtiles.setOnCheckedChangeListener(null)
        binding.showscorepopups.setOnCheckedChangeListener(null)
        binding.androiddifficult.setOnCheckedChangeListener(null)
        binding.enablesound.setOnCheckedChangeListener(null)
        binding.radioGroup.setOnCheckedChangeListener(null)
    }

    private fun populatePlayerData(player: Player) {

        // Must come before any isChecked change below, or every assignment would flip the setting
        // in the view model again.
        clearCheckChangeListeners()

        // Update UI
        binding.enablesound.isChecked = player.enableSound
        binding.showscorepopups.isChecked = player.showScorePopups
        binding.showandroidtiles.isChecked = player.showAndroidTiles

        // The label follows the stored flag: true shows the hard text, false the easy text.
        if (player.difficulty) {
            binding.androiddifficult.isChecked = true
            binding.androiddifficult.text = this.resources.getString(R.string.hard_play)
        } else {
            binding.androiddifficult.isChecked = false
            binding.androiddifficult.text = this.resources.getString(R.string.easy_play)
        }

        binding.androiddifficult.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.toggleSetting(PlayerViewModel.DIFFICULTY)
            if (player.difficulty) {
                buttonView.text =
                    this.resources.getString(R.string.hard_play)
            } else {
                buttonView.text =
                    this.resources.getString(R.string.easy_play)
            }
        }

        // Draw the Tile based on GamePieceStyle
        defineAndDrawGamePiece(GamePreferenceManager().getGamePieceStyle(this))
        // Reattached last, once every widget and the style preview match the player; this also
        // replaces the difficulty listener set above.
        setupCheckChangeListeners()
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * GONE also frees the bar's layout space, unlike INVISIBLE.
     */
    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }
}
