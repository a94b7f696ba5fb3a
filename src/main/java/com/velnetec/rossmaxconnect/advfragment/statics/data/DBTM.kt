/*
 * Turns the body-temperature edit screen into a Temperature vital. getEditMap reads the card's
 * text as Celsius, insertData builds a new record from that map and the remark field, and
 * updateData refreshes timestamps and the remark on an existing record.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.data

import android.view.View
import android.widget.EditText
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.TempData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.HashMap

object DBTM {
    const val BodyTemperature = "BodyTemperature"

    /**
     * Commas become dots, so "36,5" parses as 36.5; text that still isn't numeric makes toFloat
     * throw.
     */
    fun getEditMap(view: View?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // In Fahrenheit mode a missing card becomes 0f before conversion, while in Celsius mode it
        // leaves the entry null.
        map[BodyTemperature] = if (VitalUtil.isF()) {
            SettingDataUtil.toCelsius(
                view?.findViewById<SingleValueCardView>(R.id.temp_data)?.contentString?.replace(",", ".")?.toFloat() ?: 0f
            )
        } else {
            view?.findViewById<SingleValueCardView>(R.id.temp_data)?.contentString?.replace(",", ".")?.toFloat()
        }
        return map
    }

    fun updateData(tempData: Temperature, view: View?): Vital {
        tempData.updated = DateUtil.nowTimestamp
        tempData.measureTime = DateUtil.measureTime
        val editable = view?.findViewById<CardViewWithTitle>(R.id.temp_remark)
            ?.findViewById<EditText>(R.id.cmp_edittext)?.text
        // A missing remark field keeps the old remark, and an empty one clears it to null.
        if (editable != null) {
            if (editable.isNotEmpty()) {
                // Remarks are capped at 400 characters, so 450 typed characters keep indices 0 to
                // 399.
                tempData.remark = if (editable.length > 400) {
                    editable.subSequence(0, 400).toString()
                } else {
                    editable.toString()
                }
            } else {
                tempData.remark = null
            }
        }
        return tempData
    }

    fun insertData(view: View?): Vital {
        val map = getEditMap(view)
        // The cast of the map value needs a non-null Float, so in Celsius mode the temperature
        // card must be present; created and deviceRecKey share nowTimestamp.
        return Temperature(
            created = DateUtil.nowTimestamp,
            updated = DateUtil.modifyTime,
            measureTime = DateUtil.measureTime,
            deviceSKU = null,
            deviceRecKey = DateUtil.nowTimestamp,
            data = TempData(map[BodyTemperature] as Float),
            remark = view?.findViewById<CardViewWithTitle>(R.id.temp_remark)?.findViewById<EditText>(R.id.cmp_edittext)?.text?.let {
                if (it.isNotEmpty()) {
                    if (it.length > 400) {
                        it.subSequence(0, 400).toString()
                    } else {
                        it.toString()
                    }
                } else {
                    null
                }
            }
        )
    }
}
