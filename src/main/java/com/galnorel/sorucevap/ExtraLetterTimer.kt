/*
 * Counts down the extra-letter cooldown, refreshing its progress bar every 100 ms with the
 * milliseconds left.
 */
package com.galnorel.sorucevap

import android.os.CountDownTimer
import android.view.View

class ExtraLetterTimer(duration: Long, private val activity: GameActivity) :
    CountDownTimer(duration, 100L) {
    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isDestroyed) {
            activity.binding.progressExtraLetter.progress = millisUntilFinished.toInt()
        }
    }

    override fun onFinish() {
        // The flag is set even if the activity is destroyed; only view updates are skipped.
        activity.canUseExtraLetter = true
        if (!activity.isDestroyed) {
            activity.binding.progressExtraLetter.visibility = View.GONE
        }
    }
}
