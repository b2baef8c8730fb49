package com.galnorel.sorucevap.bindings

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment property delegate that lazily builds a view binding from the Fragment's view
 * and clears it when the Fragment's view is destroyed.
 *
 * @param binder builds the binding for the property from the Fragment's view.
 */
class FragmentAutoClearedValueBinding<T : ViewBinding>(
    val binder: (View) -> T,
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

    private var value: T? = null

    /**
     * Dropping the binding here makes the next access rebuild it from the current view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        value = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // requireView throws when the Fragment has no view, such as before onCreateView.
        return value ?: binder(thisRef.requireView()).also { setValue(thisRef, it) }
    }

    private fun setValue(fragment: Fragment, value: T) {
        // Removing first keeps a single registration when the binding is rebuilt.
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        this.value = value
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }
}
