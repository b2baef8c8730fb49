/*
 * Singleton callback that does nothing when invoked, usable wherever a handler is required.
 */
package com.galnorel.sorucevap.view.home

internal object GiftNoOpThird : () -> Unit {
    override fun invoke() {}
}
