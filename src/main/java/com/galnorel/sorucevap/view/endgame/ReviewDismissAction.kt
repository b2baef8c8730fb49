/*
 * A callback object that does nothing when the review prompt is dismissed.
 */
package com.galnorel.sorucevap.view.endgame

internal object ReviewDismissAction : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
