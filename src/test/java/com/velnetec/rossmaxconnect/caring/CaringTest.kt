package com.velnetec.rossmaxconnect.caring

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.Outbox
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.lormetro.vuioht.VUBleManager
import android.content.Context
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Caring tab with accounts made through the app's sign-up. */
@RunWith(RobolectricTestRunner::class)
class CaringTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Before
    fun sdk() {
        val manager = Class.forName("com.lormetro.vuioht.SdkAfterInit").getDeclaredMethod("setUp", Context::class.java)
            .apply { isAccessible = true }.invoke(null, RuntimeEnvironment.getApplication())
        VUBleManager::class.java.getDeclaredMethod("loadObserveDevices").apply { isAccessible = true }.invoke(manager)
    }

    class Account(val email: String, val registry: UserRegistry)

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun signUp(): Account {
        val email = "c${System.nanoTime()}@example.com"
        ViApplication.auth.signOut()
        ViApplication.auth.createUserWithEmailAndPassword(email, "secret1")
        settle()
        ViApplication.auth.currentUser!!.sendEmailVerification()
        settle()
        ViApplication.auth.applyActionCode(Outbox.messages().last { it.to == email }.code)
        settle()
        var registry: UserRegistry? = null
        DataManager.queryUserRegistryByUserId(ViApplication.auth.uid!!, object : CloudStoreCallback<UserRegistry> {
            override fun onCompleted(success: Boolean, result: UserRegistry?, e: Exception?) {
                registry = result
            }
        })
        settle()
        return Account(email, registry!!)
    }

    private fun signIn(account: Account) {
        ViApplication.auth.signOut()
        ViApplication.auth.signInWithEmailAndPassword(account.email, "secret1")
        settle()
    }

    private fun caringTab(): MainAdvActivity {
        val activity = Robolectric.buildActivity(MainAdvActivity::class.java).setup().get()
        settle()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = R.id.navi_item_caring
        settle()
        return activity
    }

    private fun MainAdvActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun MainAdvActivity.top(): Fragment = supportFragmentManager.findFragmentById(R.id.content_frame)!!

    private fun followingsOf(uid: String): List<String> {
        var found: List<UserRegistry>? = null
        DataManager.queryCaringFollowings(uid, object : CloudStoreCallback<List<UserRegistry>> {
            override fun onCompleted(success: Boolean, result: List<UserRegistry>?, e: Exception?) {
                found = result
            }
        })
        settle()
        return found!!.map { it.userId }
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun sendRequestById(friend: Account) {
        val activity = caringTab()
        activity.click(R.id.mtv_caring_hint_button)
        activity.findViewById<EditText>(R.id.edittext_caring_add_friend_input).setText(friend.registry.publicId)
        activity.click(R.id.imageview_caring_add_friend_search)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun addFriendByIdThenFriendAccepts() {
        val friend = signUp()
        val me = signUp()
        sendRequestById(friend)

        signIn(friend)
        val activity = caringTab()
        activity.click(R.id.mtv_caring_hint_button)
        val list = activity.top().requireView().findViewById<RecyclerView>(R.id.recyclerview_caring)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewById<View>(R.id.textview_item_caring_request_accept).performClick()
        settle()

        assertEquals(listOf(friend.registry.userId), followingsOf(me.registry.userId))
    }
}
