/*
 * Displays a word as a row of letter tiles: a hidden letter shows '-', an opened letter shows on a
 * green tile, and spaces stay as invisible gaps. openedAnim rebinds a single index to play a brief
 * scale pop on the newly opened tile. isOpenedAll makes every opened tile pop in a wave staggered
 * by position. The isOpenedAll flag is read only during binding, so it must be set before the
 * rebind that should show the wave, such as an updateData call.
 */
package com.galnorel.sorucevap.game

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemLetterBinding
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.util.margin

class LetterAdapter(
    private var letterArr: ArrayList<LetterModel>
) : RecyclerView.Adapter<LetterAdapter.LetterAdapterViewHolder>() {

    /**
     * When true, every opened tile animates on each bind, not only the tile at animatedIndex.
     */
    private var isOpenedAll = false
    /**
     * Position to animate on its next bind; -1 means none.
     */
    private var animatedIndex: Int = -1

    fun updateData(data: ArrayList<LetterModel>) {
        letterArr = data
        notifyDataSetChanged()
    }

    /**
     * Stores the position and the new data, then notifies only that item, so just one tile rebinds
     * and pops.
     */
    fun openedAnim(index: Int, data: ArrayList<LetterModel>) {
        animatedIndex = index
        letterArr = data
        notifyItemChanged(index)
    }

    fun isOpenedAll(isOpenedAll: Boolean) {
        this.isOpenedAll = isOpenedAll
    }


    class LetterAdapterViewHolder(val binding: ItemLetterBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LetterAdapterViewHolder {
        val binding = ItemLetterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LetterAdapterViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return letterArr.size
    }

    override fun onBindViewHolder(holder: LetterAdapterViewHolder, position: Int) {
        val model = letterArr[position]

        if (model.letter == " ") {
            // INVISIBLE rather than GONE keeps the space's slot in the layout, so word gaps keep
            // their width.
            holder.binding.lytLetterRoot.visibility = View.INVISIBLE
        } else {
            holder.binding.lytLetterRoot.visibility = View.VISIBLE
        }

        // Outer tiles get a margin of 15 on their outer side and 2 on the inner side. This check
        // uses the model's own index, and a one-letter word matches the last-tile case first,
        // giving left 2 and right 15.
        if ((model.index + 1 == letterArr.size) && (holder.binding.lytLetterRoot.visibility == View.VISIBLE)) {
            holder.binding.lytLetterRoot.margin(
                left = 2f, top = 15f, right = 15f, bottom = 15f
            )
        } else if ((model.index == 0) && (holder.binding.lytLetterRoot.visibility == View.VISIBLE)) {
            holder.binding.lytLetterRoot.margin(
                left = 15f, top = 15f, right = 2f, bottom = 15f
            )
        } else {
            holder.binding.lytLetterRoot.margin(
                left = 2f, top = 15f, right = 2f, bottom = 15f
            )
        }

        if (!model.isOpened) {
            holder.binding.lytLetterRoot.setBackgroundResource(R.drawable.letter_normal)
            if (model.letter == " ") {
                holder.binding.txtLetter.text = " "
            } else {
                holder.binding.txtLetter.text = "-"
            }
        } else {
            if (isOpenedAll) {
                holder.binding.lytLetterRoot.setBackgroundResource(R.drawable.lettergreen)
                if (holder.binding.lytLetterRoot.visibility == View.VISIBLE) {
                    // Grows to 1.5 on x and 1.8 on y in 50 ms, then waits position * 50 + 100 ms
                    // before easing back over 300 ms. Position 3 waits 250 ms, so later tiles stay
                    // enlarged longer.
                    val scale = 1.5f
                    val scale2 = 1.8f
                    holder.binding.lytLetterRoot.animate().scaleX(scale)
                        .scaleY(scale2)
                        .setDuration(50).withEndAction {
                            Handler(Looper.getMainLooper()).postDelayed({
                                holder.binding.lytLetterRoot.animate().scaleX(1f).scaleY(1f)
                                    .setDuration(300).withEndAction { }
                            }, (position * 50 + 100).toLong())
                        }
                }
            } else {
                if (animatedIndex == position) {
                    // Cleared before animating, so scrolling this tile back into view rebinds it
                    // without another pop.
                    animatedIndex = -1
                    holder.binding.lytLetterRoot.setBackgroundResource(R.drawable.lettergreen)
                    if (holder.binding.lytLetterRoot.visibility == View.VISIBLE) {
                        val scale = 1.5f
                        val scale2 = 1.8f
                        holder.binding.lytLetterRoot.animate().scaleX(scale)
                            .scaleY(scale2)
                            .setDuration(50).withEndAction {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    holder.binding.lytLetterRoot.animate().scaleX(1f).scaleY(1f)
                                        .setDuration(300).withEndAction { }
                                }, 200)
                            }
                    }
                } else {
                    holder.binding.lytLetterRoot.setBackgroundResource(R.drawable.lettergreen)
                }
            }
            holder.binding.txtLetter.text = model.letter
        }
    }
}
