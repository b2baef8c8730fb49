/*
 * Wraps FragmentLoginBinding.bind as a (View) -> FragmentLoginBinding function, returning the
 * binding for an inflated view.
 */
package com.galnorel.sorucevap.view.login

import android.view.View
import com.galnorel.sorucevap.databinding.FragmentLoginBinding

internal object BindFragmentLoginBinding : (View) -> FragmentLoginBinding {
    override fun invoke(view: View): FragmentLoginBinding = FragmentLoginBinding.bind(view)
}
