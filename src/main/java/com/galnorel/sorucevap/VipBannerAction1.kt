/*
 * Callback whose invocation delegates to the activity's loadPurchaseVipFragment.
 */
package com.galnorel.sorucevap

internal class VipBannerAction1(private val activity: GameActivity) : () -> Unit {
    override fun invoke() {
        activity.loadPurchaseVipFragment()
    }
}
