/*
 * Renders one list that mixes league header rows and player rows, choosing each row's layout by
 * isPlayer. Tapping an open header counts the player rows right below it and drops them from the
 * list. Tapping a closed header only calls listener.onOpenLeague, while loadClickedLeague inserts
 * a supplied list after a given position. Profile photo URLs from Firebase Storage are cached per
 * uid in urlList, and the firstScroll flags make the bind-time scroll callbacks fire once per
 * adapter instance.
 */
package com.galnorel.sorucevap.view.rank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemRankDetailBinding
import com.galnorel.sorucevap.model.ImageCacheModel
import com.galnorel.sorucevap.model.RankDetailModel
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser

class RankAdapter(
    var leagueList: ArrayList<RankDetailModel>,
    private var listener: RankInterface
) : RecyclerView.Adapter<RankAdapter.RankListViewHolder>() {

    private val storage =
        Firebase.storage.reference

    /**
     * Photo URI cache keyed by uid. A null uri records a failed lookup, so the default drawable is
     * shown without asking Storage again. Entries are only appended here, so lookups take the last
     * match.
     */
    private val urlList = arrayListOf<ImageCacheModel>()
    /**
     * Within this class, set only once, from the first holder passed to onBindViewHolder.
     */
    var stickyHolderView: View? = null
    /**
     * Within this class, set only once, from the position of the first row bound.
     */
    var stickyHolderViewPos: Int? = null
    /**
     * Lets getUserLeaguePos fire only for the first bind of the user's own league and group
     * header.
     */
    private var firstScrollLayout = true
    /**
     * Lets the bind-time getUserPosition call fire only for the first bind of the user's own row.
     */
    private var firstScrollUser = true


    class RankListViewHolder(val binding: ItemRankDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankListViewHolder {
        val binding = ItemRankDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RankListViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RankListViewHolder, position: Int) {
        if (stickyHolderView == null) {
            stickyHolderView = holder.itemView
        }

        if (stickyHolderViewPos == null) {
            stickyHolderViewPos = position
        }

        val model = leagueList[position]
        if (model.isPlayer) {
            holder.binding.lytRankDetailLeague.visibility = View.GONE
            holder.binding.lytRankDetailPlayer.visibility = View.VISIBLE
            model.userDetail?.apply {
                holder.binding.txtRankDetailName.text = name
                holder.binding.txtRankDetailPoint.text = "${point} P"

                holder.binding.bgVipUser.visibility = if (this.isVip) View.VISIBLE else View.GONE
                holder.binding.imgVipUserStar.visibility =
                    if (this.isVip) View.VISIBLE else View.GONE

                // Cache hit: either the stored URI is loaded or, for a cached failure, the default
                // profile drawable.
                if (urlList.any { it.uid == this.uid }) {
                    val item = urlList.lastOrNull { p -> p.uid == this.uid }
                    item?.let {
                        if (it.uri != null) {
                            Glide.with(holder.binding.root.context.applicationContext)
                                .load(it.uri).into(
                                    holder.binding.imgRankDetailPhoto
                                )
                        } else {
                            Glide.with(holder.binding.root.context.applicationContext).load(
                                getMyDrawable(
                                    holder.binding.root.context,
                                    R.drawable.ic_profile_default
                                )
                            )
                                .into(
                                    holder.binding.imgRankDetailPhoto
                                )
                        }
                    }
                } else {
                    // Cache miss: the URL is resolved asynchronously, so the holder may have been
                    // recycled for another row by the time a callback runs.
                    storage.child("users/${this.uid}.jpg").downloadUrl.addOnSuccessListener {
                        try {
                            val model = ImageCacheModel(this.uid, it)
                            urlList.add(model)
                            // Checks that the holder still shows this uid before loading. A
                            // detached holder reports NO_POSITION (-1), and getOrNull returns null
                            // for it, so the callback returns. The result is cached either way.
                            if (leagueList.getOrNull(holder.bindingAdapterPosition)?.userDetail?.uid != this.uid) return@addOnSuccessListener
                            Glide.with(holder.binding.root.context.applicationContext).load(it)
                                .into(
                                    holder.binding.imgRankDetailPhoto
                                )
                        } catch (_: Exception) {

                        }
                    }.addOnFailureListener {
                        // A failed lookup is cached as null so later binds of this uid go straight
                        // to the default image.
                        val model = ImageCacheModel(this.uid, null)
                        urlList.add(model)
                        if (leagueList.getOrNull(holder.bindingAdapterPosition)?.userDetail?.uid != this.uid) return@addOnFailureListener
                        Glide.with(holder.binding.root.context.applicationContext).load(
                            getMyDrawable(
                                holder.binding.root.context,
                                R.drawable.ic_profile_default
                            )
                        )
                            .into(
                                holder.binding.imgRankDetailPhoto
                            )
                    }
                }

                holder.binding.lytImgRankDetail.setOnClickListener {
                    listener.onUserDetailClick(this.uid)
                }
                holder.binding.txtRankDetailName.setOnClickListener {
                    listener.onUserDetailClick(this.uid)
                }
                if (this.uid == mainUser.uid && firstScrollUser) {
                    // Reports the adapter position plus 3, so a user bound at row 10 reports 13.
                    listener.getUserPosition(holder.bindingAdapterPosition + 3)
                    firstScrollUser = false
                }
                // The current user's row is recoloured (white text and circle, color_my_rank
                // badge). Every other row resets to the normal colours, which matters because
                // holders are reused.
                holder.binding.txtRankDetailName.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context.applicationContext,
                        if (this.uid == mainUser.uid) R.color.white else R.color.color_sub_text
                    )
                )
                holder.binding.txtRankDetailPoint.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context.applicationContext,
                        if (this.uid == mainUser.uid) R.color.white else R.color.color_sub_text
                    )
                )
                holder.binding.imgItemRankDetailCircle.imageTintList =
                    ContextCompat.getColorStateList(
                        holder.binding.root.context.applicationContext,
                        if (this.uid == mainUser.uid) R.color.white else R.color.color_mat_blue
                    )
                holder.binding.imgRankDetailBadge.imageTintList =
                    ContextCompat.getColorStateList(
                        holder.binding.root.context.applicationContext,
                        if (this.uid == mainUser.uid) R.color.color_my_rank else R.color.color_turquas
                    )
                holder.binding.txtRankDetail.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.root.context.applicationContext,
                        if (this.uid == mainUser.uid) R.color.white else R.color.color_mat_blue
                    )
                )
            }
            holder.binding.txtRankDetail.text = model.playerPos.toString()
            // Background follows the row's place in its group: both first and last gives
            // bg_ranked_corner, first only gives bg_ranked_up, last only gives bg_ranked_down, and
            // anything else gives bg_ranked_base.
            holder.binding.lytRankDetailPlayer.setBackgroundResource(
                when {
                    model.isFirst && model.isLast -> {
                        R.drawable.bg_ranked_corner
                    }
                    model.isFirst -> {
                        R.drawable.bg_ranked_up
                    }
                    model.isLast -> {
                        R.drawable.bg_ranked_down
                    }
                    else -> {
                        R.drawable.bg_ranked_base
                    }
                }
            )
        } else {
            holder.binding.lytRankDetailLeague.visibility = View.VISIBLE
            holder.binding.lytRankDetailPlayer.visibility = View.GONE
            model.apply {
                holder.binding.txtRankDetailHeader.text = header
                holder.binding.imgRankDetailLeague.setImageResource(id)

                // Only the header matching mainUser's league and group reports its position, and
                // only once.
                if (this.leagueId == mainUser.league && this.groupId == mainUser.group && firstScrollLayout) {
                    firstScrollLayout = false
                    listener.getUserLeaguePos(
                        selectedRank = this,
                        position = holder.bindingAdapterPosition
                    )
                }
                // Headers with leagueId 1 hide both vertical connector lines, and all other
                // headers show them.
                if (this.leagueId == 1) {
                    holder.binding.viewRankLineVertical.visibility = View.GONE
                    holder.binding.viewRankLineVertical2.visibility = View.GONE
                } else {
                    holder.binding.viewRankLineVertical.visibility = View.VISIBLE
                    holder.binding.viewRankLineVertical2.visibility = View.VISIBLE
                }

                // The arrow angle is rebuilt from the model's isOpen, so a recycled holder shows
                // the right state.
                if (isOpen) {
                    holder.binding.imgRankArrow.rotation = 180f
                } else {
                    holder.binding.imgRankArrow.rotation = 0f
                }

                holder.binding.lytRankDetailLeague.setOnClickListener {
                    if (isOpen) {
                        // count the player rows directly below this league header
                        var count = 0
                        // Counts the consecutive player rows after the header and stops at the
                        // next header. For a header at 2 with players at 3, 4 and 5 and a header
                        // at 6, count is 3.
                        for (i in 0 until leagueList.size) {
                            if (i > position) {
                                if (leagueList[i].isPlayer) {
                                    count++
                                } else {
                                    break
                                }
                            }
                        }
                        hideClickedLeague(position, count)
                        // Animating to 360° looks the same as the 0° used for closed headers.
                        holder.binding.imgRankArrow.animate().rotation(360f).setDuration(200)
                            .start()
                    } else {
                        holder.binding.imgRankArrow.animate().rotation(180f).setDuration(200)
                            .start()
                        listener.onOpenLeague(this, position)
                    }
                    // Flipped on the model after either branch, so the next tap takes the other
                    // path.
                    isOpen = !isOpen
                }
            }
        }
    }

    /**
     * Before inserting, removes every existing row whose userDetail uid matches a player in list,
     * so a player is not listed twice. Items with null userDetail remove nothing. Then inserts
     * list right after position, refreshes everything and reports isMyPos, or position + 3 if it
     * is null.
     */
    fun loadClickedLeague(
        position: Int,
        list: ArrayList<RankDetailModel>,
        isMyPos: Int? = null
    ) {
        list.toMutableList().forEach { temp ->
            val temp2 = temp.userDetail?.let {
                leagueList.filter {

                    it.userDetail?.uid == temp.userDetail?.uid
                }.toMutableList()
            }
            temp2?.let { it ->
                leagueList.removeAll(it)
            }
        }
        leagueList.addAll(position + 1, list)
        notifyDataSetChanged()
        if (isMyPos != null) {
            listener.getUserPosition(isMyPos)
        } else {
            listener.getUserPosition(position + 3)
        }
    }

    /**
     * Builds a copy of the list without the size rows after position and swaps it in. For position
     * 2 and size 3, indices 3 to 5 go. For size 0 the range 3..2 is empty and nothing is removed.
     */
    private fun hideClickedLeague(position: Int, size: Int) {
        val tempMainList = ArrayList(leagueList)
        val tempSubList = arrayListOf<RankDetailModel>()

        for (i in (position + 1)..(position + size)) {
            tempSubList.add(leagueList[i])
        }

        tempSubList.forEach { itemSub ->
            tempMainList.remove(itemSub)
        }

        // Replaces the reference rather than mutating it, so a list obtained earlier from getList
        // no longer tracks the adapter.
        leagueList = tempMainList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return leagueList.size
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getList(): ArrayList<RankDetailModel> {
        return this.leagueList
    }
}
