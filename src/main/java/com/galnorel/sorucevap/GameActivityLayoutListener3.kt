/*
 * Final step of that chain: sets the top header's height to the letter row's y plus its height,
 * truncated to whole pixels, so y 380.5 and height 120 give 500.
 */
package com.galnorel.sorucevap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

class GameActivityLayoutListener3(private val activity: GameActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)

        activity.binding.gameTopHeader.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
        }
    }
}
