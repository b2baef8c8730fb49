/*
 * An empty callback object that does nothing when a no-argument action is required.
 */
package com.galnorel.sorucevap.view.endgame

internal object EndGameScGiftNoOp : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
