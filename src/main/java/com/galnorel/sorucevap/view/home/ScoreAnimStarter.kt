/*
 * Flies five score icons from the centre of the bottom button to the profile image, staggered 200
 * ms apart, and requests a coin sound for each icon.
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

class ScoreAnimStarter(
    private val bind: ItemDailyRewardBinding,
    private val fragment: HomeFragment
) {

    fun run() {

        val scAnimList =
            arrayListOf(bind.animSc1, bind.animSc2, bind.animSc3, bind.animSc4, bind.animSc5)

        for (i in scAnimList.indices) {
            scAnimList[i].post() {
                // Starts at the button's exact horizontal centre, with no offset, matching the
                // animation's start point below.
                scAnimList[i].x = bind.btnWarnBottom.width / 2f
                scAnimList[i].y = bind.btnWarnBottom.y
            }
            scAnimList[i].post {
                // The double post runs after the positioning post above, so each icon's start
                // position is already set.
                scAnimList[i].post {
                    fragment.lifecycleScope.launch {
                        // With delays of i×200 ms, the icons start at 0, 200, 400, 600 and 800 ms,
                        // and each moves for 400 ms.
                        delay((i * 200L))
                        if (fragment.isAdded) {
                            scAnimList[i].storeAnimation(
                                bind.btnWarnBottom.width / 2f,
                                bind.btnWarnBottom.y,
                                fragment.binding.imgProfile.absX() + 20f,
                                fragment.binding.imgProfile.absY() + 20f,
                                400L
                            ) {}
                        }
                    }
                    (fragment.activity as HomeActivity).playCoin(1600L, 2)
                }
            }
        }
    }
}
