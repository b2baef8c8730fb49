/*
 * Counts down the time-sprint remaining time once per second and writes it to txtSeeResult as
 * hours : minutes : seconds. When time runs out, the summary text replaces it.
 */
package com.galnorel.sorucevap.view.home

import android.os.CountDownTimer
import com.galnorel.sorucevap.R

internal class HomeFragmentSprintTimer(
    private val fragment: HomeFragment,
    totalTime: Long,
) : CountDownTimer(totalTime,1000) {
    override fun onTick(p0: Long) {
        val sec = (p0/1000)%60
        val min = (p0/(1000*60))%60
        // Hours wrap at 24, so 3,723,000 ms shows 01 : 02 : 03 and 25 hours shows 01.
        val hour = (p0/(1000*60*60))%24
        val text = "${hour.toString().padStart(2, '0')} : ${min.toString().padStart(2, '0')} : ${sec.toString().padStart(2, '0')}"
        fragment.binding.txtSeeResult.text = text
    }

    override fun onFinish() {
        fragment.binding.txtSeeResult.text = fragment.getString(R.string.time_sprint_sum)
    }
}
