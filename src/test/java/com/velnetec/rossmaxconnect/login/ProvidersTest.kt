/*
 * Robolectric tests of the sign-in screen's provider buttons. Google and Facebook are checked only
 * up to the activity they start. Apple is expected to fail against FunctionsStandIn and report the
 * failure in a toast. Phone sign-in runs to the end with the code that Outbox recorded.
 */
package com.velnetec.rossmaxconnect.login

import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.auth.Outbox
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.click
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.relaunched
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.signInScreen
import com.velnetec.rossmaxconnect.login.LoginFlowTest.Companion.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Google, Facebook, Apple and phone sign-in from the sign-in screen, up to the provider's screen or the stand-in's answer. */
@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Test
    fun googleOpensGooglesSignInScreen() {
        val main = signInScreen()
        main.click(R.id.googleRelativeLayout)

        val google = shadowOf(main).nextStartedActivityForResult
        // The Google screen must be started for a result with request code 1002.
        assertEquals(1002, google.requestCode)
        assertNotNull(google.intent)
    }

    @Test
    fun facebookOpensFacebooksLogin() {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val main = signInScreen()
        main.click(R.id.fbRelativeLayout)

        // Accepts either a start for a result or a plain start, and checks only that
        // FacebookActivity is the target.
        val started = shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(main).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun appleSignInReportsTheStandInsFailure() {
        val main = signInScreen()
        main.click(R.id.button_sign_in_by_apple)

        // Only the start of the toast is fixed; the failure text after it is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("[apple] SignInWithProvider:failure"))
    }

    @Test
    fun phoneSignInWithTheTextedCode() {
        val main = signInScreen()
        main.click(R.id.signInButton)
        main.click(R.id.rb_sign_in_mobile)
        main.type(R.id.et_sign_in_mobile, "5551234")
        main.click(R.id.mtv_sign_in_click)

        val text = Outbox.messages().last { it.kind == Outbox.Kind.SMS_CODE }
        // Only the ending is compared, because the number the code was texted to may carry more
        // than the digits typed, such as a prefix.
        assertTrue(text.to.endsWith("5551234"))
        main.type(R.id.et_verify_mobile_code, text.code)
        main.click(R.id.verificationCodeNextButton)
        // Signing in with the texted code stores that full number on the user and relaunches the
        // splash.
        assertEquals(text.to, ViApplication.auth.currentUser!!.phoneNumber)
        assertTrue(main.relaunched())
    }
}
