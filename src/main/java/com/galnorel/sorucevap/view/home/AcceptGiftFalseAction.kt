/*
 * Passes the stored gift id and amount to the fragment's acceptGift with the flag false.
 */
package com.galnorel.sorucevap.view.home

internal class AcceptGiftFalseAction(
    private val fragment: HomeFragment,
    private val giftId: String,
    private val amount: Int
) : () -> Unit {
    override fun invoke() {
        fragment.acceptGift(giftId, amount, false)
    }
}
