/*
 * Shows only answer texts, hiding the name and time fields of the shared item_answer layout, for a
 * list that updateData replaces as a whole.
 */
package com.galnorel.sorucevap.game

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemAnswerBinding
import com.galnorel.sorucevap.model.AnswerModel

class TimeSprintAnswerAdapter(
    private var answers: ArrayList<AnswerModel>
) : RecyclerView.Adapter<TimeSprintAnswerAdapter.TimeSprintViewHolder>() {

    fun updateData(data: ArrayList<AnswerModel>) {
        answers = data
        notifyDataSetChanged()
    }


    class TimeSprintViewHolder(val binding: ItemAnswerBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSprintViewHolder {
        val binding =
            ItemAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeSprintViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return answers.size
    }


    override fun onBindViewHolder(holder: TimeSprintViewHolder, position: Int) {
        val model = answers[position]

        // Hidden on every bind because this row reuses the answer layout, whose name and date
        // views this list does not use.
        holder.binding.txtPlayerName.visibility = View.GONE
        holder.binding.txtDate.visibility = View.GONE

        // Always true once a position is being bound, since getItemCount returns answers.size and
        // answers[position] was already read above. The text color is set on each bind.
        if (answers.size > 0) {
            holder.binding.txtAnswer.apply {
                this.text = answers[position].text
                this.setTextColor(ContextCompat.getColor(this.context, R.color.color_dash_white))
            }
        }
    }
}
