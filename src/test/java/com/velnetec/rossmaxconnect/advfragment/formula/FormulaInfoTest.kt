/*
 * Adds a v2_regions list holding TW and US to the regions/default document. It then signs up and
 * launches the measure screen, where the notice must be shown. Pressing the understand button on
 * each notice must remove the fragment tagged Formula, and a second launch must show the screen
 * without it.
 */
package com.velnetec.rossmaxconnect.advfragment.formula

import android.view.View
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.measure.MeasureStart
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormulaInfoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Test
    fun theFormulaNoticeShowsOnceInARegionOfTheSecondFormula() {
        val defaults = FirebaseFirestore.getInstance().collection("regions").document("default")
        val shipped = defaults.get().result.data!!
        // Adding the pair to the map replaces v2_regions if it exists or adds it. shipped itself
        // is kept unchanged so the finally can write it back.
        defaults.set(shipped + ("v2_regions" to listOf("TW", "US")))
        try {
            MeasureStart.signUpWithSdk()
            val first = MeasureStart.launch()
            val notices = first.supportFragmentManager.fragments.filterIsInstance<FormulaInfoFragment>()
            assertTrue(notices.isNotEmpty())
            notices.forEach { it.requireView().findViewById<View>(R.id.btn_understand).performClick() }
            HealthScreens.idle()
            // The tag lookup checks that the dismissed notice is gone after idle.
            assertNull(first.supportFragmentManager.findFragmentByTag("Formula"))

            val again = MeasureStart.launch()
            assertNotNull(again.findViewById(R.id.btn_bp))
            assertNull(again.supportFragmentManager.findFragmentByTag("Formula"))
        } finally {
            defaults.set(shipped)
        }
    }
}
