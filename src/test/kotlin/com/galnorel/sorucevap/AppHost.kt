package com.galnorel.sorucevap

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the app as its host does: launches MainActivity, starts each activity the app asks for, lets app time pass. */
class AppHost {
    lateinit var activity: Activity
        private set

    fun launch(intent: Intent? = null): AppHost {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return idle(0)
    }

    /** Lets [ms] of app time pass on the main looper, following the activities the app starts. */
    fun idle(ms: Long): AppHost {
        var left = ms
        do {
            ShadowLooper.idleMainLooper(minOf(left, 100), TimeUnit.MILLISECONDS)
            left -= 100
            val next = shadowOf(activity).nextStartedActivity
            if (next != null && next.component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
        } while (left > 0)
        return this
    }

    /** The fragments that show, innermost last. */
    fun fragments(): List<String> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter { it.isVisible }.map { it.javaClass.simpleName }
}
