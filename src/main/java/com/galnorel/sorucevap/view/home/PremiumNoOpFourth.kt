/*
 * Singleton callback that does nothing when invoked, usable wherever a handler is required.
 */
package com.galnorel.sorucevap.view.home

internal object PremiumNoOpFourth : () -> Unit {
    override fun invoke() {}
}
