/*
 * Shows the start screen after sign-in. When a network is available, it reads an identifier from
 * the launching intent and hands it, with the stored user name, to AppViewModel, asks for
 * notification permission, wires the buttons and observes the view model. The user observer saves
 * a non-blank name in AuthManager and calls setUserLayout, which switches between the name entry
 * and the main buttons. Without a network only an alert is shown, and no listeners or observers
 * are attached. The binding and view model are created first in onCreate, because every later step
 * reads them.
 */
package com.tormedex.triominoes.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.databinding.ActivityGameSetupStartBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.network.GameApi
import com.tormedex.triominoes.util.Utilities
import com.tormedex.triominoes.viewmodel.AppViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.Retrofit

@AndroidEntryPoint
class GameSetupStartActivity: Hilt_GameSetupStartActivity() {

    private lateinit var viewModel: AppViewModel

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var api: GameApi

    @Inject
    lateinit var localDataSource: LocalDataSource

    private var firebaseId: String? = null
    lateinit var binding: ActivityGameSetupStartBinding
    companion object {
        const val FIREBASE_IDENTIFIER = "firebaseIdentifier"
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. A grant only logs. A denial shows the justification dialog, whose buttons then
     * rebuild the screen.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                Log.i("GAME", " permission enabled")
            } else {
                pushJustifyDialog(this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameSetupStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[AppViewModel::class.java]
        val context: Context = this
        if (Utilities.isNetworkAvailable(context)) {
            if (intent != null) {
                // With no extras or no such key this is null, and neither view model call below
                // runs.
                firebaseId = intent.extras?.getString(FIREBASE_IDENTIFIER)
                firebaseId?.let {
                    // With no stored name, the uniqueness check gets the stored name, which is
                    // null here, plus the identifier. Otherwise the stored name and user id go
                    // straight to setUserDetails.
                    if (authManager.getUserName() == null) viewModel.checkIfUsernameIsUnique(authManager.getUserName(), it)
                    else viewModel.setUserDetails(authManager.getUserName()!!, authManager.getUserId())
                }
            }
            // When permission is already granted this calls setupUI itself, and setupUI runs again
            // on the next line. Repeating it is harmless because each call resets the same views
            // and replaces the same listeners.
            askNotificationPermission()
            setupUI()
            setupObservers()
        } else {
            AlertDialog.Builder(context)
                .setTitle("Network Unavailable")
                .setMessage("Check your settings or try again later")
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Below API 33 nothing happens. Otherwise a granted permission sets up the UI, a needed
     * rationale shows the justification dialog, and any other state launches the system request.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val context: Context = this
            when {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    setupUI()
                }
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    pushJustifyDialog(context)
                }
                else -> {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun setUserLayout() {
        // A null user or a blank name shows the name entry. A named user shows the buttons and the
        // welcome text.
        viewModel.user.value?.takeIf { it.name.isNotBlank() }?.let {
            binding.buttonLayout.visibility = View.VISIBLE
            binding.needNameLayout.visibility = View.GONE
            val string = resources.getString(R.string.signup_welcome)
            // Fills the format placeholder in the signup_welcome string with the user's name.
            binding.title.text = String.format(string, it.name)
        } ?: run {
            binding.buttonLayout.visibility = View.GONE
            binding.needNameLayout.visibility = View.VISIBLE
            binding.title.text = resources.getString(R.string.signup_unique_name_description)
        }
    }

    /**
     * Puts the screen into a waiting state with both layouts hidden. Only setUserLayout makes one
     * of them visible again, and it is called from the user observer and from the permission
     * dialog buttons.
     */
    private fun setupUI() {
        binding.title.text  = "Registering..."
        binding.buttonLayout.visibility = View.GONE
        binding.needNameLayout.visibility = View.GONE

        binding.submit.setOnClickListener { onSubmitClicked() }

        binding.help.setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }

        binding.settings.setOnClickListener {
            startActivity(Intent(this, ChangeSettings::class.java))
        }

        binding.begin.setOnClickListener {
            startActivity(Intent(this, SelectGamesActivity::class.java))
        }

        // The Done key runs the same check as the submit button, but only when the trimmed text is
        // not empty. Returning true consumes the action, and any other action returns false so
        // normal handling continues.
        binding.username.editText?.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val text = binding.username.editText?.text.toString().trim()
                    if (text.isNotEmpty()) {
                        viewModel.checkIfUsernameIsUnique(text, firebaseId!!)
                    }
                    return@setOnEditorActionListener true
                } else -> {
                    return@setOnEditorActionListener false
                }
            }
        }
    }

    private fun onSubmitClicked() {
        // Unlike the Done action, this sends the trimmed text even when it is empty.
        val text = binding.username.editText?.text.toString().trim()
        viewModel.checkIfUsernameIsUnique(text, firebaseId!!)
    }

    private fun setupObservers() {
        viewModel.user.observe(this) { user ->
            user?.let { user2 ->
                if (user2.name.isBlank()) {
                    // A blank name reaches setUserLayout below, which shows the name entry again.
                    errorDialog(this, "Something went wrong")
                } else {
                    // Saving the name means a later launch takes the setUserDetails branch in
                    // onCreate.
                    authManager.setUserName(user2.name)
                }
            }
            // Runs for a null user too; setUserLayout then shows the name entry.
            setUserLayout()
        }
        viewModel.readyToPlay.observe(this) { }

        // An empty message shows no dialog.
        viewModel.nameError.observe(this) { error ->
            if (error.isNotEmpty()) {
                AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(error)
                    .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    .show()

            }
        }
    }

    /**
     * Both buttons call setupUI and then setUserLayout, so the screen leaves the waiting state
     * whichever one the user picks. The positive button also launches the permission request
     * again.
     */
    private fun pushJustifyDialog(context: Context) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.MyAlertDialogTheme)
        builder.setTitle(getString(R.string.allow_push_title))
            .setMessage(getString(R.string.allow_push_justify))
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                setupUI()
                setUserLayout()
                dialog.dismiss() }
            .setNegativeButton(R.string.no_thanks) { _, _ ->
                setupUI()
                setUserLayout()
            }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Shows the given message under a fixed Error title, with a single OK button that dismisses
     * it.
     */
    private fun errorDialog(context: Context, error: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.MyAlertDialogTheme)
        builder.setMessage(error)
            .setTitle("Error")
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss() }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }


}
