/*
 * Handles an interstitial ad's full-screen events: showing it clears the fragment's stored ad and
 * turns the global loader on, and dismissing it turns the loader off and requests the leaderboard.
 */
package com.galnorel.sorucevap.view.endgame

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.FullScreenContentCallback
import com.galnorel.sorucevap.GameActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InterstitialAdCallback(
    private val act: GameActivity,
    private val fragment: EndGameFragment
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        act.setGlobalLoaderMenu(false)
        fragment.requestLeaderBoard()
        // Launched in the view lifecycle scope, so the delayed VIP banner check is cancelled if
        // the fragment's view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(4000)
            val activity = fragment.activity
            if (activity != null && !activity.isDestroyed) act.checkVipBanner()
        }
    }

    override fun onAdShowedFullScreenContent() {
        fragment.mInterstitialAd = null
        act.setGlobalLoaderMenu(true)
    }
}
