/*
 * Runs the wrapped callback on invoke, but only while the fragment is still added; otherwise
 * nothing happens.
 */
package com.galnorel.sorucevap.view.store

class AnimationEndAction2(
    private val fragment: StoreFragment,
    private val executeAfterAnimation: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (fragment.isAdded) {
            executeAfterAnimation()
        }
    }
}
