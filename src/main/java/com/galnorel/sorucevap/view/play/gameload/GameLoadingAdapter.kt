/*
 * Shows the matched players of a lobby as rows. Each row gets the player's name, a profile photo
 * downloaded from Firebase Storage, VIP markers, a league label with optional group text and a
 * divider, and a league/group badge. The owner supplies the list in the constructor and can
 * replace it through updateData, which rebinds every row. The photo arrives asynchronously, so
 * each row is tagged with the player's uid at bind time, and the download callback draws only if
 * the tag still matches.
 */
package com.galnorel.sorucevap.view.play.gameload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemGameloadBinding
import com.galnorel.sorucevap.model.MatchersUserModel
import com.galnorel.sorucevap.util.margin

class GameLoadingAdapter(private var players: ArrayList<MatchersUserModel>) : RecyclerView.Adapter<GameLoadingAdapter.GameLoadingViewHolder>() {

    /**
     * Root reference of the default Firebase Storage bucket, set once in init; onBindViewHolder
     * derives each player's photo path from it.
     */
    private val storage: StorageReference

    class GameLoadingViewHolder(val binding: ItemGameloadBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val STATUS_WAITING = "waiting"
        private const val STATUS_DENY = "deny"
    }

    init {
        storage = Firebase.storage.reference
    }

    /**
     * Uses the given list itself as the backing data and tells RecyclerView that every row may
     * have changed, so all visible rows bind again.
     */
    fun updateData(data: ArrayList<MatchersUserModel>) {
        this.players = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameLoadingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return GameLoadingViewHolder(ItemGameloadBinding.inflate(layoutInflater, parent, false))
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: GameLoadingViewHolder, position: Int) {

        val player = players[position]

        // Builds the photo path from the uid; for uid "abc" it is users/abc.jpg.
        val imgRef = storage.child("users/${player.uid}.jpg")
        // Recycled holders can be rebound to another player before this download finishes, so the
        // uid tag marks which player the row currently shows.
        holder.itemView.tag = player.uid
        imgRef.downloadUrl.addOnSuccessListener { task ->
            if (holder.itemView.tag != player.uid) return@addOnSuccessListener
            // Glide is given the application context, so the request is not tied to the fragment's
            // lifecycle; a failed URL lookup is ignored and leaves the image view as it was.
            Glide
                .with(holder.binding.root.context.applicationContext)
                .load(task)
                .into(holder.binding.imgProfile)
        }.addOnFailureListener { }

        holder.binding.txtGameLoaderName.text = player.name

        // Only an explicit true shows both VIP images; every other value hides them and removes
        // them from layout.
        if (player.isVip == true) {
            holder.binding.imgGameLoaderVip.visibility = View.VISIBLE
            holder.binding.imgGameLoaderStar.visibility = View.VISIBLE
        } else {
            holder.binding.imgGameLoaderVip.visibility = View.GONE
            holder.binding.imgGameLoaderStar.visibility = View.GONE
        }

        // Leagues 1 and 5 show just the league name and hide the group text and divider. Leagues 2
        // to 4 also show the group text, and the divider and group text take the league's colour.
        // A league outside 1 to 5 changes none of these views.
        when (player.league) {
            1 -> {
                holder.binding.txtDetailLeagueLoader.text =
                    holder.binding.root.context.getString(R.string.league_1)
                holder.binding.txtDetailLeagueLoader.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.color_leauge_1
                    )
                )
                holder.binding.txtDetailGroupLoader.visibility = View.GONE
                holder.binding.viewDivider.visibility = View.GONE
            }
            2 -> {
                holder.binding.txtDetailLeagueLoader.text =
                    holder.binding.root.context.getString(R.string.league_2)
                holder.binding.txtDetailLeagueLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_2)
                )
                holder.binding.txtDetailGroupLoader.visibility = View.VISIBLE
                holder.binding.viewDivider.visibility = View.VISIBLE
                holder.binding.viewDivider.setBackgroundColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_2)
                )
                holder.binding.txtDetailGroupLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_2)
                )
                // Puts the group number in front of the localized group word, so group 3 gives "3
                // " followed by that string.
                holder.binding.txtDetailGroupLoader.text =
                    "${player.group} ${holder.binding.root.context.getString(R.string.group)}"
            }
            3 -> {
                holder.binding.txtDetailLeagueLoader.text =
                    holder.binding.root.context.getString(R.string.league_3)
                holder.binding.txtDetailLeagueLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_3)
                )
                holder.binding.txtDetailGroupLoader.visibility = View.VISIBLE
                holder.binding.viewDivider.visibility = View.VISIBLE
                holder.binding.viewDivider.setBackgroundColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_3)
                )
                holder.binding.txtDetailGroupLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_3)
                )
                holder.binding.txtDetailGroupLoader.text =
                    "${player.group} ${holder.binding.root.context.getString(R.string.group)}"
            }
            4 -> {
                holder.binding.txtDetailLeagueLoader.text =
                    holder.binding.root.context.getString(R.string.league_4)
                holder.binding.txtDetailLeagueLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_4)
                )
                holder.binding.txtDetailGroupLoader.visibility = View.VISIBLE
                holder.binding.viewDivider.visibility = View.VISIBLE
                holder.binding.viewDivider.setBackgroundColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_4)
                )
                holder.binding.txtDetailGroupLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_4)
                )
                holder.binding.txtDetailGroupLoader.text =
                    "${player.group} ${holder.binding.root.context.getString(R.string.group)}"
            }
            5 -> {
                holder.binding.txtDetailLeagueLoader.text =
                    holder.binding.root.context.getString(R.string.league_5)
                holder.binding.txtDetailLeagueLoader.setTextColor(
                    ContextCompat.getColor(holder.binding.root.context, R.color.color_leauge_5)
                )
                holder.binding.txtDetailGroupLoader.visibility = View.GONE
                holder.binding.viewDivider.visibility = View.GONE
            }
        }

        // The badge comes from the league and, for leagues 2 to 4, from the group. Leagues 1 and 5
        // use one badge whatever the group, and a group outside 1 to 4 in those middle leagues
        // sets no image.
        val playerBadge = holder.binding.imgPPbadge
        when (player.league) {
            1 -> playerBadge.setImageResource(R.drawable.league_1_group_1)
            2 -> {
                when (player.group) {
                    4 -> playerBadge.setImageResource(R.drawable.league_2_group_4)
                    3 -> playerBadge.setImageResource(R.drawable.league_2_group_3)
                    2 -> playerBadge.setImageResource(R.drawable.league_2_group_2)
                    1 -> playerBadge.setImageResource(R.drawable.league_2_group_1)
                }
            }
            3 -> {
                when (player.group) {
                    4 -> playerBadge.setImageResource(R.drawable.league_3_group_4)
                    3 -> playerBadge.setImageResource(R.drawable.league_3_group_3)
                    2 -> playerBadge.setImageResource(R.drawable.league_3_group_2)
                    1 -> playerBadge.setImageResource(R.drawable.league_3_group_1)
                }
            }
            4 -> {
                when (player.group) {
                    4 -> playerBadge.setImageResource(R.drawable.league_4_group_4)
                    3 -> playerBadge.setImageResource(R.drawable.league_4_group_3)
                    2 -> playerBadge.setImageResource(R.drawable.league_4_group_2)
                    1 -> playerBadge.setImageResource(R.drawable.league_4_group_1)
                }
            }
            5 -> playerBadge.setImageResource(R.drawable.league_5)
        }

        // League 5 passes (10, 35, 10, 10) to the margin helper. Group 1 in leagues 1 to 4 passes
        // (0, 10, 0, 0). Any other combination makes no margin call here.
        if (player.league == 5) {
            playerBadge.margin(10f, 35f, 10f, 10f)
        } else if ((player.group == 1) && (player.league == 2 || player.league == 2 || player.league == 3 || player.league == 4)) {
            playerBadge.margin(0f, 10f, 0f, 0f)
        } else if (player.league == 1 && player.group == 1) {
            playerBadge.margin(0f, 10f, 0f, 0f)
        }

        // The badge is made visible on every bind, whether or not an image was set above.
        playerBadge.visibility = View.VISIBLE

    }

}
