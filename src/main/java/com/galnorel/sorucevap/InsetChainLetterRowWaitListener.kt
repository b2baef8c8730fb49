/*
 * Runs once after the letter row lays out and sets the top header's height to that row's bottom
 * edge (y plus height), so the header reaches down to the letter row.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

class InsetChainLetterRowWaitListener(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
        }
    }
}
