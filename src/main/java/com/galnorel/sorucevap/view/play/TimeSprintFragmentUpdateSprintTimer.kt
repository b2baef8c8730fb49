/*
 * Counts down from the server's current time to the given date on the fragment's result text,
 * showing hours : minutes : seconds each second and a fixed summary string at the end, and cancels
 * any running countdown before starting a new one.
 */
package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.util.getMilisDiff
import com.galnorel.sorucevap.util.getServerDate
import java.util.Date

internal fun TimeSprintFragment.runUpdateSprintTimer(date: Date?) {

    // A null date returns here, before the old timer is cancelled, so any running countdown
    // carries on.
    val milliseconds: Long = date?.let { getMilisDiff(getServerDate(), it) } ?: return
    countDownTimeSprint?.cancel()
    countDownTimeSprint = object: CountDownTimer(milliseconds, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            var timeText = ""

            // Hours wrap at 24. For example, 90,061,000 ms gives 25 % 24 = 1 hour, 1501 % 60 = 1
            // minute and 90061 % 60 = 1 second, which shows as 01 : 01 : 01.
            timeText +=
                ((millisUntilFinished / 3600000) % 24).toString()
                    .padStart(2, '0') + " : " + //hours
                        ((millisUntilFinished / 60000) % 60).toString()
                            .padStart(2, '0') + " : " + //minutes
                        ((millisUntilFinished / 1000) % 60).toString()
                            .padStart(2, '0') //seconds

            binding?.txtSeeResult?.text = timeText
        }

        override fun onFinish() {

            binding?.txtSeeResult?.text = getString(R.string.time_sprint_sum)
        }
    }.apply {
        start()
    }
}
