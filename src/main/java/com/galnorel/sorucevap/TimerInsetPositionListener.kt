/*
 * Runs once after its view lays out and positions the timer part way into the question bottom area
 * plus the score row's height, then chains the letter row and header placement. It waits through
 * InsetChainTimerWaitListener or InsetChainLetterRowWaitListener when a view's size is not
 * settled.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams

class TimerInsetPositionListener(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)

        // Example: question bottom at y 200 with height 100 and a score row of 60 gives 200 + 30 +
        // 60 = 290.
        activity.binding.lytTimer.y = (activity.binding.lytQuestionBottom.y + (activity.binding.lytQuestionBottom.height * 0.3) + activity.binding.playerScoresRw.height).toFloat()

        if (ViewCompat.isLaidOut(activity.binding.lytTimer) && !activity.binding.lytTimer.isLayoutRequested) {
            activity.binding.lytLetterRw.y = activity.binding.lytTimer.y + activity.binding.lytTimer.height

            if (ViewCompat.isLaidOut(activity.binding.lytLetterRw) && !activity.binding.lytLetterRw.isLayoutRequested) {
                activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
                }
            } else {
                activity.binding.lytLetterRw.addOnLayoutChangeListener(
                    InsetChainLetterRowWaitListener(activity)
                )
            }
        } else {
            activity.binding.lytTimer.addOnLayoutChangeListener(
                InsetChainTimerWaitListener(activity)
            )
        }
    }
}
