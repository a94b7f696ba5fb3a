// Stand-in for Cloud Firestore's DocumentReference, WriteBatch and SetOptions
// (com.google.firebase:firebase-firestore, not served): reads and writes of one document, or of
// several together, on the in-memory documents of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) =
        CollectionReference(firestore, FirebaseFirestore.path("$path/$collectionPath", odd = true))

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(path, firestore.read(path)))

    fun set(data: Any): Task<Void> = firestore.batch().set(this, data).commit()

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.batch().set(this, data, options).commit()

    fun delete(): Task<Void> = firestore.batch().delete(this).commit()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        /** Only the given fields are written; the document's other fields stay. */
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

/** Writes that are applied together, all at once, when committed. */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<FirebaseFirestore.Write>()
    private var committed = false

    private fun add(write: FirebaseFirestore.Write): WriteBatch {
        check(!committed) { "A write batch can no longer be used after commit()" }
        writes += write
        return this
    }

    fun set(documentRef: DocumentReference, data: Any) = add(FirebaseFirestore.Write(documentRef.path, encodeDocument(data)))

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions) =
        add(FirebaseFirestore.Write(documentRef.path, encodeDocument(data), options.merge))

    fun delete(documentRef: DocumentReference) = add(FirebaseFirestore.Write(documentRef.path, null))

    fun commit(): Task<Void> {
        check(!committed) { "A write batch can be committed once" }
        committed = true
        firestore.write(writes)
        return Tasks.forResult(null)
    }
}
