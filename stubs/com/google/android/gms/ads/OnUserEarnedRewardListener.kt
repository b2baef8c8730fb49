// Stand-in for Google Mobile Ads (play-services-ads is not served): told when a rewarded ad grants its reward. Written from the app's callers.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
