package com.galnorel.sorucevap.view.home

import java.util.Calendar

internal suspend fun HomeFragment.runSetHomeView() {
    val cal = Calendar.getInstance()
    // Shift the local clock by the offset to the server time
    cal.timeInMillis += calculateDateDifference()
    // One server-adjusted date is passed to every check below, so they all judge the same instant.
    val date = cal.time
    checkPremiumStatus(date)
    // The league is added only when checkGenerals(false) returns false.
    if (!checkGenerals(false)) checkLeagueAndAdd()
    checkTimeSprint()
    checkCurrentGame()
    setLeagueView(date)
    dailyReward(date)
    checkTasks(date)
}
