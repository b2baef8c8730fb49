package com.galnorel.sorucevap.view.store

/** No-op callback used by acceptGift. */
internal object AcceptGiftNoOp : () -> Unit {
    /**
     * Empty body: calling this changes no state and returns Unit.
     */
    override fun invoke() {}
}
