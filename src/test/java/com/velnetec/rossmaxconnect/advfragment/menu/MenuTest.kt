package com.velnetec.rossmaxconnect.advfragment.menu

import android.view.View
import android.webkit.WebView
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.idle
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Menu tab after sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = ImportTest.server()

        /** Signs up a user of [region], with the wizard's other answers in [wizard], and starts MainAdvActivity. */
        @JvmStatic
        fun signedInMainOf(region: String, wizard: Profile.() -> Unit = {}): MainAdvActivity {
            ImportTest.signedInMain().finish()
            val uid = ViApplication.auth.uid!!
            val ignore = object : CloudStoreCallback<Profile> {
                override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) = Unit
            }
            DataManager.queryProfileData(uid, object : CloudStoreCallback<Profile> {
                override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                    DataManager.updateProfileData(uid, result!!.apply { regionShortCode = region; wizard() }, ignore)
                }
            })
            idle()
            val activity = Robolectric.buildActivity(MainAdvActivity::class.java).setup().get()
            idle()
            return activity
        }
    }

    private val entries = listOf(R.id.menu_profile, R.id.menu_babies, R.id.menu_export, R.id.menu_settings, R.id.menu_devices, R.id.menu_rossmax, R.id.menu_about)

    /** Signs up a user of [region] and opens the Menu tab. */
    private fun openMenu(region: String): MainAdvActivity {
        val activity = signedInMainOf(region)
        activity.findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        repeat(20) { if (activity.findViewById<View>(R.id.menu_third_party).visibility != View.VISIBLE) { Thread.sleep(100); idle() } }
        return activity
    }
    @Test
    fun menuShowsItsEntriesAndTheThirdPartyEntryOfTheRegion() {
        FirebaseFirestore.getInstance().collection("regions").document("DE").set(mapOf("thirdPartyInfoPageUrl" to "https://partner.example/de"))
        val activity = openMenu("DE")
        assertEquals(entries.map { View.VISIBLE }, entries.map { activity.findViewById<View>(it).visibility })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu_third_party).visibility)
        activity.findViewById<View>(R.id.menu_third_party).performClick()
        idle()
        assertEquals("https://partner.example/de", shadowOf(activity.findViewById<WebView>(R.id.web_view_web)).lastLoadedUrl)
    }

    @Test
    fun webPageOfProductsOpensFromTheMenu() {
        val activity = openMenu("FR")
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
}
