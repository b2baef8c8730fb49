/*
 * Waits for one layout pass, then unregisters itself and starts the fragment's gift animation.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View

class GiftAnimationLayoutListener(
    private val fragment: EndGameFragment,
    private val gift: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.apply {
            // The index is gift minus one, capped at 4: gift 3 gives 2, and gift 9 gives 4.
            getAnimationWithIndex(if (gift - 1 < 5) gift - 1 else 4)
        }
    }
}
