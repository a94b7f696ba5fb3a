/*
 * Handles a weight reading from the scale by converting it to a weight vital and showing its value
 * and time in the circle view. The vital is then passed to the model-specific body view. It is
 * saved for the signed-in user, the weight history is reloaded, and any error message is overlaid
 * in red. Gender and age come from the loaded profile, with defaults when missing.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUWeight
import java.util.Calendar
import java.util.Date

internal class WeightReceiveAction(
    private val fragment: MeasWTFragment,
    private val vuDevice: VUBleDevice,
    private val vuWeight: VUWeight,
    private val error: VUError?
) {
    fun run() {
        // The current profile's region code selects the conversion formula; null is passed when no
        // profile is loaded.
        val ls212BFormulaV2 =
            fragment.vmRegionConfig.isLS212BFormulaV2(fragment.vmProfile.profile.value?.regionShortCode)
        val weightVital = MeasureAdapter.vuWeightToWeight(
            vuDevice,
            vuWeight,
            Date(),
            ls212BFormulaV2
        )
        weightVital.passCompare = true
        fragment.binding.ccvWt.showResult()
        fragment.binding.ccvWt
            .setResult(weightVital.getDisplayWeight().toString())
            .setTime(DateUtil.getMeasureDateTime(weightVital.measureTime.toDate().time))

        // Without a profile or sex, the body views receive "female", and further down age 50.
        val gender = fragment.vmProfile.profile.value?.sex ?: "female"
        // Age is the current year minus the birth year, less one when this year's birthday has
        // not yet come.
        val age = fragment.vmProfile.profile.value?.birthday?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it.toDate()
            DateUtil.getAge(calendar)
        } ?: 50
        // The checks are independent, so a device flagged as both fills both views, and one
        // flagged as neither fills none.
        if (fragment.vmMeasWT.is212.value == true) {
            fragment.binding.ls212bView.setWeight(weightVital, gender, age)
        }
        if (fragment.vmMeasWT.is260.value == true) {
            fragment.binding.wg260View.setWeight(weightVital, gender, age)
        }

        // Save the measurement and reload the weight data

        DataManager.insertVitalData(ViApplication.auth.currentUser!!.uid, weightVital, null)
        // Editing in the circle view is enabled only after the reload reports that it has
        // finished.
        FirestoreDoc.instance.getAllWeightDataFromDB(
            fragment.vmHealth,
            object : FirestoreDoc.GetDataCallback {
                override fun onGetVitalFinished(type: Vital.Type) {
                    fragment.binding.ccvWt.enableEdit()
                }
            }
        )

        // An error replaces the shown weight text with its message in red, but the reading has
        // already been saved by then.
        error?.let {
            fragment.binding.ccvWt.setResult(
                it.msg,
                ContextCompat.getColor(fragment.requireContext(), R.color.mexican_red)
            )
        }
    }
}
