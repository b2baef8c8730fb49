/*
 * Forwards the stored gift id to the fragment's collectDiscount each time it is invoked.
 */
package com.galnorel.sorucevap.view.home

internal class CollectDiscountAction(
    private val fragment: HomeFragment,
    private val giftId: String
) : () -> Unit {
    override fun invoke() {
        fragment.collectDiscount(giftId)
    }
}
