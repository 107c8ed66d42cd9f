/*
 * Shows a leaderboard of world-wide game results in a RecyclerView. onCreate inflates the view
 * binding, sets the title and reads the signed-in user's name from the injected AuthManager. It
 * then gets a GameViewModel, observes its worldStats and only after that asks it to load the top
 * ten. Each emitted list builds a new WorldStatsAdapter that ranks rows by list position and marks
 * games played by the current user with a badge and a message.
 */
package com.tormedex.triominoes

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.MostRecent
import com.tormedex.triominoes.data.WorldStats
import com.tormedex.triominoes.databinding.ActivityWorldWideStatsBinding
import com.tormedex.triominoes.databinding.TopScoreWwBinding
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class WorldWideStatsActivity : Hilt_WorldWideStatsActivity() {

    @Inject
    lateinit var dB: LocalDataSource
    @Inject
    lateinit var server: DataManager
    @Inject
    lateinit var authManager: AuthManager

    val EXTRA_USERNAME = "CurrentUserName"
    private var currentUser = ""
    private lateinit var viewModel: GameViewModel
    lateinit var binding: ActivityWorldWideStatsBinding
    private var bringIt: Animation? = null
    private val _mostRecent = MutableLiveData<MostRecent>()
    val mostRecent: LiveData<MostRecent> = _mostRecent


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWorldWideStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = resources.getString(R.string.app_name) + " " + resources.getString(R.string.leaderboard_title)
        binding.title.text = title

        bringIt = AnimationUtils.loadAnimation(this, R.anim.pull_in_from_right)

        // The name is read before any list can arrive, because each adapter built by the observer
        // takes it as fixed at construction.
        currentUser = authManager.getUserName()

        viewModel = ViewModelProvider(this).get(GameViewModel::class.java)

        // The observer is attached before the load is requested, so the list produced by getTopTen
        // reaches the adapter.
        setupObservers()

        viewModel.getTopTen()
    }

    private fun setupObservers(){

        val worldStatsObserver = Observer<List<WorldStats>> { stats ->
            binding.list.setHasFixedSize(true)
            // A new list replaces the whole adapter rather than updating the existing one.
            binding.list.adapter = WorldStatsAdapter(this@WorldWideStatsActivity, stats, currentUser)
        }

        viewModel.worldStats.observe(this, worldStatsObserver)

    }

    /**
     * Binds one WorldStats entry per row, with player1 on the left and player2 on the right, and
     * compares both names to currentUser to decide the badge and the message.
     */
    class WorldStatsAdapter(val context: Context, val stats:List<WorldStats>, private val currentUser: String? ) : RecyclerView.Adapter<WorldStatsAdapter.ViewHolder>(){


        class ViewHolder(val binding: TopScoreWwBinding) : RecyclerView.ViewHolder(binding.root)


        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

            val binding : TopScoreWwBinding = TopScoreWwBinding.inflate(LayoutInflater.from(viewGroup.context))
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val f=stats[position]
            holder.binding.myscoreTitle.text=f.player1
            holder.binding.opponent.text=f.player2

            // lastPlayed is treated as epoch milliseconds and shown relative to now, for example
            // as "5 minutes ago".
            val date = Date(f.lastPlayed.toLong())
            holder.binding.date.text = DateUtils.getRelativeTimeSpanString(date.time) as String

            val s1 = f.player1Score
            val s2 = f.player2Score

            val player1 = f.player1
            val player2 = f.player2

            // Rows are recycled, so the badge, the message and the colors start from the layout's.
            holder.binding.badge.visibility = View.GONE
            holder.binding.neener.visibility = View.GONE
            listOf(holder.binding.myscoreTitle, holder.binding.myscore, holder.binding.opponent, holder.binding.opponentScore)
                .forEach { it.setTextColor(context.resources.getColor(R.color.game_background_gold)) }

            // The winner's name and score keep the gold color and the other side is drawn in
            // colorOnPrimary. Only a strict win counts, so a 120 to 95 game dims player2, while an
            // 80 to 80 tie dims player1.
            if (s1 > s2) {
                holder.binding.opponent.setTextColor(context.resources.getColor(R.color.colorOnPrimary))
                holder.binding.opponentScore.setTextColor(context.resources.getColor(R.color.colorOnPrimary))
            }else{
                holder.binding.myscoreTitle.setTextColor(context.resources.getColor(R.color.colorOnPrimary))
                holder.binding.myscore.setTextColor(context.resources.getColor(R.color.colorOnPrimary))

                // This check runs only when player1 did not win, so a loss or tie against ANDROID
                // shows the how_embarrassing message.
                if (f.player2 == "ANDROID") {
                    holder.binding.neener.setText(R.string.how_embarrassing)
                    holder.binding.neener.visibility = View.VISIBLE
                }
            }

            holder.binding.myscore.text=s1.toString()
            holder.binding.opponentScore.text=s2.toString()
            // The rank is the list position plus one, so the order the view model delivers decides
            // the ranks, and the first item is rank 1.
            holder.binding.rank.text="" + (position + 1)

            //TODO I don't know what the hell is going on here.

            if (player1 == currentUser) {
                holder.binding.badge.visibility = View.VISIBLE
                 if (s1 > s2) {
                    holder.binding.badge.visibility = View.VISIBLE
                    holder.binding.badge.setImageResource(R.drawable.winner_badge)

                    if (holder.binding.neener.visibility != View.VISIBLE) {
                        holder.binding.neener.setText(R.string.congrats)
                        holder.binding.neener.visibility = View.VISIBLE
                    }
                } else {
                    // A player 1 loss or tie shows the loser badge, as the player 2 branch does.
                    holder.binding.badge.setImageResource(R.drawable.loser_badge)
                    // If the how_embarrassing message is already showing, it stays; otherwise the
                    // row shows wrong_way.
                    if (holder.binding.neener.visibility != View.VISIBLE) {
                        holder.binding.neener.setText(R.string.wrong_way)
                        holder.binding.neener.visibility = View.VISIBLE
                    }
                }
            } else if (player2 == currentUser) {
                // player1 is checked first, so this branch applies only when the current user is
                // player2 and not player1.
                holder.binding.badge.visibility = View.VISIBLE
                // A tie does not pass this strict check, so player2 also gets the loser badge on
                // equal scores.
                if (s2 > s1) {
                    holder.binding.badge.setImageResource(R.drawable.winner_badge)
                    if (holder.binding.neener.visibility != View.VISIBLE) {
                        holder.binding.neener.setText(R.string.congrats)
                        holder.binding.neener.visibility = View.VISIBLE
                    }
                } else {
                    holder.binding.badge.setImageResource(R.drawable.loser_badge)
                    if (holder.binding.neener.visibility != View.VISIBLE) {
                        holder.binding.neener.setText(R.string.wrong_way)
                        holder.binding.neener.visibility = View.VISIBLE
                    }
                }
            }

        }

        /**
         * The count follows the list size, so an empty list shows no rows.
         */
        override fun getItemCount(): Int {

            return stats.size
        }
    }

}
