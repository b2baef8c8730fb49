/*
 * Callback that applies the "sc" gift, but only when the gain is this player's.
 */
package com.galnorel.sorucevap

class ScoreGiftAction(private val isMyGain: Boolean, private val activity: GameActivity) : Function0<Unit> {
    override fun invoke() {
        if (isMyGain) {
            activity.getJokerGiftAndApply("sc")
        }
    }
}
