package com.galnorel.sorucevap.view.store

import androidx.core.content.ContextCompat
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import kotlinx.coroutines.delay

// Restores the bar colors and opens the store while attached, then opens the store again after a second.
internal suspend fun PurchaseVipFragment.adaptyPurchaseShowAfterDelayWithStatusBar(act: HomeActivity) {
        // requireContext throws when detached, so the colors are set only while added.
        if(isAdded) {
            act.window.statusBarColor = ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
            act.window.navigationBarColor =
                if (navBarColor == 0)
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                else navBarColor


            act.showNavigation()
            act.loadStoreFragment(null)
        }
        // The calls after the wait use only act, so they run even if detached.
        delay(1000)

        act.showNavigation()
        act.loadStoreFragment(null)
    }
