// Stand-in for Firebase Dynamic Links (no Firebase artifact is served): the link is the Uri carried
// by the intent's data; with none, the result is null. Written from the app's callers.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks internal constructor() {
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent?.data?.let { PendingDynamicLinkData(it) })
}

class PendingDynamicLinkData internal constructor(val link: Uri?)
