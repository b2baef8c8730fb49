package com.galnorel.sorucevap.view.store

import android.view.View
import android.widget.ImageView
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.storeAnimation
import kotlinx.coroutines.delay

/**
 * collectAnimation step: after a delay by index, flies animView to the store sc counter
 * and counts the sc, word and letter counters up by a fifth of the gain per step.
 */
internal suspend fun collectAnimation7(
    index: Int,
    fragment: StoreFragment,
    animView: ImageView,
) {
    // Staggers the steps 300 ms apart by index.
    delay((index * 300).toLong())
    // The fragment may detach during the delay, so stop before touching binding.
    if (!fragment.isAdded) return
    val view: View = animView
    val startX = when (fragment.animBuyType) {
        1 -> fragment.binding?.btnHundredSc?.absX()?.toFloat() ?: 20f
        2 -> fragment.binding?.btnThousandSc?.absX()?.toFloat() ?: 20f
        else -> fragment.binding?.btnTenSc?.absX()?.toFloat() ?: 20f
    }
    val startY = fragment.binding?.btnHundredSc?.absY()?.toFloat()
    storeAnimation(
        view,
        startX,
        startY,
        fragment.binding?.lytStoreSc?.absX()?.toFloat() ?: 20f,
        fragment.binding?.lytStoreSc?.absY()?.toFloat() ?: 20f,
        600L,
    ) {}
    // Division happens before the multiply, so a gain of 12 gives 2 per step and index 4 shows
    // +10, not +12.
    fragment.binding?.txtShopSc?.text =
        (fragment.tempMainUserSc + (mainUser.sc - fragment.tempMainUserSc) / 5 * (index + 1)).toString()
    fragment.binding?.txtShopQuick?.text =
        (fragment.tempMainUserWord + (mainUser.word - fragment.tempMainUserWord) / 5 * (index + 1)).toString()
    fragment.binding?.txtShopExtra?.text =
        (fragment.tempMainUserLetter + (mainUser.letter - fragment.tempMainUserLetter) / 5 * (index + 1)).toString()
}
