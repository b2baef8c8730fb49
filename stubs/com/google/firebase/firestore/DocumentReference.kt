// Stand-in for Cloud Firestore's DocumentReference (no Firebase artifact is served): reads and writes
// one document of the in-memory store of FirebaseFirestore. Written from the app's callers.
// update() takes dotted field paths ("a.b") and fails with NOT_FOUND when the document is missing.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Reads give an already completed Task, unlike Firestore, whose get() completes asynchronously;
 * snapshot listeners here always get a null error, which Firestore may set.
 */
class DocumentReference internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String
) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.checkPath("$path/$collectionPath"))

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.read(path)))

    // Every read comes from the one store, whatever the source.
    fun get(source: Source): Task<DocumentSnapshot> = get()

    fun set(data: Any): Task<Void> = commit(setWrite(data, false))

    fun set(data: Any, options: SetOptions): Task<Void> = commit(setWrite(data, options.merge))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val fields = arrayListOf(field to value)
        // An odd count of extra arguments pairs the last field with null here, where Firestore
        // throws IllegalArgumentException.
        for (i in moreFieldsAndValues.indices step 2) {
            fields.add(moreFieldsAndValues[i] as String to moreFieldsAndValues.getOrNull(i + 1))
        }
        return commit(updateWrite(fields))
    }

    fun update(data: Map<String, Any>): Task<Void> = commit(updateWrite(data.toList()))

    fun delete(): Task<Void> = commit(deleteWrite())

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(
            { it == path },
            { firestore.read(path) },
            {
                @Suppress("UNCHECKED_CAST")
                listener.onEvent(DocumentSnapshot(this, it as HashMap<String, Any?>?), null)
            }
        )

    private fun commit(write: Write): Task<Void> = done(firestore.write(listOf(write)))

    internal fun setWrite(data: Any, merge: Boolean): Write {
        val values = Values.encodeDocument(data)
        return Write(path, false) { old ->
            val doc = if (merge && old != null) old else HashMap()
            for ((k, v) in values) Values.put(doc, k, v, merge)
            doc
        }
    }

    internal fun updateWrite(fields: List<Pair<String, Any?>>): Write {
        val values = fields.map { it.first to Values.encode(it.second) }
        return Write(path, true) { old ->
            for ((k, v) in values) Values.putPath(old!!, k, v)
            old
        }
    }

    internal fun deleteWrite(): Write = Write(path, false) { null }

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    internal companion object {
        fun done(error: Exception?): Task<Void> = FirebaseFirestore.result(error, null)
    }
}
