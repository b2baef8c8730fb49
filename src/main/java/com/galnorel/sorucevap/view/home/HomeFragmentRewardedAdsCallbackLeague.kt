/*
 * Handles the league end-game ad's full-screen events. When the ad is dismissed, it hides the
 * animation overlay and its buttons and marks the animation ready through isAnimReady and
 * animReady. It then takes one of two paths. If isPointAdd is true, it credits addSc SC on top of
 * nowSc with a toast and calls reloadLostPoints(-4). Otherwise it only reloads
 * fragment.lostPoints.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage

internal class HomeFragmentRewardedAdsCallbackLeague(
    private val fragment: HomeFragment,
    private val isPointAdd: Boolean,
    private val addSc: Int,
    private val nowSc: Int,
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdDismissedFullScreenContent() {
        fragment.binding.lytHomeAnim.visibility = View.GONE
        fragment.binding.lytHomeAnimRoot.visibility = View.GONE
        fragment.binding.lytFadeAnim.visibility = View.GONE
        fragment.binding.btnEndGameClose.visibility = View.GONE
        fragment.binding.btnEndGameWatch.visibility = View.GONE
        if (isPointAdd) {
            // returnByLanguage picks the Turkish or English text from the context. Both texts
            // include the added amount, so addSc 3 gives "You won 3 SC".
            Toast.makeText(fragment.context, returnByLanguage(fragment.context,"$addSc adet SC kazandınız.","You won $addSc SC"), Toast.LENGTH_LONG).show()
            fragment.isEarnedAgain = true
            fragment.isAnimReady = true
            fragment.animReady.postValue(true)
            fragment.reloadLostPoints(-4)
            fragment.updateSC(mainUser.uid,nowSc,addSc)
        } else {
            fragment.isEarnedAgain = true
            fragment.isAnimReady = true
            fragment.animReady.postValue(true)
            fragment.reloadLostPoints(fragment.lostPoints)
        }
    }

    override fun onAdShowedFullScreenContent() {
        // The ad is cleared as soon as it shows, so it cannot be shown twice.
        fragment.mRewardedAd = null
    }
}
