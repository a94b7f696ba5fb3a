/*
 * Reads the weight edit screen into a map and writes edits back onto a Weight vital. getEditMap
 * collects weight in kilograms plus BMI and BMR, and updateData stamps the record and its nested
 * wt object with the same times and remark.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.data

import android.view.View
import android.widget.EditText
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.HashMap

object DBW {
    const val Weight = "Weight"
    const val BMI = "BMI"
    const val BMR = "BMR"

    fun getEditMap(view: View?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Pounds mode converts to kg and turns a missing card into 0f, while kg mode may store
        // null.
        map[Weight] = if (VitalUtil.isLBS()) {
            SettingDataUtil.toKg(view?.findViewById<SingleValueCardView>(R.id.weight_kg)?.contentString?.replace(",", ".")?.toFloat() ?: 0f)
        } else {
            view?.findViewById<SingleValueCardView>(R.id.weight_kg)?.contentString?.replace(",", ".")?.toFloat()
        }

        // A card showing the two_dash placeholder gives 0f instead of a parsed value. Because of
        // the !! on context, a null view throws here, and after this line view is treated as
        // non-null.
        map[BMI] = if (view?.findViewById<SingleValueCardView>(R.id.weight_bmi)?.contentString != view?.context!!.getString(R.string.two_dash)
        ) view.findViewById<SingleValueCardView>(R.id.weight_bmi)?.contentString?.replace(",", ".")?.toFloat() else 0f

        map[BMR] = if (view.findViewById<SingleValueCardView>(R.id.weight_bmr)?.contentString != view.context!!.getString(R.string.two_dash)
        ) view.findViewById<SingleValueCardView>(R.id.weight_bmr)?.contentString?.replace(",", ".")?.toFloat() else 0f
        return map
    }

    fun updateData(weightData: Weight, view: View?): Vital {
        weightData.updated = DateUtil.nowTimestamp
        // The nested wt copy takes the same updated and measured values, so both objects carry
        // identical times.
        weightData.wt.updated = weightData.updated
        weightData.measureTime = DateUtil.measureTime
        weightData.wt.measured = weightData.measureTime

        val editable = view?.findViewById<CardViewWithTitle>(R.id.weight_remark)
            ?.findViewById<EditText>(R.id.cmp_edittext)?.text
        // Without a remark field, both remarks stay as they were. Otherwise the remark, cut to 400
        // characters or null when empty, is also copied into wt.
        if (editable != null) {
            weightData.remark = if (editable.isNotEmpty()) {
                if (editable.length > 400) {
                    editable.subSequence(0, 400).toString()
                } else {
                    editable.toString()
                }
            } else {
                null
            }
            weightData.wt.remark = weightData.remark
        }
        return weightData
    }
}
