/*
 * Runs when the VIP point animation ends: if the fragment is attached, it credits the user through
 * updateSC and hides both VIP point views.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import com.galnorel.sorucevap.util.mainUser

class PointUpdateRunnable(private val  fragment: EndGameFragment) : Runnable {

    override fun run() {
        if (fragment.isAdded) {
            // Members receive 12 and others receive 6.
            val scLoad = if (mainUser.memberStatus != null) 12 else 6
            fragment.apply {
                updateSC(mainUser.uid, mainUser.sc, scLoad)
                binding.lytRatedGameVipPoint.visibility = View.GONE
                binding.txtRatedGameVipPoint.visibility = View.GONE
            }
        }
    }
}
