/*
 * Shows the signed-in player's list of games and routes taps to starting, deleting or challenging
 * games. onCreate sets up screen logic only when a network is available. In that case it creates
 * the GameViewModel and attaches LiveData observers. On an IO coroutine it then loads the local
 * player record, asks the view model for challenges, and registers for push messages when the
 * launching intent carries extras. The observers rebuild the list adapter, toggle the progress
 * bar, announce incoming challenges and open TriominoesStartActivity for a positive game id. While
 * resumed, the activity is the messaging service's notify listener, reloading the list and
 * optionally showing a game-over dialog.
 */
package com.tormedex.triominoes.view

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.databinding.ActivitySelectGamesBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.managers.GamePreferenceManager
import com.tormedex.triominoes.managers.GcmRegister
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import com.tormedex.triominoes.util.Utilities
import com.tormedex.triominoes.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SelectGamesActivity : Hilt_SelectGamesActivity(), MyFirebaseMessagingService.OnActiveGameNotifyListener,
    GamesAdapter.ItemClickListener {

    @Inject
    lateinit var dB: LocalDataSource
    @Inject
    lateinit var server: DataManager
    @Inject
    lateinit var authManager: AuthManager

    lateinit var binding: ActivitySelectGamesBinding
    private val TAG: String = "SelectGames"
    var gamesAdapter: GamesAdapter? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var tileSize = 0
    private var cal: Calendar? = null

    private var currentUserName: String? = null
    /**
     * currentUserId and user_id both receive the same playerId from the local player record and
     * stay 0 until the onCreate coroutine finds that record.
     */
    private var currentUserId: Long = 0
    private var user_id: Long = 0

    lateinit var viewModel: GameViewModel
    /**
     * Null until the onCreate coroutine runs; it then becomes true, false when NO_CHECK is 1, and
     * false again after every onRestart.
     */
    private var doChecks: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cal = Calendar.getInstance()
        binding = ActivitySelectGamesBinding.inflate(layoutInflater)  // Inflating using ViewBinding:
        setContentView(binding.root)

        // Without a network nothing is wired and viewModel stays uninitialized, which onResume and
        // onActiveGameNotify test before touching it.
        if (Utilities.isNetworkAvailable(this)) {
            viewModel = ViewModelProvider(this).get(GameViewModel::class.java)
            setupObservers()
            setupUI()
            // Observers are attached first so the results of the loads started here and in the
            // coroutine below reach them.
            viewModel.getPlayer(authManager.getUserId())

            lifecycleScope.launch(Dispatchers.IO) {
                // If no local player matches the signed-in id, the coroutine ends quietly: no
                // challenges are fetched and no push registration happens.
                val p = dB.getPlayer(authManager.getUserId()) ?: return@launch
                user_id = p.playerId
                currentUserId = p.playerId
                currentUserName = p.username
                viewModel.findChallenges(currentUserId, currentUserName!!)

                doChecks = true

                val extras = intent.extras
                if (extras != null) {
                    // getInt returns 0 for a missing key, so extras without NO_CHECK leave
                    // doChecks true; only the value 1 turns checks off.
                    doChecks = extras.getInt("NO_CHECK") != 1
                    // Push registration runs only when the launching intent has extras, using the
                    // name and id just read from the local record.
                    val gcmRegistration = GcmRegister(server)
                    gcmRegistration.registerUserForGcm(
                        this@SelectGamesActivity,
                        currentUserName,
                        currentUserId
                    )
                }
            }
            dialogBuilder = AlertDialog.Builder(this)
        } else {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Network Unavailable")
                .setMessage("Check your settings or try again later")
                .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which -> dialog!!.dismiss() })
                .show()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val extras = intent?.getExtras()
        if (extras != null) {
            // Same NO_CHECK rule as in onCreate, applied to an intent delivered to the running
            // activity, without registering again.
            val nocheck = extras.getInt("NO_CHECK") == 1
            doChecks = !nocheck
        }
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }


    private fun setupUI() {
        setTitle(getResources().getString(R.string.select_games_title))

        val displayMetrics = resources.displayMetrics
        // Tile size in dp is one sixth of the screen height: 1920 px at density 3.0 gives 640 dp,
        // divided by 6 is 106.67, truncated to 106.
        tileSize = (displayMetrics.heightPixels / displayMetrics.density / 6).toInt()

        binding.newGame.setOnClickListener {
            startChallenges()
        }

        binding.personalStats.setOnClickListener {
            doPersonalStats()
        }
    }


    private fun startChallenges() {
        startActivity(Intent(this, ChallengeUserActivity::class.java))
    }

    private fun doPersonalStats() {
        startActivity(Intent(this, PersonalStatsActivity::class.java))
    }

    private fun setupObservers() {

        // Each emission builds a new adapter, and the personal stats button is enabled only once a
        // list has arrived.
        viewModel.gameList.observe(this, Observer { gamesList ->
            populateData(gamesList)
            binding.personalStats.isEnabled = true
        })

        viewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading == true) showProgress() else hideProgress()
        })

        viewModel.challengeResponse.observe(this, Observer { response ->
            if (response.game_id > 0) {
                var builder = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.you_challenged))
                val challenger = response.player2
                val msg = challenger + getString(R.string.has_challenged)
                builder.setMessage(msg)
                    .setPositiveButton(android.R.string.ok,
                    DialogInterface.OnClickListener() { dialog, which ->
                        dialog.dismiss()
                    }).show()

            }
        })

        viewModel.gameId.observe(this, Observer { game_id ->
            if (game_id > 0) {
                // A positive game id alone is not enough; the view model must also hold a positive
                // user_id before the game screen opens.
                if (viewModel.user_id > 0) {
                    val intent = Intent(this, TriominoesStartActivity::class.java)
                    val b = Bundle()
                    b.putLong("game_id", game_id)
                    intent.putExtras(b)
                    startActivity(intent)
                }
            }
        })

        viewModel.challenge.observe(this, Observer { challenge ->
            if (challenge != null && challenge.gameId > 0) {
                viewModel.setUpGameData(challenge)
            }
        })
    }

    private fun populateData(gamesList: List<Game>) {
        // The adapter gets its own mutable copy, while onItemClick indexes viewModel.gameList, so
        // positions match only while both hold the same order.
        gamesAdapter = GamesAdapter(gamesList.toMutableList(), this)
        // The piece style is read from preferences here and again in onResume, so a style changed
        // on another screen shows when the user returns.
        gamesAdapter?.setTileMode(GamePreferenceManager().getGamePieceStyle(this))
        binding.gamelist.layoutManager = LinearLayoutManager(this)
        binding.gamelist.adapter = gamesAdapter
    }

    private fun startGame(game_id: Long) {
        val bundle = Bundle()
        bundle.putLong("game_id", game_id)
        val intent = Intent(this, TriominoesStartActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every notification posted by the app is cleared once this screen is visible.
        notificationManager.cancelAll()

        gamesAdapter?.setTileMode(GamePreferenceManager().getGamePieceStyle(this))
        gamesAdapter?.notifyDataSetChanged()
        // Paired with the null set in onPause, so pushed game updates reach this activity only
        // between onResume and onPause.
        MyFirebaseMessagingService.setNotifyListener(this)

        // The view model is only created when the network was available in onCreate
        if (::viewModel.isInitialized) {
            viewModel.loadGameList()
        }

        // Hidden unconditionally here; the isLoading observer shows it again while a load runs.
        hideProgress()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs before onStart and onResume when returning from the stopped state, so
        // every return sets doChecks to false.
        doChecks = false
    }

    override fun onItemClick(position: Int) {
        // A null list or a game without an id leaves the tap with no effect.
        val g = viewModel.gameList.value?.get(position)
        val game_id = g?.gameId
        if (game_id != null) {
            startGame(game_id)
        }
    }

    override fun onItemLongClick(position: Int) {
        val g = viewModel.gameList.value?.get(position)
        val activity: AppCompatActivity = this
        var dialog = AlertDialog.Builder(this)
        dialog.setTitle("Delete?")
        dialog.setMessage("Delete Game with ${g?.opponenentName}?")
        dialog.setPositiveButton(android.R.string.yes) { _, _ ->
            CoroutineScope(Job()).launch(Dispatchers.IO) {
                async(Dispatchers.Default) {
                    dB.deleteGame(activity, g?.gameId!!)
                }.await()
                viewModel.loadGameList()
            }
        }
        dialog.setNegativeButton(android.R.string.no) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        MyFirebaseMessagingService.setNotifyListener(null)
    }

    /**
     * With alert false, only the list is reloaded; with alert true, the updated game is also read
     * locally to build a game-over message.
     */
    override fun onActiveGameNotify(
        new_game_id: Long,
        alert: Boolean
    ) {
        // No view model without a network at onCreate, as in onResume.
        if (::viewModel.isInitialized) viewModel.loadGameList()
        if (alert) {
            lifecycleScope.launch(Dispatchers.IO) {
                val g = async(Dispatchers.Default) {
                    dB.getSingleGame(new_game_id)
                }.await()

                if (g != null) {
                    val name = g.opponenentName
                    val opScore = g.opponnentScore
                    val myScore = g.myScore
                    // The dialog has to be built on the main thread, so the scores are passed back
                    // to Main; with myScore 120 and opScore 95, the message ends "120 to 95".
                    lifecycleScope.launch(Dispatchers.Main) {
                        alertGameOver(
                            "Game Over!", "$name made a move to end the game!  $myScore to $opScore",
                            MyClickListener()
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows a single-button dialog whose OK button runs the given listener.
     */
    fun alertGameOver(
        title: String, message: String,
        listener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton("OK", listener).show()
    }

    /**
     * Returns a listener that only dismisses its dialog, used for the game-over alert.
     */
    fun MyClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, whichButton ->
            dialog.dismiss()
        }
    }
}
