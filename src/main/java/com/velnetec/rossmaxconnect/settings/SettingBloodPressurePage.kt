/*
 * Drives the blood-pressure section of the settings screen: three range fields (systolic,
 * diastolic, pulse), a unit field, and three wheel pickers shown beneath them. The model keeps
 * systolic and diastolic bounds in mmHg, plus a flag that is true for kPa. initEditData copies
 * those bounds into local fields, converting to kPa when the flag is set, and writes them into the
 * edit rows. Focusing a range field makes initPickerRange load that field's range and selection
 * listeners into the shared low and high pickers, and initPickerUIValue scrolls the pickers to the
 * current values. Each wheel selection writes the model and then refreshes both edits and pickers;
 * getSettingValue flattens the model into a string map.
 */
package com.velnetec.rossmaxconnect.settings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Construction reads the fragment's context and, through pickerUnit in init, its view. requireView
 * throws if the fragment has no view yet, so this must be built after the fragment's view exists.
 * A cleared WeakReference makes the !! calls throw.
 */
class SettingBloodPressurePage(fragment: WeakReference<Fragment>, settingModel: SettingViewModel) : SettingPage {

    /**
     * Wheel bounds per unit. The listeners' arithmetic steps mmHg and pulse wheels by 1 per
     * position and kPa wheels by 0.1. For example, systolic mmHg spans 30..179, which is 150
     * positions.
     */
    companion object {
        const val MMHG_SYS_LOW = 30.0f
        const val MMHG_SYS_HIGH = 179.0f
        const val MMHG_DIA_LOW = 30.0f
        const val MMHG_DIA_HIGH = 109.0f
        const val KPA_SYS_LOW = 4.0f
        const val KPA_SYS_HIGH = 23.8f
        const val KPA_DIA_LOW = 4.0f
        const val KPA_DIA_HIGH = 14.5f
        const val BPM_LOW = 40.0f
        const val BPM_HIGH = 149.0f
    }

    private val model = settingModel
    private val currentFragment by lazy { fragment.get() }
    private val currentContext by lazy { fragment.get()?.context }
    private val currentSettingPage by lazy { currentFragment?.requireView() }

    /**
     * Index 0 is mmHg and index 1 is kPa; both the unit wheel's position and the model's unit flag
     * rely on this order.
     */
    private val unitArray = mutableListOf(currentContext!!.getString(R.string.mmhg), currentContext!!.getString(R.string.kpa))

    /**
     * Value lists matching each wheel's positions, used by initPickerUIValue to turn a stored
     * value into a wheel index.
     */
    private var valueMMHGArray: MutableList<Int> = ArrayList()
    private var valueKPAArray: MutableList<Float> = ArrayList()
    private var valueMMHGDiaArray: MutableList<Int> = ArrayList()
    private var valueKPADiaArray: MutableList<Float> = ArrayList()
    private var valueBPMArray: MutableList<Int> = ArrayList()

    private val bpSettingLayout by lazy { currentSettingPage!!.findViewById<ConstraintLayout>(R.id.setting_blood_pressure) }
    private val editUnit by lazy { bpSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_bp_unit) }
    private val editSYSRange by lazy { bpSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_sys_range) }
    private val editDIARange by lazy { bpSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_dia_range) }
    private val editBPMRange by lazy { bpSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_pulse_range) }
    private val pickerUnit by lazy { bpSettingLayout.findViewById<SinglePickerLayout>(R.id.bp_unit_picker) }
    private val pickerBPLow by lazy { bpSettingLayout.findViewById<SinglePickerLayout>(R.id.bp_low_picker) }
    private val pickerBPHigh by lazy { bpSettingLayout.findViewById<SinglePickerLayout>(R.id.bp_high_picker) }
    private val pickerLowHighTitle by lazy { currentSettingPage!!.findViewById<TextView>(R.id.pickerTitle) }

    /**
     * Current bounds in the display unit (kPa when the unit flag is true). These defaults show
     * only until initEditData copies the model values over them.
     */
    private var sysLowValue: Float? = 90.0f
    private var sysHighValue: Float? = 139.0f
    private var diaLowValue: Float? = 60.0f
    private var diaHighValue: Float? = 89.0f
    private var pulseLowValue: Int? = 60
    private var pulseHighValue: Int? = 100

    /**
     * Compared with each range field's tag to choose systolic, diastolic or pulse handling, so
     * those tags must equal these localized strings.
     */
    private val pickerTags by lazy { arrayOf(currentContext!!.getString(R.string.systolic), currentContext!!.getString(R.string.diastolic), currentContext!!.getString(R.string.pulse_adult)) }

    /**
     * Runs after the properties above are set, so unitArray and the lazy views can be used here.
     * Each generated list is cast to the element type its lookups expect: Int for whole steps,
     * Float for kPa.
     */
    init {
        pickerUnit.setWheelValueString(unitArray)
        valueMMHGArray = SettingPage.genWheelPickerData(MMHG_SYS_LOW, MMHG_SYS_HIGH, 0) as MutableList<Int>
        valueMMHGDiaArray = SettingPage.genWheelPickerData(MMHG_DIA_LOW, MMHG_DIA_HIGH, 0) as MutableList<Int>
        valueKPAArray = SettingPage.genWheelPickerData(KPA_SYS_LOW, KPA_SYS_HIGH, 2) as MutableList<Float>
        valueKPADiaArray = SettingPage.genWheelPickerData(KPA_DIA_LOW, KPA_DIA_HIGH, 2) as MutableList<Float>
        valueBPMArray = SettingPage.genWheelPickerData(BPM_LOW, BPM_HIGH, 0) as MutableList<Int>
    }

    private val settingBPValue = HashMap<String, String>()

    override fun isShowPicker(show: Boolean, pickers: List<SinglePickerLayout>) {
        super.isShowPicker(show, pickers)
    }

    /**
     * Loads the edit rows before positioning the unit wheel, since the wheel position is read from
     * the unit flag, then wires the focus listeners.
     */
    override fun initView() {
        initEditData()
        initPickerUIValue()
        // Focusing the unit field hides the range pickers, and the unit wheel's visibility follows
        // hasFocus.
        editUnit.editText.setOnFocusChangeListener { view, hasFocus ->
            pickerBPHigh.visibility = View.GONE
            pickerBPLow.visibility = View.GONE
            isShowPicker(hasFocus, mutableListOf(pickerUnit))
        }

        // All three range fields share the low and high wheels, so each focus change reloads their
        // range, listeners and positions for this field before showing them.
        editSYSRange.editText.setOnFocusChangeListener { view, hasFocus ->
            initPickerRange(editSYSRange.tag.toString())
            initPickerUIValue(editSYSRange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBPLow, pickerBPHigh))
            pickerLowHighTitle.text = currentFragment?.getString(R.string.systolic)
        }

        editDIARange.editText.setOnFocusChangeListener { view, hasFocus ->
            initPickerRange(editDIARange.tag.toString())
            initPickerUIValue(editDIARange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBPLow, pickerBPHigh))
            pickerLowHighTitle.text = currentFragment?.getString(R.string.diastolic)
        }

        editBPMRange.editText.setOnFocusChangeListener { view, hasFocus ->
            initPickerRange(editBPMRange.tag.toString())
            initPickerUIValue(editBPMRange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBPLow, pickerBPHigh))
            pickerLowHighTitle.text = currentFragment?.getString(R.string.pulse)
        }

        pickerUnit.removePicker(object : IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                editUnit.editText.clearFocus()
                pickerUnit.visibility = View.GONE
            }
        })
        // Selecting the second entry (kPa) sets the unit flag true; initEditData then reconverts
        // every displayed bound into the new unit.
        pickerUnit.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
            model.settingBPUnitChange.value = data == unitArray[1]
            initEditData()

        }

        // Only the high picker gets a done callback; it clears focus on all three range fields and
        // hides both wheels together.
        pickerBPLow.invisibleDone()

        pickerBPHigh.removePicker(object : IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                editSYSRange.editText.clearFocus()
                editDIARange.editText.clearFocus()
                editBPMRange.editText.clearFocus()
                pickerBPHigh.visibility = View.GONE
                pickerBPLow.visibility = View.GONE
            }
        })
    }

    /**
     * Sets the shared wheels' ranges by unit and installs listeners that read both wheel
     * positions. Positions become values as position + low bound for mmHg and pulse, or position /
     * 10 + low bound for kPa. Each listener then writes one model bound in mmHg.
     */
    private fun initPickerRange(tag: String? = null) {
        if (tag == pickerTags[0]) {

            if (model.settingBPUnitChange.value == true) {
                pickerBPLow.setWheelValueRange(KPA_SYS_LOW, KPA_SYS_HIGH, true)
                pickerBPHigh.setWheelValueRange(KPA_SYS_LOW, KPA_SYS_HIGH, true)
            } else {
                pickerBPLow.setWheelValue(MMHG_SYS_LOW, MMHG_SYS_HIGH)
                pickerBPHigh.setWheelValue(MMHG_SYS_LOW, MMHG_SYS_HIGH)
            }

            pickerBPLow.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
                model.settingBPSYSLow.value = kotlin.math.max(kotlin.math.min(if (model.settingBPUnitChange.value == true) pickerBPLow.currentItemPosition / 10.0f + KPA_SYS_LOW else pickerBPLow.currentItemPosition + MMHG_SYS_LOW, if (model.settingBPUnitChange.value == true) pickerBPHigh.currentItemPosition / 10.0f + KPA_SYS_LOW else pickerBPHigh.currentItemPosition + MMHG_SYS_LOW), if (model.settingBPUnitChange.value == true) (model.settingBPDIAHigh.value?.let { SettingDataUtil.toKPA(it) } ?: KPA_DIA_HIGH) else (model.settingBPDIAHigh.value ?: MMHG_DIA_LOW)).let {
                    if (model.settingBPUnitChange.value == true) SettingDataUtil.toMMHG(it) else it
                }
                initEditData()
                initPickerUIValue(pickerTags[0])
            }

            pickerBPHigh.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
                model.settingBPSYSHigh.value =
                    kotlin.math.max(if (model.settingBPUnitChange.value == true) pickerBPLow.currentItemPosition / 10.0f + KPA_SYS_LOW else pickerBPLow.currentItemPosition + MMHG_SYS_LOW, if (model.settingBPUnitChange.value == true) pickerBPHigh.currentItemPosition / 10.0f + KPA_SYS_LOW else pickerBPHigh.currentItemPosition + MMHG_SYS_LOW).let {
                        if (model.settingBPUnitChange.value == true) SettingDataUtil.toMMHG(it) else it
                    }
                initEditData()
                initPickerUIValue(pickerTags[0])
            }

        } else if (tag == pickerTags[1]) {

            if (model.settingBPUnitChange.value == true) {
                pickerBPLow.setWheelValueRange(KPA_DIA_LOW, KPA_DIA_HIGH, true)
                pickerBPHigh.setWheelValueRange(KPA_DIA_LOW, KPA_DIA_HIGH, true)
            } else {
                pickerBPLow.setWheelValue(MMHG_DIA_LOW, MMHG_DIA_HIGH)
                pickerBPHigh.setWheelValue(MMHG_DIA_LOW, MMHG_DIA_HIGH)
            }

            pickerBPLow.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
                model.settingBPDIALow.value = kotlin.math.min(if (model.settingBPUnitChange.value == true) pickerBPLow.currentItemPosition / 10.0f + KPA_DIA_LOW else pickerBPLow.currentItemPosition + MMHG_DIA_LOW, if (model.settingBPUnitChange.value == true) pickerBPHigh.currentItemPosition / 10.0f + KPA_DIA_LOW else pickerBPHigh.currentItemPosition + MMHG_DIA_LOW).let {
                    if (model.settingBPUnitChange.value == true) SettingDataUtil.toMMHG(it) else it
                }
                initEditData()
                initPickerUIValue(pickerTags[1])
            }

            pickerBPHigh.pickerWheel.setOnItemSelectedListener { pv, data, pos ->

                model.settingBPDIAHigh.value = kotlin.math.min(kotlin.math.max(if (model.settingBPUnitChange.value == true) pickerBPLow.currentItemPosition / 10.0f + KPA_DIA_LOW else pickerBPLow.currentItemPosition + MMHG_DIA_LOW, if (model.settingBPUnitChange.value == true) pickerBPHigh.currentItemPosition / 10.0f + KPA_DIA_LOW else pickerBPHigh.currentItemPosition + MMHG_DIA_LOW), if (model.settingBPUnitChange.value == true) (model.settingBPSYSLow.value?.let { SettingDataUtil.toKPA(it) } ?: KPA_SYS_LOW) else (model.settingBPSYSLow.value
                    ?: MMHG_SYS_LOW)).let {
                    if (model.settingBPUnitChange.value == true) SettingDataUtil.toMMHG(it) else it
                }

                initEditData()
                initPickerUIValue(pickerTags[1])
            }

        } else if (tag == pickerTags[2]) {
            // Pulse uses one range in both units, stepping one beat per position from 40.
            pickerBPLow.setWheelValueRange(BPM_LOW, BPM_HIGH)
            pickerBPHigh.setWheelValueRange(BPM_LOW, BPM_HIGH)

            pickerBPLow.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
                model.settingBPPulseLow.value = kotlin.math.min((pickerBPLow.currentItemPosition + BPM_LOW).toInt(), (pickerBPHigh.currentItemPosition + BPM_LOW).toInt())
                initEditData()
                initPickerUIValue(pickerTags[2])
            }

            pickerBPHigh.pickerWheel.setOnItemSelectedListener { pv, data, pos ->
                model.settingBPPulseHigh.value = kotlin.math.max((pickerBPLow.currentItemPosition + BPM_LOW).toInt(), (pickerBPHigh.currentItemPosition + BPM_LOW).toInt())
                initEditData()
                initPickerUIValue(pickerTags[2])
            }
        }
    }

    /**
     * Scrolls the wheels to the local values, looking each one up in the matching list; with no
     * tag, only the unit wheel moves. indexOf returns -1 for a value absent from the list, and
     * that index is passed on as is.
     */
    private fun initPickerUIValue(tag: String? = null) {
        when (model.settingBPUnitChange.value) {
            false -> {
                pickerUnit.setDefaultWheelValue(valueIndex = 0)
                if (tag == pickerTags[0]) {
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueMMHGArray.indexOf(sysLowValue?.toInt()))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueMMHGArray.indexOf(sysHighValue?.toInt()))
                } else if (tag == pickerTags[1]) {
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueMMHGDiaArray.indexOf(diaLowValue?.toInt()))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueMMHGDiaArray.indexOf(diaHighValue?.toInt()))
                } else if (tag == pickerTags[2]) {
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueBPMArray.indexOf(pulseLowValue))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueBPMArray.indexOf(pulseHighValue))
                }
            }
            true -> {
                pickerUnit.setDefaultWheelValue(valueIndex = 1)
                if (tag == pickerTags[0]) {
                    // kPa values are rounded to one decimal before lookup: 12.03 becomes 120.3,
                    // rounds to 120 and looks up 12.0.
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueKPAArray.indexOf((sysLowValue?.times(10.0f))?.roundToInt()?.div(10.0f)))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueKPAArray.indexOf((sysHighValue?.times(10.0f))?.roundToInt()?.div(10.0f)))
                } else if (tag == pickerTags[1]) {
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueKPADiaArray.indexOf((diaLowValue?.times(10.0f))?.roundToInt()?.div(10.0f)))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueKPADiaArray.indexOf((diaHighValue?.times(10.0f))?.roundToInt()?.div(10.0f)))
                } else if (tag == pickerTags[2]) {
                    pickerBPLow.setDefaultWheelValue(valueIndex = valueBPMArray.indexOf(pulseLowValue))
                    pickerBPHigh.setDefaultWheelValue(valueIndex = valueBPMArray.indexOf(pulseHighValue))
                }
            }
            // With no unit flag set, nothing is repositioned.
            null -> {}
        }
    }

    /**
     * Copies model bounds into the local fields in the display unit and writes them to the edit
     * rows. Pulse is copied unchanged in both units.
     */
    private fun initEditData() {
        when (model.settingBPUnitChange.value) {
            false -> {
                editUnit.setEditValue(unitArray[0])
                editSYSRange.changeUnit(unitArray[0])
                editDIARange.changeUnit(unitArray[0])
                this.sysLowValue = model.settingBPSYSLow.value
                this.sysHighValue = model.settingBPSYSHigh.value
                this.diaLowValue = model.settingBPDIALow.value
                this.diaHighValue = model.settingBPDIAHigh.value
                this.pulseLowValue = model.settingBPPulseLow.value
                this.pulseHighValue = model.settingBPPulseHigh.value
            }
            true -> {
                editUnit.setEditValue(unitArray[1])
                editSYSRange.changeUnit(unitArray[1])
                editDIARange.changeUnit(unitArray[1])
                // In kPa mode all four pressure bounds must be non-null, or !! throws.
                this.sysLowValue = SettingDataUtil.toKPA(model.settingBPSYSLow.value!!)
                this.sysHighValue = SettingDataUtil.toKPA(model.settingBPSYSHigh.value!!)
                this.diaLowValue = SettingDataUtil.toKPA(model.settingBPDIALow.value!!)
                this.diaHighValue = SettingDataUtil.toKPA(model.settingBPDIAHigh.value!!)
                this.pulseLowValue = model.settingBPPulseLow.value
                this.pulseHighValue = model.settingBPPulseHigh.value
            }
            // With no unit flag, the local fields keep their previous values and the edit rows
            // below are filled as mmHg.
            null -> {}
        }
        editSYSRange.setDualEditValueFloat(sysLowValue, sysHighValue, model.settingBPUnitChange.value ?: false)
        editDIARange.setDualEditValueFloat(diaLowValue, diaHighValue, model.settingBPUnitChange.value ?: false)
        editBPMRange.setDualEditValueInt(pulseLowValue, pulseHighValue)
    }

    /**
     * The unit is stored as 1 for kPa and 0 for mmHg, and this throws if the flag is unset. Bounds
     * are written from the model in mmHg, and a null bound becomes the string null.
     */
    private fun setHashMap() {
        settingBPValue["BP UNIT ENUM"] = if (model.settingBPUnitChange.value!!) "1" else "0"
        settingBPValue["BP SYS LOW"] = model.settingBPSYSLow.value.toString()
        settingBPValue["BP SYS HIGH"] = model.settingBPSYSHigh.value.toString()
        settingBPValue["BP DIA LOW"] = model.settingBPDIALow.value.toString()
        settingBPValue["BP DIA HIGH"] = model.settingBPDIAHigh.value.toString()
        settingBPValue["BP PULSE LOW"] = model.settingBPPulseLow.value.toString()
        settingBPValue["BP PULSE HIGH"] = model.settingBPPulseHigh.value.toString()
    }

    /**
     * Rebuilds and returns the same map instance each time, so a map held by an earlier caller
     * shows later values.
     */
    override fun getSettingValue(): HashMap<String, String> {
        setHashMap()
        return settingBPValue
    }
}
