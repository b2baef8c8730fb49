/*
 * Empty callback for premium letter gifts that go to a player.
 */
package com.galnorel.sorucevap

object LetterGiftPremiumToPlayerNoOp : Function0<Unit> {
    override fun invoke() {}
}
