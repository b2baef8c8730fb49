/*
 * Binds the leaderboard rows below the top three, showing each user's rank, name, points and
 * profile photo, and opens a user's detail when the row or name is tapped. Photos come from
 * Firebase Storage at users/<uid>.jpg. Each lookup result, a URI or null on failure, is kept in
 * urlList so later binds of the same user skip the network call. Because lookups are asynchronous
 * and holders are recycled, the image view is tagged with the uid and a callback only draws if the
 * tag still matches. The view context must be a HomeActivity for clicks to work.
 */
package com.galnorel.sorucevap.view.leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemRankBinding
import com.galnorel.sorucevap.model.ImageCacheModel
import com.galnorel.sorucevap.model.LeagueModel
import com.galnorel.sorucevap.util.getMyDrawable

class LeaderBoardListAdapter(
    private var users: ArrayList<LeagueModel>
) : RecyclerView.Adapter<LeaderBoardListAdapter.LeaderBoardListViewHolder>() {

    private val storage: StorageReference = Firebase.storage.reference
    /**
     * Per-adapter cache of download lookups, keyed by uid; a null uri marks a failed lookup so the
     * default drawable is shown without asking Storage again.
     */
    private val urlList: ArrayList<ImageCacheModel> = arrayListOf()

    fun updateData(data: ArrayList<LeagueModel>) {
        users = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardListViewHolder {
        val binding = ItemRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LeaderBoardListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: LeaderBoardListViewHolder, position: Int) {
        val item = users[position]
        // The uid tag is set before any async work so the Storage callbacks below can tell whether
        // this holder has since been rebound to another user.
        holder.binding.imgRankPhoto.tag = item.uid

        // The top three are shown separately, so list ranks start at 4
        holder.binding.txtRank.text = (3 + (position + 1)).toString()
        holder.binding.txtRankName.text = item.name
        holder.binding.txtRankPoint.text = "${item.point} P"

        var isCached = false
        var url: ImageCacheModel? = null

        // The scan does not stop at the first hit, so if a uid was added more than once the last
        // entry wins.
        for (model in urlList) {
            if (item.uid == model.uid) {
                isCached = true
                url = model
            }
        }

        if (isCached) {
            if (url!!.uri != null) {
                Glide.with(holder.binding.root.context.applicationContext)
                    .load(url.uri)
                    .into(holder.binding.imgRankPhoto)
            } else {
                Glide.with(holder.binding.root.context.applicationContext).load(
                    getMyDrawable(
                        holder.binding.root.context, R.drawable.ic_profile_default
                    )
                ).into(holder.binding.imgRankPhoto)
            }
        } else {
            // Clearing first keeps a recycled row from showing the previous user's photo while the
            // download URL resolves.
            Glide.with(holder.binding.root.context.applicationContext)
                .clear(holder.binding.imgRankPhoto)
            storage.child("users/${item.uid}.jpg").downloadUrl
                .addOnSuccessListener {
                    try {
                        urlList.add(ImageCacheModel(item.uid, it))
                        // Draws only if the holder still shows this user; otherwise the URL is
                        // only cached for the next bind.
                        if (holder.binding.imgRankPhoto.tag == item.uid) {
                            Glide.with(holder.binding.root.context.applicationContext)
                                .load(it)
                                .into(holder.binding.imgRankPhoto)
                        }
                    } catch (_: Exception) {
                    }
                }.addOnFailureListener {
                    // A failed lookup is cached as null, so this user gets the default drawable
                    // from the cache on later binds.
                    urlList.add(ImageCacheModel(item.uid, null))
                    if (holder.binding.imgRankPhoto.tag == item.uid) {
                        Glide.with(holder.binding.root.context.applicationContext)
                            .load(
                                getMyDrawable(
                                    holder.binding.root.context, R.drawable.ic_profile_default
                                )
                            )
                            .into(holder.binding.imgRankPhoto)
                    }
                }
        }

        // The whole row and the name both open the same user detail.
        holder.binding.lytItemRank.setOnClickListener {
            showUserDetail(holder.binding.root.context, item.uid)
        }

        holder.binding.txtRankName.setOnClickListener {
            showUserDetail(holder.binding.root.context, item.uid)
        }
    }

    /**
     * The cast throws if the context is not a HomeActivity.
     */
    private fun showUserDetail(mContext: Context, uid: String) {
        val activity = mContext as HomeActivity
        activity.playClick()
        activity.openActivityForResult(uid)
    }

    class LeaderBoardListViewHolder(val binding: ItemRankBinding) :
        RecyclerView.ViewHolder(binding.root)
}
