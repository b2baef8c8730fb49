/*
 * Callback for one star animation step: it animates the user's row, and on the last step it either
 * claims a chest reward or starts another round with the remaining stars.
 */
package com.galnorel.sorucevap.view.play

import kotlin.jvm.internal.Lambda

internal class StarToUserAnimationLambda(
    private val fragment: TimeSprintFragment,
    private val index: Int,
    private val animCount: Int,
    private val isChestEnable: Boolean,
    private val mainStar: Int,
    private val starChanges: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.timeSprintAdapter?.animateView(fragment.myUserViewIndex, 1)
        // With mainStar 40, animCount 10 and starChanges 25, index 9 passes 50 and 15; another
        // round runs only when more than 10 stars changed.
        if (index == animCount - 1 && isChestEnable) {
            fragment.getChestReward(mainStar + animCount, starChanges - animCount)
        } else if (starChanges > 10 && index == animCount - 1) {
            fragment.starToUserAnimation(
                mainStar + animCount, starChanges - animCount,
            )
        }
    }
}
