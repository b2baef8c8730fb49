package com.galnorel.sorucevap.view.store

import com.galnorel.sorucevap.HomeActivity
import kotlinx.coroutines.delay

internal suspend fun PurchaseVipFragment.reloadSubscriptionsShowAfterDelayAlt(act: HomeActivity) {
            // Cancelling the coroutine during this one-second wait skips both calls below.
            delay(1000)
            act.showNavigation()
            act.loadStoreFragment(null)
        }
