/*
 * Stateless singleton callback; invoking it does nothing and yields Unit.
 */
package com.galnorel.sorucevap

internal object WordGiftPremiumToPlayerNoOp : () -> Unit {
    override fun invoke() = Unit
}
