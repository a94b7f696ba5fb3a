/*
 * A picker panel that wraps a WheelPicker and a done label, inflated from its own layout. A
 * SinglePicker XML attribute passes a picker name to the wheel as its data type. Callers then fill
 * the wheel with strings, preselect one and read the chosen item back through currentWheelData. A
 * tap on the done label reports true to an IClickedDone callback.
 */
package com.velnetec.rossmaxconnect.fragment.device.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone

class UserPickerLayout : RelativeLayout {
    private val TAG = javaClass.simpleName

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributesSet: AttributeSet?) {
        inflate(context, R.layout.view_user_picker, this)
        // Attributes are only read when an AttributeSet is supplied, so the one-argument
        // constructor leaves the wheel's data type as it is.
        attributesSet?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attributesSet,
                R.styleable.SinglePicker,
                0, 0
            )

            val pickerName = typedArray.getString(R.styleable.SinglePicker_pickerName)
            val maxValue = typedArray.getInt(R.styleable.SinglePicker_maxValue, 100)

            wheel.setDataType(pickerName)

            typedArray.recycle()
        }

    }

    /**
     * Both views are looked up lazily on first use, which comes after init has inflated the layout
     * into this view, so the lookup finds the inflated children.
     */
    private val wheel: WheelPicker by lazy { findViewById(R.id.wheel) }
    private val doneText: TextView by lazy { findViewById(R.id.done_txt) }

    fun setOnItemSelectedListener(listener: WheelPicker.OnItemSelectedListener) {
        wheel.setOnItemSelectedListener(listener)
    }

    fun setDecimalPickerAlignCenter() = run { wheel.itemAlign = WheelPicker.ALIGN_CENTER }

    fun setCyclicOn() = run { wheel.isCyclic = true }

    fun setWheelValueString(data: List<String>){ wheel.setData(data) }

    /**
     * A null string leaves the selection as it is. Otherwise the position is found by equality in
     * the wheel's current data, so the data should be set before this call.
     */
    fun setDefaultWheelValue(s: String?) {
        s?.let {
            val index = wheel.data.indexOf(it)
            wheel.setSelectedItemPosition(index, false)
        }
    }

    val pickerWheel get() = wheel

    val currentWheelData: Any get() {
        return wheel.data[wheel.currentItemPosition]
    }

    fun setDoneClickListener(callback: IClickedDone) {
        doneText.setOnClickListener {
            callback.onClicked(true)
        }
    }
}
