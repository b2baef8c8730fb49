package com.galnorel.sorucevap.view.store

/** No-op callback used by adaptyPurchaseListener. */
internal object AdaptyPurchaseNoOp4 : () -> Unit {
    /**
     * Empty body: calling this changes no state and returns Unit.
     */
    override fun invoke() {}
}
