/*
 * Handles the result of loading a rewarded ad. On failure it clears the fragment's ad and hides
 * the global loader. On success it hides the loader, stores the ad on the fragment, sets up its
 * league callbacks with the score values, then shows it on the activity.
 */
package com.galnorel.sorucevap.view.home

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.galnorel.sorucevap.HomeActivity

class LoadRewardedAdvertCallback(
    private val fragment: HomeFragment,
    private val activity: HomeActivity,
    private val nowSc: Int,
    private val addSc: Int,
    private val isPointAdd: Boolean
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        fragment.mRewardedAd = null
        activity.setGlobalLoaderMenu(false)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.setGlobalLoaderMenu(false)
        fragment.mRewardedAd = rewardedAd
        fragment.setRewardedAdsCallbackLeague(nowSc, addSc, isPointAdd)
        fragment.mRewardedAd?.show(activity) {}
    }
}
