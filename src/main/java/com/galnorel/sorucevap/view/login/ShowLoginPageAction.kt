/*
 * A function object that calls showLoginPage on the given login fragment when invoked.
 */
package com.galnorel.sorucevap.view.login

internal class ShowLoginPageAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLoginPage()
    }
}
