/*
 * Callable that asks the fragment to create content.
 */
package com.galnorel.sorucevap.view.store

class CreateContentAction(private val fragment: StoreFragment) : () -> Unit {

    override fun invoke() {
        fragment.createContent()
    }
}
