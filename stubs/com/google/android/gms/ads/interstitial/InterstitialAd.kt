// Stand-in for Google Mobile Ads (play-services-ads is not served): an interstitial ad that shows nothing.
// load always succeeds; show reports, on the main looper, shown and then, an ad's length later, dismissed.
// Written from the app's callers.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val main = Handler(Looper.getMainLooper())
        main.post { fullScreenContentCallback?.onAdShowedFullScreenContent() }
        main.postDelayed({ fullScreenContentCallback?.onAdDismissedFullScreenContent() }, AD_LENGTH_MS)
    }

    companion object {
        private const val AD_LENGTH_MS = 2000L

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}
