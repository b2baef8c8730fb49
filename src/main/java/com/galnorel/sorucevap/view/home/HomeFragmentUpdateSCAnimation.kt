/*
 * Shows the SC overlay after 500 ms. It then writes nowSc+addSc after a further 1000 ms plus 200
 * ms per SC, so addSc 5 waits 2000 ms.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.runUpdateSCAnimation(addSc: Int, nowSc: Int) {
    delay(500)
    if (!isAdded) return
    binding.lytHomeAnim.visibility = View.VISIBLE
    binding.lytFadeAnim.visibility = View.VISIBLE
    delay(1000+(addSc.toLong()*200))
    // This is checked again because the fragment may detach during either delay.
    if (!isAdded) return
    binding.txtEndGameSc.text = (nowSc+addSc).toString()
}
