/*
 * Drives the Measure → Import flow under Robolectric. Each test signs up a new user and opens the
 * scan screen. It feeds a QR text straight into the scan fragment's barcode callback, then reads
 * the import dashboard that follows and presses import. openScan must run before scan, and scan
 * before the dashboard checks in importPayload, because each step idles the main looper so the
 * next screen is in place. Payloads are built with the base62 and hex helpers, and the saved
 * vitals are read back for the signed-in uid through HealthScreens.stored.
 */
package com.velnetec.rossmaxconnect.advfragment.import_

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.navFragment
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.texts
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Measure → Import: hint, station QR payloads V1/V2/V3, import dashboard and saving. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImportTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()

        /**
         * Each of the three rounds moves the main looper's clock on by one second and runs
         * whatever is due, so tasks posted up to about three seconds ahead get to run.
         */
        fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }

        /** Signs up a new e-mail user and starts MainAdvActivity as SplashActivity does then. */
        fun signedInMain(): MainAdvActivity = HealthScreens.signUp().let { HealthScreens.main() }

        /**
         * Digit table for base62: indexes 0–9 are digits, 10–35 lower-case letters and 36–61
         * upper-case letters.
         */
        private const val BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        /**
         * Writes n in base 62, most significant digit first, by taking n % 62 and inserting it at
         * the front. For example, 100 = 1·62 + 38 gives "1C", and 62 gives "10". The do-while
         * writes one digit even for 0, giving "0".
         */
        fun base62(n: Long): String {
            var v = n
            val s = StringBuilder()
            do { s.insert(0, BASE62[(v % 62).toInt()]); v /= 62 } while (v > 0)
            return s.toString()
        }

        /**
         * Parses the digits as a decimal Long and writes the value in lower-case hex, so leading
         * zeros are lost: hex("0255") is "ff".
         */
        fun hex(digits: String) = digits.toLong().toString(16)
    }

    private fun openScan(): MainAdvActivity {
        val activity = signedInMain()
        activity.findViewById<View>(R.id.btn_import).performClick()
        idle()
        // The safe call lets this step pass when no page with this button is on screen.
        activity.findViewById<View>(R.id.closeAndContinue)?.performClick()
        idle()
        return activity
    }

    private fun scan(activity: MainAdvActivity, text: String) {
        val fragment = activity.navFragment() as ImportScanFragment
        // The fragment keeps its BarcodeCallback in a private field, read here by reflection so a
        // scan result can be delivered without a camera.
        val callback = ImportScanFragment::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(fragment) as BarcodeCallback
        // The Result carries only the text and the QR_CODE format; its raw bytes, result points
        // and the BarcodeResult's source data are null.
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        idle()
    }

    /** Scans [payload], checks the dashboard shows [shown], imports, and gives what was stored. */
    private fun importPayload(payload: String, vararg shown: String): Map<Vital.Type, List<Vital>> {
        val activity = openScan()
        scan(activity, payload)
        val dashboard = activity.navFragment()
        assertTrue(dashboard is ImportDashboardFragment)
        val recycler = activity.findViewById<ViewGroup>(R.id.recycler_view_import)
        // Lays the rows out, then joins the visible texts of all of them into one string; each
        // expected text only has to appear somewhere in it.
        val onScreen = recycler.rows().flatMap { texts(it) }.joinToString(" ")
        shown.forEach { assertTrue("$it in $onScreen", onScreen.contains(it)) }
        activity.findViewById<View>(R.id.importData).performClick()
        idle()
        // Reads back everything stored for the user, grouped by vital type; an import that saved
        // nothing gives an empty map.
        return HealthScreens.stored(ViApplication.auth.uid!!)
    }

    @Test
    fun hintShowsOnceThenAnUnreadablePayloadShowsTheScanError() {
        val activity = openScan()
        assertTrue(activity.navFragment() is ImportScanFragment)
        // After the frame is switched and import is pressed again, the scan screen must appear
        // straight away.
        activity.switchToOriFrame(true)
        idle()
        activity.findViewById<View>(R.id.btn_import).performClick()
        idle()
        assertTrue(activity.navFragment() is ImportScanFragment)

        // The payload's first field is 9, which none of the version tests below use; a scan of it
        // must raise the scan-error dialog.
        scan(activity, "https://qr-reader.example/?data=9.abc")
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.import_scan_error), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun stationPayloadV1() {
        // A V1 payload has three base62 fields after the version "1". The test expects all five
        // vital types to be saved and the blood pressure to have a systolic of 120.
        val part1 = base62(1200800721051365L)
        val part2 = base62(980721072501230456L)
        val stored = importPayload("https://qr-reader.example/?data=1.$part1.$part2.${base62(202401151030L)}", "120", "72.5")
        assertEquals(120.0, (stored.getValue(Vital.Type.BLOOD_PRESSURE).single() as BloodPressure).data.systolic, 0.0)
        assertEquals(setOf(Vital.Type.BLOOD_PRESSURE, Vital.Type.BLOOD_GLUCOSE, Vital.Type.BODY_TEMPERATURE, Vital.Type.SPO2, Vital.Type.WEIGHT), stored.keys)
    }

    @Test
    fun stationPayloadWithNoReadingSavesNothingAndClosesTheLoadingDialog() {
        // A V1 payload whose two reading fields are "0" must store nothing. The latest dialog,
        // taken to be the loading dialog, must be closed afterwards.
        assertEquals(emptyMap<Vital.Type, List<Vital>>(), importPayload("https://qr-reader.example/?data=1.0.0.${base62(202401151030L)}"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun stationPayloadV2() {
        // V2 fields are hex-encoded. The lone "0" is written as it stands, which equals what
        // hex("0") would give.
        val data = listOf("2", hex("1200800720010"), hex("0980721"), hex("07250300550"), hex("300201234"), "0", hex("105510"), hex("36500"), hex("2402201145"))
        val stored = importPayload("https://www.vitals-portal.example/mr.html?data=${data.joinToString(".")}", "120", "72.5")
        val weight = stored.getValue(Vital.Type.WEIGHT).single() as Weight
        assertEquals(72.5, weight.wt.data.weight, 0.0)
        assertEquals(5, stored.size)
    }

    @Test
    fun stationPayloadV3() {
        // V3 has thirteen base62 fields after the version, four of them "0". The wtSKU query
        // parameter must end up as the stored weight's device SKU.
        val data = listOf("3", base62(1200800721), base62(1052), base62(980721), base62(3650), base62(72501234567), base62(25000012), base62(300123456), base62(45000000), "0", "0", "0", "0", base62(2403251200))
        val stored = importPayload("https://qr-reader.example/?data=${data.joinToString(".")}&wtSKU=RM_WT_X", "120", "72.5")
        assertEquals("RM_WT_X", (stored.getValue(Vital.Type.WEIGHT).single() as Weight).wt.deviceSKU)
        assertEquals(5, stored.size)
    }
}
