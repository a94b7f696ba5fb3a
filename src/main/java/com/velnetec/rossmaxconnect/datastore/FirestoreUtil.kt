/*
 * Wraps Firestore reads and writes for invitation documents in the invitations collection and for
 * follow links between users. createInvitation writes a new invitation that expires one day ahead
 * and returns its id. queryInvitation reads it back through callbacks, and updateInvitationUsed
 * merges a used flag and time into it. doIFollowYou writes both sides of a follow in one batch and
 * removes the pending request documents. Only queryInvitation and doIFollowYou report their
 * outcome; the plain set calls attach no listener.
 */
package com.velnetec.rossmaxconnect.datastore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.velnetec.rossmaxconnect.datastore.invitation.Invitation
import com.velnetec.rossmaxconnect.datastore.invitation.InvitationUserRegistry
import java.util.Calendar

object FirestoreUtil {

    private val COLL_INVITATIONS = "invitations"

    fun <T : Any> convert(fireData: Map<String, Any>?, clazz: Class<out Any>): T {
        // Round-trips the map through JSON so Gson fills clazz by field name; the cast to T is
        // unchecked, so a wrong T only fails where the value is used.
        return (Gson().fromJson(Gson().toJson(fireData), clazz) as T)
    }

    fun queryInvitation(invitationId: String, success: (invitation: Invitation?) -> Unit, failure: (e: Exception) -> Unit) {
        var invitationRef = FirebaseFirestore.getInstance().collection(COLL_INVITATIONS).document(invitationId)

        invitationRef.get().addOnSuccessListener { snapshot ->
            val invitation = snapshot.toObject(Invitation::class.java)
            success(invitation)
        }.addOnFailureListener { e ->
            failure(e)
        }
    }

    fun updateInvitationUsed(invitationId: String) {
        var firestore = FirebaseFirestore.getInstance()

        var dataAdded = mapOf("used" to true, "usedTime" to Timestamp.now())

        var invitationRef = firestore.collection(COLL_INVITATIONS).document(invitationId)

        // Merge keeps the other fields, such as expiredTime and userRegistry, and creates the
        // document if it is absent.
        invitationRef.set(dataAdded, SetOptions.merge())
    }

    fun doIFollowYou(me: InvitationUserRegistry, you: InvitationUserRegistry, cb: (success: Boolean) -> Unit) {
        // A null id returns early without calling cb.
        val myId = me.userId ?: return
        val yourId = you.userId ?: return

        var firestore = FirebaseFirestore.getInstance()

        var myRef = firestore.collection("users").document(myId)
        var myFollowings = myRef.collection("followings")
        var myOutgoings = myRef.collection("outgoingFollowerRequests")

        var yourRef = firestore.collection("users").document(yourId)
        var yourFollowers = yourRef.collection("followers")
        var yourIncomings = yourRef.collection("incomingFollowerRequests")

        // The batch commits atomically: all four writes apply or none do, and cb reports which.
        firestore.batch().apply {
            set(myFollowings.document(yourId), you)  // me follows you
            set(yourFollowers.document(myId), me)   // and you add me as a follower
            delete(myOutgoings.document(yourId))
            delete(yourIncomings.document(myId))
        }.commit().addOnSuccessListener {
            cb(true)
        }.addOnFailureListener {
            cb(false)
        }
    }

    fun createInvitation(me: InvitationUserRegistry): String {
        var firestore = FirebaseFirestore.getInstance()

        // document() with no path makes an auto id on the client, so the id is ready before the
        // write finishes.
        var invitationRef = firestore.collection(COLL_INVITATIONS).document()
        invitationRef.set(Invitation(expiredTime = getOneDayLaterTimestamp(), userRegistry = me))

        return invitationRef.id
    }

    private fun getOneDayLaterTimestamp(): Timestamp? {
        val calendar = Calendar.getInstance()
        // Adds one calendar day in the default time zone, rolling over months and years, e.g. Dec
        // 31 to Jan 1.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val oneDayLater = calendar.time
        return Timestamp(oneDayLater)
    }
}
