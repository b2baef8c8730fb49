/*
 * Callable that runs the fragment's rewardScWithCode when invoked.
 */
package com.galnorel.sorucevap.view.store

class RewardScWithCodeAction(private val fragment: StoreFragment) : () -> Unit {

    override fun invoke() {
        fragment.rewardScWithCode()
    }
}
