/*
 * Shows and edits one manually entered body temperature record. onCreate builds a working
 * Temperature from the view model's manual value, onViewCreated binds the views, and onResume
 * fills the value card, measure time, source/modify row and remark, then wires the save button.
 * Tapping the value card inflates a wheel picker into editLayout that shows Fahrenheit or Celsius
 * according to VitalUtil.isF. The record itself holds Celsius: the Fahrenheit branch converts on
 * done. Wheel listeners snap selections past the allowed limits back to the nearest limit.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

import kotlin.math.roundToInt

class ManualTPFragment() : ManualFragment() {
    private lateinit var tpView: SingleValueCardView
    private lateinit var remarkView: CardViewWithTitle
    private lateinit var sourceModifyView: CardViewWithTitle
    private lateinit var measureTime: TextView
    private lateinit var iconPencil: View
    /**
     * Working record that every edit on this screen writes to; save hands it to writeToData.
     */
    private lateinit var clonedTP: Temperature
    private lateinit var buttonSave: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the views exist, so onResume and the pickers always find clonedTP
        // initialised.
        clonedTP = Temperature(vmVital.manual.value as Temperature)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.new_health_tp_detail_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.dashboard_temperature))
        // editLayout is assigned in findViews, which runs from onViewCreated before onResume.
        editLayout?.let { setupMeasureTime(measureTime, iconPencil, it, clonedTP) }

        setupTemp()
        // A record with no docId gets the two-dash text instead of a date; otherwise
        // updated.seconds is multiplied by 1000 to get milliseconds.
        setupSourceModify(
            sourceModifyView,
            clonedTP.deviceSKU ?: getString(R.string.manual),
            if (clonedTP.docId.isNullOrEmpty())
                getString(R.string.two_dash)
            else DateUtil.getLastModifyDate(clonedTP.updated.seconds * 1000)
        )
        setupRemark(remarkView, clonedTP)
        // The fragment result is posted before writeToData runs, so the listener for
        // "SAVE_REQUEST" fires first.
        setupSave(buttonSave) {
            parentFragmentManager.setFragmentResult(
                "SAVE_REQUEST",
                savedBundle
            )
            writeToData(clonedTP)
        }
    }

    private fun findViews(view: View) {
        measureTime = view.findViewById(R.id.chart_range_date)
        iconPencil = view.findViewById(R.id.pencil)
        tpView = view.findViewById(R.id.temp_data)
        editLayout = view.findViewById(R.id.frame_layout_edit)
        remarkView = view.findViewById(R.id.temp_remark)
        buttonSave = view.findViewById(R.id.button_save)
        sourceModifyView = view.findViewById(R.id.input_modify)
    }

    private fun setupTemp() {
        val isF = VitalUtil.isF()
        refreshTempUI()

        tpView.apply {
            //set UI
            setUnit(getString(if (isF) R.string.health_temperature_fahrenheit else R.string.health_temperature_celcius))
        }.takeUnless { isCaring() }?.apply {
            // The edit icon and click handler are only attached when isCaring() is false, so in
            // that mode the value is read-only.
            setIcon(R.drawable.ic_edit_remark)

            setOnClickListener {
                // Marks the record as modified as soon as editing starts, even if no new value is
                // picked.
                clonedTP.updated = Timestamp.now()
                editTemp(isF)
            }
        }
    }

    private fun editTemp(isF: Boolean) {
        // Clears any earlier picker so repeated taps do not stack pickers in editLayout.
        editLayout?.removeAllViews()
        // Inflating with editLayout as root attaches the layout and returns editLayout, so the
        // findViewById below searches the inserted picker.
        LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_edit_temperature, editLayout)
            .findViewById<View>(R.id.temp_picker).run {
                (this as SinglePickerLayout).apply {
                    setDecimalPickerVis(View.VISIBLE)
                }.run {
                    val range = mutableListOf<Int>()

                    if (isF) {
                        // Fahrenheit picker covers 93..108
                        (93..108).forEach {
                            range.add(it)
                        }
                        // Integer wheel positions map to whole degrees starting at 93, which
                        // parseValueFromPicker relies on.
                        setWheelValueInt(range, range.minOrNull() ?: 93)

                        // The stored Celsius value is passed through formatTempByUnit; toInt gives
                        // the whole part and the tenths come from (x*10)%10 rounded, for example
                        // 98.6 gives 98 and 6.
                        setDefaultWheelValue(
                            SettingDataUtil.formatTempByUnit(clonedTP.data.bodyTemperature)
                                .toInt(),
                            (SettingDataUtil.formatTempByUnit(
                                clonedTP.data.bodyTemperature
                            ) * 10 % 10).roundToInt()
                        )
                        removePicker(object : IClickedDone {
                            override fun onClicked(isClicked: Boolean) {
                                // The picked Fahrenheit value is converted with toCelsius, so the
                                // record stays in Celsius whatever unit is displayed.
                                clonedTP.data.bodyTemperature =
                                    SettingDataUtil.toCelsius(parseValueFromPicker(this@run))

                                refreshTempUI()
                                editLayout?.removeAllViews()
                            }
                        })

                        val onWheelChangeListener =
                            object : OnSimpleWheelChangeListener {
                                override fun onWheelSelected(position: Int) {
                                    val value = parseValueFromPicker((this@run))
                                    // Lower limit 93.2 and upper limit 108.0: for example 93.0
                                    // snaps to 93 and 2, and 108.5 snaps to 108 and 0.
                                    if (value < 93.2) {
                                        setDefaultWheelValue(93, 2)
                                    } else if (value > 108) {
                                        setDefaultWheelValue(108, 0)
                                    }
                                }
                            }

                        findViewById<WheelPicker>(R.id.wheel).apply {
                            // Both wheels share one listener, so the check runs whichever wheel
                            // moves.
                            setOnWheelChangeListener(onWheelChangeListener)
                        }
                        findViewById<WheelPicker>(R.id.decimal_wheel).apply {
                            setOnWheelChangeListener(onWheelChangeListener)
                        }
                    } else {
                        // Celsius picker covers 34..42
                        (34..42).forEach {
                            range.add(it)
                        }
                        setWheelValueInt(range, range.minOrNull() ?: 34)
                        // Rounding to whole tenths first avoids float drift: 36.66 becomes 367,
                        // which selects 36 on the whole wheel and 7 on the decimal wheel.
                        val tenths = (clonedTP.data.bodyTemperature * 10f).roundToInt()
                        setDefaultWheelValue(tenths / 10, tenths % 10)
                        removePicker(object : IClickedDone {
                            override fun onClicked(isClicked: Boolean) {
                                // In Celsius mode the picked value is stored without conversion.
                                clonedTP.data.bodyTemperature = parseValueFromPicker((this@run))

                                refreshTempUI()
                                editLayout?.removeAllViews()
                            }
                        })
                        val onWheelChangeListener =
                            object : OnSimpleWheelChangeListener {
                                override fun onWheelSelected(position: Int) {
                                    val value = parseValueFromPicker((this@run))
                                    // Only an upper limit applies here; above 42.2 snaps to 42 and
                                    // 2, while the wheel cannot go below 34.0.
                                    if (value > 42.2) {
                                        setDefaultWheelValue(42, 2)
                                    }
                                }
                            }

                        findViewById<WheelPicker>(R.id.wheel).apply {
                            setOnWheelChangeListener(onWheelChangeListener)
                        }
                        findViewById<WheelPicker>(R.id.decimal_wheel).apply {
                            setOnWheelChangeListener(onWheelChangeListener)
                        }
                    }
                }
            }
    }

    /**
     * Redraws the card from the Celsius value in clonedTP; VitalUtil.genTemperature builds the
     * displayed text.
     */
    private fun refreshTempUI() {
        clonedTP.data.bodyTemperature.also { bodyTemperature ->
            tpView.setContentCs(VitalUtil.genTemperature(bodyTemperature))
        }
    }

    private fun parseValueFromPicker(picker: SinglePickerLayout): Float {
        // The value is the whole-wheel index plus the unit's base plus the decimal index in
        // tenths, for example index 5 and decimal 6 in Fahrenheit give 93 + 5 + 0.6 = 98.6. The
        // unit is read again from VitalUtil.isF on each call.
        return picker.currentItemPosition + (if (VitalUtil.isF()) 93f else 34f) + picker.decimalCurrentItemPosition / 10f
    }
}
