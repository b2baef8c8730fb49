/*
 * A no-op () -> Unit object for the forgot action.
 */
package com.galnorel.sorucevap.view.login

internal object EmptyForgotAction : () -> Unit {
    override fun invoke() {
    }
}
