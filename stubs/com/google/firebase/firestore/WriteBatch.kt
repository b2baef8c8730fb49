// Stand-in for Cloud Firestore's WriteBatch (no Firebase artifact is served): collects writes and
// applies them together on commit(), or none of them if one fails. Written from the app's callers.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch =
        apply { writes.add(documentRef.setWrite(data, options.merge)) }

    fun update(documentRef: DocumentReference, field: String, value: Any?): WriteBatch =
        apply { writes.add(documentRef.updateWrite(listOf(field to value))) }

    fun delete(documentRef: DocumentReference): WriteBatch = apply { writes.add(documentRef.deleteWrite()) }

    fun commit(): Task<Void> = DocumentReference.done(firestore.write(writes.toList()))
}
