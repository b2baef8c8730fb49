/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.galnorel.sorucevap.view.play

import kotlin.jvm.internal.Lambda

internal object BuyTokenWithScLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
