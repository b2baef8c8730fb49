/*
 * Stateless singleton callback with an empty body that always returns Unit.
 */
package com.galnorel.sorucevap

internal object WordGiftVipIconToPlayerNoOp : () -> Unit {
    override fun invoke() = Unit
}
