/*
 * Flies five premium icons from the bottom button to the profile image, one after another, and
 * requests a coin sound for each icon.
 */
package com.galnorel.sorucevap.view.home

import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.databinding.ItemDailyRewardBinding
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.storeAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumAnimStarter(
    private val bind: ItemDailyRewardBinding,
    private val fragment: HomeFragment
) {

    fun run() {

        val premAnimList =
            arrayListOf(bind.animPrem1, bind.animPrem2, bind.animPrem3, bind.animPrem4, bind.animPrem5)
        for (i in premAnimList.indices) {
            premAnimList[i].post {
                // Places the icon 60 px left of the button's horizontal centre, which is the same
                // start point the animation uses.
                premAnimList[i].x = bind.btnWarnBottom.width / 2f - 60f
                premAnimList[i].y = bind.btnWarnBottom.y
            }
            premAnimList[i].post {
                // The inner post queues the work behind the positioning post above, so the icon is
                // placed before the animation is scheduled.
                premAnimList[i].post() {
                    fragment.lifecycleScope.launch {
                        // Icon i waits i×200 ms, so the fifth icon starts 800 ms after the first.
                        delay((i * 200L))
                        // The animation is skipped when the fragment is no longer added after the
                        // delay.
                        if (fragment.isAdded) {
                            premAnimList[i].storeAnimation(
                                bind.btnWarnBottom.width / 2f - 60f,
                                bind.btnWarnBottom.y,
                                fragment.binding.imgProfile.absX() + 20f,
                                fragment.binding.imgProfile.absY() + 20f,
                                500L
                            ) {

                            }
                        }
                    }
                    (fragment.activity as HomeActivity).playCoin(1600L, 2)
                }
            }
        }
    }
}
