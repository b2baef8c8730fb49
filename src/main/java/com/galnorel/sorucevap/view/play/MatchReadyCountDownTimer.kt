/*
 * Animates the match-ready dialog's progress bar over readyTime milliseconds, ticking every 60 ms.
 * The bar shrinks from screenWidth to zero while its tint passes through two colour phases. Ticks
 * leave the bar untouched once the fragment reports the ready button clicked. On finish, it clears
 * matchReadyIsCreated, resets the match-ready view and removes the dialog root's click listener.
 */
package com.galnorel.sorucevap.view.play

import android.graphics.Color
import android.os.CountDownTimer
import com.galnorel.sorucevap.databinding.DialogMatchReadyBinding

class MatchReadyCountDownTimer(private val readyTime: Long, private val fragment: PlayFragment,
                               private val dialogBinding: DialogMatchReadyBinding,
                               private val colorBorder: Int,
                               private val colorDiff: Int,
                               private val colorGreenDiff: Int,
                               private val screenWidth: Float): CountDownTimer(readyTime, 60){
    override fun onTick(millisUntilFinished: Long) {
        // rate is the elapsed fraction. For example, readyTime 10000 with 7500 left gives 0.25, so
        // the bar becomes 75% of screenWidth wide.
        val rate = (readyTime - millisUntilFinished * 1.0F) / readyTime

        if(fragment.isReadyButtonClicked)
            return

        fragment.run {
            if(rate in 0.0F..1.0F){
                dialogBinding.imgMatchProgress.layoutParams.apply {
                    this.width = (screenWidth * (1F - rate)).toInt()
                    // Assigning layoutParams back makes the view apply the new width.
                    dialogBinding.imgMatchProgress.layoutParams = this
                }

                if ((colorBorder * rate).toInt() <= colorBorder) {
                    // First half: red grows from colorGreenDiff by rate*2*colorDiff while green
                    // stays colorBorder. For example, rate 0.25 gives red colorGreenDiff +
                    // colorDiff/2.
                    if (rate <= 0.5F) {
                        dialogBinding.imgMatchProgress.background.setTint(
                            Color.rgb(
                                ((rate * 2) * colorDiff + colorGreenDiff).toInt(),
                                colorBorder,
                                64
                            )
                        )
                    }
                    else {
                        // Second half: red holds at colorBorder and green falls from colorBorder
                        // toward 0 as rate goes from 0.5 to 1.
                        dialogBinding.imgMatchProgress.background.setTint(
                            Color.rgb(
                                colorBorder,
                                colorBorder - (((rate - 0.5F) * 2) * colorBorder).toInt(), 101
                            )
                        )
                    }



                }
            }
            else{
                // A negative rate, meaning more time left than readyTime, runs onFinish directly
                // from this tick.
                if(rate < 0.0F) {
                    this@MatchReadyCountDownTimer.onFinish()
                }
            }
        }

    }

    override fun onFinish() {
        fragment.run {
            matchReadyIsCreated = false
            resetMatchReadyView()
            dialogBinding.lytMatchDialogRoot.setOnClickListener(null)
        }
    }
}
