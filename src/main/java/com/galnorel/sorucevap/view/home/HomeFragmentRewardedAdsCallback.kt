/*
 * Handles the daily reward ad's full-screen events. When the ad is dismissed, it claims the reward
 * for dayCount. The reward is doubled only when the reward listener set isUserGainReward while the
 * ad was shown.
 */
package com.galnorel.sorucevap.view.home

import android.widget.Toast
import com.google.android.gms.ads.FullScreenContentCallback
import com.galnorel.sorucevap.R

internal class HomeFragmentRewardedAdsCallback(
    private val fragment: HomeFragment,
    private val dayCount: Int,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        if (!fragment.isUserGainReward) {
            Toast.makeText(fragment.context,fragment.getString(R.string.warn_not_watch_ad), Toast.LENGTH_SHORT).show()
            fragment.claimDailyReward(dayCount,false)
        } else {
            // The flag is reset before claiming so that the next ad starts without a reward.
            fragment.isUserGainReward = false
            fragment.claimDailyReward(dayCount,true)
        }
    }

    override fun onAdShowedFullScreenContent() {
        // The ad is cleared once it shows, so the same ad object is not shown again.
        fragment.mRewardedAd = null
    }
}
