/*
 * Lets the user review and edit one manually entered SpO2 reading, then save it. onCreate takes
 * the view model's manual vital and builds a working Spo2 from it. onViewCreated looks up the
 * views, and onResume fills them from that working record. Tapping the SpO2 or pulse card opens a
 * wheel picker inside editLayout, and confirming it writes the chosen value back into the working
 * record. The save button posts a fragment result and writes the record.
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
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

class ManualSPO2Fragment:ManualFragment() {
    private lateinit var measureTime: TextView
    private lateinit var iconPencil: View
    internal lateinit var spo2View: SingleValueCardView
    internal lateinit var pulseView: SingleValueCardView
    private lateinit var sourceModifyView: CardViewWithTitle
    private lateinit var remarkView: CardViewWithTitle
    private lateinit var buttonSave: TextView
    /**
     * Working record that every edit changes; nothing is written out until the save handler runs.
     */
    internal lateinit var clonedSPO2: Spo2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the manual value is null or is not a Spo2.
        clonedSPO2 = Spo2(vmVital.manual.value as Spo2)
        // Nonzero pulse values below the picker range are raised to PULSE_START; a stored 0 means
        // no pulse was recorded and is kept as it is.
        if (clonedSPO2.data.pulseLowest in 1 until PULSE_START) {
            clonedSPO2.data.pulseLowest = PULSE_START
        }
        if (clonedSPO2.data.pulseHighest in 1 until PULSE_START) {
            clonedSPO2.data.pulseHighest = PULSE_START
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.new_health_spo2_detail_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before onResume, because the lateinit view fields read there are only
        // assigned here.
        findViews(view)

    }

    override fun onResume() {
        super.onResume()

        setActionBarTitle(getString(R.string.dashboard_spo2))

        // Measure-time editing is set up only when the base class holds an edit container.
        editLayout?.let {
            setupMeasureTime(measureTime, iconPencil, it, clonedSPO2)

        }
        setupSPO2()
        // The source label falls back to the manual string when deviceSKU is null. The modify date
        // shows two dashes while docId is empty; otherwise updated seconds are scaled to
        // milliseconds, for example 90 s becomes 90000 ms.
        setupSourceModify(sourceModifyView,
            clonedSPO2.deviceSKU ?: getString(R.string.manual),
            if (clonedSPO2.docId.isEmpty()) getString(R.string.two_dash) else DateUtil.getLastModifyDate(
                clonedSPO2.updated.seconds*1000L))
        setupRemark(remarkView, clonedSPO2)
        // Saving fixes duration at 1, sets the value count of spO2Highest to 1 and stamps updated
        // with the current time. The fragment result is posted before writeToData runs.
        setupSave(buttonSave) {
            parentFragmentManager.setFragmentResult("SAVE_REQUEST", savedBundle)
            clonedSPO2.duration = 1
            clonedSPO2.spo2ValueCount.setValueCount(clonedSPO2.data.spO2Highest, 1)
            clonedSPO2.updated = Timestamp.now()
            writeToData(clonedSPO2)
        }
    }

    private fun findViews(view: View) {
        // Hides only the title of the artery-condition card; the card itself stays visible.
        view.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)
            .findViewById<TextView>(R.id.title).visibility = View.GONE

        measureTime = view.findViewById(R.id.chart_range_date)
        iconPencil = view.findViewById(R.id.pencil)
        spo2View = view.findViewById(R.id.oxygen_spo2)
        pulseView = view.findViewById(R.id.oxygen_pulse)
        sourceModifyView = view.findViewById(R.id.input_modify)
        remarkView = view.findViewById(R.id.oxygen_remarks)

        // Container that each picker is inflated into and cleared from.
        editLayout = view.findViewById(R.id.frame_layout_edit)
        buttonSave = view.findViewById(R.id.button_save)

    }
    private fun setupSPO2(){
        // Both pickers write the same value to lowest and highest, so passing the lowest value as
        // both bounds shows a single reading.
        val spo2Value = clonedSPO2.data.spO2Lowest
        spo2View.setContentCs(VitalUtil.genSpO2(spo2Value, spo2Value))
        pulseView.setContent(clonedSPO2.data.pulseHighest)
        // In caring mode the cards only display values: no edit icons and no click listeners are
        // set.
        if (isCaring())
            return
        spo2View.setIcon(R.drawable.ic_edit_remark)
        pulseView.setIcon(R.drawable.ic_edit_remark)
        spo2View.setOnClickListener {
            editSPO2()
        }
        pulseView.setOnClickListener {
            editPulse()
        }
    }
    private fun editSPO2() {
        // Clears any open picker so that only one editor is shown at a time.
        editLayout?.removeAllViews()
        val container = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_edit_spo2, editLayout).findViewById<SinglePickerLayout>(R.id.spo2_picker)
        container.setDefaultWheelValue(clonedSPO2.data.spO2Lowest)
        // Runs when the picker is confirmed: the wheel value replaces both SpO2 bounds, the card
        // refreshes and the picker is removed.
        container.removePicker(object: IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                val pickerValue = container.currentWheelData as Int
                clonedSPO2.data.spO2Lowest = pickerValue
                clonedSPO2.data.spO2Highest = pickerValue
                spo2View.setContentCs(VitalUtil.genSpO2(pickerValue, pickerValue))
                editLayout?.removeAllViews()
            }

        })
    }
    private fun editPulse() {
        editLayout?.removeAllViews()
        val container = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_edit_pulse, editLayout).findViewById<SinglePickerLayout>(R.id.pulse_picker)
        val datas = mutableListOf<Int>()
        // Fills the wheel with every whole pulse from 30 to 250 inclusive, 221 entries.
        for (i in PULSE_START..PULSE_END) {
            datas.add(i)
        }
        container.setWheelValueInt(datas, datas.minOrNull() ?: PULSE_START)
        // Preselects the stored pulse. A 0 (no pulse recorded) is raised to 30 so the wheel opens
        // on a real entry: 0 opens at 30, 72 opens at 72.
        container.setDefaultWheelValue(clonedSPO2.data.pulseHighest.coerceAtLeast(PULSE_START))
        container.removePicker(object: IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                // Both pulse bounds receive the one picked value, matching how SpO2 is stored.
                val pickerValue = container.currentWheelData as Int
                clonedSPO2.data.pulseLowest = pickerValue
                clonedSPO2.data.pulseHighest = pickerValue
                pulseView.setContent(pickerValue)
                editLayout?.removeAllViews()
            }

        })
    }

    companion object {
        // Range offered by the pulse picker
        private const val PULSE_START = 30
        private const val PULSE_END = 250
    }
}
