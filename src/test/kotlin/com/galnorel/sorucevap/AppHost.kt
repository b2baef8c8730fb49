package com.galnorel.sorucevap

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.adapty.Adapty
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the app as its host does: launches MainActivity, starts each activity the app asks for, lets app time pass. */
class AppHost {
    lateinit var activity: Activity
        private set

    /** What the app started that isn't a screen of its own or a library's (browser links, share sheets), in order. */
    val outside = ArrayList<Intent>()

    init {
        FirebaseFirestore.reset()
        FirebaseAuth.reset()
        FirebaseStorage.reset()
        Adapty.testPurchaserInfo = null
        // A new process: no signed-in player loaded yet.
        Class.forName("com.galnorel.sorucevap.util.GlobalsKt").getDeclaredField("mainUser")
            .apply { isAccessible = true }.set(null, null)
        // Robolectric binds services only to a binder it is given: hand it the service's own one.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(BackgroundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BackgroundService::class.java), service.onBind(null))
    }

    /** A player who chose [language] and signed up with e-mail before: an account and a profile in users(_en). */
    fun signedUp(name: String = "ayse", language: String = "tr", profile: Map<String, Any?> = emptyMap()): String {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("appData", 0).edit().putString("language", language).commit()
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("$name@example.com", "secret1")
        ShadowLooper.idleMainLooper()
        val uid = auth.currentUser!!.uid
        val users = if (language == "en") "users_en" else "users"
        FirebaseFirestore.getInstance().collection(users).document(uid).set(
            hashMapOf<String, Any?>(
                "uid" to uid, "name" to name, "sName" to name.lowercase(), "mail" to "$name@example.com",
                "provider" to "mail", "league" to 5, "group" to 1, "leagueId" to "b1", "leaguePoint" to 0,
                "sc" to 300, "word" to 5, "letter" to 10, "token" to 3, "playing" to "", "notifyForRated" to false,
                "timeSprintId" to "", "device" to "android", "isNewUser" to false
            ) + profile
        )
        ShadowLooper.idleMainLooper()
        return uid
    }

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
            var next = shadowOf(activity).nextStartedActivity
            while (next != null) {
                if (next.component != null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(next.component!!.className) as Class<out Activity>
                    activity = Robolectric.buildActivity(type, next).setup().get()
                } else {
                    outside.add(next)
                }
                next = shadowOf(activity).nextStartedActivity
            }
        } while (left > 0)
        return this
    }

    /**
     * Touches [view] as a finger does: it must show, have a size after layout and lie in its window,
     * where a scrolling parent may bring it in first.
     */
    fun tap(view: View): AppHost {
        ShadowLooper.idleMainLooper()
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
        check(view.isShown) { "$name isn't shown" }
        check(view.width > 0 && view.height > 0) { "$name is ${view.width}x${view.height} px" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
        val seen = Rect()
        val root = view.rootView
        check(view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, root.width, root.height)) {
            "$name lies outside its window"
        }
        view.performClick()
        return idle(0)
    }

    /** Types [text] into [field] and sends it with the keyboard's action key, as a player does. */
    fun send(field: EditText, text: String): AppHost {
        tap(field)
        check(field.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE == 0) { "the field is multi-line: Enter adds a line" }
        field.requestFocus()
        field.setText(text)
        field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        return idle(0)
    }

    /** The text the app shared last through the system's chooser. */
    fun sharedText(): String = outside.last { it.action == Intent.ACTION_CHOOSER }
        .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    /** A document of the Firestore stand-in by its path, as it stands now. */
    fun doc(path: String): DocumentSnapshot = FirebaseFirestore.getInstance()
        .collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get().result

    fun num(path: String, field: String) = (doc(path)[field] as Number?)?.toLong()

    /** The fragments that show, innermost last. */
    fun fragments(): List<String> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter { it.isVisible }.map { it.javaClass.simpleName }
}
