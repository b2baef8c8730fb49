/*
 * A no-op callback object, for places that require a no-argument action.
 */
package com.galnorel.sorucevap.view.endgame

internal object EmptyAnimationAction : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
