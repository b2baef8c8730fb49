package com.galnorel.sorucevap

/**
 * Does nothing when invoked; fills a slot that requires a () -> Unit callback.
 */
internal object GameAnimationIndex7Action1 : () -> Unit {
    override fun invoke() = Unit
}
