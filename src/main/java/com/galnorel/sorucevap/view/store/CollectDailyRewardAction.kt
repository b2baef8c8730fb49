/*
 * Callable that asks the fragment to collect the daily reward.
 */
package com.galnorel.sorucevap.view.store

class CollectDailyRewardAction(private val fragment: StoreFragment) : () -> Unit {

    override fun invoke() {
        fragment.collectDailyReward()
    }
}
