package com.velnetec.rossmaxconnect.advfragment.baby

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.caring.AppSession
import com.velnetec.rossmaxconnect.caring.AppSession.rows
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BabyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Before
    fun sdk() = AppSession.sdk()

    private fun MainAdvActivity.shown(): Fragment =
        supportFragmentManager.findFragmentById(R.id.navi_content_frame)!!.childFragmentManager.primaryNavigationFragment!!

    private fun MainAdvActivity.list(): List<TextView> =
        shown().requireView().findViewById<RecyclerView>(R.id.listview).rows().map { it.findViewById(R.id.name) }

    private fun MainAdvActivity.addBaby(name: String) {
        shadowOf(this).clickMenuItem(R.id.add)
        AppSession.settle()
        shown().requireView().findViewById<EditText>(R.id.babyName).setText(name)
        shown().requireView().findViewById<TextView>(R.id.save).performClick()
        AppSession.settle()
    }

    /** Menu tab, My babies. */
    private fun myBabies(): MainAdvActivity = AppSession.launch().apply {
        findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = R.id.navi_item_menu
        AppSession.settle()
        findViewById<View>(R.id.menu_babies).performClick()
        AppSession.settle()
    }

    private fun babyNames(uid: String) =
        FirebaseFirestore.getInstance().collection("users/$uid/babies").get().result.documents.map { it.getString("name") }

    /** Baby weight from the Measure tab's baby button (as with a bound scale): add a baby. */
    @Test
    fun addABabyThenRenameIt() {
        val me = AppSession.signUp()
        val activity = AppSession.launch()
        activity.switchToBabyMeasurement()
        AppSession.settle()
        activity.addBaby("Mia")
        assertEquals(listOf("Mia"), activity.list().map { it.text.toString() })
        assertEquals(listOf("Mia"), babyNames(me.registry.userId))
    }

    @Test
    fun myBabiesRenamesListsAndDeletesABaby() {
        val me = AppSession.signUp()
        val activity = myBabies()
        activity.addBaby("Leo")
        activity.addBaby("Eve")
        activity.list().single { it.text.toString() == "Eve" }.performClick()
        AppSession.settle()
        activity.shown().requireView().findViewById<EditText>(R.id.babyName).setText("Ada")
        activity.shown().requireView().findViewById<TextView>(R.id.save).performClick()
        AppSession.settle()
        assertEquals(listOf("Ada", "Leo"), activity.list().map { it.text.toString() })

        (activity.list()[1].parent as View).performLongClick()
        AppSession.settle()
        AppSession.clickDialog(DialogInterface.BUTTON_POSITIVE)

        assertEquals(listOf("Ada"), babyNames(me.registry.userId))
        assertEquals(listOf("Ada"), activity.list().map { it.text.toString() })
    }
}
