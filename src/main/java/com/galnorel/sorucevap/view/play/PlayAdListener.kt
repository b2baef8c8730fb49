/*
 * Handles a loaded ad and a failed ad the same way: it hides the activity's global loader, builds
 * the play sub-menu for the fragment's homeRouteType and shows it.
 */
package com.galnorel.sorucevap.view.play

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.galnorel.sorucevap.HomeActivity

class PlayAdListener(private val act: HomeActivity, private val fragment: PlayFragment):
    AdListener(){
    override fun onAdLoaded() {
        super.onAdLoaded()
        act.setGlobalLoaderMenu(false)
        fragment.setPlayGameSubMenu(fragment.homeRouteType)
        fragment.showPlaySubMenu(true)
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        // A failed load takes the same path, so the sub-menu appears either way.
        super.onAdFailedToLoad(p0)
        act.setGlobalLoaderMenu(false)
        fragment.setPlayGameSubMenu(fragment.homeRouteType)
        fragment.showPlaySubMenu(true)
    }
}
