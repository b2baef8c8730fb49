package com.galnorel.sorucevap.view.store

/**
 * Callback for actions that need no follow-up; it does nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // İşlem yapılmasına gerek yok
    }
}
