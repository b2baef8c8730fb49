/*
 * Singleton zero-argument callback whose invocation has no effect and returns Unit.
 */
package com.galnorel.sorucevap

internal object WordGiftPremiumToJokerNoOp : () -> Unit {
    override fun invoke() = Unit
}
