package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction13a : Function0<Unit> {
    override fun invoke() {}
}
