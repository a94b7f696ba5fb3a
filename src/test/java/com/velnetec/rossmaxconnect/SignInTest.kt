package com.velnetec.rossmaxconnect

import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in through ViApplication.auth, as LoginPage and SplashActivity use it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private fun <T> Task<T>.outcome() = also { shadowOf(Looper.getMainLooper()).idle() }

    private fun registryOf(uid: String) = HealthScreens.result<UserRegistry> { DataManager.queryUserRegistryByUserId(uid, it) }.second

    @Test
    fun signUpWithEmailThenSignInThenSignOut() {
        val auth = ViApplication.auth
        val email = "ann-${System.nanoTime()}@example.com"

        assertTrue(auth.createUserWithEmailAndPassword(email, "secret1").outcome().isSuccessful)
        val uid = auth.uid!!
        assertFalse(auth.currentUser!!.isEmailVerified)
        assertTrue(auth.currentUser!!.providerData.any { it.providerId == EmailAuthProvider.PROVIDER_ID })
        assertFalse(auth.createUserWithEmailAndPassword(email, "secret2").outcome().isSuccessful)
        auth.signOut()
        assertFalse(auth.signInWithEmailAndPassword(email, "secret2").outcome().isSuccessful)
        assertNull(auth.currentUser)
        assertTrue(auth.signInWithEmailAndPassword(email, "secret1").outcome().isSuccessful)
        assertEquals(uid, auth.uid)
        auth.signOut()

        assertNull(auth.currentUser)
        assertEquals(uid, registryOf(uid)!!.userId)
    }

    @Test
    fun guestSignInGivesAnAnonymousUserWithARegistryEntry() {
        val auth = ViApplication.auth
        auth.signOut()
        auth.signInAnonymously().outcome()
        var heard: FirebaseAuth? = null
        // SplashActivity routes from the state that a newly added listener is called with.
        val listener = FirebaseAuth.AuthStateListener { heard = it }
        auth.addAuthStateListener(listener)
        shadowOf(Looper.getMainLooper()).idle()
        auth.removeAuthStateListener(listener)

        assertTrue(auth.currentUser!!.isAnonymous)
        assertSame(auth, heard)
        val registry = registryOf(auth.uid!!)!!
        assertEquals("", registry.displayName)
        assertTrue(registry.publicId.isNotEmpty())
    }
}
