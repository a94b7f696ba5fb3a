/*
 * Gathers blood pressure edit values into a key map and writes them onto an existing BloodPressure
 * record. getEditMap reads systolic and diastolic from the two fields of one two-value card and
 * converts them with SettingDataUtil.toMMHG when VitalUtil.isKPA() is true. It also reads pulse as
 * an Int and maps the switched-on scene title to a fixed label. updateData sets the timestamps,
 * the scene and the remark, with the remark cut to 400 characters.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.data

import android.view.View
import android.widget.EditText

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.dashboard.TwoValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

object DBBP {
  const val sys = "Systolic"
  const val dia = "Diastolic"
  const val pulse = "Pulse"
  const val scene = "Scene"

  private fun getEditMap(
    view: View?,
    scenesList: List<SwitchState>
  ): HashMap<String, Any?> {
    //ANCHOR - DATA INSERT >> sys & dia & pulse
    val map = hashMapOf<String, Any?>()
    // Systolic comes from contentString and diastolic from content2String of the same card. In the
    // kPa branch a missing card becomes 0f before conversion; otherwise the value can be null.
    // Commas are turned into dots before parsing.
    val sysReplace = if (VitalUtil.isKPA())
      SettingDataUtil.toMMHG(view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.contentString?.replace(
        ",",
        "."
      )?.toFloat() ?: 0f)
    else
      view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.contentString?.replace(
        ",",
        "."
      )?.toFloat()

    map[sys] = sysReplace
    val diaReplace = if (VitalUtil.isKPA())
      SettingDataUtil.toMMHG(view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.content2String?.replace(
        ",",
        "."
      )?.toFloat() ?: 0f)
    else
      view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.content2String?.replace(
        ",",
        "."
      )?.toFloat()

    map[dia] = diaReplace
    // Pulse gets no comma replacement, so text like "72.5" or "7,2" makes toInt throw
    // NumberFormatException. A missing view or card stores null.
    map[pulse] = view?.findViewById<SingleValueCardView>(R.id.bp_detail_pulse)?.contentString?.toInt()
    //ANCHOR : DATA INSERT >> scenes
    scenesList.forEach {
      if (it.isSwitchOn) {
        map[scene] = when (it.title) {
          // view?.context!! throws if the view is null while a switch is on. Titles outside the
          // five strings store null.
          view?.context!!.getString(R.string.health_bp_filter_basic_bp) -> "BasicBP"
          view.context!!.getString(R.string.health_bp_filter_after_drinking) -> "AfterDrinking"
          view.context!!.getString(R.string.health_bp_filter_after_exercise) -> "AfterExercising"
          view.context!!.getString(R.string.health_bp_filter_after_bath) -> "AfterBathing"
          view.context!!.getString(R.string.health_bp_filter_tinnitus) -> "Tinnitus"
          else -> null
        }
      }
    }
    return map
  }

  fun updateData(
    bpData: BloodPressure,
    view: View?,
    scenesList: List<SwitchState>
  ): Vital {
    val viewMap = getEditMap(view, scenesList)
    bpData.apply {
      updated = DateUtil.nowTimestamp
      measureTime = DateUtil.measureTime
      // The cast accepts a missing key as null, so having no scene switched on clears the scene.
      data.scene = viewMap[scene] as String?
      val remarkInput = view?.findViewById<CardViewWithTitle>(R.id.bp_remarks)
        ?.findViewById<EditText>(R.id.cmp_edittext)?.text
      // A null EditText keeps the old remark and empty text sets it to null. Longer text keeps its
      // first 400 characters.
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
    return bpData
  }
}
