/*
 * Robolectric tests of UpgradeActivity, which turns sign-up details into an email account and then
 * shows a verify page with a done button. One test creates an account in create mode and changes
 * its email before verifying it. Another links a guest to an email account, and a third checks
 * that the verify page survives a stop and restart. The companion's enter fills the email,
 * password and confirmation fields and submits them.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.content.Intent
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.click
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.idle
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.signInScreen
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.type
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.verify
import com.velnetec.rossmaxconnect.login.NewAccountTest.Companion.userDocument
import com.velnetec.rossmaxconnect.upgrade.UpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** UpgradeActivity: create an account, change and verify its email, upgrade a guest. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()

        fun Activity.enter(email: String, password: String) {
            type(R.id.et_email, email)
            type(R.id.et_pw, password)
            type(R.id.et_pw_confirm, password)
            // Submits only after all three fields are filled; click idles, so the sign-up's
            // outcome is visible on the next line.
            click(R.id.mtv_signup)
        }
    }

    @Test
    fun createAnAccountThenChangeAndVerifyItsEmail() {
        val first = "dee-${System.nanoTime()}@example.com"
        val second = "dee2-${System.nanoTime()}@example.com"
        val main = signInScreen()
        main.click(R.id.img_create_account)
        val create = shadowOf(main).nextStartedActivityForResult.intent
        // The create-account link starts UpgradeActivity for a result with EXTRA_CREATE_MODE set.
        assertTrue(create.getBooleanExtra(UpgradeActivity.EXTRA_CREATE_MODE, false))
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java, create).setup().get().also { idle() }

        upgrade.enter(first, "secret12")
        assertEquals(first, ViApplication.auth.currentUser!!.email)
        // mtv_done being present means the verify page is showing.
        assertNotNull(upgrade.findViewById(R.id.mtv_done))
        upgrade.click(R.id.mtv_acc_change_email)
        // The second address, not the first, is the one verified before done; afterwards both the
        // auth user and the users document carry it.
        upgrade.enter(second, "secret34")
        verify(second)
        upgrade.click(R.id.mtv_done)

        assertTrue(upgrade.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).resultCode)
        assertEquals(second, ViApplication.auth.currentUser!!.email)
        assertEquals(second, userDocument(ViApplication.auth.uid!!).getString("email"))
    }

    @Test
    fun aGuestUpgradesToAnEmailAccount() {
        val email = "eve-${System.nanoTime()}@example.com"
        ViApplication.auth.signOut()
        ViApplication.auth.signInAnonymously().also { idle() }
        val guest = ViApplication.auth.uid
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get().also { idle() }

        upgrade.type(R.id.et_name, "Eve")
        upgrade.enter(email, "secret12")
        assertNotNull(upgrade.findViewById(R.id.mtv_done))
        verify(email)
        upgrade.click(R.id.mtv_done)

        val user = ViApplication.auth.currentUser!!
        assertFalse(user.isAnonymous)
        // The guest keeps its uid: the account gains an email instead of being replaced, and the
        // name typed earlier lands in the same users document.
        assertEquals(guest to email, user.uid to user.email)
        assertEquals("Eve", userDocument(guest!!).getString("username"))
        assertTrue(upgrade.isFinishing)
    }

    @Test
    fun theVerifyPageSurvivesLeavingTheAppAndComingBack() {
        ViApplication.auth.createUserWithEmailAndPassword("hal-${System.nanoTime()}@example.com", "secret12").also { idle() }
        // EXTRA_VERIFY_PAGE opens the activity directly on the verify page for an account that is
        // already signed in.
        val intent = Intent(RuntimeEnvironment.getApplication(), UpgradeActivity::class.java).putExtra(UpgradeActivity.EXTRA_VERIFY_PAGE, true)
        val controller = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().also { idle() }
        assertNotNull(controller.get().findViewById(R.id.mtv_done))

        // Walks the lifecycle as leaving the app and coming back would; the verify page must still
        // be there afterwards.
        controller.pause().stop().restart().start().resume()
        idle()

        assertNotNull(controller.get().findViewById(R.id.mtv_done))
    }
}
