/*
 * Drives the star progress card over a fixed duration: every 150 ms it widens the star fill,
 * pulses the shuffle layout and moves the star rate in proportion to the elapsed time. When the
 * countdown ends, and only if the user gained stars and has a row in the list, it plays the
 * star-to-user animation, waits four seconds and reloads the sprint document through fragment.db.
 * From that fresh data it recomputes the star total needed to win. It ends the sprint view if the
 * end date has passed or any user has reached that total, and otherwise rebuilds the list of
 * unfinished levels and resumes shuffling.
 */
package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope

import com.galnorel.sorucevap.model.TimeSprintModel
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.serverDate

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SprintCardTimer internal constructor(
    private val endTime: Long,
    private val afterBgSize: Float,
    private val beforeBgSize: Float,
    private val fragment: TimeSprintFragment,
    private val beforeRate: Float,
    private val afterRate: Float,
    private val starChanges: Int,
    private val beforeStarData: Int
) : CountDownTimer(endTime, 150) {
    override fun onTick(millisUntilFinished: Long) {

        // Elapsed fraction of the countdown: with endTime 3000 and 1500 ms left, (3000 - 1500) /
        // 3000 = 0.5. endTime is the duration handed to CountDownTimer, not a clock time.
        val percentage: Float = (endTime - (1.0F * millisUntilFinished)) / endTime
        // Growth so far toward afterBgSize: with sizes 100 and 300 at 0.5, the fill becomes 100 +
        // 100 = 200 px wide.
        val maxSize: Float = (afterBgSize - beforeBgSize) * percentage

        fragment.binding?.fillStarBg?.updateLayoutParams {
            width = (beforeBgSize + maxSize).toInt()
        }

        // Scales up to 1.1 and back at 50 ms each way, so the 100 ms pulse ends before the next
        // 150 ms tick.
        fragment.binding?.shuffleRoot?.let { lyt ->
            lyt.animate().scaleX(1.1F).scaleY(1.1F)
                .setDuration(50).withEndAction {
                    lyt.animate().scaleX(1.0F)
                        .scaleY(1.0F).setDuration(50).withEndAction {
                        }.start()
                }.start()
        }

        // Moves the rate linearly from beforeRate toward afterRate by the same elapsed fraction.
        fragment.starViewAnimation(
            beforeRate,
            beforeRate + (percentage * (afterRate - beforeRate))
        )
    }

    override fun onFinish() {
        // Runs in the view lifecycle scope, so the four-second wait is cancelled if the view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {

            // Nothing is reloaded when no stars were gained or the current user has no row (index
            // -1).
            if (starChanges > 0 && fragment.myUserViewIndex != -1) {
                fragment.starToUserAnimation(
                    beforeStarData,
                    starChanges,
                )
                delay(4000)
                if (mainUser.timeSprintId.isNotEmpty()) {

                    fragment.db.collection("timeSprint").document(mainUser.timeSprintId).get()
                        .addOnSuccessListener {
                            // The fetch is asynchronous, and a null binding means the view was
                            // torn down in the meantime.
                            if (fragment.binding == null) return@addOnSuccessListener
                            fragment.timeSprintData = it.toObject(TimeSprintModel::class.java)
                            fragment.timeSprintData?.let { data ->

                                // TOTAL STAR GET
                                fragment.totalStar = 0
                                // Each level contributes three times its star value, so levels
                                // with star 2 and 4 give a total of 18.
                                data.levels.forEach { lData ->
                                    fragment.totalStar += lData.star * 3
                                }

                                // The sprint timer is refreshed before the end check, and a past
                                // end date skips all of the steps below.
                                data.endDate?.let { eData ->
                                    fragment.updateSprintTimer(eData)
                                    if (eData < serverDate) {
                                        fragment.updateViewWithEndSprint()
                                        return@addOnSuccessListener
                                    }
                                }

                                var userData: TimeSprintUserModel? = null

                                data.users.forEachIndexed { index, uData ->
                                    if (uData.star >= fragment.totalStar && !fragment.viewWillUpdated) {
                                        fragment.updateViewWithEndSprint()
                                        return@addOnSuccessListener
                                    }

                                    // Records the current user's data and refreshes
                                    // myUserViewIndex from the order of the new list.
                                    if (uData.uid == mainUser.uid) {
                                        userData = uData
                                        fragment.myUserViewIndex = index
                                    }
                                }

                                // Repeats the threshold check without the viewWillUpdated
                                // condition, so a user at totalStar ends the sprint even when the
                                // first loop did not.
                                for (userD in data.users) {
                                    if (userD.star >= fragment.totalStar) {
                                        fragment.updateViewWithEndSprint()
                                        return@addOnSuccessListener
                                    }
                                }

                                // Rebuilds the unfinished-level list: with user counts [5, 10] and
                                // question counts [10, 10], it becomes [0]. Positions follow the
                                // user's level list and are used to index data.levels.
                                userData?.let { uData ->
                                    fragment.unCompletedCategoryIndexArray.clear()
                                    uData.levels.forEachIndexed { levelIndex, level ->
                                        if (level < data.levels[levelIndex].questionCount
                                            && !fragment.unCompletedCategoryIndexArray.contains(
                                                levelIndex
                                            )
                                        ) {
                                            fragment.unCompletedCategoryIndexArray.add(levelIndex)
                                        }
                                    }
                                }

                                // Reached only while the sprint is still open and no user has
                                // reached totalStar.
                                fragment.shuffleTimer()
                                fragment.stopSuffle = false

                            }
                        }
                }
            }
        }
    }
}
