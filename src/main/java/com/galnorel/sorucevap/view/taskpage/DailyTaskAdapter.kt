/*
 * Binds a list of TaskModel items to daily-task rows in a RecyclerView. Each row shows a localized
 * title, a reward icon and the amount. A second amount shows the same value when
 * mainUser.memberStatus is non-null and "0" otherwise. A row is in one of three states: claimed,
 * where the reward widgets are hidden and a check is shown; complete but unclaimed, where the
 * bottom area claims the reward on click; or in progress, where it shows a count and a weighted
 * progress bar. updateData swaps the list and redraws every row.
 */
package com.galnorel.sorucevap.view.taskpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemDailyTaskBinding
import com.galnorel.sorucevap.model.TaskManager
import com.galnorel.sorucevap.model.TaskModel
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage

import java.util.ArrayList

class DailyTaskAdapter(
    private var taskList: ArrayList<TaskModel>,
    private val listener: CollectRewardListener
) : RecyclerView.Adapter<DailyTaskAdapter.DailyTaskAdapterViewholder>() {

    /**
     * One TaskManager serves the claim clicks of every row.
     */
    private val taskManager = TaskManager()

    /**
     * Keeps the given list by reference. notifyDataSetChanged rebinds all rows because no per-item
     * change is computed.
     */
    fun updateData(data: ArrayList<TaskModel>) {
        taskList = data
        notifyDataSetChanged()
    }

    class DailyTaskAdapterViewholder(
        val binding: ItemDailyTaskBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DailyTaskAdapterViewholder {
        /**
         * attachToRoot is false because the RecyclerView attaches holder views itself.
         */
        return DailyTaskAdapterViewholder(ItemDailyTaskBinding.inflate(
            LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return taskList.size
    }


    override fun onBindViewHolder(holder: DailyTaskAdapterViewholder, position: Int) {
        val model = taskList[position]
        // All binding happens inside this block, so a row is only filled when its context is
        // available.
        holder.binding.root.context?.let { context ->

            holder.binding.txtTaskTitle.text = returnByLanguage(context, model.text_tr,model.text_en)
            holder.binding.txtLetterJoker.text = model.amount.toString()
            holder.binding.txtLetterJokerVip.text = if (mainUser.memberStatus != null) model.amount.toString() else "0"

            // "word" maps to hazir_cevap and "letter" to ekstra_harf. Any other reward value,
            // including an unknown one, falls back to soru_cevap_joker.
            holder.binding.imgTaskReward.setImageResource(
                if (model.reward == "word") R.drawable.hazir_cevap
                else if (model.reward == "letter") R.drawable.ekstra_harf
                else R.drawable.soru_cevap_joker)

            // Holders are recycled, so these widgets are made visible again first. Otherwise a row
            // last bound as claimed would keep them GONE.
            holder.binding.lytItemDailyBottom.visibility = View.VISIBLE
            holder.binding.txtLetterJoker.visibility = View.VISIBLE
            holder.binding.imgTaskRewardBadge.visibility = View.VISIBLE
            holder.binding.imgTaskRewardBadgeVip.visibility = View.VISIBLE
            holder.binding.txtLetterJokerVip.visibility = View.VISIBLE
            // A task counts as complete once userCount reaches taskCount. For example, 5/5 and 6/5
            // both pass, while 4/5 goes to the progress branch.
            if (model.userCount >= model.taskCount) {
                if (model.isClaimed) {
                    holder.binding.imgDailyTaskUp.setImageResource(R.drawable.tab_indicator)
                    holder.binding.imgDailyTaskUp.imageTintList = ContextCompat.getColorStateList(context,R.color.color_dark_blue)
                    holder.binding.lytItemDailyBottom.visibility = View.GONE
                    holder.binding.imgTaskReward.setImageResource(R.drawable.ic_halfcheck)
                    holder.binding.imgTaskReward.setPadding(2, 2, 2, 2)
                    holder.binding.txtLetterJoker.visibility = View.GONE
                    holder.binding.imgTaskRewardBadge.visibility = View.GONE
                    holder.binding.imgTaskRewardBadgeVip.visibility = View.GONE
                    holder.binding.txtLetterJokerVip.visibility = View.GONE
                } else {
                    // Claiming credits the reward through TaskManager and notifies the listener.
                    // It then restyles this row in place, the same way as the claimed state,
                    // without waiting for a rebind.
                    holder.binding.lytItemDailyBottom.setOnClickListener {
                        // Members are credited double. With an amount of 3, claimTaskReward
                        // receives 6, but the listener below still receives 3.
                        taskManager.claimTaskReward(context,model.id,model.reward,
                            if (mainUser.memberStatus != null) model.amount*2 else model.amount)
                        // absX and absY of the reward icon give the listener the position the
                        // collected reward is reported from.
                        listener.onCollect(model.amount,holder.binding.imgTaskReward.absX().toFloat(),holder.binding.imgTaskReward.absY().toFloat(),model.reward)
                        Toast.makeText(context,context.resources.getString(R.string.gifts_collected), Toast.LENGTH_LONG).show()
                        holder.binding.imgDailyTaskUp.setImageResource(R.drawable.tab_indicator)
                        holder.binding.imgDailyTaskUp.imageTintList = ContextCompat.getColorStateList(context,R.color.color_dark_blue)
                        holder.binding.lytItemDailyBottom.visibility = View.GONE
                        holder.binding.imgTaskReward.setImageResource(R.drawable.ic_halfcheck)
                        holder.binding.imgTaskReward.setPadding(2, 2, 2, 2)
                        holder.binding.txtLetterJoker.visibility = View.GONE
                        holder.binding.imgTaskRewardBadge.visibility = View.GONE
                        holder.binding.imgTaskRewardBadgeVip.visibility = View.GONE
                        holder.binding.txtLetterJokerVip.visibility = View.GONE
                    }
                }
            } else {
                // Clears any claim listener that a recycled holder may still carry from a
                // completed row.
                holder.binding.lytItemDailyBottom.setOnClickListener(null)
                holder.binding.txtProgress.setPadding(0,0,0,0)
                // The fraction done becomes the bar's weights. userCount is converted to Float
                // first so the division is not integer division. For example, 2/5 gives 0.4 for
                // the left part and 0.6 for the right.
                val weight = model.userCount.toFloat() / model.taskCount
                holder.binding.txtProgress.text = "${model.userCount}/${model.taskCount}"
                holder.binding.imgDailyTaskBottomRight.imageTintList = ContextCompat.getColorStateList(context,R.color.color_sub_text)
                holder.binding.imgDailyTaskBottomRight.alpha = 0.1f
                // Width 0 lets LinearLayout size the right part purely by its weight, the
                // remaining 1 - weight.
                holder.binding.imgDailyTaskBottomRight.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 - weight)
                holder.binding.imgDailyTaskUp.imageTintList = ContextCompat.getColorStateList(context,R.color.color_dash_white)
                holder.binding.txtTaskTitle.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text))
                // Only with some progress does the left part turn green and take the progress
                // weight.
                if (model.userCount != 0) {
                    holder.binding.imgDailyTaskBottomLeft.imageTintList = ContextCompat.getColorStateList(context,R.color.color_green)
                    holder.binding.imgDailyTaskBottomLeft.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight)
                    holder.binding.imgDailyTaskBottomLeft.alpha = 1f
                } else {
                    // With zero progress both halves get weight 0.5 and a faint alpha, so the bar
                    // looks evenly empty. This replaces the right weight of 1 - 0 = 1 set above.
                    holder.binding.imgDailyTaskBottomLeft.imageTintList = ContextCompat.getColorStateList(context,R.color.color_sub_text)
                    holder.binding.imgDailyTaskBottomLeft.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f)
                    holder.binding.imgDailyTaskBottomRight.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f)
                    holder.binding.imgDailyTaskBottomLeft.alpha = 0.1f
                }
            }
        }
    }

}
