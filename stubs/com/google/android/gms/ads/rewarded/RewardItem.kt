// Stand-in for Google Mobile Ads (play-services-ads is not served): the reward a rewarded ad grants (the app reads none of it).
package com.google.android.gms.ads.rewarded

class RewardItem internal constructor()
