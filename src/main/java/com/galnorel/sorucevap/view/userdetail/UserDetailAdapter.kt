/*
 * Binds a list of UserStatistic game records to RecyclerView rows, one row per record, showing
 * rank, game type, player count and, for ranked games, a coloured point change. The list is held
 * by reference and swapped as a whole through updateData, after which every row is rebound.
 * onBindViewHolder sets visibility, text and tint on every path, so a recycled row keeps nothing
 * from its previous record.
 */
package com.galnorel.sorucevap.view.userdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemUserDetailBinding
import com.galnorel.sorucevap.model.UserStatistic

class UserDetailAdapter(
    private var games: ArrayList<UserStatistic>
): RecyclerView.Adapter<UserDetailAdapter.UserDetailViewHolder>() {

    class UserDetailViewHolder(val binding: ItemUserDetailBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Swaps the list reference instead of copying it; notifyDataSetChanged rebinds all rows
     * because no per-item difference is computed.
     */
    fun updateData(data : ArrayList<UserStatistic>) {
        games = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserDetailViewHolder {
        val binding = ItemUserDetailBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return UserDetailViewHolder(binding)
    }
    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: UserDetailViewHolder, position: Int) {
        games[position].let { game ->
            // Type 1 is a game played with friends; anything else is ranked
            if (game.type == 1) {
                holder.binding.txtDetailRank.text = "#${game.order}"
                holder.binding.txtDetailGameType.text = holder.binding.root.resources.getString(R.string.with_friends)
                holder.binding.lytPointChange.visibility = View.GONE
            } else {
                holder.binding.txtDetailRank.text = "#${game.order}"
                holder.binding.txtDetailGameType.text = holder.binding.root.resources.getString(R.string.statistic_ranked)
                holder.binding.lytPointChange.visibility = View.VISIBLE
                // Integer division sets the win line: with 5 players, 5 / 2 = 2, so orders 1 and 2
                // show green and order 3 falls to the red branch.
                if (game.order <= (game.userCount / 2)) {
                    holder.binding.lytPointChange.backgroundTintList = ContextCompat.getColorStateList(holder.binding.root.context,R.color.pistachio_green)
                    holder.binding.txtDetailPoint.text = if (game.earnedPoint != 0) "+${game.earnedPoint} P" else "+12 P"
                } else {
                    holder.binding.lytPointChange.backgroundTintList = ContextCompat.getColorStateList(holder.binding.root.context,R.color.red)
                    // A zero earnedPoint shows a fixed -4 P; a positive earnedPoint then overrides
                    // both the text and the tint back to green, so a lower-half placing that still
                    // gained points reads as a gain.
                    holder.binding.txtDetailPoint.text = if(game.earnedPoint != 0) "${game.earnedPoint} P" else  "-4 P"
                    if (game.earnedPoint > 0) {
                        holder.binding.txtDetailPoint.text = "+${game.earnedPoint} P"
                        holder.binding.lytPointChange.backgroundTintList = ContextCompat.getColorStateList(holder.binding.root.context,R.color.pistachio_green)
                    }
                }
            }
            holder.binding.txtDetailPlayerCount.text = "${game.userCount} ${holder.binding.root.resources.getString(R.string.subtext_player)}"
        }
    }
}
