package com.galnorel.sorucevap.view.store

import androidx.fragment.app.FragmentActivity
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import kotlinx.coroutines.delay

internal suspend fun PurchaseVipFragment.adaptyPurchaseShowAfterDelay(act: FragmentActivity) {
        // Cancelling the coroutine during this one-second wait skips both calls below.
        delay(1000)
        if (act is HomeActivity) {
            act.showNavigation()
            act.loadStoreFragment(null)
        } else if (act is GameActivity) {
            act.removePurchaseFragment()
        }
    }
