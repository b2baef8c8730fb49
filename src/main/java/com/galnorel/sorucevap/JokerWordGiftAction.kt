/*
 * Callback that applies a word joker gift through the activity.
 */
package com.galnorel.sorucevap

class JokerWordGiftAction(private val activity: GameActivity) : Function0<Unit> {
    override fun invoke() {
        activity.getJokerGiftAndApply("word")
    }
}
