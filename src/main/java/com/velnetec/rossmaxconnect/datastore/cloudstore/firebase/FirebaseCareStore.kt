/*
 * Keeps the caring relationship between two users in Firestore as paired documents under
 * users/{userId}: an outgoing request or following entry on one side is written with a matching
 * incoming request or follower entry on the other side. Each mutating method builds both paths
 * with combinePath and writes or deletes them in one WriteBatch, then reports success or the
 * Firestore exception through the callback. The query methods list one sub-collection, read each
 * entry's publicId, and load the full userRegistry documents in sequential chunks through
 * processBatch before calling back.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore.firebase

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.cloudstore.ICareStore
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import timber.log.Timber

class FirebaseCareStore: ICareStore {
    /**
     * Sub-collection names under each users/{userId} document; every entry in them is keyed by the
     * other user's userId.
     */
    companion object {
        const val COLL_USERS = "users"
        const val COLL_FOLLOWERS = "followers"
        const val COLL_FOLLOWINGS = "followings"
        const val COLL_IN_REQ = "incomingFollowerRequests"
        const val COLL_OUT_REQ = "outgoingFollowerRequests"
    }
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The sender's outgoing-request entry stores the friend's registry and the receiver's
     * incoming-request entry stores the sender's, so each side's list holds the other party.
     */
    override fun sendCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val senderRef = db.document(combinePath(COLL_USERS, user.userId, COLL_OUT_REQ, friend.userId))
        val receiverRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_IN_REQ, user.userId))
        val batch = db.batch()
        batch.set(senderRef, friend)
        batch.set(receiverRef, user)
        // A batch commit applies both writes or neither, so this call does not leave a request on
        // only one side.
        batch.commit().addOnSuccessListener {
            callback.onCompleted(true, null, null)
        }.addOnFailureListener {
            callback.onCompleted(false, null, it)
        }
    }

    /**
     * Withdrawing is the sender's side: it removes the same pair of entries that sendCaringRequest
     * wrote.
     */
    override fun withdrawCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val senderRef = db.document(combinePath(COLL_USERS, user.userId, COLL_OUT_REQ, friend.userId))
        val receiverRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_IN_REQ, user.userId))
        disconnectCaringUser(senderRef, receiverRef, callback)
    }

    /**
     * Here user is the receiver of friend's request: friend becomes user's follower, user becomes
     * one of friend's followings, and both request entries are removed in the same batch.
     */
    override fun acceptCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val followerRef = db.document(combinePath(COLL_USERS, user.userId, COLL_FOLLOWERS, friend.userId))
        val followingRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_FOLLOWINGS, user.userId))
        val inReqRef = db.document(combinePath(COLL_USERS, user.userId, COLL_IN_REQ, friend.userId))
        val outReqRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_OUT_REQ, user.userId))
        val batch = db.batch()
        batch.set(followerRef, friend)
        batch.set(followingRef, user)
        batch.delete(inReqRef)
        batch.delete(outReqRef)
        batch.commit().addOnSuccessListener {
            callback.onCompleted(true, null, null)
        }.addOnFailureListener {
            callback.onCompleted(false, null, it)
        }
    }

    /**
     * Rejecting is the receiver's side of withdrawing: user holds the incoming request from
     * friend, and both halves are deleted.
     */
    override fun rejectCaringRequest(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val userDocRef = db.document(combinePath(COLL_USERS, user.userId, COLL_IN_REQ, friend.userId))
        val friendDocRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_OUT_REQ, user.userId))
        disconnectCaringUser(userDocRef, friendDocRef, callback)
    }

    /**
     * user stops following friend, clearing user's followings entry and friend's matching follower
     * entry.
     */
    override fun unfollowCaring(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val userDocRef = db.document(combinePath(COLL_USERS, user.userId, COLL_FOLLOWINGS, friend.userId))
        val friendDocRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_FOLLOWERS, user.userId))
        disconnectCaringUser(userDocRef, friendDocRef, callback)
    }

    /**
     * Mirror of unfollowCaring from the followed side: user drops friend as a follower.
     */
    override fun stopCaringFollower(
        user: UserRegistry,
        friend: UserRegistry,
        callback: CloudStoreCallback<Unit>
    ) {
        val userDocRef = db.document(combinePath(COLL_USERS, user.userId, COLL_FOLLOWERS, friend.userId))
        val friendDocRef = db.document(combinePath(COLL_USERS, friend.userId, COLL_FOLLOWINGS, user.userId))
        disconnectCaringUser(userDocRef, friendDocRef, callback)
    }

    /**
     * Firestore treats deleting a missing document as success, so calling this for a pair already
     * removed still reports true.
     */
    private fun disconnectCaringUser(
        userDocRef: DocumentReference,
        friendDocRef: DocumentReference,
        callback: CloudStoreCallback<Unit>
    ) {
        val batch = db.batch()
        batch.delete(userDocRef)
        batch.delete(friendDocRef)
        batch.commit().addOnSuccessListener {
            callback.onCompleted(true, null, null)
        }.addOnFailureListener {
            callback.onCompleted(false, null, it)
        }
    }

    override fun queryCaringFollowers(
        userId: String,
        callback: CloudStoreCallback<List<UserRegistry>>
    ) {
        val path = combinePath(COLL_USERS, userId, COLL_FOLLOWERS)
        queryCaringUsers(path, callback)
    }

    override fun queryCaringFollowings(
        userId: String,
        callback: CloudStoreCallback<List<UserRegistry>>
    ) {
        val path = combinePath(COLL_USERS, userId, COLL_FOLLOWINGS)
        queryCaringUsers(path, callback)
    }

    override fun queryCaringInRequests(userId: String, callback: CloudStoreCallback<List<UserRegistry>>
    ) {
        val path = combinePath(COLL_USERS, userId, COLL_IN_REQ)
        queryCaringUsers(path, callback)
    }

    override fun queryCaringOutRequests(
        userId: String,
        callback: CloudStoreCallback<List<UserRegistry>>
    ) {
        val path = combinePath(COLL_USERS, userId, COLL_OUT_REQ)
        queryCaringUsers(path, callback)
    }

    /**
     * Entries in the listed collection are parsed only to read their publicId; the callback gets
     * the documents fetched from userRegistry, not these stored copies.
     */
    private fun queryCaringUsers(collPath: String, callback: CloudStoreCallback<List<UserRegistry>>) {
        db.collection(collPath).get().addOnSuccessListener { docs ->
            val publicIds: List<String> = docs.documents.mapNotNull { doc ->
                val userReg = UserRegistry(doc)
                // mapNotNull drops entries whose publicId is null, so they never reach the whereIn
                // query.
                userReg.publicId
            }

            // Answer with an empty list right away; Firestore rejects a whereIn filter with no
            // values.
            if (publicIds.isEmpty()) {
                callback.onCompleted(true, mutableListOf(), null)
                return@addOnSuccessListener
            }
            // Firestore whereIn queries are fetched in chunks of 10 ids
            val batches: List<List<String>> = publicIds.chunked(10)
            val userRegistries = mutableListOf<UserRegistry>()
            // Reports success even when a later chunk failed, since processBatch calls onComplete
            // on failure too; the list then holds only the chunks fetched before it.
            processBatch(batches, userRegistries, 0) {
                callback.onCompleted(true, userRegistries, null)
            }
        }.addOnFailureListener {
            callback.onCompleted(false, null, it)
        }
    }

    /**
     * Appends a slash after each segment, so combinePath("users", "u1", "followers") returns
     * "users/u1/followers/".
     */
    private fun combinePath(vararg values: String): String {
        var concat = ""
        values.forEach {
            concat = "$concat${it}/"
        }
        return concat
    }

    /**
     * Fetches one chunk per call and recurses from the success listener with batchIndex + 1, so
     * chunks run strictly in order and onComplete fires once: after the last chunk or at the first
     * failure.
     */
    private fun processBatch(batches: List<List<String>>, userRegistries: MutableList<UserRegistry>, batchIndex: Int, onComplete: () -> Unit) {
        if (batchIndex >= batches.size) {
            onComplete()
            return
        }

        val batch = batches[batchIndex]
        db.collection("userRegistry").whereIn("publicId", batch).get()
            .addOnSuccessListener { snapshot ->
                val users = snapshot.documents.map { doc -> UserRegistry(doc) }
                userRegistries.addAll(users)

                // Process next batch
                processBatch(batches, userRegistries, batchIndex + 1, onComplete)
            }.addOnFailureListener { e ->
                Timber.w(e)
                onComplete() // Stop here and report the users gathered so far
            }
    }
}
