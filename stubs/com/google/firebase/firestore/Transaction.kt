// Stand-in for Cloud Firestore's Transaction (no Firebase artifact is served): reads see the store as
// it is; writes are kept and applied together when the function returns, under the store's lock, so
// no other write comes between the reads and the writes. Written from the app's callers.
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<Write>()

    fun get(documentRef: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(documentRef, firestore.read(documentRef.path))

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): Transaction =
        apply { writes.add(documentRef.setWrite(data, options.merge)) }

    fun update(documentRef: DocumentReference, field: String, value: Any?): Transaction =
        apply { writes.add(documentRef.updateWrite(listOf(field to value))) }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
