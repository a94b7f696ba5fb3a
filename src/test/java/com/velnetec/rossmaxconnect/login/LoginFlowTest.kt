/*
 * Robolectric tests of the splash's version check and of the sign-in overlay that MainAdvActivity
 * shows to a signed-out user. The companion holds helpers that the other login test classes
 * import. idle pumps the main looper, and click and verify idle after acting, so posted work has
 * run before any assertion. versionDialog polls until the splash either shows its update dialog or
 * starts another activity. Each test begins signed out, and tests that restart FunctionsServer
 * with other versions put FunctionsStandIn back in finally.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.Outbox
import com.velnetec.rossmaxconnect.BuildConfig
import com.velnetec.rossmaxconnect.FunctionsStandIn
import functions.FunctionsServer
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The launcher's version gate and the sign-in overlay that MainAdvActivity shows when signed out. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** MainAdvActivity as SplashActivity opens it for a signed-out user: the sign-in screen. */
        fun signInScreen(): Activity {
            // Signing out first makes the activity show the sign-in screen even when the test has
            // just created an account, which leaves that account signed in.
            ViApplication.auth.signOut()
            return Robolectric.buildActivity(MainAdvActivity::class.java).setup().get().also { idle() }
        }

        fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
        fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }
        /** Follows the link of the last verification mail sent to [email]. */
        fun verify(email: String) =
            ViApplication.auth.applyActionCode(Outbox.messages().last { it.to == email && it.kind == Outbox.Kind.VERIFY_EMAIL }.code).also { idle() }

        /**
         * Reads nextStartedActivity, which takes the entry off Robolectric's queue, so a second
         * call sees the next entry or null.
         */
        fun Activity.relaunched() = shadowOf(this).nextStartedActivity?.component?.className == SplashActivity::class.java.name

        /** The splash's update dialog once the version check has answered, or null if none came. */
        fun versionDialog(splash: Activity): AlertDialog? {
            // Up to 100 rounds of roughly 100 ms each, so about ten seconds before giving up with
            // null.
            for (wait in 1..100) {
                idle()
                (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }?.let { return it }
                // Once the splash has started another activity, no dialog is coming, so there is
                // no point in waiting further.
                if (shadowOf(splash).peekNextStartedActivity() != null) return null
                // The real sleep gives work on other threads time to answer; idleFor then moves
                // the looper clock on by the same amount, so that delayed posts run.
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            return null
        }
    }

    @Before
    fun signedOut() = ViApplication.auth.signOut()

    private fun emailSignInScreen() = signInScreen().apply {
        click(R.id.signInButton)
        click(R.id.rb_sign_in_email)
    }

    @Test
    fun anOlderVersionIsOfferedTheStoreUpdate() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = versionDialog(splash)
        assertTrue(dialog!!.isShowing)
        // With the default FunctionsStandIn the update is optional: the positive button reads
        // not_now, and the negative one leads to the store.
        assertEquals(splash.getString(R.string.not_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val store = shadowOf(splash).nextStartedActivity
        // The store is opened as an ACTION_VIEW intent on FunctionsStandIn.STORE.
        assertEquals(Intent.ACTION_VIEW to FunctionsStandIn.STORE, store.action to store.dataString)
    }

    @Test
    fun aMandatoryUpdateOffersOnlyProceedAndACurrentVersionGoesOn() {
        try {
            // With LATEST passed as both of the first two values, the update becomes mandatory:
            // the positive button is hidden and the negative one reads proceed.
            FunctionsServer.start(FunctionsStandIn.LATEST, FunctionsStandIn.LATEST, FunctionsStandIn.STORE)
            val mandatory = versionDialog(Robolectric.buildActivity(SplashActivity::class.java).setup().get())!!
            assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_POSITIVE).visibility)
            assertEquals(mandatory.context.getString(R.string.proceed), mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).text)
            // Dismissed so that the next versionDialog call, which only takes a showing dialog,
            // cannot return this one.
            mandatory.dismiss()

            // With both values at the app's own version, no dialog comes and the splash goes
            // straight on to MainAdvActivity.
            FunctionsServer.start(BuildConfig.VERSION_NAME, BuildConfig.VERSION_NAME, FunctionsStandIn.STORE)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertEquals(null, versionDialog(splash))
            assertEquals(MainAdvActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            FunctionsStandIn.start()
        }
    }

    @Test
    fun anEmptyPasswordShowsTheAppsMessage() {
        val main = emailSignInScreen()
        main.type(R.id.et_sign_in_email, "ann@example.com")
        main.click(R.id.mtv_sign_in_click)

        // A filled email with an empty password is rejected with the app's toast.
        assertEquals(main.getString(R.string.message_empty_email_pwd), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInWithAnUnverifiedEmailGoesThroughTheVerificationScreen() {
        val email = "bea-${System.nanoTime()}@example.com"
        ViApplication.auth.createUserWithEmailAndPassword(email, "secret12").also { idle() }
        val main = emailSignInScreen()
        main.type(R.id.et_sign_in_email, email)
        main.type(R.id.et_sign_in_password, "secret12")
        main.click(R.id.mtv_sign_in_click)

        assertTrue(main.findViewById<View>(R.id.verificationEmailLayout).isShown)
        // Before the link is followed, Next only shows a toast; after verify, it marks the user
        // verified and sends the app back to the splash.
        main.click(R.id.verificationEmailNextButton)
        assertEquals(main.getString(R.string.verification_click_verify_link), ShadowToast.getTextOfLatestToast())
        verify(email)
        main.click(R.id.verificationEmailNextButton)
        assertTrue(ViApplication.auth.currentUser!!.isEmailVerified)
        assertTrue(main.relaunched())
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val email = "gus-${System.nanoTime()}@example.com"
        ViApplication.auth.createUserWithEmailAndPassword(email, "secret12").also { idle() }
        val main = emailSignInScreen()
        main.click(R.id.mtv_sign_in_forgot_password)
        main.type(R.id.et_forget_email, email)
        main.click(R.id.mtv_forget_send)

        assertEquals(main.getString(R.string.check_email_info, email), main.findViewById<TextView>(R.id.mtv_check_email_info)!!.text.toString())
        assertTrue(Outbox.messages().any { it.to == email && it.kind == Outbox.Kind.PASSWORD_RESET })
    }

    @Test
    fun aGuestSignsInAnonymously() {
        val main = signInScreen()
        // The guest button signs in anonymously and restarts the app at the splash.
        main.click(R.id.guestButton)

        assertTrue(ViApplication.auth.currentUser!!.isAnonymous)
        assertTrue(main.relaunched())
    }
}
