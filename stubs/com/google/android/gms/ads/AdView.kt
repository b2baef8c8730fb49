// Stand-in for Google Mobile Ads (play-services-ads is not served): a banner view that shows no ad.
// A load always succeeds; the listener set at delivery time is told on the main looper. The layouts'
// app:adSize and app:adUnitId attributes are ignored. Written from the app's callers.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }
}
