/*
 * Accepts a nullable AdaptyError and discards it, so invoking it has no effect.
 */
package com.galnorel.sorucevap.view.login

import com.adapty.errors.AdaptyError

internal object IgnoreProfileUpdateError : (AdaptyError?) -> Unit {
    override fun invoke(e: AdaptyError?) {
    }
}
