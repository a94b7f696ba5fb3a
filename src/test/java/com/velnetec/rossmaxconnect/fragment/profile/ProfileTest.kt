package com.velnetec.rossmaxconnect.fragment.profile

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.idle
import com.velnetec.rossmaxconnect.advfragment.import_.ImportTest.Companion.texts
import com.velnetec.rossmaxconnect.advfragment.menu.MenuTest.Companion.signedInMainOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Menu → Profile after sign-in with e-mail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = ImportTest.server()
    }

    private fun openProfile(): MainAdvActivity {
        val activity = signedInMainOf("DE")
        activity.findViewById<View>(R.id.navi_item_menu).performClick()
        idle()
        activity.findViewById<View>(R.id.menu_profile).performClick()
        idle()
        return activity
    }

    @Test
    fun profileShowsTheUsersFieldsAndThePasswordSignIn() {
        val activity = openProfile()
        val shown = texts(activity.findViewById(R.id.scrollview_profile))
        assertTrue(shown.toString(), shown.containsAll(listOf("Germany", activity.getString(R.string.profile_change_pwd))))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.profilefieldview_profile_chpwd).visibility)
    }

    @Test
    fun changePasswordRefusesATooShortPasswordAndAMismatch() {
        val activity = openProfile()
        activity.findViewById<View>(R.id.profilefieldview_profile_chpwd).performClick()
        idle()
        fun submit(new: String, confirm: String): String {
            activity.findViewById<EditText>(R.id.edittext_chpwd_curr_pwd).setText("secret1")
            activity.findViewById<EditText>(R.id.edittext_chpwd_new_pwd).setText(new)
            activity.findViewById<EditText>(R.id.edittext_chpwd_confirm_pwd).setText(confirm)
            activity.findViewById<Toolbar>(R.id.toolbar_main_adv).menu.performIdentifierAction(R.id.menu_profile_ok, 0)
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals(activity.getString(R.string.chpwd_new_invalid), submit("a1", "a1"))
        assertEquals(activity.getString(R.string.chpwd_confirm_invalid), submit("secret22", "secret23"))
    }
}
