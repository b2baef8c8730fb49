// Stand-in for Cloud Firestore's snapshots (no Firebase artifact is served): DocumentSnapshot,
// QueryDocumentSnapshot and QuerySnapshot, each a copy of the store taken when it was made.
// Written from the app's callers. Field names in get()/getString() may be dotted paths ("a.b").
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val stored: Map<String, Any?>?
) {
    val id: String get() = reference.id

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>?
        get() = stored?.let { Values.copy(HashMap(it)) as Map<String, Any> }

    fun exists(): Boolean = stored != null

    operator fun get(field: String): Any? = stored?.let { Values.copy(Values.valueAt(it, field)) }

    fun getString(field: String): String? = get(field) as String?

    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { Values.toObject(it, valueType) }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) :
    DocumentSnapshot(reference, stored) {

    override val data: Map<String, Any> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val docs: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    val documents: MutableList<DocumentSnapshot> get() = ArrayList(docs)

    val isEmpty: Boolean get() = docs.isEmpty()

    fun <T> toObjects(clazz: Class<T>): List<T> = docs.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}
