/*
 * Binds player rows that show points, a VIP badge and line color, and a profile picture loaded
 * with Glide. Pictures come from Firebase Storage at users/<uid>.jpg, and each lookup's outcome (a
 * download URL, or null on failure) is stored in urlList so later binds of the same uid skip the
 * network. A download can finish after the row has been recycled for another player, so the
 * callbacks check isBoundTo before drawing into the view. updateData swaps the player list but
 * keeps urlList, so cached pictures survive list updates.
 */
package com.galnorel.sorucevap.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemGamePlayerBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.ImageCacheModel
import com.galnorel.sorucevap.util.getMyDrawable

class GamePlayerAdapter(
    private var players: ArrayList<GamePlayerModel>
) : RecyclerView.Adapter<GamePlayerAdapter.GamePlayerViewHolder>() {

    /**
     * Root reference of the default Firebase Storage bucket; the child path for each uid is
     * resolved from it.
     */
    private val storage =
        Firebase.storage.reference

    /**
     * Per-uid cache of download results; an entry with a null uri records a failed lookup, so that
     * uid is not looked up again.
     */
    private val urlList = ArrayList<ImageCacheModel>()

    fun updateData(data: ArrayList<GamePlayerModel>) {
        players = data
        notifyDataSetChanged()
    }

    class GamePlayerViewHolder(val binding: ItemGamePlayerBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamePlayerViewHolder {
        val binding =
            ItemGamePlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GamePlayerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return players.count()
    }

    /**
     * True only while the holder still sits at a valid position whose player has this uid;
     * NO_POSITION or an index past a shrunken list both give false.
     */
    private fun isBoundTo(holder: GamePlayerViewHolder, uid: String?): Boolean {
        val pos = holder.adapterPosition
        return pos != RecyclerView.NO_POSITION && pos < players.size && players[pos].uid == uid
    }


    override fun onBindViewHolder(holder: GamePlayerViewHolder, position: Int) {
        val model = players[position]

        holder.binding.apply {
            txtPointCount.text = model.point.toString()

            // VIP players show both the badge background and the star and get a yellow detail
            // line; other players hide both and get a dark blue line.
            bgVipUser.visibility = if (model.isVip) View.VISIBLE else View.GONE
            imgVipUserStar.visibility = if (model.isVip) View.VISIBLE else View.GONE
            viewDetailLine.setImageResource(
                if (model.isVip) {
                    R.color.yellow_vip_btn
                } else {
                    R.color.color_dark_blue
                }
            )

            var userInfo: ImageCacheModel? = null

            // Linear scan over the cache, so its cost grows with the number of distinct players
            // seen.
            var containUrl = false
            for (e in urlList) {
                if (model.uid == e.uid) {
                    containUrl = true
                    userInfo = e
                }
            }

            if (containUrl) {
                // A cached null uri means the earlier download lookup failed, so the default
                // profile drawable is shown instead.
                if (userInfo!!.uri != null) {
                    if (holder.binding.root.context != null) {
                        Glide.with(
                            holder.binding.root.context.applicationContext
                        )
                            .load(userInfo.uri)
                            .into(
                                imgPlayerProfile
                            )
                    }
                } else {
                    if (holder.binding.root.context != null) {
                        Glide.with(
                            holder.binding.root.context.applicationContext
                        )
                            .load(holder.binding.root.context.getMyDrawable(R.drawable.ic_profile_default))
                            .into(
                                imgPlayerProfile
                            )
                    }
                }
            } else {
                // The uid "bot" has no stored picture, so it skips Storage and gets the default
                // drawable.
                if (model.uid != "bot") {
                    val uid = model.uid
                    val imgFile =
                        storage.child("users/$uid.jpg")

                    // Runs asynchronously. The URL is cached first, so a rebind after this point
                    // uses the cached branch even if this holder has moved on.
                    imgFile.downloadUrl.addOnSuccessListener {
                        urlList.add(
                            ImageCacheModel(
                                model.uid,
                                it
                            )
                        )
                        if (holder.binding.root.context != null && isBoundTo(holder, model.uid)) {
                            Glide.with(
                                holder.binding.root.context.applicationContext
                            )
                                .load(it)
                                .into(
                                    imgPlayerProfile
                                )
                        }
                    }.addOnFailureListener {
                        // Caches null on failure so later binds of this uid go straight to the
                        // default drawable.
                        urlList.add(ImageCacheModel(model.uid, null))
                        if (holder.binding.root.context != null && isBoundTo(holder, model.uid)) {
                            Glide.with(
                                holder.binding.root.context.applicationContext
                            )
                                .load(holder.binding.root.context.getMyDrawable(R.drawable.ic_profile_default))
                                .into(
                                    imgPlayerProfile
                                )
                        }
                    }
                } else {
                    if (holder.binding.root.context != null) {
                        Glide.with(
                            holder.binding.root.context.applicationContext
                        )
                            .load(holder.binding.root.context.getMyDrawable(R.drawable.ic_profile_default))
                            .into(
                                imgPlayerProfile
                            )
                    }
                }
            }

        }

    }

}
