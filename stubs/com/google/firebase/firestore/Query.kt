// Stand-in for Cloud Firestore's Query, CollectionReference and FieldPath
// (com.google.firebase:firebase-firestore, not served): queries run over the in-memory documents
// of FirebaseFirestore, with the filters, ordering and limit that the app uses.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FieldPath private constructor(internal val segments: List<String>?) {
    companion object {
        /** The document's id rather than one of its fields. */
        @JvmStatic
        fun documentId() = FieldPath(null)

        internal fun of(field: String) = FieldPath(field.split('.'))
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<FieldPath, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    /**
     * This stub has only equality, in and not-in filters, while the real Query also has range,
     * not-equal and array-contains filters.
     */
    internal enum class Operator { EQUAL, IN, NOT_IN }

    internal class Filter(val field: FieldPath, val operator: Operator, val values: List<Any?>) {
        /** A document without the field matches no filter, and a null value never matches not-in. */
        fun matches(d: DocumentSnapshot): Boolean {
            if (!d.has(field)) return false
            val v = d.value(field)
            val listed = values.any { sameValue(it, v) }
            return if (operator == Operator.NOT_IN) v != null && !listed else listed
        }
    }

    private fun with(filter: Filter) = Query(firestore, collectionPath, filters + filter, orders, limit)

    fun whereEqualTo(field: String, value: Any?) = with(Filter(FieldPath.of(field), Operator.EQUAL, listOf(encode(value))))

    fun whereIn(field: String, values: List<Any?>): Query {
        require(values.size in 1..10) { "'in' filters take 1 to 10 values, not ${values.size}" }
        return with(Filter(FieldPath.of(field), Operator.IN, values.map { encode(it) }))
    }

    fun whereNotIn(fieldPath: FieldPath, values: List<Any?>): Query {
        require(values.size in 1..10) { "'not-in' filters take 1 to 10 values, not ${values.size}" }
        return with(Filter(fieldPath, Operator.NOT_IN, values.map { encode(it) }))
    }

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) =
        Query(firestore, collectionPath, filters, orders + (FieldPath.of(field) to direction), limit)

    fun limit(limit: Long): Query {
        require(limit > 0) { "A query limit must be positive, not $limit" }
        return Query(firestore, collectionPath, filters, orders, limit)
    }

    fun get(): Task<QuerySnapshot> {
        val found = firestore.children(collectionPath).map { (path, data) -> DocumentSnapshot(path, data) }
            .filter { d -> filters.all { it.matches(d) } && orders.all { d.has(it.first) } }
        // Documents are ordered by the orderBy fields, then by id in the direction of the last one.
        var order: Comparator<DocumentSnapshot> = compareBy { it.id }
        if (orders.lastOrNull()?.second == Direction.DESCENDING) order = order.reversed()
        for ((field, direction) in orders.asReversed()) {
            val next = order
            order = Comparator { a, b ->
                val c = compareStored(a.value(field), b.value(field))
                if (c == 0) next.compare(a, b) else if (direction == Direction.DESCENDING) -c else c
            }
        }
        val sorted = found.sortedWith(order)
        // Here the task is already complete when it is returned, while the real client completes
        // it only after its cache or the server answers. This stub also has no addSnapshotListener
        // for live updates, unlike the real Query.
        return Tasks.forResult(QuerySnapshot(if (limit != null) sorted.take(limit.toInt()) else sorted))
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    /** A reference to a new document with a generated id. */
    fun document(): DocumentReference = document(newId())

    fun document(documentPath: String) =
        DocumentReference(firestore, FirebaseFirestore.path("$collectionPath/$documentPath", odd = false))

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        ref.set(data)
        return Tasks.forResult(ref)
    }

    private companion object {
        val random = SecureRandom()
        const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        fun newId() = String(CharArray(20) { ALPHABET[random.nextInt(ALPHABET.length)] })
    }
}
