/*
 * Shows a ranked list of players as horizontal star-progress bars, each with a profile photo that
 * rides along the bar. The host supplies the player list and a total star count, then calls
 * updateData or animateView to refresh it. Binding loads the photo from Firebase Storage through
 * Glide and applies VIP styling and bar sizes inside posted callbacks, once views have measured
 * sizes. When the main user's row is laid out, its photo's screen position is reported to the
 * listener.
 */
package com.galnorel.sorucevap.view.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.databinding.ItemTimeSprintBinding
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.mainUser

/**
 * totalStar is the denominator for every bar's fill ratio, so each bar shows that player's share
 * of it.
 */
class TimeSprintAdapter(
    private var players: ArrayList<TimeSprintUserModel>,
    private val listener: StarAnimationInterface,
    private val totalStar: Int
) :
    RecyclerView.Adapter<TimeSprintAdapter.TimeSprintViewHolder>() {

    private val storage: StorageReference = Firebase.storage.reference

    /**
     * Replaces the list reference rather than copying into it, then rebinds every row.
     */
    fun updateData(data: ArrayList<TimeSprintUserModel>) {
        this.players = data
        this.notifyDataSetChanged()
    }

    /**
     * Adds starChanges to the player's current stars in place and rebinds only that row. pos must
     * be a valid index into players.
     */
    fun animateView(pos: Int, starChanges: Int) {
        players[pos].star = players[pos].star + starChanges
        notifyItemChanged(pos, null)
    }

    class TimeSprintViewHolder(val binding: ItemTimeSprintBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, so the VIP shrink and the photo shift can be
         * undone when the holder is recycled for another player.
         */
        val photoParamWidth = binding.imgRankDetailPhoto.layoutParams.width
        val photoParamHeight = binding.imgRankDetailPhoto.layoutParams.height
        val photoLeftMargin =
            (binding.lytImgPp.layoutParams as ConstraintLayout.LayoutParams).leftMargin
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSprintViewHolder {

        val binding =
            ItemTimeSprintBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TimeSprintViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: TimeSprintViewHolder, position: Int) {
        val curModel = players[position]

        // An empty uid skips the photo download.
        if (curModel.uid.length > 0) {
            storage.child("users/${curModel.uid}.jpg").downloadUrl.addOnSuccessListener {
                // The download finishes later, when the holder may already show another player, so
                // the photo is applied only if the holder's current uid still matches.
                if (players.getOrNull(holder.adapterPosition)?.uid != curModel.uid) {
                    return@addOnSuccessListener
                }
                try {
                    Glide.with(holder.binding.root.context.applicationContext).load(it)
                        .into(holder.binding.imgRankDetailPhoto)
                } catch (e: Exception) {
                }
            }.addOnFailureListener {

            }
        }

        // Posted so that the photo's measured width and height are available. The 0.9 shrink runs
        // only when the VIP background first appears, so repeated binds don't compound it. For
        // example, a 100px photo becomes 90px.
        holder.binding.imgRankDetailPhoto.post {
            if (curModel.isVIP) {
                if (holder.binding.bgVipUser.visibility == View.GONE) {
                    holder.binding.bgVipUser.visibility = View.VISIBLE
                    holder.binding.imgRankDetailPhoto.apply {
                        val param = layoutParams
                        param.height = holder.binding.imgRankDetailPhoto.height.times(0.9f).toInt()
                        param.width = holder.binding.imgRankDetailPhoto.width.times(0.9f).toInt()
                        layoutParams = param
                    }
                }

            } else if (holder.binding.bgVipUser.visibility == View.VISIBLE) {
                holder.binding.bgVipUser.visibility = View.GONE
                holder.binding.imgRankDetailPhoto.apply {
                    val param = layoutParams
                    param.height = holder.photoParamHeight
                    param.width = holder.photoParamWidth
                    layoutParams = param
                }
            }
        }
        // For example, 5 stars out of a totalStar of 20 gives 0.25.
        val starPercentage = curModel.star.toFloat() / totalStar
        if (curModel.star != 0) {
            holder.binding.fillBg.visibility = View.VISIBLE
        }

        holder.binding.emptyBg.post {

            // Fill bar width is the player's share of the total stars
            val width = starPercentage * holder.binding.emptyBg.width
            holder.binding.fillBg.apply {
                val param = layoutParams
                param.width = width.toInt()
                layoutParams = param
            }
            // Once the fill is at least as wide as the photo, the photo's left margin follows the
            // fill's end. For example, a 300px fill and a 90px photo give a margin of 300 - 60 =
            // 240.
            if (width >= holder.binding.lytImgPp.width) {
                val params =
                    holder.binding.lytImgPp.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins((width - holder.binding.lytImgPp.width.div(1.5f)).toInt(), 0, 0, 0)
            } else {
                val params =
                    holder.binding.lytImgPp.layoutParams as ConstraintLayout.LayoutParams
                params.leftMargin = holder.photoLeftMargin
                holder.binding.lytImgPp.layoutParams = params
            }


            // The post waits for the margin change to lay out before absX and absY are read.
            if (curModel.uid == mainUser.uid) {
                holder.binding.lytImgPp.post {
                    listener.onPosChange(
                        holder.binding.lytImgPp.absX() + 20f,
                        holder.binding.lytImgPp.absY() - 20f
                    )
                }

            }
        }
    }


}
