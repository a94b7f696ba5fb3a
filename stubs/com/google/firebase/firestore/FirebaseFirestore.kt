// Stand-in for Cloud Firestore's client (com.google.firebase:firebase-firestore), which is not
// served and whose server can't be had: one in-memory database for the process. Writes are
// applied when they are made, as the real client applies them to its local cache first; each
// Task then completes, and its listeners run on the main looper as with the real client.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    /** Full document path -> its fields, already in stored form (see [encode]). */
    private val documents = TreeMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, path(collectionPath, odd = true))

    fun document(documentPath: String) = DocumentReference(this, path(documentPath, odd = false))

    fun batch() = WriteBatch(this)

    @Synchronized
    internal fun read(documentPath: String): Map<String, Any?>? = documents[documentPath]

    /** The documents directly inside a collection, in document-id order. */
    @Synchronized
    internal fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.subMap("$collectionPath/", "$collectionPath/\uffff").entries
            .filter { it.key.indexOf('/', collectionPath.length + 1) < 0 }
            .map { it.key to it.value }

    /** Applies all the writes together: a batch, or a single set or delete. */
    @Synchronized
    internal fun write(writes: List<Write>) {
        for (w in writes) {
            val data = w.data
            if (data == null) documents.remove(w.path)
            else documents[w.path] = if (w.merge) merge(documents[w.path] ?: emptyMap(), data) else data
        }
    }

    /** Deletes a document or collection with every document below it, as the server may. */
    @Synchronized
    internal fun recursiveDelete(path: String) {
        documents.remove(path)
        documents.subMap("$path/", "$path/\uffff").clear()
    }

    private fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> =
        LinkedHashMap(old).apply {
            for ((k, v) in new) {
                val o = this[k]
                this[k] = if (o is Map<*, *> && v is Map<*, *>) merge(o as Map<String, Any?>, v as Map<String, Any?>) else v
            }
        }

    internal class Write(val path: String, val data: Map<String, Any?>?, val merge: Boolean = false)

    companion object {
        /** The data the service starts with: stubs/firestore/data.json, document path -> fields. */
        private val instance = FirebaseFirestore().apply {
            FirebaseFirestore::class.java.getResourceAsStream("/firestore/data.json")?.reader()?.use { reader ->
                val data = com.google.gson.Gson().fromJson(reader, Map::class.java) as Map<String, Any>
                write(data.map { (path, fields) -> Write(path(path, odd = false), encodeDocument(fields)) })
            }
        }

        @JvmStatic
        fun getInstance() = instance

        /** Collection paths have an odd number of segments, document paths an even one. */
        internal fun path(path: String, odd: Boolean): String {
            val segments = path.split('/').filter { it.isNotEmpty() }
            require(segments.isNotEmpty() && (segments.size % 2 == 1) == odd) {
                "Invalid ${if (odd) "collection" else "document"} path '$path': it has ${segments.size} segments"
            }
            return segments.joinToString("/")
        }
    }
}

/**
 * The stored form of a value: whole numbers as Long, others as Double, Date as Timestamp, lists and
 * maps copied, and any other object as the map of its fields (the stand-in's mapping rule: a
 * class's non-static fields, named as declared).
 */
internal fun encode(value: Any?): Any? = when (value) {
    null, is Boolean, is String, is Timestamp -> value
    is Byte, is Short, is Int, is Long -> (value as Number).toLong()
    is Float, is Double -> (value as Number).toDouble()
    is Char -> value.toString()
    is Date -> Timestamp(value)
    is Enum<*> -> value.name
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to encode(v) }
    is Collection<*> -> value.map { encode(it) }
    is Array<*> -> value.map { encode(it) }
    else -> fieldsOf(value.javaClass).associateTo(LinkedHashMap<String, Any?>()) { it.name to encode(it.get(value)) }
}

internal fun encodeDocument(data: Any): Map<String, Any?> {
    val encoded = if (data is Collection<*> || data is Array<*>) null else encode(data)
    require(encoded is Map<*, *>) { "A document must be a map or an object, not $data" }
    return encoded as Map<String, Any?>
}

private fun fieldsOf(type: Class<*>): List<Field> =
    generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic && '$' !in it.name }
        .onEach { it.isAccessible = true }
        .toList()

/**
 * Builds [type] with its no-argument constructor and sets each field that [data] names, the name's
 * case aside (the app stores "SpO2" for a field spO2).
 */
internal fun <T> decode(data: Map<String, Any?>, type: Class<T>): T {
    val constructor = type.getDeclaredConstructor().apply { isAccessible = true }
    val obj = constructor.newInstance()
    val keys = data.keys.associateBy { it.lowercase() }
    for (field in fieldsOf(type)) {
        val key = keys[field.name.lowercase()] ?: continue
        val value = convert(data[key], field.genericType)
        if (value != null || !field.type.isPrimitive) field.set(obj, value)
    }
    return obj
}

private fun convert(value: Any?, type: Type): Any? {
    val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return value
    return when {
        value == null -> null
        value is Number && (raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType) -> value.toInt()
        value is Number && (raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType) -> value.toLong()
        value is Number && (raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType) -> value.toDouble()
        value is Number && (raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType) -> value.toFloat()
        value is Number && (raw == Short::class.javaPrimitiveType || raw == Short::class.javaObjectType) -> value.toShort()
        value is Timestamp && raw == Date::class.java -> value.toDate()
        value is String && raw.isEnum -> raw.enumConstants.first { (it as Enum<*>).name == value }
        value is List<*> && raw.isAssignableFrom(ArrayList::class.java) -> {
            val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
            value.mapTo(ArrayList()) { convert(it, element) }
        }
        value is Map<*, *> && !raw.isAssignableFrom(LinkedHashMap::class.java) -> decode(value as Map<String, Any?>, raw)
        else -> value
    }
}

/** Firestore's order of values: by kind first, then within the kind. */
internal fun compareStored(a: Any?, b: Any?): Int {
    fun rank(v: Any?) = when (v) {
        null -> 0; is Boolean -> 1; is Number -> 2; is Timestamp -> 3; is String -> 4; is List<*> -> 5; else -> 6
    }
    if (rank(a) != rank(b)) return rank(a).compareTo(rank(b))
    return when (a) {
        is Boolean -> a.compareTo(b as Boolean)
        is Number -> a.toDouble().compareTo((b as Number).toDouble())
        is Timestamp -> a.compareTo(b as Timestamp)
        is String -> a.compareTo(b as String)
        is List<*> -> (a zip (b as List<*>)).map { (x, y) -> compareStored(x, y) }.firstOrNull { it != 0 } ?: a.size.compareTo(b.size)
        else -> 0
    }
}

internal fun sameValue(a: Any?, b: Any?) =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
