/*
 * Lists invited players, each row showing name, invite status and profile photo, from a list that
 * updateData replaces wholesale. Photos load asynchronously: the Firebase Storage URL for
 * users/<uid>.jpg is resolved and loaded with Glide, or the default profile drawable is shown when
 * that fails. Each row's itemView tag holds the bound uid so that late callbacks for a recycled
 * row are ignored.
 */
package com.galnorel.sorucevap.view.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemInvitedPlayerBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.util.getMyDrawable

class InvitedPlayerAdapter(private var players: ArrayList<GamePlayerModel>)
    : RecyclerView.Adapter<InvitedPlayerAdapter.InvitedPlayerViewHolder>() {

    /**
     * Storage root reference, obtained once and reused for every photo lookup.
     */
    private val storage: StorageReference = Firebase.storage.reference

    /**
     * Keeps the passed list itself as the backing data and redraws every row.
     */
    fun updateData(data: ArrayList<GamePlayerModel>) {
        players = data
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Values of player.status that choose the status text, color and icon; any other value
         * matches neither branch, leaving those views as they were.
         */
        private const val STATUS_DENY = "deny"
        private const val STATUS_WAITING = "waiting"
    }

    class InvitedPlayerViewHolder(val binding: ItemInvitedPlayerBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedPlayerViewHolder {
        val binding = ItemInvitedPlayerBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return InvitedPlayerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: InvitedPlayerViewHolder, position: Int) {
        val player = players.get(position)
        // Records which player this holder now shows. Example: bound to uid A, then rebound to B
        // before A's URL arrives, A's callback sees tag B and returns without loading.
        holder.itemView.tag = player.uid

        // Only players with a non-empty name are filled in; for an empty name the row's views are
        // left untouched.
        if (player.name != "") {

            holder.binding.txtInvitedStatus.visibility = View.VISIBLE

            when (player.status) {
                STATUS_WAITING -> {
                    holder.binding.txtInvitedStatus.text = holder.binding.root.context.getString(R.string.invite_waiting)
                    holder.binding.txtInvitedStatus.setTextColor(
                        ContextCompat.getColor(holder.binding.root.context, R.color.color_sub_text)
                    )
                    holder.binding.imgInvitedIco.visibility = View.VISIBLE
                }
                STATUS_DENY -> {
                    holder.binding.txtInvitedStatus.text = holder.binding.root.context.getString(R.string.invite_reject)
                    holder.binding.txtInvitedStatus.setTextColor(
                        ContextCompat.getColor(holder.binding.root.context, R.color.red)
                    )
                    holder.binding.imgInvitedIco.visibility = View.GONE
                }
            }

            holder.binding.txtInvitedPlayerName.text = player.name

            storage.child("users/" + player.uid + ".jpg").downloadUrl.addOnSuccessListener {
                if (holder.itemView.tag != player.uid) return@addOnSuccessListener
                try {
                    // Loading with the application context ties the request to the application
                    // rather than an activity; with both caches off the photo is fetched again on
                    // each bind. Exceptions while starting the load are discarded.
                    Glide.with(holder.binding.root.context.applicationContext)
                        .load(it)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.binding.imgInvitedPhoto)
                } catch (e: Exception) {}
            }.addOnFailureListener {
                if (holder.itemView.tag != player.uid) return@addOnFailureListener
                try {
                    // Same load path, with the default profile drawable in place of a downloaded
                    // photo.
                    Glide.with(holder.binding.root.context.applicationContext)
                        .load(
                            getMyDrawable(
                                holder.binding.root.context,
                                R.drawable.ic_profile_default
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.binding.imgInvitedPhoto)
                } catch (e: Exception) {}
            }
        }
    }
}
