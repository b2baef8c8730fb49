/*
 * Shows the end-game animation layouts and starts the gift animation, then after a delay sets the
 * score text to nowSc plus addSc.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import kotlinx.coroutines.delay

internal class UpdateScTask(
    private val fragment: EndGameFragment,
    private val addSc: Int,
    private val nowSc: Int
) {

    suspend fun execute() {
        if (!fragment.isAdded) return
        fragment.binding.lytEndgameAnim.visibility = View.VISIBLE
        fragment.binding.lytFadeAnim.visibility = View.VISIBLE
        fragment.getGiftAnimation(addSc)
        // The delay grows with the award: an addSc of 5 gives 1000 + 5 * 200 = 2000 ms.
        val duration = 1000 + (addSc * 200)

        delay(duration.toLong())
        if (fragment.isAdded) {
            fragment.binding.txtEndGameSc.text = (nowSc + addSc).toString()
        }
    }
}
