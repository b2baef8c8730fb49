/*
 * Runs the timer, letter row and header placement on the first layout of whatever view it is
 * attached to. It falls back to TimerWaitListener or LetterRowWaitListener when those views still
 * need layout. Unlike the question-area listeners, it neither reads nor sets isTimerCreated, so
 * every registration positions the views again.
 */
package com.galnorel.sorucevap

import android.view.View
import androidx.core.view.ViewCompat

// Places the timer and letter row below the question area, then stretches the header down to the letter row.
class TimerPositionListener (
    private val activity: GameActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed before any work so that one registration positions only once.
        view.removeOnLayoutChangeListener(this)

        activity.binding.lytTimer.y =
            (activity.binding.lytQuestionBottom.y * 1.4 + activity.binding.playerScoresRw.height).toFloat()

        if (activity.binding.lytTimer.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
            activity.binding.lytLetterRw.y =
                activity.binding.lytTimer.y + activity.binding.lytTimer.height
            // The header height becomes the letter row's bottom edge, truncated to whole pixels,
            // e.g. 900 + 60 = 960.
            if (activity.binding.lytLetterRw.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
                val layoutParams = activity.binding.gameTopHeader.layoutParams
                layoutParams.height =
                    (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
                activity.binding.gameTopHeader.layoutParams = layoutParams
            } else {
                activity.binding.lytLetterRw.addOnLayoutChangeListener(LetterRowWaitListener(activity))
            }
        } else {
            activity.binding.lytTimer.addOnLayoutChangeListener(TimerWaitListener(activity))
        }

    }
}
