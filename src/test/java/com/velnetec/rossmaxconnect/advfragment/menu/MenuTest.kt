/*
 * Tests the Menu tab: which entries it shows, the web pages its entries open, the units saved from
 * its settings pages and its About page. Each test signs up a new user through signedInMainOf,
 * writes that user's region into the stored profile and restarts MainAdvActivity so the menu is
 * built for that region. Region documents the menu reads are written to Firestore before the
 * activity starts. The helpers pickLast and page drive the settings pickers by touch events. After
 * every click the main looper is idled before anything is asserted.
 */
package com.velnetec.rossmaxconnect.advfragment.menu

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SetRegionActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.idle
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.texts
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.settings.SettingPref
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The Menu tab after sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()

        /** Signs up a user ([firstStart] signs in and starts the app once) of [region], with the wizard's other answers in [wizard], and starts MainAdvActivity. */
        @JvmStatic
        fun signedInMainOf(region: String, wizard: Profile.() -> Unit = {}, firstStart: () -> MainAdvActivity = ImportTest::signedInMain): MainAdvActivity {
            // The first activity is finished so that only the restarted one, which reads the
            // edited profile, is in use.
            firstStart().finish()
            val uid = ViApplication.auth.uid!!
            // Blocks until DataManager's callback reports; a user who has just signed up is
            // expected to have a profile, hence !!.
            val profile = HealthScreens.result<Profile> { DataManager.queryProfileData(uid, it) }.second!!
            // Region and wizard answers are applied to the same Profile object that was read, then
            // written back before the restart.
            HealthScreens.result<Profile> { DataManager.updateProfileData(uid, profile.apply { regionShortCode = region; wizard() }, it) }
            val activity = Robolectric.buildActivity(MainAdvActivity::class.java).setup().get()
            idle()
            return activity
        }
    }

    /**
     * Menu entries expected visible in every region; the third-party entry is checked apart
     * because it depends on the region.
     */
    private val entries = listOf(R.id.menu_profile, R.id.menu_babies, R.id.menu_export, R.id.menu_settings, R.id.menu_devices, R.id.menu_rossmax, R.id.menu_about)

    /** Signs up a user of [region] and opens the Menu tab. */
    private fun openMenu(region: String): MainAdvActivity {
        val activity = signedInMainOf(region)
        activity.findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        // Polls up to 20 times, 100 ms apart, for the region-dependent entry to appear. For a
        // region without it, such as FR, all 20 rounds run.
        repeat(20) { if (activity.findViewById<View>(R.id.menu_third_party).visibility != View.VISIBLE) { Thread.sleep(100); idle() } }
        return activity
    }
    @Test
    fun menuShowsItsEntriesAndTheThirdPartyEntryOfTheRegion() {
        // Written before the menu opens, so the DE region has a third-party page whose URL the
        // entry must load.
        FirebaseFirestore.getInstance().collection("regions").document("DE").set(mapOf("thirdPartyInfoPageUrl" to "https://partner.example/de"))
        val activity = openMenu("DE")
        // Compares one list of visibilities against another so a failure shows which entry is
        // hidden.
        assertEquals(entries.map { View.VISIBLE }, entries.map { activity.findViewById<View>(it).visibility })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu_third_party).visibility)
        activity.findViewById<View>(R.id.menu_third_party).performClick()
        idle()
        assertEquals("https://partner.example/de", shadowOf(activity.findViewById<WebView>(R.id.web_view_web)).lastLoadedUrl)
    }

    @Test
    fun webPageOfProductsOpensFromTheMenu() {
        val activity = openMenu("FR")
        // FR has no region document with a third-party URL here, so that entry must stay GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.menu_third_party).visibility)
        activity.findViewById<View>(R.id.menu_rossmax).performClick()
        idle()
        assertEquals("https://www.products.example/en/app-page.html", shadowOf(activity.findViewById<WebView>(R.id.web_view_web)).lastLoadedUrl)
    }

    @Test
    fun stagingLanguageEntryStaysHiddenWhileNotStaging() {
        val activity = openMenu("FR")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.menu_lang).visibility)
    }

    /** Drags [picker]'s wheel up past its last entry and lets go, as a user picks that entry. */
    private fun pickLast(picker: SinglePickerLayout) {
        val wheel = picker.pickerWheel
        // The wheel is measured and laid out by hand so it has a size and can take touch events
        // even while hidden.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        wheel.layout(0, 0, wheel.measuredWidth, wheel.measuredHeight)
        val t = SystemClock.uptimeMillis()
        // Press at y 5000, then move to 4000 and to 0, then lift, each event 1000 ms after the one
        // before. This drags the wheel up by 5000 px.
        listOf(MotionEvent.ACTION_DOWN to 5000f, MotionEvent.ACTION_MOVE to 4000f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEachIndexed { i, (action, y) -> wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 1000L, action, 10f, y, 0)) }
        // Moving the clock on by 5 s and calling computeScroll lets the wheel's scroll finish, so
        // it settles on an entry.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        wheel.computeScroll()
        idle()
    }

    /** Opens the settings page titled [title], picks the last entry of each of its [pickers] and goes back. */
    private fun page(activity: MainAdvActivity, title: Int, vararg pickers: Int) {
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { activity.getString(title) in texts(it) }.performClick()
        idle()
        // Every picker must start hidden; pickLast drives them anyway because it lays each wheel
        // out itself.
        assertTrue(pickers.none { activity.findViewById<View>(it).isShown })
        pickers.forEach { pickLast(activity.findViewById(it)) }
        // Back leaves the page, and the test below expects the picked values to be saved at that
        // point.
        activity.onBackPressed()
        idle()
    }

    @Test
    fun eachVitalsSecondUnitAndTheTemperatureRangeAreSavedOnBack() {
        val activity = openMenu("FR")
        activity.findViewById<View>(R.id.menu_settings).performClick()
        idle()
        page(activity, R.string.health_blood_pressure, R.id.bp_unit_picker)
        page(activity, R.string.health_temperature, R.id.unit_picker, R.id.temp_high_picker)
        page(activity, R.string.health_glucose, R.id.glucose_unit_picker)
        page(activity, R.string.health_weight, R.id.weight_unit_picker)
        // Picking the last entry of each unit picker must save enum value 1 under each vital's
        // "UNIT ENUM" key.
        assertEquals(listOf(1, 1, 1, 1), listOf("BP", "TEMP", "BG", "WEIGHT").map { SettingPref.query("$it UNIT ENUM", 0) })
        // The last entry of the high-temperature picker must be saved as 38.
        assertEquals(38f, SettingPref.query("TEMP HIGH", 0f), 0.01f)
    }

    @Test
    fun afterChoosingFahrenheitTheTemperatureHistoryListsFahrenheit() {
        // One reading of 37 °C taken an hour ago; after the switch it should be listed as 37 × 9/5
        // + 32 = 98.6.
        HealthScreens.store(HealthScreens.signUp(), HealthScreens.temperature(1, 37f))
        val activity = HealthScreens.main()
        HealthScreens.tab(activity, R.id.navi_item_menu)
        activity.findViewById<View>(R.id.menu_settings).performClick()
        idle()
        page(activity, R.string.health_temperature, R.id.unit_picker)
        val dashboard = HealthScreens.tab(activity, R.id.navi_item_statistics).requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        // The result is not used: the call scrolls the dashboard cards into view so the
        // temperature card's statistic icon exists for the next line.
        HealthScreens.itemTexts(dashboard, R.id.mtv_temp_value)
        HealthScreens.click(dashboard.findViewById(R.id.image_view_dashboard_tp_statistic))
        // The chart menu item switches the history page from its chart to its list.
        shadowOf(activity).clickMenuItem(R.id.chart)
        idle()
        val list = HealthScreens.current(activity).requireView().findViewById<View>(R.id.health_temp_list).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("98.6"), HealthScreens.itemTexts(list, R.id.mtv_tp_value))
    }

    @Test
    fun webPagesOfContactAndOfADevicesDetailOpen() {
        // Maps the SKU RM_BP_X5 to a product URL for region FR, which the device's detail button
        // must then open.
        FirebaseFirestore.getInstance().collection("regions").document("FR").set(mapOf("urls" to mapOf("RM_BP_X5" to "https://www.products.example/x5")))
        val activity = openMenu("FR")
        // Reads the URL the shared web view loaded last, after each navigation below.
        val web = { shadowOf(activity.findViewById<WebView>(R.id.web_view_web)).lastLoadedUrl }
        activity.findViewById<View>(R.id.menu_about).performClick()
        idle()
        activity.findViewById<View>(R.id.mtv_contact_us).performClick()
        idle()
        assertEquals("https://www.company.example/en/?Itemid=1154", web())
        activity.findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        activity.findViewById<View>(R.id.menu_devices).performClick()
        idle()
        // The add item opens the list of devices the user can add; its first group is expanded so
        // its rows exist.
        shadowOf(activity).clickMenuItem(R.id.add)
        idle()
        val list = activity.findViewById<ExpandableListView>(R.id.list_view)
        list.expandGroup(0)
        // Picks the first row whose visible text contains "X5" and presses its detail button.
        list.rows().first { "X5" in texts(it) }.findViewById<View>(R.id.show_detail).performClick()
        idle()
        assertEquals("https://www.products.example/x5", web())
    }

    @Test
    fun aboutShowsTheVersionTheFiveTutorialPagesTheStandardInfoAndTheTerms() {
        val activity = openMenu("FR")
        activity.findViewById<View>(R.id.menu_about).performClick()
        idle()
        // The About page shows the app version and, in a second view, the build number in
        // brackets.
        assertEquals(listOf("1.9.0", "(372)"), listOf(R.id.mtv_version_value, R.id.mtv_version_value2).map { activity.findViewById<TextView>(it).text.toString() })

        activity.findViewById<View>(R.id.mtv_tutorial).performClick()
        idle()
        // The tutorial is a DialogFragment found by its tag; its view holds the flipper that is
        // swiped through.
        val tutorial = (activity.supportFragmentManager.findFragmentByTag("TutorialDialogFragment") as DialogFragment).requireView()
        val flipper = tutorial.findViewById<ViewFlipper>(R.id.tutorialViewFlipper)
        // Reads the current page's title, then swipes left from x 600 to x 100 within 200 ms. Five
        // rounds collect the titles of the five pages.
        val titles = (1..5).map {
            val title = flipper.currentView.findViewById<TextView>(R.id.mtv_tutorial_title).text.toString()
            val t = SystemClock.uptimeMillis()
            flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 300f, 0))
            flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100f, 300f, 0))
            title
        }
        assertEquals(listOf(R.string.tutorial_sign_up, R.string.tutorial_binding, R.string.tutorial_measurements, R.string.tutorial_caring_friends, R.string.tutorial_good_job).map { activity.getString(it) }, titles)
        // After the last page, its radio button (the fifth) must be the one checked.
        assertEquals(R.id.radioButton05, tutorial.findViewById<RadioGroup>(R.id.tutorialRadioGroup).checkedRadioButtonId)
        flipper.currentView.findViewById<View>(R.id.skipButton).performClick()
        idle()

        activity.findViewById<View>(R.id.mtv_standard).performClick()
        idle()
        // The standard-info page sets the action bar title; Back must restore the About title.
        assertEquals(activity.getString(R.string.about_standard), activity.supportActionBar!!.title)
        activity.onBackPressed()
        idle()
        assertEquals(activity.getString(R.string.drawer_about), activity.supportActionBar!!.title)

        activity.findViewById<View>(R.id.termsAndPrivacyLinearLayout).performClick()
        // The terms link starts SetRegionActivity; the started intent is replayed in a new
        // activity so its web view can be checked.
        val terms = Robolectric.buildActivity(SetRegionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The terms page must open read-only for FR in English, and its agree button must be GONE.
        assertTrue(shadowOf(terms.findViewById<WebView>(R.id.wv_set_region)).lastLoadedUrl.contains("region=FR&language=en&editable=false"))
        assertEquals(View.GONE, terms.findViewById<View>(R.id.bt_set_region_agree).visibility)
    }
}
