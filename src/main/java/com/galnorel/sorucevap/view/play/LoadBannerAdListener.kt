/*
 * Banner ad listener whose load-success and load-failure callbacks only call through to the
 * AdListener base implementations.
 */
package com.galnorel.sorucevap.view.play

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class LoadBannerAdListener internal constructor() : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
    }
}
