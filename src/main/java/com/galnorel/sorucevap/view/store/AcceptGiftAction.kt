/*
 * Wraps a gift acceptance as a callable that passes the gift id and the model's amount, as a Long,
 * to the fragment.
 */
package com.galnorel.sorucevap.view.store

import com.galnorel.sorucevap.model.GiftModel

class AcceptGiftAction(
    private val fragment: StoreFragment,
    private val giftId: String,
    private val model: GiftModel
) : () -> Unit {

    override fun invoke() {
        fragment.acceptGift(giftId, model.amount.toLong())
    }
}
