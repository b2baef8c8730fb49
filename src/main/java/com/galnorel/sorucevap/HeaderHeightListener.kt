/*
 * Last step of the layout chain: once the letter row has been laid out, it makes the top header
 * end exactly at that row's bottom edge.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup

class HeaderHeightListener(private val activity: TimeSprintGameActivity) :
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
            val lParamsTop = gameTopHeader.layoutParams as ViewGroup.LayoutParams
            // toInt truncates, so a y of 300.6 plus a height of 50 gives 350.
            lParamsTop.height = (lytLetterRw.y + lytLetterRw.height).toInt()
            gameTopHeader.layoutParams = lParamsTop
        }

    }
}
