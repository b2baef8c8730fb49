/*
 * First step of a chain of one-shot layout listeners. The chain stacks the timer below the
 * question area and the letter row below the timer, then sizes the top header to cover them. Each
 * view's size is used only once it is laid out with no pending layout request. Otherwise a
 * listener for the remaining steps is attached to that view, and the chain resumes from there.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.core.view.ViewCompat

class LayoutChainListener(private val activity: TimeSprintGameActivity) :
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
        // Detaching first means a later layout pass cannot run the chain again or add duplicate
        // listeners.
        v.removeOnLayoutChangeListener(this)

        activity.binding.apply {
            //set timer
            if (ViewCompat.isLaidOut(lytQuestionBottom) && !lytQuestionBottom.isLayoutRequested) {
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
                    lytTimer.addOnLayoutChangeListener(ChainFromLetterRowListener(activity))
                }
            } else {
                lytQuestionBottom.addOnLayoutChangeListener(ChainFromQuestionBottomListener(activity))
            }

        }

    }

}
