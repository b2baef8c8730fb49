/*
 * Stateless singleton callback whose invocation does nothing, so one instance serves every use.
 */
package com.galnorel.sorucevap

internal object VipBannerAction2 : () -> Unit {
    override fun invoke() {}
}
