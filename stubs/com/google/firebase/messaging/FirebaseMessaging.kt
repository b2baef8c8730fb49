// Stand-in for Firebase Cloud Messaging (no Firebase artifact is served): keeps the set of topics
// this app instance is subscribed to, which a push stand-in can read. Written from the app's callers.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Collections

class FirebaseMessaging private constructor() {

    val subscribedTopics: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun subscribeToTopic(topic: String): Task<Void> {
        subscribedTopics.add(topic)
        return Tasks.forResult<Void>(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        subscribedTopics.remove(topic)
        return Tasks.forResult<Void>(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
