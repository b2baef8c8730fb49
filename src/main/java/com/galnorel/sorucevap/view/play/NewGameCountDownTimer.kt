/*
 * Each second, writes the elapsed waiting time as mm:ss into the fragment's waiting counter, but
 * only while the fragment is added. When botJoinTime has passed, it cancels the fragment's
 * countdownFindUser timer.
 */
package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer

class NewGameCountDownTimer(private val botJoinTime: Long, private val fragment: PlayFragment):
    CountDownTimer(botJoinTime, 1000){

    override fun onFinish() {
        fragment.countdownFindUser?.cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.run {
            if (isAdded) {
                // Elapsed time above 60000 ms uses the 01: prefix. For example, 75000 ms gives
                // 01:15 and 30000 ms gives 00:30.
                binding.txtWaitingCounter.text =
                    if (botJoinTime - millisUntilFinished > 60000) {
                        "01:" + ((botJoinTime - millisUntilFinished - 60000).toInt() / 1000).toString()
                            .padStart(2, '0')
                    } else {
                        "00:" + (((botJoinTime - millisUntilFinished).toInt()) / 1000).toString()
                            .padStart(2, '0')
                    }
            }
        }
    }
}
