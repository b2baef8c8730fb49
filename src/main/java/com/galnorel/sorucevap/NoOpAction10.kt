package com.galnorel.sorucevap

/**
 * Shared stateless callback for callers needing no completion action.
 */
object NoOpAction10 : Function0<Unit> {
    override fun invoke() {}
}
