package com.galnorel.sorucevap.view.play

import com.galnorel.sorucevap.databinding.FragmentTimeSprintBinding

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * Runnable that holds the star-animation state so it can be posted and run later. run passes every
 * held value unchanged to TimeSprintFragment.runStarToUserStep.
 */
class StarToUserStepRunnable(
    private val list: ArrayList<Any>,
    private val index: Int,
    private val binding: FragmentTimeSprintBinding,
    private val fragment: TimeSprintFragment,
    private val animCount: Ref.IntRef,
    private val isChestEnable: Ref.BooleanRef,
    private val mainStar: Int,
    private val starChanges: Int,
) : Runnable {
    override fun run() {
        TimeSprintFragment.runStarToUserStep(
            this.list,
            this.index,
            this.binding,
            this.fragment,
            this.animCount,
            this.isChestEnable,
            this.mainStar,
            this.starChanges
        )
    }
}
