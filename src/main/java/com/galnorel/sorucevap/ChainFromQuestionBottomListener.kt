/*
 * Resumes the chain after the question-bottom area has been laid out. It positions the timer, then
 * the letter row, then sizes the top header. At any step where the next view is not yet laid out
 * or still has a layout pending, it hands over to the matching listener on that view and stops.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.core.view.ViewCompat

class ChainFromQuestionBottomListener(private val activity: TimeSprintGameActivity) :
    OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        activity.binding.apply {
            // The timer's top sits 30% into the question-bottom area plus 1.3 star-row heights;
            // for example, y 200, height 100 and a star row of 40 give 200 + 30 + 52 = 282.
            lytTimer.y = (lytQuestionBottom.y + lytQuestionBottom.height * 0.3 + lytStarRw.height * 1.3).toFloat()
            if (ViewCompat.isLaidOut(lytTimer) && !lytTimer.isLayoutRequested) {
                lytLetterRw.y = lytTimer.y + lytTimer.height
                if (ViewCompat.isLaidOut(lytLetterRw) && !lytLetterRw.isLayoutRequested) {
                    val lParamsTop = gameTopHeader.layoutParams as ViewGroup.LayoutParams
                    lParamsTop.height = (lytLetterRw.y + lytLetterRw.height).toInt()
                    gameTopHeader.layoutParams = lParamsTop
                } else {
                    lytLetterRw.addOnLayoutChangeListener(HeaderHeightListener(activity))
                }
            } else {
                lytTimer.addOnLayoutChangeListener(
                    ChainFromLetterRowListener(
                        activity
                    )
                )
            }
        }
    }


}
