/*
 * Empty callback for VIP-icon letter gifts that go to a joker.
 */
package com.galnorel.sorucevap

object LetterGiftVipIconToJokerNoOp : Function0<Unit> {
    override fun invoke() {}
}
