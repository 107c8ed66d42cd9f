/*
 * Tests the settings screen and the help screen as they are reached from the setup screen, with no
 * game server involved. A messaging service built per test instance supplies the auth manager and
 * database that registered() fills with a user whose sound is on. settingsFromSetup opens the
 * setup screen, clicks its settings entry and builds ChangeSettings from the intent that click
 * started, then waits for the view model to load the player. The settings test flips each box,
 * picks the night style, and then opens the screens a second time to check that every value came
 * back from storage. The help test walks the help screen's whole view tree and then checks the
 * game screen's help button.
 */
package com.tormedex.triominoes.view

import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.Tile
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SettingsAndHelpTest {
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /** A registered user, as AppViewModel stores one: id and name, and a Player row with sounds on. */
    private fun registered() = runBlocking {
        // runBlocking is needed because addPlayer suspends.
        service.authManager.setUserId(5L)
        service.authManager.setUserName("alice")
        service.dB.addPlayer(Player(playerId = 5L, username = "alice", enableSound = true))
    }

    private fun settingsFromSetup(): ChangeSettings {
        val setup = Robolectric.buildActivity(GameSetupStartActivity::class.java,
            Intent().putExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER, "alice@example.org")).setup().get()
        setup.findViewById<TextView>(R.id.settings).performClick()
        val intent = shadowOf(setup).nextStartedActivity
        val settings = Robolectric.buildActivity(ChangeSettings::class.java, intent).setup().get()
        // Waits until the view model has loaded the stored player, so the boxes show stored values
        // before the test reads them.
        idleMainUntil { settings.viewModel.player.value != null }
        return settings
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsAreStoredInThePlayerRowAndShownAgain() {
        registered()
        val settings = settingsFromSetup()
        var screen = settings.binding
        // Only sound is on, as registered() stored it, and the colour style is the default.
        assertEquals(listOf(true, false, false, false), listOf(screen.enablesound.isChecked,
            screen.showscorepopups.isChecked, screen.showandroidtiles.isChecked, screen.androiddifficult.isChecked))
        assertTrue(screen.color.isChecked)

        // Each click writes the Player row. The loop waits for the view model to hand out a
        // different Player object before the next click, so clicks do not land on an older row.
        for (box in listOf(screen.enablesound, screen.showscorepopups, screen.showandroidtiles, screen.androiddifficult)) {
            val shown = settings.viewModel.player.value
            box.performClick()
            idleMainUntil { settings.viewModel.player.value !== shown }
        }
        // All four flags are now the opposite of what registered() stored.
        assertEquals(Player(5L, "alice", enableSound = false, showScorePopups = true, showAndroidTiles = true,
            difficulty = true), runBlocking { service.dB.getPlayer(5L) })
        screen.night.performClick()
        // The piece style is kept in the game preferences, not in the Player row.
        assertEquals("Night", GamePreferenceManager().getGamePieceStyle(RuntimeEnvironment.getApplication()))

        // Fresh setup and settings screens, so everything checked below has to come back from
        // storage.
        screen = settingsFromSetup().binding
        // With the difficulty box checked, its label becomes the hard-play string.
        assertEquals(settings.getString(R.string.hard_play), screen.androiddifficult.text)
        assertEquals(listOf(false, true, true, true), listOf(screen.enablesound.isChecked,
            screen.showscorepopups.isChecked, screen.showandroidtiles.isChecked, screen.androiddifficult.isChecked))
        assertTrue(screen.night.isChecked)
        // Native graphics mode makes these real bitmaps, so sameAs compares pixels: the preview
        // must match a tile drawn in the Night style and not one drawn in Color.
        val sample = (screen.gameBoard.drawable as BitmapDrawable).bitmap
        fun tile(style: String) = Tile(settings, 41, "t234", Point(0, 0), 245, 40, style).getBitmap()
        assertEquals(true to false, sample.sameAs(tile("Night")) to sample.sameAs(tile("Color")))
    }

    @Test
    fun helpOpensFromTheSetupAndGameScreens() {
        registered()
        val setup = Robolectric.buildActivity(GameSetupStartActivity::class.java,
            Intent().putExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER, "alice@example.org")).setup().get()
        setup.findViewById<TextView>(R.id.help).performClick()
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(setup).nextStartedActivity).setup().get()
        // Collects the help screen's views one tree level at a time; takeIf ends the sequence at
        // the first level with no children, and flatten joins all the levels together.
        val views = generateSequence(listOf(help.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() } }.flatten().toList()
        assertTrue(views.any { it is TextView && it.text == help.getString(R.string.help1) })
        // Exactly four image views on the help screen have a picture set.
        assertEquals(4, views.count { it is ImageView && it.drawable != null })

        // Builds the game screen only to check that its help button starts the help screen.
        val game = Robolectric.buildActivity(TriominoesStartActivity::class.java, Intent().putExtra("game_id", 3L)).setup().get()
        game.binding.helpButton.performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
    }
}
