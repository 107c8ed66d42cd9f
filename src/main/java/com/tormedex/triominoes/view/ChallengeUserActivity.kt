/*
 * Lets the signed-in user pick an opponent: the device, a typed username, or a row in a list of
 * players ranked by accepts, starts or join date. onCreate builds the binding and the
 * GameViewModel, attaches LiveData observers, copies the user's name and id from AuthManager and
 * then wires the buttons. Clicks call view model loaders, and their results come back through the
 * observers. Those observers swap the list adapter, show a stats dialog, or start
 * TriominoesStartActivity once a positive game id arrives. The companion constants tell the shared
 * adapter which list type it holds.
 */
package com.tormedex.triominoes.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.Acceptors
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.RecentPlayers
import com.tormedex.triominoes.data.Starter
import com.tormedex.triominoes.data.UserStats
import com.tormedex.triominoes.databinding.ActivityChallengeUserBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ChallengeUserActivity : Hilt_ChallengeUserActivity() {
    private lateinit var viewModel: GameViewModel
    lateinit var binding: ActivityChallengeUserBinding
    @Inject lateinit var dB: LocalDataSource
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var server: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChallengeUserBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The provider scopes the view model to this activity, so it and its LiveData values
        // outlive a configuration change such as rotation.
        viewModel =  ViewModelProvider(this)[GameViewModel::class.java]
        // LiveData delivers to these observers only once the activity is started, which is after
        // onCreate has set user_id below, so the gameId check sees the real id.
        setupObservers()
        // A missing stored name becomes an empty string.
        viewModel.userName = authManager.getUserName() ?: ""
        viewModel.user_id = authManager.getUserId()
        setupListeners()

    }

    private fun setupObservers() {
        // Opens the game screen only for a positive id and a known user. The -1 written after
        // launching fails this test, so the update it triggers does nothing.
        viewModel.gameId.observe(this) { gameId: Long? ->
            if (gameId!! > 0L && viewModel.user_id > 0)  {
                val intent = Intent(this, TriominoesStartActivity::class.java)
                val bundle = Bundle()
                // The id is passed to the next screen under the key "game_id".
                bundle.putLong("game_id", gameId)
                intent.putExtras(bundle)
                startActivity(intent)
                // Reset once opened, so a screen rebuilt over the same view model does not open the game again.
                viewModel._gameId.value = -1 }
        }
        // Only a challenge with a positive gameId is handed to setUpGameData. A null challenge, or
        // one with a zero or negative id, is ignored.
        viewModel.challenge.observe(this) { challenge ->
            challenge?.let {
                if (it.gameId > 0) viewModel.setUpGameData(it)
            }
        }


        viewModel.playerStats.observe(this) { userStats ->
            if (userStats != null) {
                showStats(userStats)
            }
        }


        // Each of the three list observers replaces the whole adapter, and the mode argument tells
        // it which row type to expect, so whichever list arrives last is the one shown.
        viewModel.acceptors.observe(this) {
            binding.playerList.adapter = CustomAdapter(this, R.layout.player_list_item, it.mostAccepted, BY_ACCEPT, viewModel)
        }

        viewModel.starters.observe(this){
            binding.playerList.adapter = CustomAdapter(this, R.layout.player_list_item, it.mostStarts, BY_START, viewModel)
        }

        viewModel.mostRecent.observe(this) {
            binding.playerList.adapter = CustomAdapter(this, R.layout.player_list_item, it.latestPlayers, BY_DATE, viewModel)
        }

        // Anything other than true, including null, hides the spinner.
        viewModel.isLoading.observe(this) {
            if (it == true) binding.progressBar.visibility = View.VISIBLE else binding.progressBar.visibility = View.GONE
        }
    }
    /**
     * Fills the stats_popup layout from one player's record; the dialog is created first so the
     * cancel listener can dismiss it.
     */
    private fun showStats(userStats: UserStats?) {
        if (userStats != null) {
            val adb = AlertDialog.Builder(this)
            val dlg = adb.create()
            val view = layoutInflater.inflate(R.layout.stats_popup, null, false)
            val nameText = view.findViewById<AppCompatTextView>(R.id.name)
            val winsText = view.findViewById<AppCompatTextView>(R.id.wins)
            val lossesText = view.findViewById<AppCompatTextView>(R.id.losses)
            val totalText = view.findViewById<AppCompatTextView>(R.id.total)
            val cancelButton = view.findViewById<Button>(R.id.cancel)
            cancelButton.setOnClickListener { v: View? -> dlg.dismiss() }
            val challengeButton = view.findViewById<Button>(R.id.challenge)
            // Challenging from the popup calls challengeUser with the shown name and leaves the
            // dialog open.
            challengeButton.setOnClickListener { viewModel.challengeUser(userStats.name) }
            // A null or empty name marks a player with no games, so the counts are hidden and the
            // button is relabelled OK.
            if (userStats.name.isNullOrEmpty()) {
                nameText.setText(this.resources.getString(R.string.no_games))
                cancelButton.setText("OK")
                winsText.setVisibility(View.GONE)
                lossesText.setVisibility(View.GONE)
                totalText.setVisibility(View.GONE)
                Toast.makeText(this, "No Statistics yet for this player", Toast.LENGTH_SHORT).show()
            } else {
                nameText.setText(userStats.name)
                cancelButton.setText("CANCEL")

                winsText.setVisibility(View.VISIBLE)
                totalText.setVisibility(View.VISIBLE)
                // The count both picks the plural form and fills the format argument, so wins = 1
                // selects the singular entry of numWins and prints 1.
                winsText.setText(this.resources.getQuantityString(R.plurals.numWins, userStats.wins, userStats.wins))
                totalText.setText(this.resources.getQuantityString(R.plurals.numGames, userStats.totalGames, userStats.totalGames))
                lossesText.setText(this.resources.getQuantityString(R.plurals.numLosses, userStats.loses, userStats.loses))
                lossesText.setVisibility(View.VISIBLE)
                dlg.setView(view)
                dlg.show()
            }
        }
    }

    /**
     * One adapter serves three row types. The list is cast to List<Any?> to satisfy ArrayAdapter,
     * then cast again in init to the concrete type named by mode. The caller must therefore pass
     * an ArrayList whose elements match that mode.
     */
    private class CustomAdapter(
        var mContext: Context,
        var layout: Int,
        objects: List<*>, var mode: Int, var viewModel: GameViewModel,
    ) : ArrayAdapter<Any?>(
        mContext, layout,
        objects as List<Any?>
    ) {
        var players: ArrayList<RecentPlayers?>? = null
        var acceptors: ArrayList<Acceptors?>? = null
        var starters: ArrayList<Starter?>? = null
        init {
            // The mode decides which list type the adapter was given
            when(mode) {
                BY_DATE -> players = objects as ArrayList<RecentPlayers?>
                BY_START -> starters = objects as ArrayList<Starter?>
                else -> acceptors = objects as ArrayList<Acceptors?>
            }
        }

        /**
         * The count comes from the typed list that init filled for the current mode. With BY_DATE
         * and an empty list, for example, it returns 0 and no rows are drawn.
         */
        override fun getCount(): Int {
            return when(mode) {
                BY_DATE -> return players!!.size
                BY_START -> return starters!!.size
                BY_ACCEPT -> return acceptors!!.size
                else -> super.getCount()
            }
        }


        /**
         * Rows are recycled. A new row inflates the layout and caches its child views in a Holder
         * stored as the view's tag, and a reused row reads that Holder back instead of searching
         * again.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: Holder
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(layout, parent, false)
                holder = Holder()
                holder.name = convertView.findViewById(R.id.name)
                holder.subtext1 = convertView.findViewById(R.id.subtext1)
                holder.top = convertView.findViewById(R.id.toplevel)
                holder.stats = convertView.findViewById(R.id.stats)
                holder.select = convertView.findViewById(R.id.select)
                convertView.tag = holder

            } else {
                holder = convertView.tag as Holder
            }
            when(mode) {
                BY_DATE -> {
                    val player = players?.get(position)
                    if (player != null) {
                        holder.name!!.text = player.username
                        // kk is the 1–24 hour field. LocalDate.parse keeps only the date from the
                        // full timestamp, which is then reprinted as day, month and year separated
                        // by spaces. A createdAt that does not match the pattern throws
                        // DateTimeParseException.
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH)
                        val result = LocalDate.parse(player.createdAt, formatter)
                        val resultstring = result.format(DateTimeFormatter.ofPattern("dd MM yyyy", Locale.ENGLISH))

                        holder.subtext1!!.text = String.format(mContext.resources.getString(R.string.joined), resultstring)
                        // The tags carry row data to the click listeners below: the username for
                        // challenging and the user id for loading stats.
                        holder.select!!.tag = player.username
                        holder.stats!!.tag = player.userId
                    }
                }
                BY_START -> {
                    val starter = starters?.get(position)
                    if (starter != null) {
                        holder.name!!.text = starter.username
                        holder.subtext1!!.text = String.format(mContext.resources.getString(R.string.started), starter.count)
                        holder.select!!.tag = starter.username
                        holder.stats!!.tag = starter.user_id
                    }
                }
                else -> {
                    val acceptor = acceptors?.get(position)
                    if (acceptor != null) {
                        holder.name!!.text = acceptor.username
                        holder.subtext1!!.text = String.format(mContext.resources.getString(R.string.accepted), acceptor.count)
                        holder.select!!.tag = acceptor.username
                        holder.stats!!.tag = acceptor.user_id
                    }
                }
            }
            // Listeners are reattached on every bind, so a recycled row acts on the tags of its
            // current position. The stats tag is read as a Long, so the id fields set above must
            // hold Long values.
            holder.stats!!.setOnClickListener { v: View ->

                    viewModel.getUserStats(v.tag as Long)

            }
            holder.select!!.setOnClickListener { v: View -> viewModel.challengeUser(v.tag as String) }
            return convertView!!
        }

        /**
         * Caches the row's child views so getView does not search the layout again for each row.
         */
        private class Holder {
            var top: ConstraintLayout? = null
            var name: TextView? = null
            var subtext1: TextView? = null
            var subtext2: TextView? = null

            var stats: ImageView? = null
            var select: Button? = null
        }
    }

    private fun setupListeners() {
        binding.device.setOnClickListener { viewModel.setupGameWithAndroid() }
        binding.friend.setOnClickListener {
            // Surrounding whitespace is trimmed, and a blank entry sends no challenge.
            val other = binding.username.text.trim().toString()
            if (other.isNotBlank()) viewModel.challengeUser(other) }
        binding.mostAccepts.setOnClickListener {
            viewModel.getMostAccepts()
        }
        binding.mostStarts.setOnClickListener {
            viewModel.getMostStarts()
        }
        binding.mostRecent.setOnClickListener {
            viewModel.loadMostRecent()
        }
    }

    companion object{
        /**
         * Mode values passed to CustomAdapter. The ranking adapter treats any value other than
         * BY_DATE or BY_START as an acceptors list.
         */
        const val BY_DATE = 0
        const val BY_START = 1
        const val BY_ACCEPT = 2
    }
}
