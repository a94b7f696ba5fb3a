/*
 * Robolectric tests of the splash's routing for a signed-in account whose profile is incomplete. A
 * verified account with no region goes first to SetRegionActivity. Once the region is saved, a new
 * splash opens WizardActivity for a result, and the wizard's OK result sends the splash on to
 * MainAdvActivity. A guest that already has a region goes straight to the wizard. The companion's
 * helpers get the splash past the optional update dialog, read the user's Firestore document, and
 * create a verified email account through Outbox.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.BuildConfig
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SetRegionActivity
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.fragment.wizard.WizardActivity
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.click
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.idle
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.type
import functions.FunctionsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A new, verified account routed by the splash through terms and region, then the wizard, to the main shell. */
@RunWith(RobolectricTestRunner::class)
class NewAccountTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()

        /** The splash, past its version offer ("not now"). */
        fun splashPastTheVersionGate(intent: Intent? = null): Activity {
            // Clears the dialogs of earlier splashes, so that versionDialog cannot pick one of
            // theirs as the latest.
            ShadowDialog.reset()
            val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
            // Needs the default FunctionsStandIn, whose dialog is optional: the !! fails if no
            // dialog shows, and the positive button is the not-now choice.
            LoginFlowTest.versionDialog(splash)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            return splash
        }

        fun userDocument(uid: String): DocumentSnapshot =
            FirebaseFirestore.getInstance().collection("users").document(uid).get().also { idle() }.result

        fun verifiedAccount(email: String): String {
            val auth = ViApplication.auth
            auth.signOut()
            auth.createUserWithEmailAndPassword(email, "secret12").also { idle() }
            auth.currentUser!!.sendEmailVerification().also { idle() }
            LoginFlowTest.verify(email)
            // reload refreshes the signed-in user, so that the verification applied through the
            // action code is seen before the uid is returned.
            auth.currentUser!!.reload().also { idle() }
            return auth.uid!!
        }
    }

    @Test
    fun regionAndTermsThenTheWizardReachTheMainShell() {
        val uid = verifiedAccount("cid-${System.nanoTime()}@example.com")

        val splash = splashPastTheVersionGate()
        // The region screen is opened with a plain start, not for a result as the wizard is later.
        val toRegion = shadowOf(splash).nextStartedActivity
        assertEquals(SetRegionActivity::class.java.name, toRegion.component!!.className)
        val region = Robolectric.buildActivity(SetRegionActivity::class.java, toRegion).setup().get()
        val page = region.findViewById<WebView>(R.id.wv_set_region)
        // Calls the page's prompt handler as the region page would, passing "region" as the
        // message and "DE" as the default value; true means the client handled the prompt.
        assertTrue(shadowOf(page).webChromeClient!!.onJsPrompt(page, page.url, "region", "DE", null))
        region.click(R.id.cb_set_region_agree)
        // Agreeing after ticking the box saves regionShortCode and finishes the screen.
        region.click(R.id.bt_set_region_agree)
        assertEquals("DE", userDocument(uid).getString("regionShortCode"))
        assertTrue(region.isFinishing)

        // Now that the region is stored, a second splash opens the wizard for a result.
        val again = splashPastTheVersionGate()
        val toWizard = shadowOf(again).nextStartedActivityForResult.intent
        assertEquals(WizardActivity::class.java.name, toWizard.component!!.className)
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, toWizard).setup().get().also { idle() }
        wizard.type(R.id.edittext_wizard_step1_name, "Cid")
        wizard.click(R.id.button_wizard_step1_next)
        wizard.click(R.id.radiobutton_wizard_step2_female)
        wizard.click(R.id.button_wizard_step2_next)
        // Skipping the last step still leaves a birthday timestamp in the profile, as the
        // assertions below require.
        wizard.click(R.id.button_wizard_step3_skip)
        assertTrue(wizard.isFinishing)
        val profile = userDocument(uid)
        assertEquals("Cid" to "female", profile.getString("username") to profile.getString("sex"))
        assertNotNull(profile.getTimestamp("birthday"))

        // Hands the wizard's OK result back to the splash, which then opens the main shell.
        shadowOf(again).receiveResult(toWizard, Activity.RESULT_OK, shadowOf(wizard).resultIntent)
        idle()
        assertEquals(MainAdvActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestGoesThroughTheGuestWizard() {
        ViApplication.auth.signOut()
        ViApplication.auth.signInAnonymously().also { idle() }
        val uid = ViApplication.auth.uid!!
        // The merge adds the region without touching other fields, so the splash skips the region
        // screen for this guest.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("regionShortCode" to "DE"), SetOptions.merge()).also { idle() }

        val splash = splashPastTheVersionGate()
        val toWizard = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(WizardActivity::class.java.name, toWizard.component!!.className)
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, toWizard).setup().get().also { idle() }
        wizard.click(R.id.button_wizard_guest_next)
        wizard.click(R.id.button_wizard_step3_yes)
        assertTrue(wizard.isFinishing)
        // Choosing yes on step 3 puts BUNDLE_BINDING_DEVICE set to true in the wizard's result.
        assertTrue(shadowOf(wizard).resultIntent.getBooleanExtra("BUNDLE_BINDING_DEVICE", false))
        assertNotNull(userDocument(uid).getTimestamp("birthday"))
    }

    @Test
    fun theWizardsResultOpensTheMainShellOnce() {
        try {
            // The app's own version means no update dialog comes, so this test cannot use
            // splashPastTheVersionGate.
            FunctionsServer.start(BuildConfig.VERSION_NAME, BuildConfig.VERSION_NAME, FunctionsStandIn.STORE)
            ViApplication.auth.signOut()
            ViApplication.auth.signInAnonymously().also { idle() }
            val profile = FirebaseFirestore.getInstance().collection("users").document(ViApplication.auth.uid!!)
            profile.set(mapOf("regionShortCode" to "DE"), SetOptions.merge()).also { idle() }
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // Returns null here; the call only waits until the splash has started the wizard.
            LoginFlowTest.versionDialog(splash.get()) // none for the current version: the splash goes on to the wizard
            val toWizard = shadowOf(splash.get()).nextStartedActivityForResult.intent

            // The wizard in front saves the birthday and finishes with OK; the splash starts again and gets its result.
            splash.pause().stop()
            // The birthday is written while the splash is stopped, so on resuming the splash finds
            // a profile the wizard has completed.
            profile.set(mapOf("birthday" to Timestamp.now()), SetOptions.merge()).also { idle() }
            splash.restart()
            shadowOf(splash.get()).receiveResult(toWizard, Activity.RESULT_OK, Intent())
            splash.resume()
            idle()

            // generateSequence drains every activity the splash started, until the queue returns
            // null. Although the splash both received a result and resumed, the main shell must be
            // started exactly once.
            val started = generateSequence { shadowOf(splash.get()).nextStartedActivity }.map { it.component!!.className }.toList()
            assertEquals(1, started.count { it == MainAdvActivity::class.java.name })
        } finally {
            FunctionsStandIn.start()
        }
    }
}
