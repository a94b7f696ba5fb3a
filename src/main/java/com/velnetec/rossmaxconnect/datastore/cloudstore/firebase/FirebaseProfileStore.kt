/*
 * Writes and reads user profiles in Firestore: the profile lives in users/{uid} and its public
 * registry entry in userRegistry/{publicId}. updateProfileData writes both in one batch, while
 * queryProfileData reads the profile, retrying while it is still empty, and then attaches the
 * registry entry found by queryUserRegistryByUserId. Query failures reach the callback as
 * exceptions carrying the ERR_P codes.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore.firebase

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.cloudstore.IProfileStore
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

class FirebaseProfileStore: IProfileStore {
    companion object {
        private const val COLL_USERS = "users"
        private const val COLL_USER_REGISTRY = "userRegistry"
        private const val ERR_P01 = "ERR_P01"
        private const val ERR_P02 = "ERR_P02"
        private const val ERR_P03 = "ERR_P03"
    }
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Counts consecutive empty reads in queryProfileData; it belongs to the store instance, is
     * shared by every call, and is reset to 0 on give-up or after a registry lookup completes.
     */
    internal var retryQueryProfileCount = 0

    override fun updateProfileData(uid: String, profile: Profile, callback: CloudStoreCallback<Profile>) {
        val batch = db.batch()
        val usersRef = db.document(combinePath(COLL_USERS, uid))
        // merge keeps fields of users/{uid} that the map leaves out, while the registry document
        // below is replaced whole.
        batch.set(usersRef, profile.toHashMap(), SetOptions.merge())
        val userRegRef = db.document(combinePath(COLL_USER_REGISTRY, profile.userRegistry.publicId))
        batch.set(userRegRef, profile.userRegistry.toHashMap())
        batch.commit().addOnSuccessListener {
            // The callback returns the same Profile object that was passed in, not a fresh read.
            callback.onCompleted(true, profile, null)
        }.addOnFailureListener {
            callback.onCompleted(false, null, it)
        }
    }

    override fun queryProfileData(uid: String, callback: CloudStoreCallback<Profile>) {
        db.document(combinePath(COLL_USERS, uid)).get()
            .addOnSuccessListener { snapshot ->
                val profile = Profile(snapshot)
                if (profile.isEmptyProfile) {
                    // Retry up to 10 times, one second apart, while the profile document is still empty
                    if (++retryQueryProfileCount < 10) {
                        // The one-second wait runs on a new thread so the listener's thread is not
                        // blocked.
                        Thread {
                            Thread.sleep(1000)
                            queryProfileData(uid, callback)
                        }.start()
                    }
                    else {
                        retryQueryProfileCount = 0
                        callback.onCompleted(false, null, Exception(ERR_P02))
                    }
                    return@addOnSuccessListener
                }
                // Set before the lookup so the profile still carries its uid if no registry entry
                // is found.
                profile.userRegistry.userId = uid
                queryUserRegistryByUserId(
                    uid,
                    object : CloudStoreCallback<UserRegistry> {
                        override fun onCompleted(
                            success: Boolean,
                            result: UserRegistry?,
                            e: Exception?
                        ) {
                            if (success) profile.userRegistry = result!!
                            // Reports success whether or not the registry lookup did; on failure
                            // the profile keeps the registry it was read with.
                            callback.onCompleted(true, profile, null)
                            //Reset retryQueryProfileCount
                            retryQueryProfileCount = 0
                        }
                    })
            }
            .addOnFailureListener {
                it.printStackTrace()
                // The Firestore exception is only printed; callers get ERR_P01.
                callback.onCompleted(false, null, Exception(ERR_P01))
            }
    }

    override fun queryUserRegistryByUserId(
        uid: String,
        callback: CloudStoreCallback<UserRegistry>
    ) {
        queryUserRegistry("userId", uid, callback)
    }

    override fun queryUserRegistryByPublicId(
        publicId: String,
        callback: CloudStoreCallback<UserRegistry>
    ) {
        queryUserRegistry("publicId", publicId, callback)
    }

    private fun queryUserRegistry(
        byType: String,
        queryId: String,
        callback: CloudStoreCallback<UserRegistry>
    ) {
        // Only the first matching document is used; with no match or a failed query the caller
        // gets ERR_P03.
        db.collection(COLL_USER_REGISTRY).whereEqualTo(byType, queryId).get()
            .addOnSuccessListener {
                if (it.documents.size > 0) {
                    // An exception from building UserRegistry is passed to the callback as is.
                    try {
                        callback.onCompleted(true, UserRegistry(it.documents[0]), null)
                    } catch (e: Exception) {
                        callback.onCompleted(false, null, e)
                    }
                }
                else {
                    callback.onCompleted(false, null, Exception(ERR_P03))
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
                callback.onCompleted(false, null, Exception(ERR_P03))
            }
    }

    /**
     * Appends a slash after each segment, so combinePath("users", "u1") gives "users/u1/".
     */
    private fun combinePath(vararg values: String): String {
        var concat = ""
        values.forEach {
            concat = "$concat${it}/"
        }
        return concat
    }

}
