/*
 * Finishes the close animation: once the end-game panel stops moving, it hides the fade layer and
 * moves the leaderboard below the panel, but only while the fragment is attached.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import com.galnorel.sorucevap.util.absY

class AnimationCompleteRunnable(private val fragment: EndGameFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.binding.lytFadeAnim.visibility = View.GONE

            // The leaderboard lands 10 px under the panel's bottom edge.
            fragment.binding.lytLeaderboard.animate()
                .y(absY(fragment.binding.lytEndgameAnim) + fragment.binding.lytEndgameAnim.height + 10f)
                .setDuration(200)
                .start()
        }
    }
}
