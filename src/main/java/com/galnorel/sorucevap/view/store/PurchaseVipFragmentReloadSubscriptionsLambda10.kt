package com.galnorel.sorucevap.view.store

/**
 * No-op lambda nested in reloadSubscriptions.
 */
internal object PurchaseVipFragmentReloadSubscriptionsLambda10 :
    Function0<Unit> {
    /**
     * Being an object, every use shares this one stateless instance.
     */
    override fun invoke() {
    /* no-op */
  }
}
