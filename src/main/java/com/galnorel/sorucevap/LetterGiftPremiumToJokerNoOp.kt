/*
 * Empty callback for premium letter gifts that go to a joker.
 */
package com.galnorel.sorucevap

object LetterGiftPremiumToJokerNoOp : Function0<Unit> {
    override fun invoke() {}
}
