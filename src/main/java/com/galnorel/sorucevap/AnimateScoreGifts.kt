/*
 * Flies score gift sprites from the gift icon toward the letter row, starting after a delay of 120
 * ms per gift. Each sprite is placed on the icon and given the scanimator image before
 * giftAnimation runs in a nested post.
 */
package com.galnorel.sorucevap

import android.content.res.Resources
import com.galnorel.sorucevap.util.giftAnimation
import kotlinx.coroutines.delay

suspend fun animateScoreGifts(activity: GameActivity, giftCount: Int, playerIndex: Int) {
    delay((giftCount * 120).toLong())

    val binding = activity.binding
    val animationList = arrayListOf(
        binding.animSc6, binding.animSc7, binding.animSc8, binding.animSc9, binding.animSc10
    )

    // The inclusive loop makes giftCount + 1 passes over five views, so giftCount may be at most
    // 4.
    for (i in 0..giftCount) {
        val destView = animationList[i]
        destView.post {
            destView.x = activity.binding.imgGift.x
            destView.y = activity.binding.imgGift.y + 90
        }

        val destView2 = animationList[i]
        destView2.post {
            val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
            val destView3 = animationList[i]
            destView3.setImageResource(R.drawable.scanimator)
            // This is posted after the placement runnable, so the animation starts from the icon's
            // position.
            destView3.post {
                giftAnimation(destView3, 60f, deviceWidth, playerIndex, activity.binding.lytLetterRw.y, i, {})
            }
        }
    }
}
