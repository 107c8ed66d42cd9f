/*
 * Turns a list of Game records into RecyclerView rows, each showing when the game was last played,
 * its id, a picture of the last tile, a status sentence and a winner badge. Taps and long presses
 * on a row are passed to ItemClickListener with that row's position. Each bind draws the tile in
 * whatever mode setTileMode last set.
 */
package com.tormedex.triominoes.view

import android.graphics.Point
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormedex.triominoes.R
import com.tormedex.triominoes.board.Tile
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.databinding.ShowGamesBinding

class GamesAdapter(
    private val games: MutableList<Game>,
    private val clickListener: ItemClickListener
)
    : RecyclerView.Adapter<GamesAdapter.ViewHolder>() {

    /**
     * Starts empty and is read on every bind, so rows bound before setTileMode is called draw with
     * that empty mode.
     */
    private var tileMode: String? = ""

    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }

    fun setTileMode (mode: String) {
        tileMode = mode
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val binding = ShowGamesBinding.inflate(layoutInflater, viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val game = games[position]

        val resources = holder.binding.root.context.resources
        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels
        val width = (height/10f).toInt()

        val textDate = DateUtils.getRelativeTimeSpanString(game.lastPlayed) as String

        // The listeners keep the position from bind time, so after insertions or removals a row
        // must be rebound to report its current index.
        holder.binding.root.setOnClickListener {
            clickListener.onItemClick(position)
        }
        holder.binding.root.setOnLongClickListener {
            clickListener.onItemLongClick(position)
            true
        }
        holder.binding.datePlayed.text = textDate
        holder.binding.gameId.text = game.gameId.toString()
        // A lastTile of -1 or an empty tile name counts as a pass and shows the pass icon.
        if (game.lastTile != -1 && game.lastTileName.isNotEmpty()) {
            val tile = Tile(holder.binding.root.context, game.lastTile, game.lastTileName, Point(0, 0), width,(width * 0.2).toInt(), tileMode ?: "Color")
            tile.setRotate(game.rotate, true)
            holder.binding.icon.setImageBitmap(tile.getBitmap())
        }
        else {
            holder.binding.icon.setImageResource(R.drawable.pass_button)
        }

        // An opponentId of -1 marks a solo game. Otherwise a finished game shows the final score,
        // and an unfinished one describes the last move.
        if (game.opponentId == -1L ) {
            holder.binding.status.text =
                String.format(resources.getString(R.string.solo_played), game.tileScore)
        }
        else if (game.complete) {
            holder.binding.status.text =  if (game.opponnentScore > game.myScore)
                game.opponenentName + " " + resources.getString(R.string.beat_you) + " " + game.opponnentScore + "-" + game.myScore
            else
                resources.getString(R.string.you_beat) + " "  + game.opponenentName + " " + game.myScore + "-" + game.opponnentScore
        }
        else {
            // When who equals opponentId, the opponent made the last move. A lastTile of -1 picks
            // the minus-points wording over the for-points wording.
            val text  = if (game.who == game.opponentId)
                            game.opponenentName + " " + if (game.lastTile == -1)
                                    String.format(holder.binding.root.context.resources.getString(R.string.minuspoints), game.tileScore) else
                                String.format(holder.binding.root.context.resources.getString(R.string.forpoints), game.tileScore)
           else
                            holder.binding.root.context.resources.getString(R.string.you) + " " + if (game.lastTile == -1)
                                String.format(holder.binding.root.context.resources.getString(R.string.minuspoints_more), game.tileScore, game.opponenentName) else
                                    String.format(holder.binding.root.context.resources.getString(R.string.forpoints_more), game.tileScore, game.opponenentName)
            holder.binding.status.text = text
        }

        // A tie also earns the badge. The badge is hidden in every other case because a recycled
        // holder keeps its previous visibility.
        if (game.complete) {
            if (game.myScore >= game.opponnentScore) {
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.badge.setImageResource(R.drawable.winner_badge)
            }
            else {
                holder.binding.badge.visibility = View.GONE
            }
        }
        else holder.binding.badge.visibility = View.GONE

    }

    override fun getItemCount(): Int {
        return games.size
    }


    class ViewHolder(val binding: ShowGamesBinding) : RecyclerView.ViewHolder(binding.root)

}
