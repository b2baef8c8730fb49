package com.galnorel.sorucevap.view.play

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class StarToUserAnimationLambda(
    private val fragment: TimeSprintFragment,
    private val index: Int,
    private val animCount: Ref.IntRef,
    private val isChestEnable: Ref.BooleanRef,
    private val mainStar: Int,
    private val starChanges: Int
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Only the last of the animCount animations triggers follow-up work. If the chest is enabled
     * it grants the chest reward. Otherwise, while starChanges is over 10, it starts another round
     * with animCount stars moved from starChanges to mainStar.
     */
    override fun invoke() {
        fragment.timeSprintAdapter?.animateView(fragment.myUserViewIndex, 1)
        if (index == animCount.element - 1 && isChestEnable.element) {
            fragment.getChestReward(mainStar + animCount.element, starChanges - animCount.element)
        } else if (starChanges > 10 && index == animCount.element - 1) {
            fragment.starToUserAnimation(
                starCount = mainStar + animCount.element, starSize = starChanges - animCount.element,
            )
        }
    }
}
