/*
 * Finishes the login fragment's host activity and the activities below it sharing its affinity.
 */
package com.galnorel.sorucevap.view.login

import androidx.core.app.ActivityCompat

internal class FinishAffinityAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        ActivityCompat.finishAffinity(fragment.requireActivity())
    }
}
