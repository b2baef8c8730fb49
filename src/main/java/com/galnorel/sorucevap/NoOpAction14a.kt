package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction14a : Function0<Unit> {
    override fun invoke() {}
}
