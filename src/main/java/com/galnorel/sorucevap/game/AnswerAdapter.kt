/*
 * Shows a list of answers in a RecyclerView, each row with the sender's name, a hh:mm:ss time and
 * the answer text. The sender's name is matched against the player list to pick that player's
 * color by their order. updateData replaces answers as a whole, while players stays the list given
 * at construction.
 */
package com.galnorel.sorucevap.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemAnswerBinding
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.GamePlayerModel

class AnswerAdapter(
    private var answers: ArrayList<AnswerModel>, private val players: ArrayList<GamePlayerModel>
) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    /**
     * Name colors indexed by a player's order, so orders 0 to 7 each map to one entry; order 2,
     * for example, shows rgbColor3.
     */
    private val userColors = arrayListOf(
        R.color.rgbColor1,
        R.color.rgbColor2,
        R.color.rgbColor3,
        R.color.rgbColor4,
        R.color.rgbColor5,
        R.color.rgbColor6,
        R.color.rgbColor7,
        R.color.rgbColor8
    )

    /**
     * Replaces the list reference and redraws every row, with no item-level change notifications.
     */
    fun updateData(data: ArrayList<AnswerModel>) {
        answers = data
        notifyDataSetChanged()
    }


    class AnswerViewHolder(val binding: ItemAnswerBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val binding =
            ItemAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val model = answers[position]

        // answers.size is always positive once a row binds, so only an empty players list skips
        // binding, which leaves the reused row showing its previous contents.
        if (answers.size > 0 && players.size > 0) {

            // Collects every player whose name equals the answer's sender; only the first match
            // decides the color.
            val playerInfo = ArrayList<GamePlayerModel>()
            for (i in players) {
                if (i.name == model.name) {
                    playerInfo.add(i)
                }
            }

            val date = answers[position].createDate

            holder.binding.txtPlayerName.apply {
                this.text = answers[position].name
                this.setTextColor(
                    ContextCompat.getColor(
                        this.context,
                        if (playerInfo.isNotEmpty() && playerInfo[0].order <= 7) {
                            userColors[playerInfo[0].order]
                        } else {
                            R.color.color_sub_text

                        }
                    )
                )
            }

            // Zero-pads each field to two digits, so 9 h 5 min 3 s becomes 09:05:03.
            val dateStr = "${
                date.hours.toString().padStart(2, '0')
            }:${
                date.minutes.toString().padStart(2, '0')
            }:${
                date.seconds.toString().padStart(2, '0')
            }"

            holder.binding.txtDate.apply {
                this.text = dateStr
                this.setTextColor(ContextCompat.getColor(this.context, R.color.color_sub_text))
            }

            holder.binding.txtAnswer.apply {
                this.text = answers[position].text
                this.setTextColor(ContextCompat.getColor(this.context, R.color.color_dash_white))
            }
        }
    }
}
