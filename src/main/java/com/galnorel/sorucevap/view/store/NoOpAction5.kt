package com.galnorel.sorucevap.view.store

/**
 * Does nothing; used where an action needs no follow-up.
 */
object NoOpAction5 : () -> Unit {
    override fun invoke() {
        // İşlem yapılmasına gerek yok
    }
}
