/*
 * Passes the app's Play Store page address to the fragment's openBrowser, then finishes the host
 * activity and its affinity stack.
 */
package com.galnorel.sorucevap.view.login

import androidx.core.app.ActivityCompat

internal class OpenStoreAndFinishAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.openBrowser("https://play.google.com/store/apps/details?id=com.galnorel.sorucevap")
        ActivityCompat.finishAffinity(fragment.requireActivity())
    }
}
