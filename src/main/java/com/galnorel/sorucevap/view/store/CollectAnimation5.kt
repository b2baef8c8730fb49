/*
 * After waiting index × 300 ms, flies animView over 600 ms from the button of the bought pack
 * (picked by animBuyType) to lytStoreSc. It then sets txtShopSc to the saved balance plus the
 * share credited through this step. Calls with rising indexes give staggered flights and a counter
 * that climbs.
 */
package com.galnorel.sorucevap.view.store

import android.view.View
import android.widget.ImageView
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.storeAnimation
import kotlinx.coroutines.delay

/**
 * collectAnimation step: after a delay by index, flies animView to the store sc counter
 * and counts txtShopSc up by the share of the bought pack.
 */
internal suspend fun collectAnimation5(
    index: Int,
    fragment: StoreFragment,
    animView: ImageView,
) {
    // Index 0 starts at once and index 3 waits 900 ms.
    delay((index * 300).toLong())
    // Stops if the fragment was removed during the delay.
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
    // For buyProduct "1000", tempMainUserSc 50 and index 2, the text becomes 50 + 3 × 200 = 650.
    // Other buyProduct values leave the text as it is.
    when (fragment.buyProduct) {
        "100" -> fragment.binding?.txtShopSc?.text =
            (fragment.tempMainUserSc + (index + 1) * 20).toString()
        "1000" -> fragment.binding?.txtShopSc?.text =
            (fragment.tempMainUserSc + (index + 1) * 200).toString()
        "10000" -> fragment.binding?.txtShopSc?.text =
            (fragment.tempMainUserSc + (index + 1) * 2000).toString()
    }
}
