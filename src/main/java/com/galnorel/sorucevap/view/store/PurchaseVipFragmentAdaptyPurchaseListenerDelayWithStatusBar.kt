package com.galnorel.sorucevap.view.store

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galnorel.sorucevap.R
import kotlinx.coroutines.delay

// Restores the bar colors and opens the store while attached, then opens the store again after a second.
internal suspend fun PurchaseVipFragment.adaptyPurchaseShowAfterDelayWithStatusBar(act: FragmentActivity) {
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


            afterPurchase(act)
        }
        // The calls after the wait use only act, so they run even if detached.
        delay(1000)

        afterPurchase(act)
    }
