/*
 * Runs once after its view lays out and places the game's vertical stack: the timer below the
 * question area and score row, the letter row under the timer, then the header down to the letter
 * row. A view is read only when it is laid out with no pending layout request; otherwise a
 * listener is attached to that view to resume later.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams

class ScoresRowWaitListener(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)

        // The checks run outward in: header first, then question bottom, and each unsettled one is
        // handed to its own listener.
        if (ViewCompat.isLaidOut(activity.binding.gameQuestionHeader) && !activity.binding.gameQuestionHeader.isLayoutRequested) {

            if (ViewCompat.isLaidOut(activity.binding.lytQuestionBottom) && !activity.binding.lytQuestionBottom.isLayoutRequested) {

                // The timer is positioned only once.
                if (!activity.isTimerCreated) {
                    // The flag is set before any check below, so even when the timer must wait,
                    // later runs of this listener skip all positioning.
                    activity.isTimerCreated = true
                    // Example: question bottom y 200 and score row height 60 give timer y 200 ×
                    // 1.4 + 60 = 340.
                    activity.binding.lytTimer.y = (activity.binding.lytQuestionBottom.y * 1.4 + activity.binding.playerScoresRw.height).toFloat()

                    if (ViewCompat.isLaidOut(activity.binding.lytTimer) && !activity.binding.lytTimer.isLayoutRequested) {
                        // The letter row starts at the timer's bottom, so timer y 340 with height
                        // 80 gives 420.
                        activity.binding.lytLetterRw.y = activity.binding.lytTimer.y + activity.binding.lytTimer.height

                        if (ViewCompat.isLaidOut(activity.binding.lytLetterRw) && !activity.binding.lytLetterRw.isLayoutRequested) {
                            activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
                                this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
                            }
                        } else {
                            activity.binding.lytLetterRw.addOnLayoutChangeListener(
                                LetterRowWaitListener(activity)
                            )
                        }
                    } else {
                        activity.binding.lytTimer.addOnLayoutChangeListener(
                            TimerWaitListener(activity)
                        )
                    }
                }
            } else {
                activity.binding.lytQuestionBottom.addOnLayoutChangeListener(
                    TimerPositionListener(activity)
                )
            }
        } else {
            activity.binding.gameQuestionHeader.addOnLayoutChangeListener(
                QuestionBottomListener(activity)
            )
        }
    }
}
