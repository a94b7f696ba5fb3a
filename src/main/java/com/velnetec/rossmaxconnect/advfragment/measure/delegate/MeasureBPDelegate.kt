/*
 * Drives the blood pressure measuring screen: it inflates the layout, gives the scan filters of
 * four monitor models and returns a listener that turns monitor callbacks into screen updates and
 * a stored record. generateLayout must run first, since it sets binding and mCircleCardView, which
 * onConnectionReady, the listener and showResult all use. A new connection resets the screen
 * through initViews. Cuff pressure then updates the circle card while the monitor inflates. The
 * final reading either fills every card and is inserted for the signed-in user, or switches the
 * screen to its error panel. Each callback posts its view work with runOnUiThread.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.ui.BpLevelView
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.BPMeasureListener
import com.velnetec.rossmaxconnect.databinding.LayoutMeasureBpBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.function.mapBpError
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import java.util.Date

/**
 * cb goes to the superclass and is also kept here, where the insert callback and both reading
 * branches report to it.
 */
class MeasureBPDelegate(
    activity: FragmentActivity,
    viewGroup: ViewGroup,
    val cb: Callback
) : MeasureDelegate(activity, viewGroup, cb) {

    /**
     * Set in generateLayout; any use before that throws, as for every lateinit property.
     */
    private lateinit var binding: LayoutMeasureBpBinding

    override fun getMeasureType() = activity.getString(R.string.device_bp_key)
    override fun getMeasureName() = activity.getString(R.string.dashboard_bp)

    /**
     * Each call builds a new listener object, overriding the final-reading and cuff-pressure
     * callbacks.
     */
    override fun generateMeasureListener() = object : BPMeasureListener() {
        override fun onBloodPressureReceive(vuBle: VUBleDevice?, vuBp: VUBloodPressure?, vuErr: VUError?) {
            activity.runOnUiThread {
                // A reading counts only when there is no error. If both arrive, only the error
                // branch below runs; if both are null, neither branch does.
                if (vuBp != null && vuErr == null) {
                    // One Date serves both the record and the time shown, so the two agree; it is
                    // the phone's clock when the reading arrives.
                    val measureDate = Date()
                    val vital = MeasureAdapter.convertVUBP2VitalBP(vuBle!!, vuBp, measureDate).apply {
                        passCompare = true
                    }
                    // The screen is filled before the insert starts, so it doesn't wait on the
                    // store.
                    showResult(vital, measureDate)
                    // A signed-in user is required here; with none, the !! throws before anything
                    // is stored.
                    DataManager.insertVitalData(ViApplication.auth.currentUser?.uid!!, vital, object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            // Editing becomes possible once the stored readings have been reloaded.
                            if (success) cb.onVitalInserted(Vital.Type.BLOOD_PRESSURE, MeasureBPGetDataCallback(this@MeasureBPDelegate))
                            else showInsertFailure(e)
                        }
                    })
                    // resultVital is set without waiting for the insert to finish.
                    resultVital = vital
                    cb.onErrorOccurred(null)
                }
                if (vuErr != null) {
                    // mapBpError gives the string ids for the panel's name and description.
                    val error = vuErr.mapBpError()
                    mCircleCardView.setMeasError(error)
                    // The time is blanked and editing switched off, since there is no record to
                    // show or edit.
                    mCircleCardView.setTime("")
                    mCircleCardView.disableEdit()
                    // The error panel replaces the results; showResult and initViews swap them
                    // back.
                    binding.groupMeas.visibility = View.GONE
                    binding.groupError.visibility = View.VISIBLE
                    binding.mtvErrorName.text = activity.getString(error.nameId)
                    binding.mtvErrorDesc.text = activity.getString(error.descId)
                    cb.onErrorOccurred(error)
                }
            }
        }

        /**
         * The cuff pressure is shown while the monitor inflates.
         */
        override fun onBloodPressureIntermediateCuffReceive(vuBle: VUBleDevice?, intermediateCuff: Int) {
            activity.runOnUiThread {
                // Each cuff update overwrites the last one. The value goes through the systolic
                // formatter, and showResult later replaces it with the final systolic.
                mCircleCardView.showResult()
                mCircleCardView.setResultCs(VitalUtil.genSystolic(intermediateCuff.toDouble()))
            }
        }
    }

    override fun generateLayout(inflater: LayoutInflater): View {
        binding = LayoutMeasureBpBinding.inflate(inflater)
        mCircleCardView = binding.circleCardView
        // The edit target is read from vmHealth at tap time, so it is whatever that holds then,
        // possibly null, rather than resultVital.
        mCircleCardView.setOnEditClickListener {
            toEditFragment(Vital.Type.BLOOD_PRESSURE, vmHealth?.bpLastData?.value)
        }
        // Titles are set once here; initViews, which runs again on each connection, sets only
        // units and values.
        binding.resultCardViewSysDia.setTitle(activity.getString(R.string.systolic))
        binding.resultCardViewSysDia.setTitle2(activity.getString(R.string.diastolic))
        binding.resultCardViewPp.setTitle(activity.getString(R.string.pp))
        binding.resultCardViewPulse.setTitle(activity.getString(R.string.pulse))
        // Called last because it needs both binding and mCircleCardView set above.
        initViews()
        return binding.root
    }

    /**
     * The monitors' models each have their own scan filter.
     */
    override fun generateScanFilter() =
        VUBleScanFilter.generateRossmaxBloodPressureX3ScanFilterList() +
            VUBleScanFilter.generateRossmaxBloodPressureX5ScanFilterList() +
            VUBleScanFilter.generateRossmaxBloodPressureX9ScanFilterList() +
            VUBleScanFilter.generateRossmaxBloodPressureZ5ScanFilterList()

    /**
     * A new connection clears the last result, so the screen waits for a new reading.
     */
    override fun onConnectionReady() {
        activity.runOnUiThread {
            // initViews resets the circle card, the units and the error panel. The value
            // placeholders and status icons below fall outside it, so they are cleared here.
            initViews()
            val placeHolder = activity.getString(R.string.two_dash)
            binding.resultCardViewSysDia.setValueCs(placeHolder)
            binding.resultCardViewSysDia.setValue2Cs(placeHolder)
            binding.resultCardViewPp.setValueCs(placeHolder)
            binding.resultCardViewPulse.setValueCs(placeHolder)
            val status = binding.resultCardViewStatus
            // The same eight icons that showResult lights are all switched off; ?. skips an id
            // missing from the layout.
            listOf(
                R.id.state_afib, R.id.state_arr, R.id.state_ihb, R.id.state_pc,
                R.id.state_tach, R.id.state_brad, R.id.state_cufffit, R.id.state_moving
            ).forEach { status.findViewById<ImageView>(it)?.isEnabled = false }
            status.findViewById<BpLevelView>(R.id.state_level)?.setLevel(-1)
        }
    }

    /**
     * Fills the circle card and the result cards from one record, then sets the status icons and
     * level bar from its extension data and pressures.
     */
    private fun showResult(bp: BloodPressure, measureDate: Date) {
        val sys = bp.data.systolic
        val dia = bp.data.diastolic
        mCircleCardView.showResult()
        // setResultCs returns an object on which setTime is chained.
        mCircleCardView.setResultCs(VitalUtil.genSystolic(sys))
            .setTime(DateUtil.getMeasureDateTime(measureDate.time))
        // Hides an error panel left over from an earlier failed reading.
        binding.groupError.visibility = View.GONE
        binding.groupMeas.visibility = View.VISIBLE
        binding.resultCardViewSysDia.setValueCs(VitalUtil.genSystolic(sys))
        binding.resultCardViewSysDia.setValue2Cs(VitalUtil.genDiastolic(dia))
        // Pulse pressure is formatted from both pressures and the record's deviceSKU.
        binding.resultCardViewPp.setValueCs(VitalUtil.genPp(sys, dia, bp.deviceSKU))
        binding.resultCardViewPulse.setValueCs(VitalUtil.genPulse(bp.data.pulse))

        val status = binding.resultCardViewStatus
        // With no extension, every comparison below is false, so all eight icons end up off, the
        // same as after onConnectionReady.
        val ext = bp.extension
        status.findViewById<ImageView>(R.id.state_afib)?.isEnabled = ext?.AFib == true
        status.findViewById<ImageView>(R.id.state_arr)?.isEnabled = ext?.ARR == true
        status.findViewById<ImageView>(R.id.state_ihb)?.isEnabled = ext?.IHB == true
        status.findViewById<ImageView>(R.id.state_pc)?.isEnabled = ext?.PC == true
        status.findViewById<ImageView>(R.id.state_tach)?.isEnabled = ext?.tachycardia == true
        status.findViewById<ImageView>(R.id.state_brad)?.isEnabled = ext?.bradycardia == true
        status.findViewById<ImageView>(R.id.state_cufffit)?.isEnabled = ext?.cuffFit == true
        status.findViewById<ImageView>(R.id.state_moving)?.isEnabled = ext?.bodyMovement == true
        // The level comes from VitalUtil.genBPLevel with the systolic and diastolic pressures.
        status.findViewById<BpLevelView>(R.id.state_level)?.setLevel(VitalUtil.genBPLevel(sys, dia))
    }

    /**
     * Shared reset used by generateLayout and onConnectionReady. It shows the guide, puts
     * placeholders in the circle card, sets the units, hides the error panel and empties its
     * texts.
     */
    private fun initViews() {
        val unit = activity.getString(VitalUtil.genBpUnit())
        val placeHolder = activity.getString(R.string.two_dash)
        mCircleCardView.run {
            setGuidText(activity.getString(R.string.guide_bp))
            setGuideImage(R.drawable.guide_bp)
            showGuide()
            setUnit(unit)
            setResult(placeHolder)
            setTime(placeHolder)
            disableEdit()
        }
        binding.resultCardViewSysDia.setUnit(unit)
        binding.resultCardViewPp.setUnit(unit)
        // Pulse uses its own unit, while the pressure fields share the blood pressure unit.
        binding.resultCardViewPulse.setUnit(activity.getString(R.string.bpm))
        binding.groupError.visibility = View.GONE
        binding.groupMeas.visibility = View.VISIBLE
        binding.mtvErrorName.text = ""
        binding.mtvErrorDesc.text = ""
    }
}
