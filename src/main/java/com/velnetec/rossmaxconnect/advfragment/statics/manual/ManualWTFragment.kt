/*
 * Shows one manually entered weight reading, lets the user change its weight, and saves it.
 * onCreate takes the reading from the vital view model, rebuilds its stored weight in kilograms
 * and clears its device SKUs. onResume then fills every card from clonedWT. A wheel picker in the
 * edit layout edits the weight. Its done callback writes the parsed value back into clonedWT and
 * recalculates BMI and BMR from the profile's height, sex and birthday. The save button posts a
 * SAVE_REQUEST result, stamps the update time and passes clonedWT to writeToData.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.StatusVerticalLayout
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class ManualWTFragment : ManualFragment() {

    /**
     * The reading being shown and edited. Picker results, the recalculated BMI and BMR, and the
     * save timestamp are all written into it, and save hands this object to writeToData.
     */
    private lateinit var clonedWT: Weight
    private lateinit var vmProfile: ProfileViewModel

    //UI
    private lateinit var measureTime: TextView
    private lateinit var iconPencil: View
    private lateinit var wtView: SingleValueCardView
    private lateinit var bmiView: SingleValueCardView
    private lateinit var bmrView: SingleValueCardView
    private lateinit var bmiIconView: CardViewWithTitle
    private lateinit var sourceModifyView: CardViewWithTitle
    private lateinit var remarkView: CardViewWithTitle
    private lateinit var buttonSave: TextView

    /**
     * Set to true by parseValueFromPicker, which the wheel-change listeners also call. Once it is
     * true, refreshBMIBMR recalculates BMI and BMR instead of showing the stored values. Nothing
     * in this fragment sets it back to false.
     */
    private var isEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the manual vital is not a Weight.
        clonedWT = vmVital.manual.value as Weight
        // In pound mode the display value is divided by the kg-to-lb ratio. Otherwise it is cut
        // (not rounded) to one decimal, e.g. 70.36 → 703 → 70.3.
        clonedWT.wt.data.weight = if (Weight.unitLBS()) clonedWT.displayWeightValue / VitalUtil.RATIO_KG_TO_LBS else (10 * clonedWT.displayWeightValue).toInt() / 10.0
        clonedWT.deviceSKU = null
        clonedWT.wt.deviceSKU = null

        val factory = ProfileViewModelFactory(requireContext())
        vmProfile = getViewModel(this, ProfileViewModel::class.java, factory)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.new_health_wt_detail_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
    }

    /**
     * Runs on every resume, so titles, listeners and card contents are set again from clonedWT's
     * current state each time.
     */
    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.dashboard_weight))

        editLayout?.run {
            setupMeasureTime(measureTime, iconPencil, this, clonedWT)
        }
        setupWeight()
        // A reading with no docId shows two dashes. Otherwise updated's seconds are multiplied by
        // 1000 to give the milliseconds DateUtil takes.
        setupSourceModify(
            sourceModifyView,
            getString(R.string.manual),
            if (clonedWT.docId.isEmpty()) getString(R.string.two_dash) else
                DateUtil.getLastModifyDate(clonedWT.wt.updated.seconds * 1000)
        )

        setupRemark(remarkView, clonedWT)
        // The result is posted first; only then is updated stamped and the reading written.
        setupSave(buttonSave) {
            parentFragmentManager.setFragmentResult("SAVE_REQUEST", savedBundle)
            clonedWT.wt.updated = Timestamp.now()
            writeToData(clonedWT)
        }

    }

    private fun findViews(view: View){
        measureTime = view.findViewById(R.id.chart_range_date)
        iconPencil = view.findViewById(R.id.pencil)
        wtView = view.findViewById(R.id.weight_kg)
        bmiView = view.findViewById(R.id.weight_bmi)
        bmrView = view.findViewById(R.id.weight_bmr)
        bmiIconView = view.findViewById(R.id.cv_bmi)
        sourceModifyView = view.findViewById(R.id.input_modify)
        remarkView = view.findViewById(R.id.weight_remark)
        editLayout = view.findViewById(R.id.frame_layout_edit)
        buttonSave = view.findViewById(R.id.button_save)
    }
    private fun setupWeight() {
        //weight
        val isPound = VitalUtil.isLBS()
        refreshWeightUI()
        wtView.setUnit(getString(if (isPound) R.string.lbs else R.string.kg))
        // The BMI level layout is only set when a profile exists. Without one, refreshBMIBMR also
        // returns early, so BMI and BMR stay as stored.
        if (vmProfile.profile.value != null)
            bmiIconView.setLayout(R.layout.view_new_bmi_male)
        refreshBMIBMR(clonedWT.wt.data.weight)
        //using edit layout
        if (isCaring()) return
        wtView.setIcon(R.drawable.ic_edit_remark)
        wtView.setOnClickListener { editWeight(isPound) }
    }
    private fun editWeight(isPound: Boolean) {
        // Removes whatever editor is showing, so only one picker is in the edit layout at a time.
        editLayout?.removeAllViews()

        // When editLayout is not null, the picker is attached to it and inflate returns editLayout
        // itself; findViewById still reaches the picker inside it.
        val v = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_edit_weight, editLayout)
        val wtPicker = v.findViewById<SinglePickerLayout>(R.id.weight_picker)

        wtPicker.setDecimalPickerVis(View.VISIBLE)

        val range: MutableList<Int> = ArrayList()
        if (isPound) {
            // Whole pounds 11 to 331. Wheel position 0 stands for 11, the same base
            // parseValueFromPicker adds.
            for (i in 11..331) range.add(i)
            wtPicker.setWheelValueInt(range, range.minOrNull() ?: 11)
            // Starts the wheels at the stored kilograms converted by formatWeightByUnit, rounded
            // to tenths and split into whole and tenths, e.g. 154.46 → 154.5 → 154 and 5.
            wtPicker.setDefaultWheelValue(
                ((SettingDataUtil.formatWeightByUnit(clonedWT.wt.data.weight.toFloat(),
                    clonedWT.isLS212B) * 10).roundToInt() / 10.0).toInt(),
                ((SettingDataUtil.formatWeightByUnit(clonedWT.wt.data.weight.toFloat(),
                    clonedWT.isLS212B) * 10).roundToInt() / 10.0 * 10 % 10).roundToInt()
            )
            wtPicker.removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    // picker value is in pounds, stored weight is in kg
                    clonedWT.wt.data.weight = SettingDataUtil.toKg(parseValueFromPicker(wtPicker))
                    refreshWeightUI()
                    refreshBMIBMR(clonedWT.wt.data.weight)
                    editLayout?.removeAllViews()
                }
            })

            // Both wheels share this listener. The wheels can reach 331.1–331.9, so any value
            // above 331 snaps back to 331.0.
            val onChange = object : OnSimpleWheelChangeListener {
                override fun onWheelSelected(position: Int) {
                    if (parseValueFromPicker(wtPicker) > 331) {
                        wtPicker.setDefaultWheelValue(331, 0)
                    }
                }
            }

            wtPicker.findViewById<WheelPicker>(R.id.wheel).setOnWheelChangeListener(onChange)
            wtPicker.findViewById<WheelPicker>(R.id.decimal_wheel)
                .setOnWheelChangeListener(onChange)
        } else {
            // Whole kilograms 5 to 150, with 5 as the base for position 0.
            for (i in 5..150) range.add(i)
            wtPicker.setWheelValueInt(range, range.minOrNull() ?: 5)
            val s: MutableList<String> = ArrayList()
            // Builds the ten decimal labels from formatX of 0.0 to 0.9, with the first character
            // dropped by the substring. Empty results are added as they are.
            for (i in 0..9) {
                var temp = formatX(i / 10.0, 2)
                if (temp.isNotEmpty()) temp = temp.substring(0, 0) + "" + temp.substring(1)
                s.add(temp)
            }
            wtPicker.setDecimalPickerData(s)
            // Stored kg are rounded to tenths and split, e.g. 70.3 → wheel 70, decimal 3; 70.96 → 71, 0.
            val tenths = (clonedWT.wt.data.weight * 10).roundToInt()
            wtPicker.setDefaultWheelValue(tenths / 10, tenths % 10)
            wtPicker.removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    clonedWT.wt.data.weight = parseValueFromPicker(wtPicker)
                    refreshWeightUI()
                    refreshBMIBMR(clonedWT.wt.data.weight)
                    editLayout?.removeAllViews()
                }
            })

            // The same clamp as in pound mode, at 150.0 kg.
            val onChange = object : OnSimpleWheelChangeListener {
                override fun onWheelSelected(position: Int) {
                    if (parseValueFromPicker(wtPicker) > 150) {
                        wtPicker.setDefaultWheelValue(150, 0)
                    }
                }
            }
            wtPicker.findViewById<WheelPicker>(R.id.wheel).setOnWheelChangeListener(onChange)
            wtPicker.findViewById<WheelPicker>(R.id.decimal_wheel)
                .setOnWheelChangeListener(onChange)
        }
    }

    /**
     * interWeight is in kilograms. Both BMI and BMR are derived from it and the profile.
     */
    private fun refreshBMIBMR(interWeight: Double) {
        //bmi bmr
        val pp = vmProfile.profile.value ?: return
        val valBMI: Double
        // New or edited readings get BMI as kg over height in metres squared, e.g. 70 kg at 175 cm
        // → 70 / 3.0625 ≈ 22.86. Saved, unedited readings keep their stored BMI.
        valBMI = if (clonedWT.docId.isEmpty() || isEdited) {
            //New create
            interWeight / ((pp.height / 100.0) * (pp.height / 100.0))

        } else {
            //edit
            clonedWT.wt.data.bmi
        }

        bmiView.setContentCs(Weight(FireWeight(data = FireWeightData(bmi = valBMI)))
            .getDisplayBMI())
        // The level is picked from BMI rounded to tenths, e.g. 22.86 → 22.9 → normal, and 24.96 →
        // 25.0 → overweight.
        val formatBMI = (10 * valBMI).roundToInt() / 10.0
        @IdRes val idBMILevel = when {
            formatBMI >= 30 -> R.id.bmi_obese
            formatBMI >= 25 -> R.id.bmi_overweight
            formatBMI >= 18.5 -> R.id.bmi_normal
            else -> R.id.bmi_underweight
        }

        // All four levels are turned off first, so after the next line only the matched level is
        // on.
        bmiIconView.findViewById<StatusVerticalLayout>(R.id.bmi_underweight)?.setEnable(false)
        bmiIconView.findViewById<StatusVerticalLayout>(R.id.bmi_normal)?.setEnable(false)
        bmiIconView.findViewById<StatusVerticalLayout>(R.id.bmi_overweight)?.setEnable(false)
        bmiIconView.findViewById<StatusVerticalLayout>(R.id.bmi_obese)?.setEnable(false)
        bmiIconView.findViewById<StatusVerticalLayout>(idBMILevel)?.setEnable(true)

        val bmiDesView = bmiIconView.findViewById<TextView>(R.id.bmi_des)
        val bmiLayoutRoot =
            bmiIconView.findViewById<ConstraintLayout>(R.id.constraint_layout_bmi_level_root)
        // Starts from the layout's current constraints. Each branch sets both the start and the
        // end of the description label, by connecting or clearing it, so anchoring from an earlier
        // call does not linger. applyTo then commits the change.
        val cs = ConstraintSet()
        cs.clone(bmiLayoutRoot)
        when {
            formatBMI >= 30 -> {
                cs.clear(R.id.bmi_des, ConstraintSet.START)
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.END,
                    R.id.bmi_obese,
                    ConstraintSet.END
                )
                bmiDesView.text = getString(R.string.obese)
            }
            formatBMI >= 25 -> {
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.START,
                    R.id.bmi_normal,
                    ConstraintSet.START
                )
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.END,
                    R.id.bmi_obese,
                    ConstraintSet.END
                )
                bmiDesView.text = getString(R.string.overweight)
            }
            formatBMI >= 18.5 -> {
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.START,
                    R.id.bmi_underweight,
                    ConstraintSet.START
                )
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.END,
                    R.id.bmi_overweight,
                    ConstraintSet.END
                )
                bmiDesView.text = getString(R.string.normal)

            }
            else -> {
                cs.clear(R.id.bmi_des, ConstraintSet.END)
                cs.connect(
                    R.id.bmi_des,
                    ConstraintSet.START,
                    R.id.bmi_underweight,
                    ConstraintSet.START
                )
                bmiDesView.text = getString(R.string.underweight)
            }
        }
        cs.applyTo(bmiLayoutRoot)

        //bmr
        val calendar = Calendar.getInstance()
        // With no birthday, age is taken from a date 40 years before now.
        val udTemp = Calendar.getInstance()
        udTemp.add(Calendar.YEAR, -40)
        calendar.time = pp.birthday?.toDate() ?: udTemp.time

        // Age is the difference in calendar years, less one when this year's birthday has not
        // yet come.
        val age = DateUtil.getAge(calendar)
        val valBMR: Double
        // For example, at 70 kg, 175 cm and age 30, "female" gives 655 + 672 + 315 − 141 = 1501.
        // Any other sex value uses the second formula: 66 + 959 + 875 − 204 = 1696.
        if (clonedWT.docId.isEmpty() || isEdited) {
            valBMR = if (pp.sex == "female")
                655 + 9.6 * interWeight + 1.8 * pp.height - 4.7 * age
            else
                66 + 13.7 * interWeight + 5 * pp.height - 6.8 * age
        } else {
            valBMR = clonedWT.wt.data.bmr
        }

        // BMI and BMR are stored back unrounded, so save writes them. Only the BMR shown is
        // rounded to a whole number.
        clonedWT.wt.data.bmi = valBMI
        clonedWT.wt.data.bmr = valBMR
        bmrView.setContent(valBMR.roundToInt())
    }
    private fun refreshWeightUI() {
        wtView.setContentCs(clonedWT.getDisplayWeight())
    }
    /**
     * The result is base plus wheel position plus tenths, e.g. kg position 65 and decimal 3 → 5 +
     * 65 + 0.3 = 70.3. In pounds it is 11-based, so position 143 and decimal 5 → 154.5. Each call
     * also sets isEdited.
     */
    private fun parseValueFromPicker(picker: SinglePickerLayout): Double {
        isEdited = true
        val i = if (VitalUtil.isLBS()) 11 else 5
        return i + picker.currentItemPosition + picker.decimalCurrentItemPosition / 10.0
    }
}
