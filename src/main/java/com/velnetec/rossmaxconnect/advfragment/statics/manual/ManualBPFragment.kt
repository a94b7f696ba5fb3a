/*
 * Shows one manually entered blood pressure record for editing and saving. onCreate builds
 * clonedBP from the view model's manual value, and every later edit goes into clonedBP. onResume
 * fills the value cards, status icons, BP level, scene switches, source and remark from clonedBP.
 * The inline pickers for pressure and pulse write their results back into clonedBP and then redraw
 * the affected cards. Saving posts a "SAVE_REQUEST" fragment result, sets the scene key from the
 * first switched-on row, stamps the update time and hands clonedBP to writeToData.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.measure.ui.BpLevelView
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.dashboard.TwoValueCardView
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import kotlin.math.roundToInt

class ManualBPFragment : ManualFragment() {

    companion object {
        /**
         * Keys are the scene values stored in data.scene. The map keeps insertion order, so this
         * order sets the order of the scene rows. Save and onPause find the key again by comparing
         * a row title with the localized string for each key.
         */
        private val sceneMapping = mutableMapOf(
            "BasicBP" to R.string.health_bp_filter_basic_bp,
            "AfterDrinking" to R.string.health_bp_filter_after_drinking,
            "AfterExercising" to R.string.health_bp_filter_after_exercise,
            "AfterBathing" to R.string.health_bp_filter_after_bath,
            "Tinnitus" to R.string.health_bp_filter_tinnitus
        )
        /**
         * Needs an entry for every key of sceneMapping, because setupScene reads it with getValue,
         * which throws when a key is absent.
         */
        private val sceneDrawable = mapOf(
            "BasicBP" to R.drawable.ic_bp_basic,
            "AfterDrinking" to R.drawable.ic_bp_wine,
            "AfterExercising" to R.drawable.ic_bp_dumbbell,
            "AfterBathing" to R.drawable.ic_bp_shower,
            "Tinnitus" to R.drawable.ic_bp_ear,
        )
    }

    /**
     * Holds the record being edited. Pickers, scene switches and save all change this object, and
     * only writeToData sends it on.
     */
    private lateinit var clonedBP: BloodPressure
    private lateinit var measureTime: TextView
    private lateinit var iconPencil: View
    private lateinit var sysDiaView: TwoValueCardView
    private lateinit var ppdView: SingleValueCardView
    private lateinit var pulseView: SingleValueCardView
    private lateinit var extView: View
    private lateinit var bpLevel: BpLevelView
    private lateinit var buttonSave: TextView
    private lateinit var recyclerScene: RecyclerView
    private lateinit var remarkView: CardViewWithTitle
    private lateinit var sourceModifyView: CardViewWithTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vmVital.manual must hold a non-null BloodPressure by now, or this cast throws.
        clonedBP = BloodPressure(vmVital.manual.value as BloodPressure)
        // In mmHg mode the pressures become whole numbers, for example 119.6 becomes 120.0, so the
        // integer mmHg wheels and toInt() in editPressure show the stored value.
        if (!VitalUtil.isKPA()) {
            clonedBP.data.systolic = clonedBP.data.systolic.roundToInt().toDouble()
            clonedBP.data.diastolic = clonedBP.data.diastolic.roundToInt().toDouble()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.new_health_bp_detail_manual,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
    }

    /**
     * Every view is filled again from clonedBP on each resume, so state kept in clonedBP (such as
     * the scene stored in onPause) survives the fragment going to the background.
     */
    override fun onResume() {
        super.onResume()

        setActionBarTitle(getString(R.string.dashboard_bp))

        // The measure-time editor is wired only if findViews found frame_layout_edit.
        editLayout?.let {
            setupMeasureTime(
                measureTime,
                iconPencil,
                it,
                clonedBP
            )
        }

        setupBpData()

        setupBpExt()

        setupScene()

        setupSourceModify(
            sourceModifyView,
            getString(R.string.manual),
            if (clonedBP.docId.isNullOrEmpty()) {
                getString(R.string.two_dash)
            } else DateUtil.getLastModifyDate(clonedBP.updated.seconds * 1000L)
        )

        setupRemark(
            remarkView,
            clonedBP
        )

        // Order inside the save handler: post the fragment result, clear the device fields and the
        // scene, pick the scene from the switches, stamp the time, then write.
        setupSave(buttonSave) {
            parentFragmentManager.setFragmentResult("SAVE_REQUEST", savedBundle)
            // A saved manual record never keeps a device SKU or an extension, whatever the record
            // held before.
            clonedBP.deviceSKU = null
            clonedBP.extension = null
            // Reset first, so the record is saved with a null scene when no switch is on.
            clonedBP.data.scene = null
            // only the first switched-on scene is taken into account
            loop@ for (scene in scenesList) {
                if (scene.isSwitchOn) {
                    for (key in sceneMapping.keys) {
                        // Matching is done on the shown title, so the row text must equal
                        // getString of the mapped resource.
                        if (scene.title == getString(sceneMapping.getValue(key))) {
                            clonedBP.data.scene = key
                            break@loop
                        }
                    }
                    // The search stops at the first switched-on row even when its title matches no
                    // key, and in that case the scene stays null.
                    break@loop
                }
            }
            // Sets the time that setupSourceModify shows as the last modify date.
            clonedBP.updated = Timestamp.now()

            writeToData(clonedBP)
        }

    }

    override fun onPause() {
        super.onPause()
        // Keep the switched scene in clonedBP so the rows rebuilt on resume show it.
        val on = scenesList.firstOrNull { it.isSwitchOn }
        // Gives null when no row is on or when no key's string matches the row's title.
        clonedBP.data.scene = sceneMapping.keys.firstOrNull {
            on != null && on.title == getString(sceneMapping.getValue(it))
        }
    }

    private fun findViews(parent: View) {
        measureTime = parent.findViewById(R.id.chart_range_date)
        iconPencil = parent.findViewById(R.id.pencil)
        sysDiaView = parent.findViewById(R.id.bp_detail_sys_dia)
        ppdView = parent.findViewById(R.id.bp_detail_pp)
        pulseView = parent.findViewById(R.id.bp_detail_pulse)
        extView = parent.findViewById(R.id.bp_detail_status)
        // Sets the editLayout that the pressure and pulse editors inflate into and clear.
        editLayout = parent.findViewById(R.id.frame_layout_edit)
        buttonSave = parent.findViewById(R.id.button_save)
        remarkView = parent.findViewById(R.id.bp_remarks)
        sourceModifyView = parent.findViewById(R.id.input_modify)

        // find views associate to each dashboard scene
        val sceneRoot = parent.findViewById<View>(R.id.bp_scenes)
        // The scene list is the cmp_recycler found inside the bp_scenes view, not inside the root
        // view.
        recyclerScene = sceneRoot.findViewById(R.id.cmp_recycler)
    }

    private fun setupBpData() {

        // Read once here. The click listener below then opens the editor in the unit that was in
        // effect when the views were set up.
        val isKPA = VitalUtil.isKPA()
        val bpUnit = getString(VitalUtil.genBpUnit())

        sysDiaView.findViewById<TextView>(R.id.title)?.isAllCaps = true
        sysDiaView.findViewById<TextView>(R.id.title2)?.isAllCaps = true

        sysDiaView.findViewById<TextView>(R.id.title)?.text = getString(R.string.systolic)
        sysDiaView.findViewById<TextView>(R.id.title2)?.text = getString(R.string.diastolic)

        ppdView.findViewById<TextView>(R.id.title)?.isAllCaps = true
        pulseView.findViewById<TextView>(R.id.title)?.isAllCaps = true

        refreshSysDiaUI()

        // Pulse is filled here only. Pressure values go through refreshSysDiaUI so that editing
        // can redraw them.
        pulseView.setContentCs(VitalUtil.genPulse(clonedBP.data.pulse))

        sysDiaView.setUnit(bpUnit)
        sysDiaView.setUnit2(bpUnit)
        // Pulse pressure uses the same unit as systolic and diastolic. The pulse card gets no
        // unit.
        ppdView.setUnit(bpUnit)

        // In caring mode the values, units and titles are shown, but no edit icons or click
        // listeners are added, so the cards cannot be edited.
        if (isCaring()) return

        sysDiaView.setIcon2(R.drawable.ic_edit_remark)
        pulseView.setIcon(R.drawable.ic_edit_remark)

        sysDiaView.setOnClickListener { editPressure(isKPA) }

        pulseView.setOnClickListener { editPulse() }
    }

    /**
     * Redraws systolic, diastolic and pulse pressure from clonedBP. It runs at setup and again
     * after each confirmed pressure edit.
     */
    private fun refreshSysDiaUI() {
        val sys = clonedBP.data.systolic
        sysDiaView.setContentCs(VitalUtil.genSystolic(sys))
        val dia = clonedBP.data.diastolic
        sysDiaView.setContent2Cs(VitalUtil.genDiastolic(dia))
        // Pulse pressure is also given deviceSKU. Once a pressure edit is confirmed, deviceSKU is
        // null here.
        ppdView.setContentCs(
            VitalUtil.genPp(
                sys,
                dia,
                clonedBP.deviceSKU
            )
        )
    }

    private fun setupBpExt() {
        // All status icons are disabled except cuff fit, which is enabled. The values in the
        // record do not change this.
        extView.findViewById<ImageView>(R.id.state_arr)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_afib)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_ihb)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_pc)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_tach)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_brad)?.apply {
            isEnabled = false // keep false forever.
        }
        extView.findViewById<ImageView>(R.id.state_cufffit)?.apply {
            isEnabled = true // keep true forever.
        }
        extView.findViewById<ImageView>(R.id.state_moving)?.apply {
            isEnabled = false // keep false forever.
        }
        bpLevel = extView.findViewById(R.id.state_level)

        // The level comes from systolic and diastolic only. Both pressure editors set it again
        // after a change is confirmed.
        bpLevel.setLevel(
            VitalUtil.genBPLevel(
                clonedBP.data.systolic,
                clonedBP.data.diastolic
            )
        )
    }

    /**
     * Builds one switch row per scene key, in sceneMapping order, with that key's text and icon.
     */
    private fun setupScene() {
        val sceneData = mutableListOf<SwitchState>()
        for (s in sceneMapping.keys) {
            val text = getString(sceneMapping.getValue(s))
            val drawable = ResourcesCompat.getDrawable(resources, sceneDrawable.getValue(s), null)
            // A row starts switched on only when its key equals data.scene. The null-safe equals
            // gives false for a null scene, so all rows start off.
            sceneData.add(
                SwitchState(
                    text,
                    clonedBP.data.scene.equals(s),
                    drawable
                )
            )
        }

        // The rows built here are the ones that save and onPause later read back through
        // scenesList.
        createRecyclerView(sceneData, recyclerScene, true)
    }

    /**
     * Opens the systolic and diastolic wheels inside editLayout. The unit decides the wheel
     * ranges, how the wheels are kept in step with each other and how the result is stored.
     */
    private fun editPressure(isKPA: Boolean) {
        // Clears any editor already open, so that only one editor (pressure, pulse or measure
        // time) is shown at a time.
        editLayout?.removeAllViews()
        val editView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_edit_pressure, editLayout)

        // scan views
        val sysPicker = editView.findViewById<SinglePickerLayout>(R.id.sys_picker)
        val diaPicker = editView.findViewById<SinglePickerLayout>(R.id.dia_picker)

        // set done button disappear
        sysPicker.invisibleDone()

        if (isKPA) {
            sysPicker.setDecimalPickerVis(View.VISIBLE)
            diaPicker.setDecimalPickerVis(View.VISIBLE)
            // The integer wheel covers 4 to 34, and the decimal wheel adds tenths.
            // parseValueFromPicker depends on the list starting at 4 and rising by 1.
            val values = mutableListOf<Int>().apply {
                for (i in 4..34) add(i)
            }
            sysPicker.setWheelValueInt(values, values.minOrNull() ?: 4)
            diaPicker.setWheelValueInt(values, values.minOrNull() ?: 4)

            // These stay 0.0 unless the callbacks below set them.
            var sysKpa: Double = 0.0
            var diaKpa: Double = 0.0
            VitalUtil.genSystolic(clonedBP.data.systolic, true) {
                sysKpa = it.toDouble()
            }
            VitalUtil.genDiastolic(clonedBP.data.diastolic, true) {
                diaKpa = it.toDouble()
            }
            // The value is split into its whole part and one tenth digit. For example, 16.3 gives
            // 16, and 16.3*10 % 10 is about 2.9999, which rounds to 3. Rounding absorbs the
            // floating-point error that truncating would turn into 2.
            sysPicker.setDefaultWheelValue(
                sysKpa.toInt(),
                (sysKpa * 10 % 10).roundToInt()
            )
            diaPicker.setDefaultWheelValue(
                diaKpa.toInt(),
                (diaKpa * 10 % 10).roundToInt()
            )

            val removeMismatchSKU = { picker: SinglePickerLayout ->
                clonedBP.deviceSKU = null
            }
            // once in edit mode, the sku saved earlier is declared to be mismatched and no longer valid.
            diaPicker.setOnScrollChangeListener { _, _, _, _, _ -> removeMismatchSKU(diaPicker) }

            // When done is clicked, both wheels are read, the values are stored in mmHg, the cards
            // and level are redrawn, and the editor is closed.
            diaPicker.removePicker(object : IClickedDone {
                override fun onClicked(isDone: Boolean) {
                    val sys = sysPicker.parseValueFromPicker()
                    val dia = diaPicker.parseValueFromPicker()

                    // Wheel values are in kPa, but data always holds mmHg. That is why editing
                    // starts from a converted value and ends with toMMHG.
                    clonedBP.data.systolic = SettingDataUtil.toMMHG(sys)
                    clonedBP.data.diastolic = SettingDataUtil.toMMHG(dia)
                    clonedBP.deviceSKU = null

                    refreshSysDiaUI()
                    bpLevel.setLevel(
                        VitalUtil.genBPLevel(
                            clonedBP.data.systolic,
                            clonedBP.data.diastolic
                        )
                    )

                    editLayout?.removeAllViews()
                }
            })

            // Keeps systolic at least equal to diastolic. For example, sys 12.0 with dia 13.5
            // moves the systolic wheel to 13 and 5, which is 13.5.
            sysPicker.findViewById<WheelPicker>(R.id.wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        val sys = sysPicker.parseValueFromPicker()
                        val dia = diaPicker.parseValueFromPicker()
                        if (sys < dia) {
                            sysPicker.setDefaultWheelValue(
                                dia.toInt(),
                                (dia * 10 % 10).roundToInt()
                            )
                        } else if (sys > 34.6f) {
                            // The wheels can reach 34.9, so any value above 34.6 is pulled back to
                            // 34.6.
                            sysPicker.setDefaultWheelValue(
                                34,
                                (6)
                            )
                        }
                    }
                })
            // The tenths wheel applies the same rules, so changing only the decimal digit cannot
            // break them.
            sysPicker.findViewById<WheelPicker>(R.id.decimal_wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        val sys = sysPicker.parseValueFromPicker()
                        val dia = diaPicker.parseValueFromPicker()
                        if (sys < dia) {
                            sysPicker.setDefaultWheelValue(
                                dia.toInt(),
                                (dia * 10 % 10).roundToInt()
                            )
                        } else if (sys > 34.6f) {
                            sysPicker.setDefaultWheelValue(
                                34,
                                (6)
                            )
                        }
                    }
                })
            // Mirrors the systolic rule from the other side: diastolic is pulled down to systolic,
            // or capped at 34.6.
            diaPicker.findViewById<WheelPicker>(R.id.wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        val sys = sysPicker.parseValueFromPicker()
                        val dia = diaPicker.parseValueFromPicker()
                        if (dia > sys) {
                            diaPicker.setDefaultWheelValue(sys.toInt(), (sys * 10 % 10).roundToInt())
                        } else if (dia > 34.6f) {
                            diaPicker.setDefaultWheelValue(34, (6))
                        }
                    }
                })
            // Tenths wheel of diastolic with the same check as its integer wheel.
            diaPicker.findViewById<WheelPicker>(R.id.decimal_wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        val sys = sysPicker.parseValueFromPicker()
                        val dia = diaPicker.parseValueFromPicker()
                        if (dia > sys) {
                            diaPicker.setDefaultWheelValue(sys.toInt(), (sys * 10 % 10).roundToInt())
                        } else if (dia > 34.6f) {
                            diaPicker.setDefaultWheelValue(34, (6))
                        }
                    }
                })

        } else {
            // The mmHg wheels are whole numbers from 30 to 260 with no decimal wheel, so
            // parseValueFromPicker is position + 30.
            sysPicker.setDecimalPickerVis(View.GONE)
            diaPicker.setDecimalPickerVis(View.GONE)
            val values = mutableListOf<Int>().apply {
                for (i in 30..260) add(i)
            }
            sysPicker.setWheelValueInt(values, values.minOrNull() ?: 30)
            diaPicker.setWheelValueInt(values, values.minOrNull() ?: 30)

            // toInt is exact here because onCreate already rounded both pressures in mmHg mode.
            sysPicker.setDefaultWheelValue(
                clonedBP.data.systolic.toInt()
            )
            diaPicker.setDefaultWheelValue(
                clonedBP.data.diastolic.toInt()
            )

            // Wheel values are already mmHg, so they are stored without conversion. The device SKU
            // is still cleared, and the cards are redrawn.
            diaPicker.removePicker(object : IClickedDone {
                override fun onClicked(isDone: Boolean) {
                    val sys = sysPicker.parseValueFromPicker()
                    val dia = diaPicker.parseValueFromPicker()

                    clonedBP.data.systolic = sys
                    clonedBP.data.diastolic = dia
                    clonedBP.deviceSKU = null

                    refreshSysDiaUI()
                    bpLevel.setLevel(
                        VitalUtil.genBPLevel(
                            clonedBP.data.systolic,
                            clonedBP.data.diastolic
                        )
                    )

                    editLayout?.removeAllViews()
                }
            })

            // Turning systolic below diastolic moves systolic up to diastolic. There is no upper
            // cap, because the wheel stops at 260.
            sysPicker.findViewById<WheelPicker>(R.id.wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        sysPicker.apply {
                            val sys = parseValueFromPicker()
                            val dia = diaPicker.parseValueFromPicker()
                            if (sys < dia) setDefaultWheelValue(dia.toInt())
                        }
                    }
                })
            // Turning diastolic above systolic moves diastolic down to systolic.
            diaPicker.findViewById<WheelPicker>(R.id.wheel)
                .setOnWheelChangeListener(object : OnSimpleWheelChangeListener {
                    override fun onWheelSelected(position: Int) {
                        val sys = sysPicker.parseValueFromPicker()
                        diaPicker.apply {
                            val dia = parseValueFromPicker()
                            if (dia > sys) setDefaultWheelValue(sys.toInt())
                        }
                    }
                })
        }

    }

    /**
     * Opens the pulse wheel in editLayout, showing the current pulse. On done it stores the chosen
     * value, redraws the pulse card and closes the editor. Pressure cards and the level are not
     * touched.
     */
    private fun editPulse() {
        editLayout?.removeAllViews()
        val editPulseView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_edit_pulse, editLayout)

        val pulsePicker = editPulseView.findViewById<View>(R.id.pulse_picker) as SinglePickerLayout
        pulsePicker.setDefaultWheelValue(clonedBP.data.pulse)
        pulsePicker.removePicker(object : IClickedDone {
            override fun onClicked(isDone: Boolean) {
                // The wheel's current data is read through its string form and parsed as an Int.
                clonedBP.data.pulse = pulsePicker.currentWheelData.toString().toInt()
                pulseView.setContentCs(VitalUtil.genPulse(clonedBP.data.pulse))
                editLayout?.removeAllViews()
            }
        })
    }

    // wheel positions start at 4 (kPa, with one decimal digit) or 30 (mmHg)
    private fun SinglePickerLayout.parseValueFromPicker(): Double {
        return if (VitalUtil.isKPA()) {
            // For example, position 12 with tenths position 3 gives 12 + 4 + 0.3 = 16.3.
            currentItemPosition + 4.0 + decimalCurrentItemPosition / 10.0
        } else {
            // For example, position 90 gives 120.
            currentItemPosition + 30.0
        }
    }
}
