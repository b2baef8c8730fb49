/*
 * Runs once after the timer lays out: moves the letter row to begin at the timer's bottom edge,
 * then sizes the header at once or hands that step to InsetChainLetterRowWaitListener.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams

class InsetChainTimerWaitListener(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)

        activity.binding.lytLetterRw.y = activity.binding.lytTimer.y + activity.binding.lytTimer.height

        // If the letter row's height is not measured yet, the header sizing waits for that row's
        // next layout.
        if (ViewCompat.isLaidOut(activity.binding.lytLetterRw) && !activity.binding.lytLetterRw.isLayoutRequested) {
            activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
            }
        } else {
            activity.binding.lytLetterRw.addOnLayoutChangeListener(InsetChainLetterRowWaitListener(activity))
        }
    }
}
