/*
 * Robolectric tests that run FunctionHelper against FunctionsStandIn, started once for the class.
 * The CSV test seeds Firestore measurements for a new user, calls exportCsv with an ID token, and
 * reads the file back from the URI the app handed to DownloadManager. The baby test seeds two
 * babies with one weight each and drives the callback-style calls through call, which pumps the
 * main looper until IApiCallback answers.
 */
package com.velnetec.rossmaxconnect.func

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.func.api.IApiCallback
import java.net.URL
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FunctionHelperTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Test
    fun csvExportHoldsTheMeasurementsOfThePeriod() {
        val auth = FirebaseAuth.getInstance()
        // The nanoTime suffix gives each run a new email; auth.uid is read right afterwards
        // without waiting, so creating the account must already have signed the user in.
        auth.createUserWithEmailAndPassword("csv-${System.nanoTime()}@example.com", "secret1")
        val measurements = FirebaseFirestore.getInstance().collection("users/${auth.uid}/measurements")
        val day = 86_400_000L
        val start = 1_700_000_000_000L
        fun add(time: Long, type: String, data: Map<String, Any>, removed: Boolean = false) =
            measurements.add(mapOf("type" to type, "measureTime" to Timestamp(Date(time)), "data" to data, "removed" to removed))
        // This record falls a day before the period and must not be exported; the Weight at start
        // + day + 1 is left out too, because it is marked removed.
        add(start - day, "Weight", mapOf("Weight" to 70.5))
        // This record is added before the BloodPressure record although it is later in time; the
        // expected rows come in time order, not in the order they were added.
        add(start + 2 * day, "BloodGlucose", mapOf("BloodGlucose" to 98.0))
        add(start + day, "BloodPressure", mapOf("Systolic" to 121.0, "Diastolic" to 79.0, "Pulse" to 70))
        add(start + day + 1, "Weight", mapOf("Weight" to 71.0), removed = true)

        val context = RuntimeEnvironment.getApplication()
        // The token task's result is read at once, so the task must already be complete. With the
        // "+08:00" offset, start + day prints as the 06:13:20 stamp of the first expected row, and
        // start + 2 * day as that of the second.
        FunctionHelper.exportCsv(context, start, start + 3 * day, "+08:00", auth.currentUser!!.getIdToken(true).result.token!!)

        // The download manager does not download under Robolectric: fetch what it was asked for.
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Scans ids 0 through requestCount for the first request that exists; firstNotNullOf
        // throws if nothing was enqueued.
        val request = (0L..downloads.requestCount).firstNotNullOf { downloads.getRequest(it) }
        val csv = URL(shadowOf(request).uri.toString()).readText().lines()
        // subList drops the first line and the last entry of the split, so only the data rows
        // between them are compared.
        assertEquals(
            listOf(
                "2023-11-16 06:13:20,BloodPressure,Systolic=121.0 Diastolic=79.0 Pulse=70,,",
                "2023-11-17 06:13:20,BloodGlucose,BloodGlucose=98.0,,",
            ),
            csv.subList(1, csv.size - 1),
        )
    }

    /** Runs a FunctionHelper call, whose answer comes to the main looper from an IO thread. */
    private fun call(function: (IApiCallback) -> Unit): Boolean {
        // ok is written on the callback's thread; it is only read once the latch has opened.
        var ok = false
        val done = CountDownLatch(1)
        function(object : IApiCallback {
            override fun onCompleted(success: Boolean, message: String) {
                ok = success
                done.countDown()
            }
        })
        // Up to 500 rounds of a 20 ms wait, about ten seconds in all. The main looper is idled
        // between waits so that a callback posted to it can run.
        repeat(500) {
            if (done.await(20, TimeUnit.MILLISECONDS)) return ok
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no answer")
    }

    @Test
    fun babyFunctionsDeleteTheWeightsAndTheBabyTheyName() {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("baby-${System.nanoTime()}@example.com", "secret1")
        val db = FirebaseFirestore.getInstance()
        val babies = "users/${auth.uid}/babies"
        db.document("$babies/b1").set(mapOf("name" to "Bo"))
        db.document("$babies/b1/measurements/w1").set(mapOf("type" to "Weight", "Weight" to 3.4))
        db.document("$babies/b2").set(mapOf("name" to "Cy"))
        db.document("$babies/b2/measurements/w2").set(mapOf("type" to "Weight", "Weight" to 4.1))

        assertTrue(call { FunctionHelper.clearAllBabyWeights(it) })
        assertTrue(call { FunctionHelper.deleteBaby("b1", it) })
        // Deleting b1 a second time must report failure, because that baby is already gone.
        assertFalse(call { FunctionHelper.deleteBaby("b1", it) })

        // Only b2 is left, and its weight was removed by the clearAllBabyWeights call.
        assertEquals(listOf("b2"), db.collection(babies).get().result.documents.map { it.id })
        assertTrue(db.collection("$babies/b2/measurements").get().result.documents.isEmpty())
    }
}
