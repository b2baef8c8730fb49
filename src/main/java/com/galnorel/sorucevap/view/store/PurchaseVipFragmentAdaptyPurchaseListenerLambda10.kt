package com.galnorel.sorucevap.view.store

/**
 * No-op lambda nested in PurchaseVipFragment's adaptyPurchaseListener.
 */
internal object PurchaseVipFragmentAdaptyPurchaseListenerLambda10 :
    Function0<Unit> {
    /**
     * Being an object, every use shares this one stateless instance.
     */
    override fun invoke() {
    /* no-op */
  }
}
