/*
 * Chains layout callbacks so the timer, letter row and header are placed from measured values.
 * Each step first checks that its view is laid out and has no pending layout request. If not, it
 * registers a one-shot wait listener on that view, which resumes the chain from the same point.
 * The activity's isTimerCreated flag is shared with QuestionBottomWaitListener so that only one of
 * them places the timer.
 */
package com.galnorel.sorucevap

import android.view.View
import androidx.core.view.ViewCompat

// Waits for the question area to be laid out, then places the timer once.
class QuestionBottomListener (
    private val activity: GameActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Detached first so this runs a single time; the header resize below requests another
        // layout, which would otherwise call this again.
        view.removeOnLayoutChangeListener(this)
        if (activity.binding.lytQuestionBottom.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {

            if(!activity.isTimerCreated){
                activity.isTimerCreated = true

                // For example, a question-area y of 500 and a scores-row height of 80 give 500 ×
                // 1.4 + 80 = 780.
                activity.binding.lytTimer.y =
                    (activity.binding.lytQuestionBottom.y * 1.4 + activity.binding.playerScoresRw.height).toFloat()

                if (activity.binding.lytTimer.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
                    activity.binding.lytLetterRw.y =
                        activity.binding.lytTimer.y + activity.binding.lytTimer.height
                    if (activity.binding.lytLetterRw.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
                        val layoutParams = activity.binding.gameTopHeader.layoutParams
                        layoutParams.height =
                            (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
                        activity.binding.gameTopHeader.layoutParams = layoutParams
                    } else {
                        activity.binding.lytLetterRw.addOnLayoutChangeListener(
                            LetterRowWaitListener(
                                activity
                            )
                        )
                    }
                } else {
                    activity.binding.lytTimer.addOnLayoutChangeListener(TimerWaitListener(activity))
                }
            }

        } else {
            activity.binding.lytQuestionBottom.addOnLayoutChangeListener(
                QuestionBottomWaitListener(
                    activity
                )
            )
        }
    }
}
