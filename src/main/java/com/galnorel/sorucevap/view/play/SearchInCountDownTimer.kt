/*
 * After timerDate ms, the fragment updates searchIn. Unless a match-ready dialog exists, the new
 * value is written to the user's seekers document. Each successful write restarts the cycle
 * through countDownSearchInMethod until matchReadyIsCreated is set.
 */
package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer
import com.galnorel.sorucevap.util.mainUser

class SearchInCountDownTimer(private val timerDate: Long, private val fragment: PlayFragment): CountDownTimer(timerDate, 1000){
    override fun onFinish() {
        fragment.updateSearchIn()
        if(!fragment.matchReadyIsCreated)
        fragment.db.collection("seekers").document(mainUser.uid)
            .update("searchIn", fragment.searchIn)
            .addOnSuccessListener {
                // Checked again because the flag can change while the write is pending.
                if(!fragment.matchReadyIsCreated){
                    fragment.countDownSearchInMethod(timerDate)
                }
            }
    }

    /**
     * Ticks are ignored; only the end of each period matters.
     */
    override fun onTick(millisUntilFinished: Long) {

    }
}
