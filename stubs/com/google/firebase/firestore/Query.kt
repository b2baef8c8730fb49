// Stand-in for Cloud Firestore queries (no Firebase artifact is served): Query and its subtype
// CollectionReference, run against the in-memory store of FirebaseFirestore. Written from the app's
// callers. Values compare as Firestore compares them: by type first (null, booleans, numbers,
// timestamps, strings, arrays), then numbers as numbers and strings as strings; a range filter or an
// orderBy only keeps documents that have the field. Results are ordered by the orderBy fields (or by
// the range filter's field when there is no orderBy), then by document id.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long = -1,
    private val start: List<Any?>? = null,
    private val end: List<Any?>? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: String, val op: String, val value: Any?) {
        fun test(data: Map<String, Any?>): Boolean {
            if (!Values.has(data, field)) return false
            val x = Values.valueAt(data, field)
            return when (op) {
                "==" -> Values.equal(x, value)
                "in" -> (value as List<*>).any { Values.equal(x, it) }
                else -> {
                    if (!Values.sameType(x, value)) return false
                    val c = Values.compare(x, value)
                    when (op) {
                        "<" -> c < 0
                        ">" -> c > 0
                        else -> c >= 0
                    }
                }
            }
        }
    }

    private fun with(
        filters: List<Filter> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders,
        limit: Long = this.limit,
        start: List<Any?>? = this.start,
        end: List<Any?>? = this.end
    ) = Query(firestore, path, filters, orders, limit, start, end)

    private fun where(field: String, op: String, value: Any?) =
        with(filters = filters + Filter(field, op, Values.encode(value)))

    fun whereEqualTo(field: String, value: Any?): Query = where(field, "==", value)

    fun whereIn(field: String, values: List<Any?>): Query = where(field, "in", values)

    fun whereLessThan(field: String, value: Any): Query = where(field, "<", value)

    fun whereGreaterThan(field: String, value: Any): Query = where(field, ">", value)

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(field, ">=", value)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        with(orders = orders + (field to direction))

    fun limit(limit: Long): Query = with(limit = limit)

    fun startAt(vararg fieldValues: Any): Query = with(start = fieldValues.map { Values.encode(it) })

    fun endAt(vararg fieldValues: Any): Query = with(end = fieldValues.map { Values.encode(it) })

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot(firestore.run(this)))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(
            { it.substringBeforeLast('/') == path },
            { firestore.run(this) },
            {
                @Suppress("UNCHECKED_CAST")
                listener.onEvent(snapshot(it as List<Pair<String, HashMap<String, Any?>>>), null)
            }
        )

    private fun snapshot(rows: List<Pair<String, HashMap<String, Any?>>>) = QuerySnapshot(
        rows.map { (id, data) -> QueryDocumentSnapshot(DocumentReference(firestore, "$path/$id"), data) }
    )

    /** The matching rows of the collection [docs] (id to document), in order, within the cursors and limit. */
    internal fun select(docs: Map<String, HashMap<String, Any?>>): List<Pair<String, HashMap<String, Any?>>> {
        val order = orders.ifEmpty {
            filters.firstOrNull { it.op != "==" && it.op != "in" }?.let { listOf(it.field to Direction.ASCENDING) }
                ?: emptyList()
        }
        val idDirection = order.lastOrNull()?.second ?: Direction.ASCENDING
        var rows = docs.entries
            .filter { (_, d) -> filters.all { it.test(d) } && order.all { Values.has(d, it.first) } }
            .sortedWith { a, b ->
                cursor(a.value, order, order.map { Values.valueAt(b.value, it.first) }).takeIf { it != 0 }
                    ?: a.key.compareTo(b.key).let { if (idDirection == Direction.DESCENDING) -it else it }
            }
            .map { it.key to it.value }
        start?.let { s -> rows = rows.filter { cursor(it.second, order, s) >= 0 } }
        end?.let { e -> rows = rows.filter { cursor(it.second, order, e) <= 0 } }
        return if (limit >= 0) rows.take(limit.toInt()) else rows
    }

    // Where a document stands against cursor values, field by field, in each field's direction.
    private fun cursor(data: Map<String, Any?>, order: List<Pair<String, Direction>>, values: List<Any?>): Int {
        for (i in 0 until minOf(order.size, values.size)) {
            val c = Values.compare(Values.valueAt(data, order[i].first), values[i])
            if (c != 0) return if (order[i].second == Direction.DESCENDING) -c else c
        }
        return 0
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path) {

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.checkPath("$path/$documentPath"))

    fun document(): DocumentReference = document(newId())

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        return FirebaseFirestore.result(firestore.write(listOf(ref.setWrite(data, false))), ref)
    }

    // 20 characters: a count of the ids made so far, then random ones. Documents that a query finds
    // equal on its orderBy fields come back by id, so those added one after another keep that order.
    private fun newId(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (made.incrementAndGet()).toString(36).padStart(8, '0') +
            (1..12).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    private companion object {
        val random = SecureRandom()
        val made = AtomicLong()
    }
}
