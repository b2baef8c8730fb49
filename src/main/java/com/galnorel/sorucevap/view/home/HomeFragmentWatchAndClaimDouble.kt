/*
 * Handles loading of the doubled daily reward ad, and either outcome hides the global loader. On
 * failure it clears mRewardedAd and shows a retry toast. On success the ad is stored, given the
 * dismissal callback for dayCount, and shown. Its reward listener sets isUserGainReward, which
 * that callback reads.
 */
package com.galnorel.sorucevap.view.home

import android.widget.Toast
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.util.returnByLanguage

internal class HomeFragmentWatchAndClaimDouble(
    private val fragment: HomeFragment,
    private val activity: HomeActivity,
    private val dayCount: Int,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        fragment.mRewardedAd = null
        activity.setGlobalLoaderMenu(false)
        Toast.makeText(fragment.context,
            returnByLanguage(fragment.context,"Ödüllü reklam henüz hazır değil, lütfen tekrar deneyin","The rewarded ad wasn't ready yet, please try again"),
            Toast.LENGTH_LONG).show()
    }

    override fun onAdLoaded(p0: RewardedAd) {
        fragment.mRewardedAd = p0
        activity.setGlobalLoaderMenu(false)
        if (fragment.mRewardedAd != null) {
            // The full-screen callback must be attached before show so that dismissal can claim
            // the reward.
            fragment.setRewardedAdsCallback(dayCount)
            fragment.mRewardedAd?.show(activity) {
                // Setting the flag here is what makes the dismissal callback claim the doubled
                // reward.
                fragment.isUserGainReward = true
            }
        } else {
            Toast.makeText(fragment.context,
                returnByLanguage(fragment.context,"Ödüllü reklam henüz hazır değil, lütfen tekrar deneyin","The rewarded ad wasn't ready yet, please try again"),
                Toast.LENGTH_LONG).show()
        }
    }
}
