/*
 * Suspends five seconds, then dismisses the login fragment's loader only if that fragment is still
 * added.
 */
package com.galnorel.sorucevap.view.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DismissLoaderAfterDelay(private val fragment: LoginFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        if (fragment.isAdded) fragment.loader.dismiss()
    }
}
