/*
 * A second no-op () -> Unit object; invoking it does nothing.
 */
package com.galnorel.sorucevap.view.login

internal object EmptyActionTwo : () -> Unit {
    override fun invoke() {
    }
}
