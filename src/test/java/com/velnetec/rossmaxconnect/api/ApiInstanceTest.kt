/*
 * Calls two endpoints of ApiInstance.api with FunctionsStandIn running, using Firestore and
 * Firebase Auth directly to seed data and check the outcome. The account test creates a user,
 * writes its profile, a measurement and follow links on both sides, then deletes the account with
 * a freshly forced ID token and reloads the user; the main looper must be idled before the reload
 * listener's result is read. The region test seeds one region document and compares a region that
 * has it with one that does not.
 */
package com.velnetec.rossmaxconnect.api

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.FunctionsStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs with the plain android Application class instead of the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiInstanceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    private val db = FirebaseFirestore.getInstance()

    /**
     * Reads result at once, so the test relies on get having completed by the time it returns.
     */
    private fun exists(path: String) = db.document(path).get().result.exists()

    @Test
    fun deletingTheAccountRemovesItsDataAndSignsOutOnReload() {
        val auth = FirebaseAuth.getInstance()
        // nanoTime keeps the e-mail unique across tests and runs.
        auth.createUserWithEmailAndPassword("leaving-${System.nanoTime()}@example.com", "secret1")
        val uid = auth.uid!!
        db.document("users/$uid").set(mapOf("username" to "Ann"))
        db.document("users/$uid/measurements/m1").set(mapOf("type" to "Weight"))
        db.document("users/$uid/followings/friend").set(mapOf("userId" to "friend"))
        db.document("users/friend/followers/$uid").set(mapOf("userId" to uid))

        // As ProfileFragment.deleteAccount: a fresh ID token, the call, then a reload of the user.
        val token = auth.currentUser!!.getIdToken(true).result.token!!
        // runBlocking waits for the suspend call to return its response.
        val response = runBlocking { ApiInstance.api.deleteAccount(token) }
        var reloaded: Boolean? = null
        auth.currentUser!!.reload().addOnCompleteListener { reloaded = it.isSuccessful }
        // Runs pending main-looper work so the reload listener has set reloaded before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(response.body()!!.success)
        // The reload must fail once the account is deleted, after which currentUser is null.
        assertEquals(false, reloaded)
        assertNull(auth.currentUser)
        assertFalse(exists("users/$uid") || exists("users/$uid/measurements/m1") || exists("users/friend/followers/$uid"))
        // The user's entry in userRegistry must be gone as well.
        assertTrue(db.collection("userRegistry").whereEqualTo("userId", uid).get().result.documents.isEmpty())
    }

    @Test
    fun thirdPartyEntryIsShownForARegionThatHasOne() = runBlocking {
        db.document("regions/TW").set(mapOf("thirdPartyInfoPageUrl" to "https://partner.example/tw"))

        val tw = ApiInstance.api.getThirdPartyServiceInfoHandler("TW").body()!!
        val jp = ApiInstance.api.getThirdPartyServiceInfoHandler("JP").body()!!

        assertTrue(tw.exist)
        assertEquals("https://partner.example/tw", tw.url)
        // A region without a document reports exist as false.
        assertFalse(jp.exist)
    }
}
