/*
 * Watch-button handler that asks the fragment to load a rewarded ad, with a reward derived from
 * myOrder.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import com.galnorel.sorucevap.util.mainUser

class RewardedAdClickListener(
    private val fragment: EndGameFragment,
    private val myOrder: Int,
    private val pointChanges: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // A myOrder of 2 gives 4; 6 or more gives 0.
        val scLoad = if (6 - myOrder > 0) (6 - myOrder) else 0
        fragment.loadRewardedAdvert(mainUser.sc, scLoad, pointChanges > 0)
    }

}
