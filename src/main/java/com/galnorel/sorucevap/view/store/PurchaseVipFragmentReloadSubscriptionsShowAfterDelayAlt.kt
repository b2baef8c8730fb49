package com.galnorel.sorucevap.view.store

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

internal suspend fun PurchaseVipFragment.reloadSubscriptionsShowAfterDelayAlt(act: FragmentActivity) {
            // Cancelling the coroutine during this one-second wait skips afterPurchase below.
            delay(1000)
            afterPurchase(act)
        }
