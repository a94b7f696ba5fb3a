// Stand-in for Cloud Firestore's DocumentSnapshot and QuerySnapshot
// (com.google.firebase:firebase-firestore, not served): a copy of a document as it was read, with
// the typed getters and the mapping onto the app's classes that the app uses.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(private val path: String, stored: Map<String, Any?>?) {
    private val fields = stored?.let { encode(it) as Map<String, Any?> }

    val id: String get() = path.substringAfterLast('/')

    /** The document's fields, or null when it does not exist. */
    val data: Map<String, Any>? get() = fields?.let { encode(it) as Map<String, Any> }

    fun exists() = fields != null

    internal fun has(field: FieldPath): Boolean = field.segments == null || lookup(field.segments) != null

    internal fun value(field: FieldPath): Any? = if (field.segments == null) id else lookup(field.segments)?.get(0)

    /** A one-element list holding the value (which may be null), or null when the field is absent. */
    private fun lookup(segments: List<String>): List<Any?>? {
        var map: Map<*, *> = fields ?: return null
        for (s in segments.dropLast(1)) map = map[s] as? Map<*, *> ?: return null
        return if (map.containsKey(segments.last())) listOf(map[segments.last()]) else null
    }

    /** A field's value; a dotted name reaches into nested maps. */
    operator fun get(field: String): Any? = encode(value(FieldPath.of(field)))

    fun contains(field: String) = has(FieldPath.of(field))

    private inline fun <reified T> typed(field: String): T? {
        val v = get(field)
        if (v != null && v !is T) throw RuntimeException("Field '$field' is not a ${T::class.java.name}: $v")
        return v as T?
    }

    fun getString(field: String): String? = typed(field)

    fun getTimestamp(field: String): Timestamp? = typed(field)

    fun getDouble(field: String): Double? = typed<Number>(field)?.toDouble()

    /** The document mapped onto [valueType] (see decode), or null when it does not exist. */
    fun <T> toObject(valueType: Class<T>): T? = fields?.let { decode(it, valueType) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun <T> toObjects(clazz: Class<T>): MutableList<T> = documents.mapNotNullTo(ArrayList()) { it.toObject(clazz) }
}
