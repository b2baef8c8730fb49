// Stand-in for Google Mobile Ads (play-services-ads is not served): banner load events. Written from the app's callers.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
