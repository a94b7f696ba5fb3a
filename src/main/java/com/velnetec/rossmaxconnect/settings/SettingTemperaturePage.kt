/*
 * Runs the temperature part of a settings screen: a unit wheel and two threshold wheels (low and
 * high), tied to the shared SettingViewModel. The model always holds thresholds in Celsius. When
 * the unit flag is true, values are turned into Fahrenheit for display, and wheel picks are turned
 * back with SettingDataUtil.toCelsius before they are stored. Every wheel change writes the model
 * and then runs initEditData before initPickerUIValue, because the second method reads the
 * lowValue and highValue that the first one sets. getSettingValue returns the unit flag and both
 * thresholds as strings.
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
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class SettingTemperaturePage(fragment: WeakReference<Fragment>, settingModel: SettingViewModel) : SettingPage {
    private val fragment by lazy { fragment.get() }
    private val context by lazy { fragment.get()?.context }
    private val model = settingModel
    private val settingPage: View by lazy { this.fragment?.requireView()!! }
    /**
     * Index 0 is Celsius and index 1 is Fahrenheit; the unit listener and setDefaultWheelValue(0
     * or 1) depend on this order. The list is built at construction, so the fragment must already
     * have a context by then.
     */
    private val unitArray = mutableListOf(context!!.getString(R.string.health_temperature_celcius), context!!.getString(R.string.health_temperature_fahrenheit))

    companion object {
        // The Fahrenheit bounds are the Celsius bounds converted: 34 × 1.8 + 32 = 93.2 and 38 ×
        // 1.8 + 32 = 100.4.
        const val C_LOW = 34f
        const val C_HIGH = 38f
        const val F_LOW = 93.2f
        const val F_HIGH = 100.4f
    }

    private var valueCArray: MutableList<Float> = mutableListOf()
    private var valueFArray: MutableList<Float> = mutableListOf()

    private val tempSettingLayout by lazy { settingPage.findViewById<ConstraintLayout>(R.id.setting_temperature) }

    private val editUnit by lazy { tempSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_temp_unit) }
    private val editTempRange by lazy { tempSettingLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_temp_range) }

    private val pickerUnit by lazy { tempSettingLayout.findViewById<SinglePickerLayout>(R.id.unit_picker) }
    private val pickerTempLow by lazy { tempSettingLayout.findViewById<SinglePickerLayout>(R.id.temp_low_picker) }
    private val pickerTempHigh by lazy { tempSettingLayout.findViewById<SinglePickerLayout>(R.id.temp_high_picker) }

    private val pickerLowHighTitle: TextView by lazy { settingPage.findViewById(R.id.pickerTitle) }

    /**
     * These are the displayed thresholds in the unit now chosen; initEditData replaces them with
     * the model values.
     */
    private var lowValue: Float? = 36.0f
    private var highValue: Float? = 37.0f

    init {
        pickerUnit.setWheelValueString(unitArray)
        // These lists turn a displayed value into a wheel index through indexOf, so an entry must
        // equal the rounded value exactly, or the result is -1.
        valueCArray = SettingPage.genWheelPickerData(C_LOW, C_HIGH, 2) as MutableList<Float>
        valueFArray = SettingPage.genWheelPickerData(F_LOW, F_HIGH, 2) as MutableList<Float>
    }

    private val settingTempValue = HashMap<String, String>()

    override fun isShowPicker(isShow: Boolean, pickers: List<SinglePickerLayout>) {
        super.isShowPicker(isShow, pickers)
    }

    override fun initView() {
        // The range is set before the wheel positions so that the index lookups match the list for
        // the current unit.
        initPickerRange()
        initEditData()
        initPickerUIValue()

        editUnit.editText.setOnFocusChangeListener { _, hasFocus ->
            isShowPicker(hasFocus, mutableListOf(pickerUnit))
        }

        editTempRange.editText.setOnFocusChangeListener { _, hasFocus ->
            isShowPicker(hasFocus, mutableListOf(pickerTempLow, pickerTempHigh))
        }

        pickerUnit.removePicker(object: IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                editUnit.editText.clearFocus()
                pickerUnit.visibility = View.GONE
            }
        })

        // The flag becomes true only when the Fahrenheit label is selected; the range, the fields
        // and the wheels are then rebuilt in that unit.
        pickerUnit.pickerWheel.setOnItemSelectedListener { _, data, _ ->
            model.settingTempUnitChange.value = data == unitArray[1]

            initPickerRange()
            initEditData()
            initPickerUIValue()
        }

        pickerTempLow.invisibleDone()
        pickerTempLow.pickerWheel.setOnItemSelectedListener { _, _, _ ->
            model.settingTempLow.value = if (model.settingTempUnitChange.value == true) {
                // The wheel position is read as tenths above the lower bound, for example position
                // 25 in Celsius gives 25 / 10 + 34 = 36.5. Taking min of both wheels keeps low at
                // or below high even if the low wheel is scrolled past the high one.
                val tempL = pickerTempLow.currentItemPosition / 10f + F_LOW
                val tempH = pickerTempHigh.currentItemPosition / 10f + F_LOW

                // The value is converted back so that the model stays in Celsius.
                SettingDataUtil.toCelsius(min(tempL, tempH))
            }else {
                val tempL = pickerTempLow.currentItemPosition / 10f + C_LOW
                val tempH = pickerTempHigh.currentItemPosition / 10f + C_LOW

                min(tempL, tempH)
            }

            initEditData()
            initPickerUIValue()
        }

        pickerTempHigh.removePicker(object: IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                editTempRange.editText.clearFocus()
                pickerTempHigh.visibility = View.GONE
                pickerTempLow.visibility = View.GONE
            }
        })

        pickerTempHigh.pickerWheel.setOnItemSelectedListener { _, _, _ ->
            model.settingTempHigh.value = if (model.settingTempUnitChange.value == true) {
                val tempL = pickerTempLow.currentItemPosition / 10f + F_LOW
                val tempH = pickerTempHigh.currentItemPosition / 10f + F_LOW

                // This mirrors the low listener: max of both wheels, stored in Celsius.
                SettingDataUtil.toCelsius(max(tempL, tempH))
            }else {
                val tempL = pickerTempLow.currentItemPosition / 10f + C_LOW
                val tempH = pickerTempHigh.currentItemPosition / 10f + C_LOW

                max(tempL, tempH)
            }

            initEditData()
            initPickerUIValue()
        }
    }

    /**
     * picker set low/high range
     */
    private fun initPickerRange() {
        if (model.settingTempUnitChange.value == true) {
            pickerTempLow.setWheelValueRange(F_LOW, F_HIGH, true)
            pickerTempHigh.setWheelValueRange(F_LOW, F_HIGH, true)
        }
        else {
            pickerTempLow.setWheelValueRange(C_LOW, C_HIGH, true)
            pickerTempHigh.setWheelValueRange(C_LOW, C_HIGH, true)
        }
    }

    private fun initPickerUIValue() {
        pickerLowHighTitle.text = fragment?.getString(R.string.dashboard_temperature)

        // round to one decimal so the values match the picker entries
        val low = (((lowValue?.times(100))?.roundToInt()?.div(100f))?.times(10))?.roundToInt()?.div(10f)

        val high = (((highValue?.times(100))?.roundToInt()?.div(100f))?.times(10))?.roundToInt()?.div(10f)

        // If the flag is null, neither branch runs and the wheels keep their positions.
        if (model.settingTempUnitChange.value == false) {
            pickerUnit.setDefaultWheelValue(0)
            pickerTempLow.setDefaultWheelValue(valueCArray.indexOf(low))
            pickerTempHigh.setDefaultWheelValue(valueCArray.indexOf(high))
        }else if (model.settingTempUnitChange.value == true) {
            pickerUnit.setDefaultWheelValue(1)
            pickerTempLow.setDefaultWheelValue(valueFArray.indexOf(low))
            pickerTempHigh.setDefaultWheelValue(valueFArray.indexOf(high))
        }
    }

    private fun initEditData() {
        if (model.settingTempUnitChange.value == false) {
            editTempRange.changeUnit(unitArray[0])
            editUnit.setEditValue(unitArray[0])

            lowValue = model.settingTempLow.value
            highValue = model.settingTempHigh.value
        }
        else if (model.settingTempUnitChange.value == true){
            editTempRange.changeUnit(unitArray[1])
            editUnit.setEditValue(unitArray[1])

            // Fahrenheit mode needs both model thresholds to be non-null; the !! throws otherwise.
            lowValue = SettingDataUtil.toFahrenheit(model.settingTempLow.value!!)
            highValue = SettingDataUtil.toFahrenheit(model.settingTempHigh.value!!)
        }
        editTempRange.setDualEditValueFloat(lowValue, highValue, true)
    }

    private fun setHashMap() {
        // "1" stands for Fahrenheit and "0" for Celsius. The thresholds below stay in Celsius
        // whatever unit is displayed, and the flag must be set or !! throws.
        val tempUnitEnum = if (model.settingTempUnitChange.value!!) "1" else "0"

        settingTempValue["TEMP UNIT ENUM"] = tempUnitEnum
        settingTempValue["TEMP LOW"] = model.settingTempLow.value.toString()
        settingTempValue["TEMP HIGH"] = model.settingTempHigh.value.toString()
    }

    /**
     * The same map instance is refreshed and returned on each call, so callers holding an earlier
     * result see later values.
     */
    override fun getSettingValue(): HashMap<String, String> {
        setHashMap()
        return settingTempValue
    }
}
