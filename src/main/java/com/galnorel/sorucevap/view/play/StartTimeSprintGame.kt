/*
 * Opens the time sprint game activity for the selected level, passing the prices, the level and
 * the current user's progress in it. It then finishes the home activity half a second later. The
 * isGameStarting flag blocks repeat launches while it is set.
 */
package com.galnorel.sorucevap.view.play

import android.content.Intent

import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.TimeSprintGameActivity
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.util.mainUser

import kotlinx.coroutines.delay

internal suspend fun TimeSprintFragment.startTimeSprintGame(act: HomeActivity) {

    var levelCount = 0

    timeSprintData?.let { data ->

        selectedLevel = data.levels[selectedLevelIndex]

        // If the uid appears more than once, the last entry wins; with no match, levelCount stays
        // 0.
        val findUser: TimeSprintUserModel? = data.users.lastOrNull { user -> user.uid == mainUser.uid }

        findUser?.let { uData ->
            levelCount = uData.levels[selectedLevelIndex]
        }
    }

    if (isAdded && !act.isDestroyed && !isGameStarting && selectedLevel != null) {
        // Set before the activity starts, so a second call during the delay below cannot launch
        // the game again.
        isGameStarting = true
        analytic.logEvent("game_created", null)
        analytic.logEvent("sprint_game_created", null)
        Intent(act, TimeSprintGameActivity::class.java).apply {
            putExtra("letterPrice", letterPrice)
            putExtra("wordPrice", wordPrice)
            putExtra("selectedLevel", selectedLevel)
            putExtra("levelCount", levelCount)
            putExtra("selectedArrayIndex", selectedLevelIndex)
            startActivity(this)
        }

        delay(500)

        act.finish()
    }
}
