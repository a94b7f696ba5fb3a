/*
 * Inflates a picker view with a main wheel, a decimal wheel of ten fixed items and a done label,
 * and configures them from XML attributes. Callers can replace the main wheel's data with an Int
 * range, a rounded Float range or a prepared list. minValue stores the main wheel's minimum so
 * that setDefaultWheelValue can turn a value into a position. That offset is right only while the
 * first item of the data equals minValue.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.settings.SettingPage
import kotlin.math.roundToInt

class SinglePickerLayout : ConstraintLayout {
    /**
     * These lookups run on first use, which comes after inflate in init, so the child views exist
     * by then.
     */
    private val doneText: TextView by lazy { findViewById(R.id.mtv_done) }
    private val pickerName: TextView by lazy { findViewById(R.id.mtv_picker_name) }
    private val wheel: WheelPicker by lazy { findViewById(R.id.wheel) }
    private val decimalPicker: WheelPicker by lazy { findViewById(R.id.decimal_wheel) }
    private var minValue: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attributesSet: AttributeSet?) {
        inflate(context, R.layout.view_single_picker, this)

        // Decimal wheel items ".0" to ".9" (leading character removed)
        val decimalDataList: MutableList<String> = mutableListOf()
        for (i in 0..9)
            decimalDataList.add((i / 10.0).formatX(1).replaceFirstChar { "" })
        decimalPicker.setData(decimalDataList)

        attributesSet?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.SinglePicker, 0, 0)

            val pickerName = typedArray.getString(R.styleable.SinglePicker_pickerName)
            // With no maxValue attribute the wheel spans up to 100. minValue falls back to 0, and
            // these become Int items.
            val maxValue = typedArray.getInt(R.styleable.SinglePicker_maxValue, 100)
            minValue = typedArray.getInt(R.styleable.SinglePicker_minValue, 0)
            wheel.setDataType(pickerName)
            setPickerName(pickerName)
            // This runs after minValue is stored, so the Int range starts at the same minimum that
            // setDefaultWheelValue subtracts.
            setWheelValue(minValue, maxValue)
            // Read as raw View visibility constants.
            val pickerVisibility = typedArray.getInt(R.styleable.SinglePicker_pickerNameVis, View.VISIBLE)
            val decimalWheelVisibility =
                typedArray.getInt(R.styleable.SinglePicker_decimalPickerVis, View.GONE)
            this.pickerName.visibility = pickerVisibility
            setDecimalPickerVis(decimalWheelVisibility)
            typedArray.recycle()
        }
    }

    private fun setPickerName(name: String?) {
        name?.let { pickerName.text = it }
    }

    fun setDecimalPickerAlignCenter() {
        wheel.itemAlign = WheelPicker.ALIGN_CENTER
        decimalPicker.itemAlign = WheelPicker.ALIGN_CENTER
    }

    fun setCyclicOn() {
        wheel.isCyclic = true
        decimalPicker.isCyclic = true
    }

    fun setDecimalPickerVis(decimalWheelVis: Int) {
        decimalPicker.visibility = decimalWheelVis
        // Only VISIBLE changes the alignment. Hiding the decimal wheel again leaves the main wheel
        // right-aligned.
        if (decimalPicker.visibility == View.VISIBLE)
            wheel.itemAlign = WheelPicker.ALIGN_RIGHT
    }

    fun setWheelValue(min: Float, max: Float, type: Int? = 0) {
        wheel.setData(SettingPage.genWheelPickerData(min, max, type))
    }

    fun setWheelValueRange(min: Float, max: Float, decimal: Boolean = false) {
        if (decimal) {
            val valuesIntRoundArray =
                (min.times(10).roundToInt()..max.times(10).roundToInt()).toMutableList()
            wheel.setData(valuesIntRoundArray.map { (it / 10.0).formatX(1) })
        } else {
            val valuesIntRoundArray =
                (min.roundToInt()..max.roundToInt()).toMutableList()
            wheel.setData(valuesIntRoundArray.map { it.formatX() })

        }
    }

    private fun setWheelValue(min: Int, max: Int) {
        val valuesIntRoundArray = (min..max).toMutableList()
        wheel.setData(valuesIntRoundArray)
    }

    /**
     * Passing min keeps setDefaultWheelValue's offset in step with the new list. Leaving it null
     * keeps the previous minValue.
     */
    fun setWheelValueInt(data: List<Int>, min: Int? = null) {
        wheel.setData(data)
        min?.let {
            minValue = min
        }
    }


    fun setWheelValueString(data: List<String>) {
        wheel.setData(data)
    }

    fun setDecimalPickerData(dataArray: List<String>) {
        decimalPicker.setData(dataArray)
    }

    fun setDefaultWheelValue(valueIndex: Int?, decimal: Int? = null) {
        valueIndex?.let {
            // valueIndex is a value, not a position. With minValue 30 and value 45, the wheel
            // moves to position 15. The decimal argument, by contrast, is used directly as a
            // position.
            wheel.setSelectedItemPosition(it - minValue, false)
        }
        decimal?.let {
            decimalPicker.setSelectedItemPosition(it, false)
        }
    }

    val pickerWheel: WheelPicker get() {
        return wheel
    }

    val decimalPickerWheel: WheelPicker get() {
        return decimalPicker
    }

    val currentItemPosition: Int get() {
        return wheel.currentItemPosition
    }

    val decimalCurrentItemPosition: Int get() {
        return decimalPicker.currentItemPosition
    }

    val currentWheelData: Any? get() {
        return wheel.data[wheel.currentItemPosition]
    }

    val currentDecimalWheelData: Any? get() {
        return decimalPicker.data[decimalPicker.currentItemPosition]
    }

    fun invisibleDone() {
        doneText.visibility = View.INVISIBLE
    }

    fun removePicker(callback: IClickedDone) {
        // This only installs the listener. The callback receives true on each tap of the done
        // label and must do any removal itself.
        doneText.setOnClickListener {
            callback.onClicked(true)
        }
    }
}
