package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction13b : Function0<Unit> {
    override fun invoke() {}
}
