package com.galnorel.sorucevap.view.store

/** Callback for collectAnimation; runs executeAfterAnimation only while the fragment is added. */
internal class CollectAnimation3BCallback(
    private val fragment: StoreFragment,
    private val executeAfterAnimation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Skips the follow-up work if the fragment was detached before the animation ended.
        if (fragment.isAdded) executeAfterAnimation()
    }
}
