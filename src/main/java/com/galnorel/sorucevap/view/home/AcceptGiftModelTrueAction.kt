/*
 * Calls the fragment's acceptGift with the stored id, the gift's amount read when invoked, and
 * true.
 */
package com.galnorel.sorucevap.view.home

import com.galnorel.sorucevap.model.GiftModel

internal class AcceptGiftModelTrueAction(
    private val fragment: HomeFragment,
    private val giftId: String,
    private val gift: GiftModel
) : () -> Unit {
    override fun invoke() {
        fragment.acceptGift(giftId, gift.amount, true)
    }
}
