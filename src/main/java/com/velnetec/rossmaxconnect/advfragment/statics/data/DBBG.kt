/*
 * Reads the blood glucose edit screen into a key map and turns it into a new or updated Glucose
 * record. getEditMap stores the reading in mg/dL, converting it with SettingDataUtil.toMGDL when
 * VitalUtil.isMMOLL() is true. It also turns the switched-on scene title into a fixed meal label.
 * updateData and insertData both call getEditMap first, then read the remark text and cut it to
 * 400 characters.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.data

import android.view.View
import android.widget.EditText

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

object DBBG {
  const val bloodGlucose = "BloodGlucose"
  const val meal = "Meal"

  fun getEditMap(
    view: View?,
    scenesList: List<SwitchState>
  ): HashMap<String, Any?> {
    //ANCHOR - DATA INSERT >> bloodGlucose
    val map = hashMapOf<String, Any?>()
    // Commas become dots so input like "5,6" parses as 5.6. In the mmol/L branch a missing view or
    // card gives 0f before conversion; in the other branch the result can be null.
    val bloodGlucoseResult = if (VitalUtil.isMMOLL()) {
      var bloodGluComa: Float = view?.findViewById<SingleValueCardView>(R.id.bg_data)
        ?.contentString
        ?.replace(",", ".")
        ?.toFloat() ?: 0f
      SettingDataUtil.toMGDL(bloodGluComa)
    } else {
      view?.findViewById<SingleValueCardView>(R.id.bg_data)
        ?.contentString?.replace(",", ".")?.toFloat()
    }

    map[bloodGlucose] = bloodGlucoseResult
    //ANCHOR : DATA INSERT >> scenes
    scenesList.forEach {
      if (it.isSwitchOn)
        map[meal] = when (it.title) {
          // When a switch is on, the view must be non-null, since view?.context!! throws
          // otherwise.
          view?.context!!.resources.getString(R.string.meal_fasting) -> "Fasting"
          view.context!!.resources.getString(R.string.meal_before) -> "Preprandial"
          view.context!!.resources.getString(R.string.meal_after) -> "Postprandial"
          else -> "Fasting"
        }
    }
    return map
  }

  fun updateData(
    glucoseData: Glucose,
    view: View?,
    scenesList: List<SwitchState>
  ): Vital {
    val viewMap = getEditMap(view, scenesList)
    glucoseData.apply {
      updated = DateUtil.nowTimestamp
      measureTime = DateUtil.measureTime
      // Needs at least one scene switched on, because an absent meal entry makes the !! throw.
      data.meal = viewMap[meal]!!.toString()
      val remarkInput = view?.findViewById<CardViewWithTitle>(R.id.bg_remark)
        ?.findViewById<EditText>(R.id.cmp_edittext)?.text
      // A missing EditText leaves the existing remark unchanged, while empty text clears it. For
      // example, 450 characters are stored as the first 400.
      if (remarkInput != null) {
        if (remarkInput.isNotEmpty()) {
          if (remarkInput.length > 400)
            remark = remarkInput.subSequence(0, 400).toString()
          else
            remark = remarkInput.toString()
        } else {
          remark = null
        }
      }
    }
    return glucoseData
  }

  fun insertData(
    view: View?,
    scenesList: List<SwitchState>
  ): Vital {
    val viewMap = getEditMap(view, scenesList)

    val remarkInput = view?.findViewById<CardViewWithTitle>(R.id.bg_remark)
      ?.findViewById<EditText>(R.id.cmp_edittext)?.text
    var remark: String? = null
    if (remarkInput != null) {
      if (remarkInput.isNotEmpty()) {
        if (remarkInput.length > 400)
          remark = remarkInput.subSequence(0, 400).toString()
        else
          remark = remarkInput.toString()
      }
    }

    // The glucose value is already in mg/dL here. If the view is missing outside the mmol/L
    // branch, the value is null and the !! throws.
    val data = GlucoseData(viewMap[bloodGlucose]!!.toString().toFloat(), viewMap[meal]!!.toString())
    // created and deviceRecKey both read DateUtil.nowTimestamp, while updated comes from
    // DateUtil.modifyTime.
    return Glucose(
      created = DateUtil.nowTimestamp,
      updated = DateUtil.modifyTime,
      measureTime = DateUtil.measureTime,
      deviceSKU = null,
      deviceRecKey = DateUtil.nowTimestamp,
      data = data,
      remark = remark
    )
  }
}
