package com.galnorel.sorucevap

import android.view.View

// Runs after the letter row's next layout and stretches the header down to its bottom.
class LetterRowWaitListener (
    private val activity: GameActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so later layouts of the row do not resize the header again.
        view.removeOnLayoutChangeListener(this)

        val layoutParams = activity.binding.gameTopHeader.layoutParams
        // toInt truncates, so a bottom of 1020.7 gives a height of 1020.
        layoutParams.height =
            (activity.binding.lytLetterRw.y + activity.binding.lytLetterRw.height).toInt()
        activity.binding.gameTopHeader.layoutParams = layoutParams
    }
}
