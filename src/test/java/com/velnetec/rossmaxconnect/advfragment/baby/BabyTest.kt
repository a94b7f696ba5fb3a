/*
 * Robolectric tests of the baby screens, run through real views and checked against Firestore
 * documents under users/uid/babies. The server starts once for the class. Before each test the SDK
 * is put into its after-init state, and only then does the test sign up or bind a scale. Private
 * helpers open My babies from the Menu tab, add a baby through the add item and save button, read
 * the names in the list, and send two scale readings. Each UI step is followed by settle or idle
 * so that navigation and posted work finish before the next view lookup.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.lormetro.vuioht.SdkForScreens
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.navFragment
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.caring.AppSession
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.measure.MeasureStart
import com.velnetec.rossmaxconnect.measure.MeasureStart.weigh
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.stubs.ble.FakeBleDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BabyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Before
    fun sdk() = SdkForScreens.setUp(RuntimeEnvironment.getApplication())

    /**
     * Returns the name views rather than the rows, so callers click a row through the name view's
     * parent.
     */
    private fun MainAdvActivity.list(): List<TextView> =
        navFragment().requireView().findViewById<RecyclerView>(R.id.listview).rows().map { it.findViewById(R.id.name) }

    private fun MainAdvActivity.addBaby(name: String) {
        // The add item opens the edit form. The settle lets that form appear before navFragment is
        // asked for its views again.
        shadowOf(this).clickMenuItem(R.id.add)
        AppSession.settle()
        navFragment().requireView().findViewById<EditText>(R.id.babyName).setText(name)
        navFragment().requireView().findViewById<TextView>(R.id.save).performClick()
        AppSession.settle()
    }

    /** Menu tab, My babies. */
    private fun myBabies(activity: MainAdvActivity = AppSession.launch()): MainAdvActivity = activity.apply {
        // Setting selectedItemId goes through the same selection path as a tap on the tab.
        findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = R.id.navi_item_menu
        AppSession.settle()
        findViewById<View>(R.id.menu_babies).performClick()
        AppSession.settle()
    }

    /** Baby weight screen: picks the only baby listed, then [scale] weighs the adult with the baby (75.20 kg) and alone (70.50 kg). */
    private fun MainAdvActivity.weighWithAndWithoutTheOnlyBaby(scale: FakeBleDevice) {
        (list().single().parent as View).performClick()
        // The readings start only after this wait, so the page is open before the scale sends.
        HealthScreens.idle(8)
        // The values are in hundredths of a kilogram: 7520 − 7050 = 470, which is the 4.70 kg
        // checked after the readings.
        for (weight in listOf(7520, 7050)) {
            scale.weigh(weight)
            HealthScreens.idle(2)
        }
    }

    /**
     * Takes result straight from get, so the task must already be complete when get returns.
     */
    private fun babyNames(uid: String) =
        FirebaseFirestore.getInstance().collection("users/$uid/babies").get().result.documents.map { it.getString("name") }

    /** Baby weight from the Measure tab's baby button (as with a bound scale): add a baby; back, and My babies lists it. */
    @Test
    fun aBabyAddedOnTheBabyWeightScreenIsListedInMyBabies() {
        val me = AppSession.signUp()
        val activity = AppSession.launch()
        activity.switchToBabyMeasurement()
        AppSession.settle()
        activity.addBaby("Mia")
        assertEquals(listOf("Mia"), activity.list().map { it.text.toString() })
        // registry.userId is the key of the user's documents in Firestore, so this checks the
        // store as well as the screen.
        assertEquals(listOf("Mia"), babyNames(me.registry.userId))
        activity.onBackPressedDispatcher.onBackPressed()
        AppSession.settle()
        // The same activity is reused, so the list comes from a newly opened My babies page and
        // not from the form's list.
        assertEquals(listOf("Mia"), myBabies(activity).list().map { it.text.toString() })
    }

    /** The LS212-B scale: the adult with the baby, then the adult alone. */
    @Test
    fun measuringWithAndWithoutTheBabySavesTheDifference() {
        val uid = MeasureStart.signUpWithSdk()
        val scale = MeasureStart.bindScale(RuntimeEnvironment.getApplication(), "00:11:22:33:44:12", "LS212-B", "RM_BF_LS212-B")
        val activity = MeasureStart.launch()
        activity.findViewById<View>(R.id.btn_baby_measure).performClick()
        AppSession.settle()
        activity.addBaby("Mia")
        activity.weighWithAndWithoutTheOnlyBaby(scale)
        val result = activity.navFragment().requireView()
        // 75.20 − 70.50 = 4.70, shown with two decimals.
        assertTrue(HealthScreens.texts(result).contains("4.70"))
        // The result alone: no connect hint, scale row or comparison card (the baby has no earlier weight)
        assertTrue(listOf(R.id.mtv_illus, R.id.rv_devices, R.id.card_view_baby_step_result).none { result.findViewById<View>(it).isShown })
        activity.navFragment().requireView().findViewById<View>(R.id.save).performClick()
        HealthScreens.idle(2)
        // single() on the babies and then on the measurements requires exactly one document of
        // each.
        val baby = FirebaseFirestore.getInstance().collection("users/$uid/babies").get().result.documents.single()
        val saved = FirebaseFirestore.getInstance().collection("users/$uid/babies/${baby.id}/measurements").get().result.documents.single()
        assertEquals(4.7, saved["Weight"] as Double, 1e-6)
    }

    /** A weight saved for a baby with stored weights is given the id of its own document, which deleting it needs. */
    @Test
    fun aWeightSavedForABabyWithEarlierWeightsGetsItsOwnDocumentId() {
        val uid = MeasureStart.signUpWithSdk()
        val measurements = FirebaseFirestore.getInstance().collection("users/$uid/babies").add(mapOf("name" to "Mia")).result.collection("measurements")
        // Fixed ids let the test separate the seeded weights from the one the save writes. The
        // weight from 2 hours ago is the newest.
        for ((id, hours, kg) in listOf(Triple("0a", 30L, 3.2), Triple("0b", 2L, 3.5)))
            measurements.document(id).set(mapOf("Weight" to kg, "measureTime" to HealthScreens.hoursAgo(hours), "type" to "Weight", "deviceSKU" to "RM_BF_LS212-B"))
        val scale = MeasureStart.bindScale(RuntimeEnvironment.getApplication(), "00:11:22:33:44:13", "LS212-B", "RM_BF_LS212-B")
        val activity = MeasureStart.launch()
        activity.findViewById<View>(R.id.btn_baby_measure).performClick()
        AppSession.settle()
        // No baby is added here; Mia already exists and is the only row.
        activity.weighWithAndWithoutTheOnlyBaby(scale)
        activity.navFragment().requireView().findViewById<View>(R.id.save).performClick()
        HealthScreens.idle(2)
        // Removing the two seeded ids leaves the ids of the documents the save created.
        val added = measurements.get().result.documents.map { it.id } - setOf("0a", "0b")
        val mia = ViewModelProvider(activity)[BabyViewModel::class.java].selectedBaby.value!!
        // The newest weight in the activity's view model must carry that document's id. A
        // one-element list equal to added also proves that exactly one document was written.
        assertEquals(added, listOf(mia.weights.maxBy { it.measureTime }.docId))
    }

    /** My babies, a baby's row: its weights as a chart, then as a list; a swipe deletes one. */
    @Test
    fun aBabysRecordsShowAsAChartAndAListAndOneIsDeleted() {
        val me = AppSession.signUp()
        val babies = FirebaseFirestore.getInstance().collection("users/${me.registry.userId}/babies")
        val measurements = babies.add(mapOf("name" to "Mia")).result.collection("measurements")
        for ((hours, kg) in listOf(30L to 3.2, 2L to 3.5))
            measurements.add(mapOf("Weight" to kg, "measureTime" to HealthScreens.hoursAgo(hours), "type" to "Weight", "deviceSKU" to "RM_BF_LS212-B"))
        val activity = myBabies()
        (activity.list().single().parent as View).performClick()
        HealthScreens.idle(2)
        val page = activity.navFragment().requireView()
        // The first data set has one entry per stored weight, 3.2 and 3.5.
        assertEquals(2, page.findViewById<JCustomCombinedChart>(R.id.combine_chart).data.dataSets[0].entryCount)
        // The info value is the newest weight, the one from 2 hours ago.
        assertEquals("3.50", page.findViewById<TextView>(R.id.mtv_info_baby_weight_value).text.toString())

        // Here the menu item with id chart switches the page to the list.
        shadowOf(activity).clickMenuItem(R.id.chart)
        HealthScreens.idle(2)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The newest weight comes first: 3.50, then 3.20.
        assertEquals(listOf("3.50", "3.20"), HealthScreens.itemTexts(list, R.id.mtv_baby_wt_value))
        // Swiping row 0 removes the 3.50 weight from both the store and the list.
        HealthScreens.swipeLeft(list, 0)
        assertEquals(listOf(3.2), measurements.get().result.documents.map { it["Weight"] })
        assertEquals(listOf("3.20"), HealthScreens.itemTexts(list, R.id.mtv_baby_wt_value))
    }

    /** My babies, a baby with no weights, the Week tab; on a phone whose weeks start on Monday, back from the list to the chart. */
    @Test
    fun anEmptyWeekChartStillRunsFromSundayToSaturday() {
        val me = AppSession.signUp()
        FirebaseFirestore.getInstance().collection("users/${me.registry.userId}/babies").add(mapOf("name" to "Mia"))
        val activity = myBabies()
        (activity.list().single().parent as View).performClick()
        HealthScreens.idle(2)
        val page = activity.navFragment().requireView()
        // textview_vi_tab_mid2 is the tab clicked for the Week chart.
        HealthScreens.click(page.findViewById<View>(R.id.auto_fit).findViewById(R.id.textview_vi_tab_mid2))
        val format = Locale.getDefault(Locale.Category.FORMAT)
        // Only the FORMAT category is switched to Germany's Monday-first weeks. The finally
        // restores it so later tests keep the default.
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY)
        try {
            shadowOf(activity).clickMenuItem(R.id.chart)
            HealthScreens.idle(2)
            shadowOf(activity).clickMenuItem(R.id.list)
            HealthScreens.idle(2)
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, format)
        }
        // DAY_OF_WEEK counts Sunday as 1. On a Wednesday (4) the add is 1 − 4 = −3, which lands on
        // Sunday; Saturday is 6 days later.
        val sunday = Calendar.getInstance().apply { add(Calendar.DATE, 1 - get(Calendar.DAY_OF_WEEK)) }
        val saturday = (sunday.clone() as Calendar).apply { add(Calendar.DATE, 6) }
        assertEquals("${SimpleDateFormat("MMM d").format(sunday.time)} - ${SimpleDateFormat("MMM d, yyyy").format(saturday.time)}",
            page.findViewById<TextView>(R.id.chart_range_date).text.toString())
    }

    @Test
    fun myBabiesRenamesListsAndDeletesABaby() {
        val me = AppSession.signUp()
        val activity = myBabies()
        activity.addBaby("Leo")
        activity.addBaby("Eve")
        // Clicking a name opens the edit form for that baby rather than its weights.
        activity.list().single { it.text.toString() == "Eve" }.performClick()
        AppSession.settle()
        activity.navFragment().requireView().findViewById<EditText>(R.id.babyName).setText("Ada")
        activity.navFragment().requireView().findViewById<TextView>(R.id.save).performClick()
        AppSession.settle()
        // The rename replaces Eve, so Eve is no longer listed.
        assertEquals(listOf("Ada", "Leo"), activity.list().map { it.text.toString() })

        (activity.list()[1].parent as View).performLongClick()
        AppSession.settle()
        // The positive button confirms the delete of the long-clicked row, Leo.
        AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)
        // The delete goes through the functions server on another thread: give a busy machine time.
        repeat(50) { if (activity.list().size > 1) AppSession.settle() }

        // Both the store and the screen must be left with Ada alone.
        assertEquals(listOf("Ada"), babyNames(me.registry.userId))
        assertEquals(listOf("Ada"), activity.list().map { it.text.toString() })
    }
}
