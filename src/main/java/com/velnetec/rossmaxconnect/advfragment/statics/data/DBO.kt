/*
 * Turns the oxygen edit screen into Spo2 records. getEditMap parses the SpO2 and pulse texts into
 * highest and lowest entries, each given either as a single number or as "high-low", and it always
 * sets ACTHighest to 0. insertData builds Spo2Data from those five entries, a Spo2ValueCount keyed
 * by the highest SpO2, and a fixed 60 duration. updateData only refreshes the timestamps and the
 * remark on an existing record.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.data

import android.view.View
import android.widget.EditText

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Data
import com.velnetec.rossmaxconnect.datastore.vital.Spo2ValueCount
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.utils.DateUtil

object DBO {
  const val ACTHighest = "ACTHighest"
  const val PulseHighest = "PulseHighest"
  const val PulseLowest = "PulseLowest"
  const val SpO2Highest = "SpO2Highest"
  const val SpO2Lowest = "SpO2Lowest"

  fun getEditMap(
    view: View?
  ): HashMap<String, Any> {
    //ANCHOR - DATA INSERT >> pulse & SPO2
    val map = hashMapOf<String, Any>()

    map[ACTHighest] = 0
    // A missing view or card falls back to "0", so both pulse entries become 0.
    val pulse =
      view?.findViewById<SingleValueCardView>(R.id.oxygen_pulse)?.contentString
        ?: "0"

    val spo2 =
      view?.findViewById<SingleValueCardView>(R.id.oxygen_spo2)?.contentString ?: "0"
    // "97" gives highest and lowest 97, and "98-95" gives highest 98 and lowest 95. The parts are
    // used in the order written, not sorted. Parts after the second are ignored, and non-numeric
    // parts make toInt throw.
    if (!spo2.contains("-")) {
      val data = spo2.toInt()
      map[SpO2Highest] = data
      map[SpO2Lowest] = data
    } else {
      val data = spo2.split("-")
      map[SpO2Highest] = data[0].toInt()
      map[SpO2Lowest] = data[1].toInt()
    }



    // Pulse follows the same rule, so "88-72" yields highest 88 and lowest 72.
    if (!pulse.contains("-")) {
      val data = pulse.toInt()
      map[PulseHighest] = data
      map[PulseLowest] = data
    } else {
      val data = pulse.split("-")
      map[PulseHighest] = data[0].toInt()
      map[PulseLowest] = data[1].toInt()
    }
    return map
  }

  fun updateData(
    spo2Data: Spo2,
    view: View?
  ): Vital {
    spo2Data.apply {
      updated = DateUtil.nowTimestamp
      measureTime = DateUtil.measureTime
      val remarkInput = view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)
        ?.findViewById<EditText>(R.id.cmp_edittext)?.text
      // Null remark text leaves the stored remark unchanged and empty text clears it. Text over
      // 400 characters keeps only the first 400.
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
    return spo2Data
  }

  fun insertData(
    view: View?
  ): Vital {
    val viewMap = getEditMap(view)

    // setValueCount gets the highest SpO2 and 1; for "98-95" that is setValueCount(98, 1).
    val oldIncrement =
      Spo2ValueCount().apply {
        setValueCount(viewMap[SpO2Highest] as Int, 1)
      }
    val remarkInput = view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)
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

    // getEditMap always fills all five keys with Int values, so these !! checks and casts hold
    // whenever parsing succeeded.
    val spo2Data = Spo2Data(
      aCTHighest = viewMap[ACTHighest]!! as Int,
      pulseHighest = viewMap[PulseHighest]!! as Int,
      pulseLowest = viewMap[PulseLowest]!! as Int,
      spO2Highest = viewMap[SpO2Highest]!! as Int,
      spO2Lowest = viewMap[SpO2Lowest]!! as Int
    )

    // duration is fixed at 60 and deviceSKU is null. created and deviceRecKey both read
    // DateUtil.nowTimestamp.
    return Spo2(
      created = DateUtil.nowTimestamp,
      updated = DateUtil.modifyTime,
      measureTime = DateUtil.measureTime,
      deviceSKU = null,
      deviceRecKey = DateUtil.nowTimestamp,
      data = spo2Data,
      duration = 60,
      spo2ValueCount = oldIncrement,
      remark = remark
    )
  }
}
