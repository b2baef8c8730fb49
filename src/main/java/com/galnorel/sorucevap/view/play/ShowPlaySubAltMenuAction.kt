/*
 * Object callable as a no-argument function; invoking it does nothing.
 */
package com.galnorel.sorucevap.view.play

internal object ShowPlaySubAltMenuAction: () -> Unit{
    override fun invoke() {
    }
}
