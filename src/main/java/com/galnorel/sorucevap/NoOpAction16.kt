package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction16 : Function0<Unit> {
    override fun invoke() {}
}
