package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction14b : Function0<Unit> {
    override fun invoke() {}
}
