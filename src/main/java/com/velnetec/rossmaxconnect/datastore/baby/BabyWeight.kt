/*
 * Stores one weight reading and formats it through Weight, built from a FireWeight with a default
 * device SKU when none is set.
 */
package com.velnetec.rossmaxconnect.datastore.baby

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.function.formatX
import java.util.Locale

data class BabyWeight(var docId: String, val weight: Double, val measureTime: Timestamp, val deviceSKU: String? = null) {

    fun getDisplayWeight(locale: Locale? = null): CharSequence {
        var me = Weight(
            FireWeight(
                deviceSKU = deviceSKU ?: "RM_BF_LS212-B",
                measured = measureTime,
                deviceMeasured = measureTime,
                data = FireWeightData(weight = weight)
            )
        )
        me.docId = me.docId

        var normalWeight = me.getDisplayWeight(locale)

        // A "--" from Weight is shown as zero with 1 decimal in pounds, otherwise 2.
        return if (normalWeight == "--") {
            formatX(0.0, if (Weight.unitLBS()) 1 else 2)
        } else {
            normalWeight
        }
    }

    val displayWeightValue: Double get() {
        try{
            return getDisplayWeight(locale = Locale.ROOT).toString().toDouble()
        } catch (e: Exception) {
            return 0.0
        }
    }
}
