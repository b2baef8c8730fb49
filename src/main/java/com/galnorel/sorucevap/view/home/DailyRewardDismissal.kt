/*
 * Waits 1.7 seconds, then claims the given day's reward through the fragment and closes the reward
 * dialog.
 */
package com.galnorel.sorucevap.view.home

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.delay

class DailyRewardDismissal(
    private val fragment: HomeFragment,
    private val giftDay: Int,
    private val dialog: AlertDialog
) {

    suspend fun run() {
        delay(1700L)
        fragment.claimDailyReward(giftDay)
        dialog.dismiss() // Kapatma işlemi
    }
}
