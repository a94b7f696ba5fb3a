/*
 * Shows and edits one manually entered blood glucose reading. In onCreate it copies the view
 * model's manual value into clonedBG, and every later edit changes only that copy. onViewCreated
 * binds the views, which must happen before onResume fills them. onResume sets the value card,
 * meal switches, source and modify line, remark and save button. The value picker writes back
 * through parseValueFromPicker and refreshGlucoseUI. Save turns the switches into a meal string,
 * stamps the update time and passes the copy to writeToData.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.SwitchListAdapter
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

import kotlin.math.roundToInt

class ManualBGFragment : ManualFragment() {

    private lateinit var recyclerScene: RecyclerView
    private lateinit var bgView: SingleValueCardView
    private lateinit var remarkView: CardViewWithTitle
    private lateinit var sourceModifyView: CardViewWithTitle
    private lateinit var measureTime: TextView
    private lateinit var buttonSave: TextView
    private lateinit var iconPencil: View

    private lateinit var clonedBG : Glucose


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the view model's manual value is a Glucose.
        clonedBG = Glucose(vmVital.manual.value as Glucose)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.new_health_bg_detail_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.dashboard_bg))
        editLayout?.let {
            setupMeasureTime(measureTime, iconPencil, it, clonedBG)
        }
        setupGlucose()
        setupMeal()
        // A missing device SKU is shown as the manual-entry label.
        val sku = clonedBG.deviceSKU ?: getString(R.string.manual)
        // A null or empty docId means the reading has no stored document yet, so two dashes stand
        // in for the modify date. Otherwise the seconds are turned into milliseconds, so 5 s
        // becomes 5000 ms.
        val date = if ((clonedBG.docId ?: "").isNullOrEmpty()) {
            getString(R.string.two_dash)
        } else {
            DateUtil.getLastModifyDate(clonedBG.updated.seconds * 1000)
        }
        setupSourceModify(sourceModifyView, sku, date)
        setupRemark(remarkView, clonedBG)
        // The save request result is sent before the copy is changed. Meal is reset to Fasting
        // first, so if no switch is on the reading is saved as Fasting.
        setupSave(buttonSave) {
            parentFragmentManager.setFragmentResult("SAVE_REQUEST", savedBundle)
            clonedBG.data.meal="Fasting"
            // The first switched-on scene decides the meal
            for (state in scenesList) {
                if (state.isSwitchOn) {
                    clonedBG.data.meal = when (state.title) {
                        getString(R.string.meal_fasting) -> "Fasting"
                        getString(R.string.meal_before) -> "Preprandial"
                        getString(R.string.meal_after) -> "Postprandial"
                        else -> "Fasting"
                    }
                    break
                }
            }
            // The new timestamp is what the modify date is built from the next time a stored
            // reading is shown.
            clonedBG.updated = Timestamp.now()
            writeToData(clonedBG)

        }
        // On every switch change the meal is recomputed from the first switch that is on, then the
        // card is redrawn because its text depends on the meal. Unlike save, there is no Fasting
        // reset here, so with all switches off the meal keeps its previous value.
        switchListAdapter.addCallback(object : SwitchListAdapter.CheckedItems {
            override fun updateData(newList: MutableList<SwitchState>) {
                for (state in scenesList) {
                    if (state.isSwitchOn) {
                        clonedBG.data.meal = when (state.title) {
                            getString(R.string.meal_fasting) -> "Fasting"
                            getString(R.string.meal_before) -> "Preprandial"
                            getString(R.string.meal_after) -> "Postprandial"
                            else -> "Fasting"
                        }
                        break
                    }
                }
                refreshGlucoseUI()
            }

        })
    }

    private fun findViews(view: View) {
        measureTime = view.findViewById(R.id.chart_range_date)
        iconPencil = view.findViewById(R.id.pencil)
        bgView = view.findViewById(R.id.bg_data)
        // The scene list sits inside the bg_scene layout, so it is found through that parent.
        val parentLayout = view.findViewById<View>(R.id.bg_scene)
        recyclerScene = parentLayout.findViewById(R.id.cmp_recycler)
        sourceModifyView = view.findViewById(R.id.input_modify)
        remarkView = view.findViewById(R.id.bg_remark)
        // editLayout is the container that the picker is inflated into and cleared from.
        editLayout = view.findViewById(R.id.frame_layout_edit)
        buttonSave = view.findViewById(R.id.button_save)
    }

    private fun setupGlucose() {
        val isMMOL = VitalUtil.isMMOLL()
        refreshGlucoseUI()
        bgView.setUnit(getString(if (isMMOL) R.string.mmoll else R.string.mgdl))

        // In caring mode the card stays read-only, with no edit icon and no click handler.
        if (isCaring()) return
        bgView.setIcon(R.drawable.ic_edit_remark)
        bgView.setOnClickListener {
            editGlucose(isMMOL)
        }
    }

    /**
     * A switch starts on only when the stored meal equals its string exactly, so an unrecognised
     * meal leaves all three off.
     */
    private fun setupMeal() {
        val scenes = mutableListOf(
            SwitchState(getString(R.string.meal_fasting), clonedBG.data.meal == "Fasting", context?.getDrawable(R.drawable.ic_apple1)),
            SwitchState(getString(R.string.meal_before), clonedBG.data.meal == "Preprandial", context?.getDrawable(R.drawable.ic_apple2)),
            SwitchState(getString(R.string.meal_after), clonedBG.data.meal == "Postprandial", context?.getDrawable(R.drawable.ic_apple3))
        )
        createRecyclerView(scenes, recyclerScene, false)
    }

    private fun editGlucose(isMMOL: Boolean) {
        // The container is cleared first, so only one picker is shown at a time.
        editLayout?.removeAllViews()
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_edit_glucose, editLayout)
        val bgPicker = view.findViewById<SinglePickerLayout>(R.id.glucose_picker)

        if (isMMOL){
            bgPicker.setDecimalPickerVis(View.VISIBLE)
            // Integer wheel position p stands for p + 1 mmol/L, the mapping that
            // parseValueFromPicker reverses.
            val initList = (1..33).toMutableList()
            bgPicker.setWheelValueInt(initList, initList.minOrNull() ?: 1)
            val valueReal = SettingDataUtil.formatGlucoseByUnit(clonedBG.data.bloodGlucose)
            // The stored value is rounded to tenths and split across the two wheels. For 5.64 mmol/L
            // round(56.4) = 56, so the integer wheel gets 5 and the decimal wheel gets 6.
            val tenths = (valueReal * 10f).roundToInt()
            bgPicker.setDefaultWheelValue(tenths / 10, tenths % 10)
            bgPicker.removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    val dataValue = parseValueFromPicker(bgPicker)
                    // bloodGlucose is kept in mg/dL, so the mmol/L reading is converted before it
                    // is stored. The mg/dL branch stores the wheel value directly.
                    clonedBG.data.bloodGlucose = SettingDataUtil.toMGDL(dataValue)
                    refreshGlucoseUI()
                    editLayout?.removeAllViews()
                }
            })

            // Keeps the selection within 1.2 to 33.3 mmol/L
            val onWheelChange = object : OnSimpleWheelChangeListener {

                // The wheels allow 1.0 to 33.9, so values outside the range are snapped back. For
                // example, 1.1 becomes 1.2 and 33.5 becomes 33.3.
                override fun onWheelSelected(position: Int) {
                    val valueReal = parseValueFromPicker(bgPicker)
                    if (valueReal < 1.2f){
                        bgPicker.setDefaultWheelValue(1, 2)
                        return
                    }

                    if (valueReal > 33.3f){
                        bgPicker.setDefaultWheelValue(33, 3)
                        return
                    }
                }
            }
            // The same listener goes on both wheels, so a change on either one triggers the range
            // check.
            bgPicker.findViewById<WheelPicker>(R.id.wheel).setOnWheelChangeListener(onWheelChange)
            bgPicker.findViewById<WheelPicker>(R.id.decimal_wheel).setOnWheelChangeListener(onWheelChange)
        } else {
            bgPicker.setDecimalPickerVis(View.GONE)
            // Wheel position p stands for p + 20 mg/dL, covering 20 to 600.
            val mgdl = (20..600).toMutableList()
            bgPicker.setWheelValueInt(mgdl, mgdl.minOrNull() ?: 20)
            // toInt truncates, so a stored 120.7 selects 120.
            bgPicker.setDefaultWheelValue(clonedBG.data.bloodGlucose.toInt())
            bgPicker.removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    clonedBG.data.bloodGlucose = parseValueFromPicker(bgPicker)
                    refreshGlucoseUI()
                    editLayout?.removeAllViews()
                }
            })
        }
    }

    private fun refreshGlucoseUI() {
        val g = clonedBG.data.bloodGlucose
        val meal = clonedBG.data.meal
        // genGlucose gets both the value and the meal, so a meal change alone also changes what is
        // displayed.
        bgView.setContentCs(VitalUtil.genGlucose(g, meal))
    }

    private fun parseValueFromPicker(picker: SinglePickerLayout): Float {
        // The unit setting is read again here, so it has to match the branch of editGlucose that
        // built the picker. In mmol/L, positions 4 and 6 give 5 + 0.6 = 5.6.
        val usMMOL = VitalUtil.isMMOLL()
        return if (usMMOL) {
            val fValue = (picker.currentItemPosition + 1).toFloat()
            val decimalValue = picker.decimalCurrentItemPosition / 10f
            fValue + decimalValue
        } else {
            picker.currentItemPosition.toFloat() + 20f
        }
    }
}
