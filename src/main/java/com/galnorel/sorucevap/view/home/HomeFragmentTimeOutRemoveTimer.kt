/*
 * Animates pbStatisticCircle and its percent label toward fragment.selectedRange, ticking every 20
 * ms. When the timer ends, both are pinned to selectedRange.
 */
package com.galnorel.sorucevap.view.home

import android.os.CountDownTimer

internal class HomeFragmentTimeOutRemoveTimer(
    private val fragment: HomeFragment,
    totalTime: Long,
) : CountDownTimer(totalTime,20) {
    override fun onTick(millisUntilFinished: Long) {
        // Animate the statistic circle up to the selected range
        val x = (fragment.totalTime - millisUntilFinished * fragment.selectedRange) / fragment.totalTime
        // Once x passes the range, the pinned final value is applied instead. For example,
        // totalTime 1000, selectedRange 0.5 and 800 ms left give (1000-400)/1000 = 0.6, which is
        // above 0.5.
        if (x <= fragment.selectedRange) {
            fragment.binding.pbStatisticCircle.setProgress(x)
            fragment.binding.txtStatisticPercent.text = "%${(x*100).toInt()}"
        } else {
            onFinish()
        }
    }

    override fun onFinish() {
        fragment.binding.pbStatisticCircle.setProgress(fragment.selectedRange)
        fragment.binding.txtStatisticPercent.text = "%${(fragment.selectedRange*100).toInt()}"
    }
}
