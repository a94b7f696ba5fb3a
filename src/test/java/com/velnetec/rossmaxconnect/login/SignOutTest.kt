/*
 * Robolectric test that a verified account with a full profile can sign out from the profile
 * screen. The screen is reached through the menu tab of MainAdvActivity's bottom navigation, and
 * signing out must clear the user and restart the app at the splash.
 */
package com.velnetec.rossmaxconnect.login

import com.lormetro.vuioht.SdkForScreens
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.click
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.idle
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.relaunched
import com.velnetec.rossmaxconnect.login.NewAccountTest.Companion.verifiedAccount
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign out from the profile that the menu tab opens. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Test
    fun signOutFromTheProfile() {
        // SdkForScreens is set up with the application before MainAdvActivity is built.
        SdkForScreens.setUp(RuntimeEnvironment.getApplication())
        val uid = verifiedAccount("fay-${System.nanoTime()}@example.com")
        // Writes a full set of profile fields; the merge keeps any other fields already stored for
        // the account.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("username" to "Fay", "regionShortCode" to "DE", "birthday" to Timestamp.now(), "sex" to "female", "height" to 165f), SetOptions.merge())
        idle()
        val main = Robolectric.buildActivity(MainAdvActivity::class.java).setup().get().also { idle() }
        // Selecting the item in code changes the tab as a tap would; the idle that follows lets
        // the menu content appear before menu_profile is clicked.
        main.findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv)!!.selectedItemId = R.id.navi_item_menu
        idle()
        main.click(R.id.menu_profile)
        main.click(R.id.button_profile_account_logout)

        assertNull(ViApplication.auth.currentUser)
        assertTrue(main.relaunched())
    }
}
