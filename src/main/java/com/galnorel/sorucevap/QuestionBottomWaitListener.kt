/*
 * Resumes the placement chain once the question area has been laid out. It repeats
 * QuestionBottomListener's timer, letter row and header steps without rechecking the question
 * area. It defers to TimerWaitListener or LetterRowWaitListener when those views are not yet laid
 * out.
 */
package com.galnorel.sorucevap

import android.view.View
import androidx.core.view.ViewCompat

// Runs after the question area's next layout and places the timer once.
class QuestionBottomWaitListener (
    private val activity: GameActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        // Set before positioning, so while the flag stays true, a later call from either
        // question-area listener skips timer placement.
        if(!activity.isTimerCreated) {

            activity.isTimerCreated = true

            activity.binding.lytTimer.y =
                (activity.binding.lytQuestionBottom.y * 1.4 + activity.binding.playerScoresRw.height).toFloat()

            if (activity.binding.lytTimer.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }) {
                // With the timer at y 780 and 120 tall, the letter row starts at 900.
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
    }
}
