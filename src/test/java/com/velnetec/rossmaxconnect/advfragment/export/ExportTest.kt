/*
 * Tests the export screen with three stored blood pressure readings: 121 from 3 days ago, 132 from
 * 40 days ago and 143 from 100 days ago. Which values appear in a CSV therefore shows which period
 * was exported. openExport signs in, stores the readings and opens Export from the Menu tab.
 * exportedCsv presses export and plays the download manager. pick sets a date some number of days
 * back.
 */
package com.velnetec.rossmaxconnect.advfragment.export

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.idle
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.texts
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout
import com.velnetec.rossmaxconnect.ui.ViTabView
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Menu → Export: the CSV of a period, downloaded and shared as text/csv. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExportTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    private fun openExport(): MainAdvActivity {
        val activity = ImportTest.signedInMain()
        HealthScreens.store(ViApplication.auth.uid!!, HealthScreens.bp(3 * 24, 121.0), HealthScreens.bp(40 * 24, 132.0), HealthScreens.bp(100 * 24, 143.0))
        activity.findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        activity.findViewById<View>(R.id.menu_export).performClick()
        idle()
        return activity
    }

    /** Plays the download manager: fetches the enqueued request, stores its answer and reports it done. */
    private fun exportedCsv(activity: MainAdvActivity): String {
        activity.findViewById<View>(R.id.export).performClick()
        idle()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Ids in the shadow count up from 0. The last id is the request just enqueued: 1 for the
        // first export after the test's dummy request.
        val id = downloads.getRequestCount() - 1L
        val request = downloads.getRequest(id)
        val file = File(activity.cacheDir, "export-$id.csv")
        // Fetches the request's URL directly and writes the answer where the download would have
        // landed.
        file.writeBytes(URL(shadowOf(request).uri.toString()).readBytes())
        // The destination is set before the completion broadcast, so the file is already there
        // when the screen handles it.
        request.setDestinationUri(Uri.fromFile(file))
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/csv", share.action to share.type)
        // The stream URI's path is read as a local file, so the shared URI must point to a file.
        return File(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).readText()
    }

    private fun pick(activity: MainAdvActivity, button: Int, daysAgo: Int) {
        activity.findViewById<View>(button).performClick()
        val date = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so it is passed
        // unchanged.
        activity.findViewById<TimerPickerLayout>(R.id.datePicker).datePicker.updateDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DATE])
        idle()
    }

    @Test
    fun frequentAndCustomPeriodsGiveTheirMeasurementsAsCsvAndAnEndBeforeTheStartIsRefused() {
        // A device's download ids start above 0; the stand-in's first id is 0, which the screen takes as no download.
        (RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(DownloadManager.Request(Uri.parse("https://127.0.0.1/")))
        val activity = openExport()
        // The Frequent tab shows no custom dates, hint or date picker
        assertTrue(listOf(R.id.startDate, R.id.dateHint, R.id.datePicker).none { activity.findViewById<View>(it).isShown })
        // Four weeks (28 days) covers the 3-day reading (121) and not the 40-day one (132).
        activity.findViewById<View>(R.id.last4Weeks).performClick()
        val frequent = exportedCsv(activity)
        assertTrue(frequent, frequent.contains("121") && !frequent.contains("132"))

        // Tab 3 is the custom period, with the start and end date buttons.
        activity.findViewById<ViTabView>(R.id.vi_tab_view_export).tabTo(3)
        // A start 50 days back covers the 3- and 40-day readings but not the 100-day one.
        pick(activity, R.id.startDateNext, 50)
        val custom = exportedCsv(activity)
        assertTrue(custom, custom.contains("121") && custom.contains("132") && !custom.contains("143"))

        val shown = mutableListOf<String>()
        // Records the texts of every view added to the content root from here on; the
        // invalid-period message is looked for among them.
        activity.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { shown += texts(child) }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        pick(activity, R.id.startDateNext, 0)
        // A start of today and an end of yesterday put the end before the start.
        pick(activity, R.id.endDateNext, 1)
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.export_invalid_period)))
        // Export stays disabled while the period is invalid.
        assertTrue(!activity.findViewById<View>(R.id.export).isEnabled)
    }
}
