/*
 * Copies the gift's code to the clipboard, but only while the fragment is added and has a context;
 * otherwise invoking does nothing.
 */
package com.galnorel.sorucevap.view.home

import com.galnorel.sorucevap.model.GiftModel
import com.galnorel.sorucevap.util.copyToClipboard

internal class CopyGiftCodeAction(
    private val fragment: HomeFragment,
    private val gift: GiftModel
) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) {
            fragment.context?.let { ctx ->
                ctx.copyToClipboard(gift.code)
            }
        }
    }
}
