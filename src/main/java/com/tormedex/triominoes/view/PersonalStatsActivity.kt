/*
 * Shows the signed-in player's past games and win/loss summary, and lets them clear that history
 * or open the worldwide leaderboard. onCreate inflates the layout and reads the username. It then
 * registers observers on GameViewModel before asking it to load. personalStats emissions go to
 * populateData, which builds the human and Android sections of binding.list through
 * showWinsLosses. gameStats emissions go to showAverages, which fills binding.stats. The reset
 * button opens a yes/no dialog whose positive answer empties both views and resets the local
 * database.
 */
package com.tormedex.triominoes.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tormedex.triominoes.R
import com.tormedex.triominoes.WorldWideStatsActivity
import com.tormedex.triominoes.data.GameStats
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Stats
import com.tormedex.triominoes.databinding.ActivityPersonalStatsBinding
import com.tormedex.triominoes.databinding.TopscoreBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * PersonalStatsActivity shows the player's previous games against human and Android opponents.
 * It also shows the statistics for games won and lost.
 */

@AndroidEntryPoint
class PersonalStatsActivity : Hilt_PersonalStatsActivity() {

    /**
     * Assigned in onCreate before any other method touches it; being lateinit, reading it earlier
     * throws.
     */
    lateinit var binding: ActivityPersonalStatsBinding
    /**
     * Filled through a string template, so whatever getUserName returns is turned into text before
     * being passed to the leaderboard screen.
     */
    var username = ""
    private var screenHeight = 0
    private lateinit var viewModel: GameViewModel

    // Hilt dagger injection of data sources
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var server: DataManager

    /**
     * Only clearHistory uses it here, to reset the stored stats on a background thread.
     */
    @Inject
    lateinit var dB: LocalDataSource


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        username = "${authManager.getUserName()}"
        screenHeight = resources.displayMetrics.heightPixels
        // The title resource is a format string; the app name is substituted as its single
        // argument.
        val titleString: String = resources.getString(R.string.topten_title)
        val title = String.format(titleString, resources.getString(R.string.app_name))
        binding.title.text = title

        // Observers are registered before loadPersonalStats is called, and they are tied to this
        // activity's lifecycle, so updates stop once it is destroyed.
        viewModel = ViewModelProvider(this)[GameViewModel::class.java]
        setupObservers()
        viewModel.loadPersonalStats()
        clickSetup()
    }

    private fun setupObservers() {
        // Each GameStats emission rebuilds the whole summary text, so later emissions replace
        // earlier ones.
        viewModel.gameStats.observe(this) { stats ->
            showAverages(stats)
        }

        viewModel.personalStats.observe(this) {stats ->
            populateData(stats)
        }
    }

    private fun populateData(stats: List<Stats>) {
        // Splits the stats into games against human and Android opponents, each sorted by
        // descending score, and adds both lists to the 'List' view.

        // set the human opponent wins and losses
        val human = stats.filter { it.opponenetId > 1L }.sortedByDescending { it.myScore }
        // An opponenetId of exactly 1 marks an Android opponent and anything above 1 a human one;
        // a record with an id below 1 lands in neither list.
        val android = stats.filter { it.opponenetId == 1L }.sortedByDescending { it.myScore }

        // Human section first, then Android. Rows are appended to binding.list and nothing here
        // clears it, so a further personalStats emission adds new sections after the existing
        // ones.
        showWinsLosses(human, true)
        showWinsLosses(android, false)

    }

    /**
     * Builds three blank-line-separated paragraphs: human results, Android results, then the
     * overall total.
     */
    private fun showAverages(stats: GameStats) {
        val sb = StringBuilder("")
        sb.append("   ")
        // The zero check skips the division so an empty category shows a fixed message instead of
        // a NaN percentage. For example, 3 wins out of 4 games gives 0.75 × 100 = 75.0 for the
        // pct_won format.
        if (stats.totalGamesHuman != 0)  {
            val won = ((stats.gamesWonHuman.toFloat() / stats.totalGamesHuman.toFloat()) * 100.0f)
            val pctString = resources.getString(R.string.games_won)
            val pct = String.format(pctString, stats.gamesWonHuman, stats.totalGamesHuman)
            val avgString = resources.getString(R.string.pct_won)
            val avg = String.format(avgString, won)
            sb.append(pct)
            sb.append(" ")
            sb.append(avg)
            sb.append(" ")
            sb.append(resources.getString(R.string.human))
        } else {
            sb.append(resources.getString(R.string.no_human))
        }
        sb.append("\n\n")
        if (stats.totalGamesAndroid != 0)  {
            val won = ((stats.gamesWonAndroid.toFloat() / stats.totalGamesAndroid.toFloat()) * 100.0f)
            val pctString = resources.getString(R.string.games_won)
            val pct = String.format(pctString, stats.gamesWonAndroid, stats.totalGamesAndroid)
            val avgString = resources.getString(R.string.pct_won)
            val avg = String.format(avgString, won)
            sb.append(pct)
            sb.append(" ")
            sb.append(avg)
            sb.append(" ")
            sb.append(resources.getString(R.string.android))
        } else {
            sb.append(resources.getString(R.string.no_android))
        }
        sb.append("\n\n")
        if (stats.totalGames != 0)  {
            val won = ((stats.gamesWon.toFloat() / stats.totalGames.toFloat()) * 100.0f)
            val avgString = resources.getString(R.string.pct_won_total)
            val avg = String.format(avgString, won)
            // Formats through getString's argument overload rather than String.format, filling
            // gamesWon and totalGames into total_won.
            val pctString = resources.getString(R.string.total_won, stats.gamesWon, stats.totalGames)
            sb.append(pctString)
            sb.append(" ")
            sb.append(avg)
        } else {
            sb.append(resources.getString(R.string.none))
        }
        binding.stats.text = sb
    }

    /**
     * Adds a header TextView, then one inflated row per record. Rows are inflated with
     * attachToRoot false and added explicitly, so each appears exactly once.
     */
    private fun showWinsLosses(stats: List<Stats>, humanGames: Boolean) {
        val title = TextView(this)
        if (humanGames) {
            title.text = resources.getString(R.string.human_opp)
        } else {
            title.text = resources.getString(R.string.android_opp)
        }
        binding.list.addView(title)
        for ((index, stat) in stats.withIndex()) {
            val listItemBinding = TopscoreBinding.inflate(layoutInflater, binding.list, false)
            val listItem = listItemBinding.root
            val eventDate = listItemBinding.date
            // last_played is treated as epoch milliseconds and shown as relative text such as "3
            // days ago".
            eventDate.text = DateUtils.getRelativeTimeSpanString(stat.last_played) as String
            val myScore = listItemBinding.myscore
            myScore.text = "${stat.myScore}"
            val opponent = listItemBinding.opponent
            opponent.text = stat.opponentName
            val oppScore = listItemBinding.opponentScore
            oppScore.text = "${stat.opponentScore}"
            // Only a strictly higher score earns the badge; a tie or loss hides it with GONE so
            // the row collapses that space.
            if (stat.myScore > stat.opponentScore) {
                listItemBinding.badge.setImageDrawable(resources.getDrawable(R.drawable.winner_badge))
                listItemBinding.badge.visibility = View.VISIBLE
            } else {
                listItemBinding.badge.visibility = View.GONE
            }
            val rank = listItemBinding.rank
            // Rank is the 1-based position in the list, which populateData sorted by descending
            // score.
            rank.text = (index + 1).toString()
            binding.list.addView(listItem)
        }
    }

    private fun clickSetup() {
        // setup the click listeners and the alert dialog
        binding.leaderboard.setOnClickListener {
            val intent = Intent(this, WorldWideStatsActivity::class.java)
            // The username travels under EXTRA_USERNAME, the key the leaderboard screen can read
            // it back with.
            intent.putExtra(EXTRA_USERNAME, username)
            startActivity(intent)
        }
        binding.reset.setOnClickListener {
            val resetQuestion = resources.getString(R.string.reset_question)
            val yes = resources.getString(R.string.yes)
            val no = resources.getString(R.string.no)
            // Both buttons share resetClickListener, which tells them apart by the button constant
            // it receives.
            AlertDialog.Builder(this)
                .setMessage(resetQuestion)
                .setPositiveButton(yes, resetClickListener)
                .setNegativeButton(no, resetClickListener)
                .show()
        }
    }

    /**
     * The visible lists and summary are cleared at once, before the database reset has run.
     */
    private fun clearHistory() {
        // local function to reset the game history and personal stats counters
        binding.list.removeAllViews()
        binding.stats.text = ""
        // The coroutine runs in a fresh scope with its own Job, so it is not cancelled when this
        // activity is destroyed.
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            dB.resetStats()
        }
    }

    // Alert Dialog reset yes / no click listener
    private var resetClickListener = DialogInterface.OnClickListener  { _, i ->
        when (i) {
            // Only the positive button triggers the reset.
            DialogInterface.BUTTON_POSITIVE -> clearHistory()
            DialogInterface.BUTTON_NEGATIVE -> {} // No - do nothing
        }
    }

    // tile identifiers
    enum class tileId {t001, t002, t003, t004, t005, t015, t025, t035, t045, t055}

    /**
     * Shared constants for intent extras used when starting other screens.
     */
    companion object {
        // Intent string constants
        const val EXTRA_USERNAME = "CurrentUserName"
    }
}
