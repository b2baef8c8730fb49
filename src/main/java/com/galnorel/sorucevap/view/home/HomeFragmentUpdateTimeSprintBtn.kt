/*
 * Restarts the sprint countdown for the time between serverDate and the given date. A null date
 * leaves the current timer untouched.
 */
package com.galnorel.sorucevap.view.home

import com.galnorel.sorucevap.util.getMilisDiff
import com.galnorel.sorucevap.util.serverDate
import java.util.Date

internal fun HomeFragment.runUpdateTimeSprintBtn(date: Date?) {
    date?.let {
        timeRemainingSprint = getMilisDiff(serverDate, it)
        // Cancelling first keeps a single timer writing to txtSeeResult.
        countDownTimeSprint?.cancel()
        countDownTimeSprint = HomeFragmentSprintTimer(this,timeRemainingSprint)
        countDownTimeSprint?.start()
    }
}
