/*
 * Callback that applies a letter joker gift through the activity.
 */
package com.galnorel.sorucevap

class JokerLetterGiftAction(private val activity: GameActivity) : Function0<Unit> {
    override fun invoke() {
        activity.getJokerGiftAndApply("letter")
    }
}
