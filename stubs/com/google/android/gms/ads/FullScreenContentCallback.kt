// Stand-in for Google Mobile Ads (play-services-ads is not served): events of a shown full-screen ad. Written from the app's callers.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
