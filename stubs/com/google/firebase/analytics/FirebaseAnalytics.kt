// Stand-in for Google Analytics for Firebase (no Firebase artifact is served): each event is written
// to the log (tag "FirebaseAnalytics") with its parameters. Written from the app's callers.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "$name ${params ?: "{}"}")
    }

    object Event {
        const val SIGN_UP = "sign_up"
        const val JOIN_GROUP = "join_group"
    }

    object Param {
        const val GROUP_ID = "group_id"
    }

    private companion object {
        const val TAG = "FirebaseAnalytics"
    }
}
