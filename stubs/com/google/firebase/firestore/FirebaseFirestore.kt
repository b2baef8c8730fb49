// Stand-in for Cloud Firestore (no Firebase artifact is served): an in-memory document store for
// this process. Written from the app's callers.
//
// - Documents live by path (collection/doc/sub-collection/doc ...). Writes apply at once, under one
//   lock, and a batch applies all or nothing; results come back as real play-services Tasks, whose
//   listeners run on the main thread after the call returns (a write's, a server's round trip later).
// - Snapshot listeners get their first snapshot posted to the main looper, and a new one after every
//   write that changes what they see, until remove().
// - Seed data: /com/google/firebase/seed.json (stubs/com/google/firebase/seed.json) is loaded when
//   the store first starts. Its "firestore" object maps document paths to documents. JSON numbers
//   without a fraction become Long, others Double; an object {"_ts": <epoch millis>} becomes a
//   Timestamp. The file's other top-level keys (such as "_about") are notes.
// - Start hook: callbacks in FirebaseFirestore.onStart run, in order, right after the store starts
//   (first getInstance() / Firebase.firestore) and again after each reset(). A stand-in that must run
//   beside the store (the game server) adds itself there before the store is first used.
// - Tests: FirebaseFirestore.reset() drops every listener and document, reloads the seed and runs
//   the onStart callbacks again.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.google.firebase.Timestamp
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    private val lock = Any()

    // collection path -> document id -> document
    private val collections = HashMap<String, TreeMap<String, HashMap<String, Any?>>>()
    private val registrations = ArrayList<Registration>()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, checkPath(collectionPath))

    fun batch(): WriteBatch = WriteBatch(this)

    /** Runs [updateFunction] and applies its writes with no other write between; tells its value. */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> =
        synchronized(lock) {
            try {
                val transaction = Transaction(this)
                val value = updateFunction.apply(transaction)
                result(write(transaction.writes), value)
            } catch (e: Exception) {
                result(e, null)
            }
        }

    internal fun read(path: String): HashMap<String, Any?>? = synchronized(lock) {
        collections[path.substringBeforeLast('/')]?.get(path.substringAfterLast('/'))
            ?.let { Values.copy(it) }
    }

    internal fun run(query: Query): List<Pair<String, HashMap<String, Any?>>> = synchronized(lock) {
        query.select(collections[query.path].orEmpty()).map { it.first to Values.copy(it.second) }
    }

    /** Applies [writes] together, or none of them; returns the failure, if any. */
    internal fun write(writes: List<Write>): Exception? = synchronized(lock) {
        val result = LinkedHashMap<String, HashMap<String, Any?>?>()
        for (w in writes) {
            val old = if (result.containsKey(w.path)) result[w.path] else read(w.path)
            if (w.mustExist && old == null) {
                return FirebaseFirestoreException(
                    "No document to update: ${w.path}", FirebaseFirestoreException.Code.NOT_FOUND
                )
            }
            result[w.path] = w.apply(old)
        }
        for ((path, data) in result) {
            val parent = path.substringBeforeLast('/')
            val id = path.substringAfterLast('/')
            if (data == null) collections[parent]?.remove(id)
            else collections.getOrPut(parent) { TreeMap() }[id] = data
        }
        for (r in registrations.toList()) {
            if (result.keys.any(r.covers)) r.refresh()
        }
        null
    }

    /** Registers a listener: [state] is what it sees, [fire] delivers a state on the main thread. */
    internal fun listen(
        covers: (String) -> Boolean,
        state: () -> Any?,
        fire: (Any?) -> Unit
    ): ListenerRegistration = synchronized(lock) {
        Registration(covers, state, fire).also {
            registrations.add(it)
            it.refresh()
        }
    }

    private inner class Registration(
        val covers: (String) -> Boolean,
        val state: () -> Any?,
        val fire: (Any?) -> Unit
    ) : ListenerRegistration {
        private var last: Any? = this
        @Volatile
        var active = true

        fun refresh() {
            val now = state()
            if (now == last) return
            last = now
            main.post { if (active) fire(now) }
        }

        override fun remove() {
            active = false
            synchronized(lock) { registrations.remove(this) }
        }
    }

    private fun start() {
        synchronized(lock) {
            for (r in registrations) r.active = false
            registrations.clear()
            collections.clear()
            loadSeed()
        }
        for (callback in onStart.toList()) callback(this)
    }

    private fun loadSeed() {
        val text = javaClass.getResourceAsStream(SEED)?.bufferedReader()?.use { it.readText() } ?: return
        val docs = JSONObject(text).getJSONObject("firestore")
        for (path in docs.keys()) {
            @Suppress("UNCHECKED_CAST")
            val data = fromJson(docs.getJSONObject(path)) as HashMap<String, Any?>
            collections.getOrPut(path.substringBeforeLast('/')) { TreeMap() }[path.substringAfterLast('/')] = data
        }
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject ->
            if (value.length() == 1 && value.has("_ts")) Timestamp(Date(value.getLong("_ts")))
            else HashMap<String, Any?>().also { map ->
                for (key in value.keys()) map[key] = fromJson(value.get(key))
            }
        is JSONArray -> ArrayList<Any?>().also { list ->
            for (i in 0 until value.length()) list.add(fromJson(value.get(i)))
        }
        is Int, is Long -> (value as Number).toLong()
        is Number -> value.toDouble()
        else -> value
    }

    companion object {
        private const val SEED = "/com/google/firebase/seed.json"
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private var instance: FirebaseFirestore? = null

        /** Run with the store each time it starts (see the top of this file). */
        @JvmStatic
        val onStart: MutableList<(FirebaseFirestore) -> Unit> = mutableListOf({ backend.GameServer.start(it) })

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore =
            instance ?: FirebaseFirestore().also {
                instance = it
                it.start()
            }

        /** Test hook: back to the seed state, with no listeners; onStart callbacks run again. */
        @VisibleForTesting
        @JvmStatic
        @Synchronized
        fun reset() {
            instance?.start()
        }

        internal fun checkPath(path: String): String {
            require(path.isNotEmpty() && path.split('/').none { it.isEmpty() }) { "Invalid path: '$path'" }
            return path
        }

        /** A write's result, told a server's round trip after the write, as over a network. */
        internal fun <T> result(error: Exception?, value: T?): Task<T> {
            val told = TaskCompletionSource<T>()
            Handler(Looper.getMainLooper()).postDelayed({
                if (error == null) told.setResult(value) else told.setException(error)
            }, ROUND_TRIP_MS)
            return told.task
        }

        private const val ROUND_TRIP_MS = 50L
    }
}

/** One document write: [apply] turns the old document (null: none) into the new one (null: deleted). */
internal class Write(
    val path: String,
    val mustExist: Boolean,
    val apply: (HashMap<String, Any?>?) -> HashMap<String, Any?>?
)
