/*
 * Finishes the chain after the timer has been laid out. It reads the timer's settled y and height
 * to place the letter row, then sizes the header or hands off to LetterRowWaitListener.
 */
package com.galnorel.sorucevap

import android.view.View
import androidx.core.view.ViewCompat

// Runs after the timer's next layout and places the letter row below it.
class TimerWaitListener (
    private val activity: GameActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        // The timer's height is only valid after its layout, which is why this step waits for it.
        activity.binding.lytLetterRw.y =
            activity.binding.lytTimer.y + activity.binding.lytTimer.height
        if (activity.binding.lytLetterRw.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
            val layoutParams = activity.binding.gameTopHeader.layoutParams
            layoutParams.height =
                (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
            activity.binding.gameTopHeader.layoutParams = layoutParams
        } else {
            activity.binding.lytLetterRw.addOnLayoutChangeListener(LetterRowWaitListener(activity))
        }
    }
}
