/*
 * After one layout pass, this slides the VIP point layout up to 40 px above the panel's bottom
 * over 500 ms, then runs PointUpdateRunnable to credit the points.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View

class VipPointAnimationLayoutListener(private val fragment: EndGameFragment) : View.OnLayoutChangeListener {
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
        // Removing the listener first stops later layout passes from restarting the animation.
        view.removeOnLayoutChangeListener(this)

        fragment.apply {
            binding.lytRatedGameVipPoint.animate()
                .y(binding.lytEndgameAnim.y + binding.lytEndgameAnim.height - 40f)
                .setDuration(500)
                .withEndAction(
                    PointUpdateRunnable(fragment)

                )
                .start()
        }
    }
}
