package com.tormedex.triominoes.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowInsets
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import com.tormedex.triominoes.R
import com.tormedex.triominoes.databinding.ActivitySplashBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Full-screen splash activity that hides the system UI, then either continues
 * to game setup for a signed-in user or launches the sign-in flow.
 */
@Suppress("DEPRECATION")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: ActivitySplashBinding
    private var timer: CountDownTimer? = null

    /**
     * The launcher is registered as a property so it exists before the activity starts, because
     * result launchers cannot be registered after that point.
     */
    private val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()) { result -> onSignInResult(result) }


    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)

        // Hide the UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The decor's controller exists before the content is set; without one nothing is hidden.
            window.decorView.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or
                            WindowInsets.Type.navigationBars())
        } else {
            binding.fullscreenContent.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        setContentView(binding.root)


        // With a one-second total and one-second interval, onTick does nothing and onFinish runs
        // once, about one second after onCreate.
        timer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // see if user is logged in.  If so, skip. If not, present signup
                when (FirebaseAuth.getInstance().currentUser) {
                    // not signed in yet
                    null -> {
                        // Choose authentication provider
                        val provider = ArrayList<AuthUI.IdpConfig>()
                        provider.add(
                            AuthUI.IdpConfig.EmailBuilder().build())
                        provider.add(AuthUI.IdpConfig.PhoneBuilder().build())

                        // determine configuration

                        val nightModeFlags: Int? = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

                        // Dark mode and an undefined night mode get the white logo and light mode
                        // gets the black one; any other value passes 0 to setLogo.
                        val drawable = when (nightModeFlags) {
                            Configuration.UI_MODE_NIGHT_YES ->  R.drawable.logo_img_white
                            Configuration.UI_MODE_NIGHT_NO ->  R.drawable.logo_img_black
                            Configuration.UI_MODE_NIGHT_UNDEFINED ->  R.drawable.logo_img_white
                            else ->  0
                        }

                        // Create and launch sign-in intent
                        val signInIntent = AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setIsSmartLockEnabled(false,true)
                                .setAvailableProviders(
                                    provider
                            )
                            .setLogo(drawable)
                            .setTheme(R.style.Theme_TriangularDominoes)
                            .build()
                        signInLauncher.launch(signInIntent)
                    }
                    // already signed in
                    else -> {
                        val extras = Bundle()
                        // For a returning user the identifier comes from authManager as it already
                        // stands, since onSignInResult never runs on this path.
                        extras.putString(GameSetupStartActivity.FIREBASE_IDENTIFIER, authManager.getFirebaseIdentifier())
                        val intent = Intent(this@SplashActivity, GameSetupStartActivity::class.java).apply { putExtras(extras) }
                        startActivity(intent)
                        // Finishing keeps the splash screen out of the back stack, so Back from
                        // game setup does not return here.
                        finish()
                    }
                }
            }
        }.start()
    }

    override fun onDestroy() {
        // A splash turned or left within the second opens nothing; its successor starts its own timer.
        timer?.cancel()
        super.onDestroy()
    }

    @SuppressLint("ShowToast")
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        val response = result.idpResponse
        when (result.resultCode) {
            RESULT_OK -> {
                // Successfully signed in
                val user = FirebaseAuth.getInstance().currentUser
                if (user != null) {
                    val phoneNumber = user.phoneNumber
                    if (phoneNumber != null) {
                        // A phone number takes priority; the email is used only for users without
                        // one.
                        authManager.setFirebaseIdentifier(phoneNumber)
                    }
                    else {
                        authManager.setFirebaseIdentifier(user.email)
                    }
                }
                val extras = Bundle()
                extras.putString(GameSetupStartActivity.FIREBASE_IDENTIFIER, authManager.getFirebaseIdentifier())
                val intent = Intent(this, GameSetupStartActivity::class.java).apply { putExtras(extras) }
                startActivity(intent)
                finish()

            }
            else -> {
                // A null response means the user left the sign-in flow, so the splash closes; an
                // error shows its code and closes it too, so opening the app again retries.
                if (response != null) {

                    Toast.makeText(this, response.error?.errorCode.toString(), Toast.LENGTH_SHORT).show()
                    finish()
                }
                else {
                    finish()
                }

            }
        }
    }

}
