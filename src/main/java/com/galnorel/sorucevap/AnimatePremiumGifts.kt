/*
 * Flies premium gift sprites from the gift icon toward the letter row, starting after a delay of
 * 120 ms per gift. Each sprite is moved beside the icon first, then handed to giftAnimation in a
 * later queued pass.
 */
package com.galnorel.sorucevap

import android.content.res.Resources
import com.galnorel.sorucevap.util.giftAnimation
import kotlinx.coroutines.delay

suspend fun animatePremiumGifts(activity: GameActivity, giftCount: Int, playerIndex: Int) {
    // For example, giftCount 3 waits 360 ms before any sprite moves.
    delay((giftCount * 120).toLong())

    val binding = activity.binding
    val animationList = arrayListOf(
        binding.animPrem1, binding.animPrem2, binding.animPrem3, binding.animPrem4, binding.animPrem5
    )

    // The inclusive range runs giftCount + 1 times. The list holds five views, so giftCount must
    // stay between 0 and 4.
    for (i in 0..giftCount) {
        val startLetterImage = animationList[i]
        startLetterImage.post {
            startLetterImage.x = activity.binding.imgGift.x - 60f
            startLetterImage.y = activity.binding.imgGift.y + 90
        }
        val destView = animationList[i]
        // This runnable queues after the positioning one on the same view, so giftAnimation starts
        // from the offset spot.
        destView.post {
            val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
            val destView2 = animationList[i]
            destView2.post {
                giftAnimation(destView2, 60f, deviceWidth, playerIndex, activity.binding.lytLetterRw.y, i, {})
            }
        }
    }
}
