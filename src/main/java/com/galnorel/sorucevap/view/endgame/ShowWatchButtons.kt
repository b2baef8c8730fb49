/*
 * Waits 3.5 seconds, then, if the fragment is still attached, shows the close button and wires
 * both end-game buttons to their listeners.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import kotlinx.coroutines.delay

suspend fun showWatchButtons(fragment: EndGameFragment, myOrder: Int, pointChanges: Int) {
    delay(3500)

    if (fragment.isAdded) {
        // isEarnedAgain hides the watch button for this one showing and is reset, so the next call
        // shows the button again.
        if (fragment.isEarnedAgain) {
            fragment.isEarnedAgain = false
            fragment.binding.btnEndGameWatch.visibility = View.GONE
        } else {
            fragment.binding.btnEndGameWatch.visibility = View.VISIBLE
        }
        fragment.binding.btnEndGameClose.visibility = View.VISIBLE

        fragment.binding.btnEndGameClose.setOnClickListener(CloseClickListener(fragment))
        fragment.binding.btnEndGameWatch.setOnClickListener(
            RewardedAdClickListener(
                fragment,
                myOrder,
                pointChanges
            )
        )
    }
}
