/*
 * Tests the profile screen of MainAdvActivity after sign-in under Robolectric. It covers what the
 * screen shows, the editor behind each field and how edits are saved on back, the password change
 * checks, the region change through SetRegionActivity, clearing health data, and a phone user's
 * email. Each test signs in through signedInMainOf, which takes a region, a block applied to the
 * wizard's Profile and a start function, then opens Menu → Profile. Edits are checked by reading
 * the stored Profile back through DataManager, and messages by the latest toast or dialog. Every
 * click is followed by idle so fragment transactions and callbacks run.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.firebase.auth.Outbox
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.hbb20.CountryCodePicker
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SetRegionActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.idle
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.texts
import com.velnetec.rossmaxconnect.advfragment.menu.MenuTest.Companion.signedInMainOf
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.settings.SettingPref
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Menu → Profile after sign-in: the fields and their editors, region, clearing the data, password. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {
    companion object {
        /**
         * Started once before the class's tests.
         */
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    /**
     * The defaults leave the wizard's Profile unchanged, start through ImportTest's signed-in
     * start and use region DE; each test overrides only what it checks.
     */
    private fun openProfile(wizard: Profile.() -> Unit = {}, firstStart: () -> MainAdvActivity = ImportTest::signedInMain, region: String = "DE") =
        profile(signedInMainOf(region, wizard, firstStart))

    /** Menu tab, Profile. */
    private fun profile(activity: MainAdvActivity) = activity.apply {
        findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        findViewById<View>(R.id.menu_profile).performClick()
        idle()
    }

    @Test
    fun profileShowsTheUsersFieldsAndThePasswordSignIn() {
        // Region IT must appear as the country name Italy, not as the code.
        val activity = openProfile(region = "IT")
        val shown = texts(activity.findViewById(R.id.scrollview_profile))
        // On failure the message lists every text shown.
        assertTrue(shown.toString(), shown.containsAll(listOf("Italy", activity.getString(R.string.profile_change_pwd))))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.profilefieldview_profile_chpwd).visibility)
    }

    @Test
    fun changePasswordRefusesATooShortPasswordAndAMismatch() {
        val activity = openProfile()
        activity.findViewById<View>(R.id.profilefieldview_profile_chpwd).performClick()
        idle()
        // Each submission fills the current password with the same value and submits through the
        // toolbar's OK item; the answer is read from the latest toast.
        fun submit(new: String, confirm: String): String {
            activity.findViewById<EditText>(R.id.edittext_chpwd_curr_pwd).setText("secret1")
            activity.findViewById<EditText>(R.id.edittext_chpwd_new_pwd).setText(new)
            activity.findViewById<EditText>(R.id.edittext_chpwd_confirm_pwd).setText(confirm)
            activity.findViewById<Toolbar>(R.id.toolbar_main_adv).menu.performIdentifierAction(R.id.menu_profile_ok, 0)
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // The matching but short "a1" gives the new-password message. A longer password with a
        // different confirmation gives the confirmation message instead.
        assertEquals(activity.getString(R.string.chpwd_new_invalid), submit("a1", "a1"))
        assertEquals(activity.getString(R.string.chpwd_confirm_invalid), submit("secret22", "secret23"))
    }

    @Test
    fun eachEditedFieldIsSavedOnBack() {
        val activity = openProfile(wizard = { birthday = Timestamp(Date(0)) })
        // Each edit opens the field's editor, changes it and goes back, and the screen must land
        // on ProfileFragment again; that return is when the change is saved.
        fun edit(field: Int, change: () -> Unit) {
            activity.findViewById<View>(field).performClick()
            idle()
            change()
            activity.onBackPressed()
            idle()
            assertTrue(HealthScreens.current(activity) is ProfileFragment)
        }
        edit(R.id.profilefieldview_profile_name) { activity.findViewById<EditText>(R.id.edittext_edit_profile).setText("Ada") }
        edit(R.id.profilefieldview_profile_mobile) {
            // The DE country code plus the number is stored as +49 followed by the digits:
            // +491701234567.
            activity.findViewById<CountryCodePicker>(R.id.countrycodepicker_edit_profile_mobile).setCountryForNameCode("DE")
            activity.findViewById<EditText>(R.id.edittext_edit_profile_mobile).setText("1701234567")
        }
        edit(R.id.profilefieldview_profile_birthday) {
            // The date picker counts months from 0, and so does Calendar.MONTH in the check below,
            // so 4 on both sides is the same month.
            activity.findViewById<View>(R.id.view_edit_profile_click).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1980, 4, 17) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        edit(R.id.profilefieldview_profile_sex) { activity.findViewById<View>(R.id.textview_edit_profile_male).performClick(); idle() }
        // Setting NumberPicker.value directly does not notify its listener, so the stored 181
        // shows that the value is read from the picker on back.
        edit(R.id.profilefieldview_profile_height) { activity.findViewById<NumberPicker>(R.id.numpicker_edit_profile_n).value = 181 }
        // A single read after all five edits checks that each back saved its own field without
        // undoing the earlier ones.
        val stored = HealthScreens.result<Profile> { DataManager.queryProfileData(ViApplication.auth.uid!!, it) }.second!!
        val birthday = Calendar.getInstance().apply { time = stored.birthday!!.toDate() }
        assertEquals(listOf("Ada", "+491701234567", "1980-4-17", "male", 181f),
            stored.run { listOf(username, mobile, "${birthday[Calendar.YEAR]}-${birthday[Calendar.MONTH]}-${birthday[Calendar.DAY_OF_MONTH]}", sex, height) })
    }

    @Test
    fun theHeightPickersTopValueIsShownAndSavedOnBack() {
        val activity = openProfile(wizard = { birthday = Timestamp(Date(0)) })
        activity.findViewById<View>(R.id.profilefieldview_profile_height).performClick()
        idle()
        val picker = activity.findViewById<NumberPicker>(R.id.numpicker_edit_profile_n)
        picker.value = 300
        // displayedValues is indexed from minValue, so value minus minValue picks the label; the
        // top value 300 must read "300".
        assertEquals("300", picker.displayedValues[picker.value - picker.minValue])
        activity.onBackPressed()
        idle()
        assertEquals(300f, HealthScreens.result<Profile> { DataManager.queryProfileData(ViApplication.auth.uid!!, it) }.second!!.height)
    }

    @Test
    fun aRegionOfAnotherScaleFormulaWarnsThenItsTermsAreAccepted() {
        val activity = openProfile()
        activity.findViewById<View>(R.id.pfv_profile_region).performClick()
        idle()
        val regions = activity.findViewById<RecyclerView>(R.id.rv_set_region)
        // The list holds one row per ISO country code.
        assertEquals(Locale.getISOCountries().size, regions.adapter!!.itemCount)
        // Scrolling first brings the TW row into the laid-out rows, which cover only what the
        // RecyclerView has bound.
        regions.scrollToPosition(Locale.getISOCountries().indexOf("TW"))
        regions.rows().first { "Taiwan" in texts(it) }.performClick()
        idle()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        // Moving from DE to TW brings up the formula_message_different_ls212b warning.
        assertEquals(activity.getString(R.string.formula_message_different_ls212b), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Accepting the warning starts SetRegionActivity for a result. Its intent is taken from
        // the shadow, and the activity is built from that intent by hand.
        val terms = shadowOf(activity).nextStartedActivityForResult
        val setRegion = Robolectric.buildActivity(SetRegionActivity::class.java, terms.intent).setup().get()
        // The terms page is loaded with the chosen region in its URL.
        assertTrue(shadowOf(setRegion.findViewById<WebView>(R.id.wv_set_region)).lastLoadedUrl.contains("region=TW"))
        setRegion.findViewById<CheckBox>(R.id.cb_set_region_agree).isChecked = true
        setRegion.findViewById<View>(R.id.bt_set_region_agree).performClick()
        idle()
        assertTrue(setRegion.isFinishing)
        // SetRegionActivity's result code is handed back as the profile activity's result, after
        // which the region shows as Taiwan.
        shadowOf(activity).receiveResult(terms.intent, shadowOf(setRegion).resultCode, null)
        idle()
        assertTrue(texts(activity.findViewById(R.id.scrollview_profile)).contains("Taiwan"))
    }

    /** The measurements go, and the babies' weights; the babies stay. */
    @Test
    fun clearingAllHealthDataEmptiesTheStoredMeasurementsAndTheBabiesWeights() {
        val activity = signedInMainOf("DE")
        val uid = ViApplication.auth.uid!!
        // The setup stores one blood pressure reading plus a baby with one weight in its
        // measurements subcollection.
        HealthScreens.store(uid, HealthScreens.bp(0, 120.0))
        val babies = FirebaseFirestore.getInstance().collection("users/$uid/babies")
        val weights = babies.add(mapOf("name" to "Mia")).result.collection("measurements")
        weights.add(mapOf("Weight" to 3.2, "measureTime" to HealthScreens.hoursAgo(2), "type" to "Weight", "deviceSKU" to "RM_BF_LS212-B"))
        profile(activity)
        // Sums the readings across all the types the user has stored.
        fun stored() = HealthScreens.stored(uid).values.sumOf { it.size }
        assertEquals(1, stored())
        activity.findViewById<View>(R.id.button_profile_measurement_clear).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits up to 50 × 100 ms, stopping early once both the user's readings and the baby's
        // weights are empty.
        repeat(50) { if (stored() != 0 || weights.get().result.documents.isNotEmpty()) Thread.sleep(100) }
        assertEquals(0, stored())
        // The baby document itself is kept.
        assertEquals(listOf("Mia"), babies.get().result.documents.map { it.getString("name") })
        assertEquals(0, weights.get().result.documents.size)
    }

    @Test
    fun cancellingClearDataKeepsTheSettings() {
        val activity = openProfile()
        // This threshold setting must survive the cancelled clear; 0f is the default returned if
        // it is gone.
        SettingPref.edit("TEMP HIGH", 37.5f)
        activity.findViewById<View>(R.id.button_profile_measurement_clear).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(37.5f, SettingPref.query("TEMP HIGH", 0f), 0.01f)
    }

    /** Signs a new phone user in with the texted code and starts the app, as the sign-in screen does. */
    private fun phoneUserStart(): MainAdvActivity {
        var verification = ""
        // Each run uses a fresh number: +1555 followed by the last seven digits of nanoTime, zero
        // padded, so 42 gives +15550000042.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder().setPhoneNumber("+1555%07d".format(System.nanoTime() % 10000000)).setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) = Unit
            override fun onVerificationFailed(e: FirebaseException) = Unit
            // Only the verification id from onCodeSent is kept; the other two callbacks do
            // nothing.
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) { verification = verificationId }
        }).build())
        idle()
        // The code comes from the last SMS_CODE message in Outbox.
        ViApplication.auth.signInWithCredential(PhoneAuthProvider.getCredential(verification, Outbox.messages().last { it.kind == Outbox.Kind.SMS_CODE }.code))
        idle()
        return HealthScreens.main()
    }

    @Test
    fun aPhoneUsersEmailIsSavedOnBackOnlyWhenItIsAnAddress() {
        val activity = openProfile(firstStart = ::phoneUserStart)
        activity.findViewById<View>(R.id.profilefieldview_profile_email).performClick()
        idle()
        val field = activity.findViewById<EditText>(R.id.edittext_edit_profile)
        // Text without an @ is refused with the invalid email toast. The same field is used again
        // afterwards, so the editor stays open.
        field.setText("ann.example.com")
        activity.onBackPressed()
        idle()
        assertEquals(activity.getString(R.string.message_invalid_email), ShadowToast.getTextOfLatestToast())
        field.setText("ann@example.com")
        activity.onBackPressed()
        idle()
        // A valid address is saved on back and shown on the profile.
        assertTrue(HealthScreens.current(activity) is ProfileFragment)
        assertTrue(texts(activity.findViewById(R.id.scrollview_profile)).contains("ann@example.com"))
    }
}
