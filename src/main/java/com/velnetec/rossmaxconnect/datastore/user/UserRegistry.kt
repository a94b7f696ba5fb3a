/*
 * Holds a user's registry record, meaning its ids, display name and creation time, read from a
 * Firestore snapshot and written back out as a map or JSON string under the same four keys.
 */
package com.velnetec.rossmaxconnect.datastore.user

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.velnetec.rossmaxconnect.datastore.vital.IHashMap
import org.json.JSONObject

class UserRegistry : IHashMap {
    var userId: String = ""
    var displayName: String = ""
    var created: Timestamp = Timestamp.now()
    var publicId: String = ""

    constructor(documentSnapshot: DocumentSnapshot?) {
        try {
            // Reads run in order, so a null snapshot keeps every default, and a missing publicId
            // or userId fails its non-null cast after created and displayName are already set.
            created = documentSnapshot!!["created"] as Timestamp
            displayName = documentSnapshot["displayName"] as String? ?: ""
            publicId = documentSnapshot["publicId"] as String
            userId = documentSnapshot["userId"] as String
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun toHashMap(): HashMap<String,Any?> {
        val hash = HashMap<String,Any?>()
        hash["created"] = created
        hash["displayName"] = displayName
        hash["publicId"] = publicId
        hash["userId"] = userId
        return hash
    }

    override fun toString(): String {
        val json = JSONObject()
        json.put("created", created)
            .put("displayName", displayName)
            .put("publicId", publicId)
            .put("userId", userId)
        return json.toString()
    }

}
