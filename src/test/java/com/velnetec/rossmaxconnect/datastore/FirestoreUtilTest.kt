/*
 * Checks FirestoreUtil's invitation flow end to end against Firestore: an invitation is created
 * for a registry entry, read back, used to follow that user, and marked used. The helpers drain
 * the main looper after each asynchronous call, because the callbacks are delivered only when the
 * looper runs.
 */
package com.velnetec.rossmaxconnect.datastore

import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseCareStore
import com.velnetec.rossmaxconnect.datastore.invitation.Invitation
import com.velnetec.rossmaxconnect.datastore.invitation.InvitationUserRegistry
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The plain platform Application replaces the app's own application class for this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirestoreUtilTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun invitation(id: String): Invitation? {
        var found: Invitation? = null
        // The failure callback rethrows, so a failed read fails the test; found stays null if no
        // callback ran.
        FirestoreUtil.queryInvitation(id, { found = it }, { throw it })
        idle()
        return found
    }

    private fun followings(uid: String) =
        HealthScreens.result<List<UserRegistry>> { FirebaseCareStore().queryCaringFollowings(uid, it) }.second!!.map { it.displayName }

    @Test
    fun anInvitationReadBackAndFollowedMovesThePendingRequestToFollowing() {
        // nanoTime makes the registry ids and uids unique to each run, so documents left by
        // earlier runs do not collide.
        val n = System.nanoTime()
        val me = InvitationUserRegistry(Timestamp.now(), "Me", "ME$n", "me$n")
        val you = InvitationUserRegistry(Timestamp.now(), "You", "YOU$n", "you$n")
        val db = FirebaseFirestore.getInstance()
        db.document("userRegistry/YOU$n").set(you)
        // A pending outgoing request from me to you, which following is expected to remove.
        db.document("users/me$n/outgoingFollowerRequests/you$n").set(you)

        val id = FirestoreUtil.createInvitation(you)
        val invitation = invitation(id)!!
        var followed = false
        FirestoreUtil.doIFollowYou(me, invitation.userRegistry) { followed = it }
        FirestoreUtil.updateInvitationUsed(id)
        idle()

        assertEquals(you, invitation.userRegistry)
        // This copy was read before updateInvitationUsed, so it still shows false; the final read
        // shows true.
        assertFalse(invitation.used)
        assertTrue(invitation.expiredTime!! > Timestamp.now())
        assertTrue(followed)
        assertEquals(listOf("You"), followings("me$n"))
        assertFalse(db.document("users/me$n/outgoingFollowerRequests/you$n").get().result.exists())
        assertTrue(invitation(id)!!.used)
    }
}
