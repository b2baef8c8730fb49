/*
 * One-shot layout callback that moves the letter row flush under the timer and then sizes the
 * header to match, passing the sizing to GameActivityLayoutListener3 if the letter row is
 * unsettled.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams

// Places the letter row below the timer, then stretches the top header down to the letter row's bottom.
class GameActivityLayoutListener2(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Unregistering first keeps the layout pass caused by the header resize from running this
        // callback again.
        view.removeOnLayoutChangeListener(this)
        activity.binding.lytLetterRw.y = activity.binding.lytTimer.y + activity.binding.lytTimer.height

        // Header sizing reads the letter row's height, which is only current once it is laid out
        // with no pending request.
        if (ViewCompat.isLaidOut(activity.binding.lytLetterRw) && !activity.binding.lytLetterRw.isLayoutRequested) {
            activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
            }
        } else {
            activity.binding.lytLetterRw.addOnLayoutChangeListener(
                GameActivityLayoutListener3(activity)
            )
        }
    }
}
