/*
 * Exercises DataManager against Firestore and the functions endpoint with signed-up users under
 * Robolectric: profile round trips, storing and querying vitals, the caring dashboard, and how
 * failed functions calls are reported. Most calls go through result, whose pair is read with first
 * as the success flag and second as the delivered value. Tests that wait on Firestore callbacks
 * drain the main looper with shadowOf before asserting. The functions endpoint is reached through
 * the functions.url system property, which one test swaps and then restores.
 */
package com.velnetec.rossmaxconnect.datastore

import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.sun.net.httpserver.HttpServer
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.bp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.glucose
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.hoursAgo
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.result
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.api.ApiInstance
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseVitalStore
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Detail
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    companion object {
        /**
         * Runs once before any test of the class; JvmStatic gives JUnit the static method that
         * BeforeClass requires.
         */
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    /** A signed-in user whose account is then deleted elsewhere, so refreshing its ID token fails. */
    private fun signedInToADeletedAccount() {
        signUp()
        // runBlocking holds the test until the deletion call returns, so the account is gone
        // before the next DataManager call refreshes the token.
        runBlocking { ApiInstance.api.deleteAccount(ViApplication.auth.currentUser!!.getIdToken(true).result.token!!) }
    }

    @Test
    fun profileIsWrittenToUsersAndReadBackWithMerge() {
        val uid = signUp()
        // As MainAdvActivity.updateStatistics, a field that the profile does not hold.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("statistics" to mapOf("appLanguage" to "en")), SetOptions.merge())

        // Reading the stored profile first gives the update a userRegistry that already holds the
        // stored publicId, which is compared after the round trip.
        val profile = result<Profile> { DataManager.queryProfileData(uid, it) }.second!!
        profile.username = "Ann"
        profile.height = 162.5f
        profile.birthday = Timestamp(631152000, 0)
        profile.regionShortCode = "TW"
        assertTrue(result<Profile> { DataManager.updateProfileData(uid, profile, it) }.first)
        val back = result<Profile> { DataManager.queryProfileData(uid, it) }.second!!

        // All four edited fields must survive the write and the read back.
        assertEquals(listOf("Ann", 162.5f, Timestamp(631152000, 0), "TW"), listOf(back.username, back.height, back.birthday, back.regionShortCode))
        assertEquals(profile.userRegistry.publicId, back.userRegistry.publicId)
        // The registry's displayName is expected to follow the profile's username after
        // updateProfileData.
        assertEquals("Ann", result<UserRegistry> { DataManager.queryUserRegistryByUserId(uid, it) }.second!!.displayName)
        // The statistics field written by merge is still present, so updateProfileData must not
        // replace the whole user document.
        assertEquals("en", FirebaseFirestore.getInstance().document("users/$uid").get().result["statistics.appLanguage"])
    }

    @Test
    fun vitalsAreQueriedBackByTypeInTimeOrderAndADuplicateIsNotStoredAgain() {
        val uid = signUp()
        // A null callback inserts without waiting for an outcome.
        DataManager.insertVitalData(uid, bp(2, 120.0), null)
        DataManager.insertVitalData(uid, bp(1, 130.0), null)
        DataManager.insertVitalData(uid, glucose(3, 98f, "before"), null)
        val first = result<Map<Vital.Type, List<Vital>>> { DataManager.queryAllVitalData(uid, false, it) }.second!!
        // Inserting the same reading again still reports success; the count of two blood pressures
        // checked below shows it was not stored a second time.
        assertTrue(result<Vital> { DataManager.insertVitalData(uid, bp(2, 120.0), it) }.first)
        val spo2 = Spo2().apply {
            addSpo2Detail(Spo2Detail(1, 97, hoursAgo(1), 66))
            addSpo2Detail(Spo2Detail(2, 95, hoursAgo(0), 70))
        }
        assertTrue(result<Vital> { DataManager.insertVitalData(uid, spo2, it) }.first)
        val again = result<Map<Vital.Type, List<Vital>>> { DataManager.queryAllVitalData(uid, false, it) }.second!!
        val stored = again.getValue(Vital.Type.SPO2).single() as Spo2
        val details = CountDownLatch(1)
        // The SpO2 details are read separately onto the stored Spo2. The latch is counted down by
        // onDone but never awaited; idling the main looper runs the pending callbacks instead.
        FirebaseVitalStore().querySpo2Detail(uid, stored, object : FirebaseVitalStore.SpO2DetailCallback {
            override fun onDone() = details.countDown()
        })
        shadowOf(Looper.getMainLooper()).idle()

        // The 130 reading was inserted second yet comes first, so the list is not in insertion
        // order.
        assertEquals(listOf(130.0, 120.0), first.getValue(Vital.Type.BLOOD_PRESSURE).map { (it as BloodPressure).data.systolic })
        assertEquals(1, first.getValue(Vital.Type.BLOOD_GLUCOSE).size)
        assertEquals(2, again.getValue(Vital.Type.BLOOD_PRESSURE).size)
        assertEquals(listOf(97, 95), stored.spo2Detail.map { it.spO2 })
        // 95 is the lower of the two detail values, 97 and 95.
        assertEquals(95, stored.data.spO2Lowest)
    }

    @Test
    fun caringDashboardGivesTheLatestMeasurementsOfTheUsersFollowed() {
        val friendUid = signUp()
        val friend = result<UserRegistry> { DataManager.queryUserRegistryByUserId(friendUid, it) }.second!!
        DataManager.insertVitalData(friendUid, bp(5, 118.0), null)
        DataManager.insertVitalData(friendUid, glucose(2, 101f, "after"), null)
        val uid = signUp()
        val me = result<UserRegistry> { DataManager.queryUserRegistryByUserId(uid, it) }.second!!
        // me asks to follow friend and friend accepts. The dashboard, queried without a uid, is
        // then expected to list friendUid and not uid.
        result<Unit> { DataManager.sendCaringRequest(me, friend, it) }
        result<Unit> { DataManager.acceptCaringRequest(friend, me, it) }

        val dashboard = result<Map<String, DataManager.CaringVital>> { DataManager.queryCaringDashboard(it) }.second!!

        val vital = dashboard.getValue(friendUid)
        assertEquals(listOf(true, true, false, false, false), listOf(vital.bp, vital.bg, vital.spo2, vital.wt, vital.tp))
        // measureTime matches the glucose reading built with 2, not the blood pressure reading
        // built with 5.
        assertEquals(hoursAgo(2), vital.measureTime)
        assertFalse(dashboard.containsKey(uid))
    }

    @Test
    fun aReplyThatIsNotJsonIsReportedAsAFailure() {
        signUp()
        // A page in place of the functions' answer, as a sign-in portal of a public network gives.
        val page = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write("<html>Sign in</html>".toByteArray()) }
            }
            start()
        }
        val url = System.getProperty("functions.url")
        // Every functions call in the try block now reaches the HTML page. The finally block
        // restores the property and stops the server, so later tests reach the original endpoint.
        System.setProperty("functions.url", "http://127.0.0.1:${page.address.port}")
        try {
            assertFalse(result<Map<String, DataManager.CaringVital>> { DataManager.queryCaringDashboard(it) }.first)
            assertFalse(result<String> { DataManager.getRegion(it) }.first)
        } finally {
            System.setProperty("functions.url", url)
            page.stop(0)
        }
    }

    @Test
    fun aFailedTokenRefreshReportsTheDashboardAsFailed() {
        signedInToADeletedAccount()
        assertFalse(result<Map<String, DataManager.CaringVital>> { DataManager.queryCaringDashboard(it) }.first)
    }

    @Test
    fun aFailedTokenRefreshReportsGettingAndSettingTheRegionAsFailed() {
        signedInToADeletedAccount()
        assertFalse(result<String> { DataManager.getRegion(it) }.first)
        // A new deleted account is set up before setRegion, so setRegion does not run on the
        // account getRegion already used.
        signedInToADeletedAccount()
        assertFalse(result<Int> { DataManager.setRegion("DE", it) }.first)
    }
}
