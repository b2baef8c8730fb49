package com.galnorel.sorucevap.view.endgame

/**
 * Invoking it has no effect.
 */
internal object EmptyAnimationAction2 : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
