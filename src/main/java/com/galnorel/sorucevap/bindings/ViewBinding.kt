/*
 * Extension helpers that supply view bindings. The Activity, Dialog and Fragment inflater variants
 * build the binding once on first access from the receiver's layoutInflater. The binder variant
 * returns a FragmentAutoClearedValueBinding bound to the Fragment's existing view.
 */
package com.galnorel.sorucevap.bindings

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.LazyThreadSafetyMode

/**
 * LazyThreadSafetyMode.NONE skips synchronization, so the first access must come from a single
 * thread.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(bindingInflater: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

fun <T : ViewBinding> Fragment.viewBindingWithBinder(binder: (View) -> T): FragmentAutoClearedValueBinding<T> =
    FragmentAutoClearedValueBinding(binder)

fun <T : ViewBinding> Dialog.viewBinding(bindingInflater: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

fun <T : ViewBinding> Fragment.mergeViewBinding(bindingInflater: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }
