/*
 * Resumes the header-sizing chain once the timer row has been laid out. It places the letter row
 * below the timer, then stretches the top header down to the letter row's bottom edge, either now
 * or later through HeaderHeightListener.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.core.view.ViewCompat

class ChainFromLetterRowListener(private val activity: TimeSprintGameActivity) :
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
        // Removing itself first makes this a one-shot step, so later layout passes don't move the
        // rows again.
        v.removeOnLayoutChangeListener(this)
        activity.binding.apply {
            lytLetterRw.y = lytTimer.y + lytTimer.height
            if (ViewCompat.isLaidOut(lytLetterRw) && !lytLetterRw.isLayoutRequested) {
                val lParamsTop = gameTopHeader.layoutParams as ViewGroup.LayoutParams
                lParamsTop.height = (lytLetterRw.y + lytLetterRw.height).toInt()
                gameTopHeader.layoutParams = lParamsTop
            } else {
                lytLetterRw.addOnLayoutChangeListener(HeaderHeightListener(activity))
            }
        }

    }

}
