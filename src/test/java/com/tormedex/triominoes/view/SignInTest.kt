/*
 * Tests the launch flow against a game server started on a free port and announced through
 * NetworkModule's system property. The launcher's splash screen waits, then asks for sign-in with
 * a result; splashAfterSignIn builds that sign-in screen from the requested intent, fills in or
 * leaves its form, and passes the result back to the splash like the system would. The splash then
 * starts the setup screen with the identifier, which setupFrom checks and builds. The tests cover
 * naming a new user, failed, cancelled and repeat sign-ins, taken and blank names across a
 * rotation, and a stored user with the notification reason, the buttons and no network.
 */
package com.tormedex.triominoes.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.firebase.ui.auth.SignInActivity
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import gameserver.GameServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The launcher, the sign-in stand-in, then the setup screen against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var gameServer: GameServer
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Port 0 lets the server pick any free port; its base URL goes into the property before
        // any screen is built.
        gameServer = GameServer.start(0)
        System.setProperty(NetworkModule.SERVER_PROPERTY, gameServer.baseUrl)
    }

    @After
    fun stopServer() {
        gameServer.stop()
        // Cleared so a later test does not reach a server that is already stopped.
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    /** The launcher after its one-second wait, and the sign-in screen it asked for answered with [identifier]. */
    private fun splashAfterSignIn(identifier: String?): SplashActivity {
        // Uses the package's launch intent, so the splash opens the way the launcher starts it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Two seconds of Robolectric time, past the splash's one-second wait, so it has asked for
        // sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val request = shadowOf(splash).nextStartedActivityForResult
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        // A null identifier closes the form with no result, as leaving it would. Otherwise the
        // form must hold exactly one text field and one button, since single() fails otherwise.
        if (identifier == null) signIn.finish() else {
            val form = signIn.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            val views = (0 until form.childCount).map { form.getChildAt(it) }
            views.filterIsInstance<EditText>().single().setText(identifier)
            views.filterIsInstance<Button>().single().performClick()
        }
        // Hands the sign-in screen's result code and data to the splash as its activity result.
        shadowOf(splash).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        return splash
    }

    private fun setupFrom(splash: Activity): ActivityController<GameSetupStartActivity> {
        // Fails unless the splash's next started screen is the setup screen.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(GameSetupStartActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(GameSetupStartActivity::class.java, next).setup()
    }

    private fun GameSetupStartActivity.enterName(name: String) {
        binding.username.editText!!.setText(name)
        // Submits the name with the keyboard's done action, which is how the screen takes it.
        binding.username.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Null when no dialog has been shown or the latest one has no message view.
     */
    private fun dialogMessage() =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun newUserSignsInAndRegistersAFreeName() {
        val splash = splashAfterSignIn("+15550100")
        assertTrue(splash.isFinishing)
        val setup = setupFrom(splash).get()
        // The sign-in identifier reaches the setup screen as an intent extra.
        assertEquals("+15550100", setup.intent.getStringExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER))
        // The name check runs in the background, so the test waits for the name form; the buttons
        // stay hidden until a name is stored.
        idleMainUntil { setup.binding.needNameLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, setup.binding.buttonLayout.visibility)

        setup.enterName("alice")
        idleMainUntil { setup.binding.buttonLayout.visibility == View.VISIBLE }
        assertEquals("Welcome, alice!", setup.binding.title.text.toString())
        assertEquals("alice", setup.authManager.getUserName())
        // The server's id for the new user is kept in the auth manager and keys the local Player
        // row.
        val id = setup.authManager.getUserId()
        assertTrue(id > 1)
        assertEquals("alice", runBlocking { setup.localDataSource.getPlayer(id) }!!.username)
    }

    @Test
    fun signInErrorShowsItsCodeLeavingClosesAndASignedInUserGoesStraightToSetup() {
        // An empty identifier makes sign-in fail; the splash shows the error code, "1" here, in a
        // toast and finishes.
        val failed = splashAfterSignIn("")
        assertEquals("1", ShadowToast.getTextOfLatestToast())
        assertTrue(failed.isFinishing)

        // Leaving sign-in without an answer also closes the splash.
        assertTrue(splashAfterSignIn(null).isFinishing)

        setupFrom(splashAfterSignIn("amy@example.org"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A second launch after a successful sign-in: the splash goes straight to the setup screen
        // with the same identifier, with no new sign-in request.
        val again = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(again.isFinishing)
        assertEquals("amy@example.org", setupFrom(again).get().intent.getStringExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER))
    }

    @Test
    fun takenOrEmptyNameIsNotStored() {
        val screen = setupFrom(splashAfterSignIn("bo@example.org"))
        val setup = screen.get()
        // Takes the name bob on the server directly, so the screen's attempt below must fail.
        runBlocking { setup.dataManager.getUniqueUsername(UserRequest("bob", "robert@example.org")) }
        idleMainUntil { setup.binding.needNameLayout.visibility == View.VISIBLE }

        setup.enterName("  ")
        // A blank name sends nothing, so no dialog appears.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())

        setup.enterName("bob")
        idleMainUntil { dialogMessage() != null }
        assertEquals("The name bob in not unique. Please try another", dialogMessage())
        // A refused name is not stored, and the name form stays up for another try.
        assertNull(setup.authManager.getUserName())
        assertEquals(View.VISIBLE, setup.binding.needNameLayout.visibility)

        // Registered after the error: turning the phone does not show the old error again.
        ShadowDialog.getLatestDialog().dismiss()
        setup.enterName("bobby")
        idleMainUntil { setup.binding.buttonLayout.visibility == View.VISIBLE }
        // Clears the record of shown dialogs, so only dialogs shown after the rotation are
        // checked.
        ShadowDialog.reset()
        // Recreating simulates turning the phone; the rebuilt screen must still welcome the stored
        // name and must not show the old error again.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome, bobby!", screen.get().binding.title.text.toString())
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(android.R.id.message)?.text?.contains("not unique") == true })
    }

    @Test
    fun storedNameWelcomesAtOnceAndButtonsOpenTheirScreens() {
        val intent = Intent(app, GameSetupStartActivity::class.java)
            .putExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER, "carol@example.org")
        // Stores the name and id before the setup screen starts, so it can welcome the user
        // without asking.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().authManager.apply {
            setUserName("carol")
            setUserId(5)
        }

        // Asked once before: the reason is shown first, and its OK asks again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // Because the permission's reason should be shown, the screen opens the reason dialog
        // first.
        val setup = Robolectric.buildActivity(GameSetupStartActivity::class.java, intent).setup().get()
        assertEquals("Welcome, carol!", setup.binding.title.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After OK asks for the permission again, the welcome and the buttons stay as they were.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome, carol!", setup.binding.title.text.toString())
        assertEquals(View.VISIBLE, setup.binding.buttonLayout.visibility)
        // Each button starts its own screen; nextStartedActivity removes each intent, so every
        // check sees only the screen from its own click.
        for ((button, screen) in listOf(setup.binding.help to HelpActivity::class.java,
                setup.binding.settings to ChangeSettings::class.java, setup.binding.begin to SelectGamesActivity::class.java)) {
            button.performClick()
            assertEquals(screen.name, shadowOf(setup).nextStartedActivity.component!!.className)
        }

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new setup screen with no active network must show the connection warning.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        Robolectric.buildActivity(GameSetupStartActivity::class.java, intent).setup()
        assertEquals("Check your settings or try again later", dialogMessage())
    }
}
