/*
 * A Robolectric test that lists every layout resource through reflection, derives its view-binding
 * class name and calls the static inflate with a themed inflater. Failures are collected rather
 * than stopping at the first, and the test then requires that none occurred and that an exact
 * number of layouts were bound.
 */
package com.galnorel.sorucevap

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutTest {

    /** Each binding class looks its views up by id and type: inflating it fails on a missing or mistyped view. */
    @Test
    fun everyBindingInflatesAgainstItsLayout() {
        // Wrapping the app in AppTheme lets theme attributes used in the layouts resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failures = ArrayList<String>()
        var bound = 0
        for (layout in R.layout::class.java.fields) {
            // For example, "fragment_update_profile" becomes "FragmentUpdateProfileBinding".
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = try {
                Class.forName("com.galnorel.sorucevap.databinding.$name")
            } catch (e: ClassNotFoundException) {
                // Layouts with no such binding class are skipped and not counted.
                continue
            }
            bound++
            try {
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: Exception) {
                // Reflection wraps a thrown error in InvocationTargetException, so the cause is
                // recorded to show the real inflation error.
                failures.add("${layout.name}: ${e.cause ?: e}")
            }
        }
        // On failure, the message lists each failing layout on its own line.
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
        // The count changes whenever a binding class appears or disappears, so this number must be
        // updated when layouts are added or removed.
        assertEquals(59, bound)
    }
}
