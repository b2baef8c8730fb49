// Stand-in for the Google Analytics for Firebase ktx API (no Firebase artifact is served). Written
// from the app's callers, which pass Boolean parameters; they go into the event's Bundle as booleans.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics get() = instance

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

class ParametersBuilder internal constructor() {
    val bundle = Bundle()

    fun param(key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }
}
