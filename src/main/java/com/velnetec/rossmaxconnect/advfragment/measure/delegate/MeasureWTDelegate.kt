/*
 * Drives the weight-scale measurement screen: it gives MeasureDelegate the scan filter and labels,
 * inflates the layout, and turns each scale reading into a Weight record. That record is shown on
 * the card, passed to a model-specific result view and inserted into the data store.
 * generateLayout must inflate the binding before any connection or reading arrives, and
 * onConnectionReady chooses which result view receives readings. Editing stays disabled until the
 * insert callback completes.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.ui.IWeightResultView
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.WTMeasureListener
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.databinding.LayoutMeasureWtBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUWeight
import java.util.Calendar
import java.util.Date

class MeasureWTDelegate(activity: FragmentActivity, viewGroup: ViewGroup, cb: MeasureDelegate.Callback, vmWeight: WeightViewModel? = null, val vmProfile: ProfileViewModel? = null, val vmRegionConfig: RegionConfigViewModel? = null) : MeasureDelegate(activity, viewGroup, cb, vmWeight, vmProfile) {
    /**
     * Kept as a property so cloudStoreCallback can report an inserted weight back to the host
     * after a save.
     */
    val cb: MeasureDelegate.Callback = cb
    override fun getMeasureType(): String
        {
            return activity.getString(R.string.device_wt_key)
        }
    override fun getMeasureName(): String
        {
            return activity.getString(R.string.dashboard_weight)
        }
    lateinit var binding: LayoutMeasureWtBinding
    override fun generateMeasureListener(): VUBleManager.VUOnMeasurementReceiveListener = object : WTMeasureListener() {
        override fun onWeightReceive(bleDevice: VUBleDevice?, vuWeight: VUWeight?, error: VUError?) {
            activity.runOnUiThread {
                // Selects the LS212-B V2 formula from the profile's region code, and is false when
                // either view model is absent.
                val isLS212BV2 = vmRegionConfig?.isLS212BFormulaV2(vmProfile?.profile?.value?.regionShortCode) ?: false
                // Passes the current time, and bleDevice is asserted non-null, so a reading
                // without a device throws here.
                val weight: Weight = MeasureAdapter.vuWeightToWeight(bleDevice!!, vuWeight, Date(), isLS212BV2)
                weight.passCompare = true
                binding.ccvWt.showResult()
                val displayWeightKg = weight.getDisplayWeight()

                val measureTime = DateUtil.getMeasureDateTime(weight.measureTime.toDate().time)
                binding.ccvWt.setResult(displayWeightKg.toString()).setTime(measureTime)

                // Without a profile the result view gets sex "female", and the age falls back to
                // 50 when no birthday is set.
                val sex = vmProfile?.profile?.value?.sex ?: "female"
                val birthday: Timestamp? = vmProfile?.profile?.value?.birthday
                // Age is the difference of calendar years, less one when this year's birthday has
                // not yet come.
                val ageYear: Int = if (birthday == null) 50 else {
                    val birthCalendar = Calendar.getInstance().apply {
                        time = birthday.toDate()
                    }
                    DateUtil.getAge(birthCalendar)
                }
                weightResultView?.setWeight(weight, sex, ageYear)

                // Requires a signed-in user because the uid is asserted non-null; the outcome of
                // the insert arrives in cloudStoreCallback.
                DataManager.insertVitalData(ViApplication.auth.currentUser?.uid!!, weight, cloudStoreCallback)
                resultVital = weight

                // Checked after the result text is set and the insert is started, so the red error
                // message replaces the weight shown on the card.
                if (error != null) {
                    binding.ccvWt.setResult(error.msg, ContextCompat.getColor(activity, R.color.mexican_red))
                }
            }
        }
    }


    override fun generateLayout(inflater: LayoutInflater): View {

        binding = LayoutMeasureWtBinding.inflate(inflater)
        // Shares the card view with the base class through its mCircleCardView field.
        mCircleCardView = binding.ccvWt

        binding.ccvWt.setOnEditClickListener {
            // Opens the weight editor with the view model's latest weight, which may be null;
            // initView disables edit until a save finishes.
            toEditFragment(Vital.Type.WEIGHT, vmHealth?.weightLastData?.value)
        }
        initView()
        return binding.root
    }

    override fun generateScanFilter(): List<VUBleScanFilter> = VUBleScanFilter.generateRossmaxWeightScaleScanFilterList()

    override fun onConnectionReady() {
        // Show the result view matching the connected scale model
        activity.runOnUiThread {
            // Resets the card and both result views, so values from an earlier device do not
            // linger.
            initView()
            // Only the exact name LS212-B selects that view; any other name, or no connected
            // device, falls back to the WG260 view.
            if (connectedDevice?.name == "LS212-B") {
                binding.ls212bView.visibility = View.VISIBLE
                binding.wg260View.visibility = View.GONE
                weightResultView = binding.ls212bView
            } else {
                binding.wg260View.visibility = View.VISIBLE
                binding.ls212bView.visibility = View.GONE
                weightResultView = binding.wg260View
            }
        }
    }
    /**
     * Stays null until onConnectionReady runs, so readings that arrive before that skip the result
     * view.
     */
    private var weightResultView: IWeightResultView? = null

    /**
     * Returns the card to its guide state with dashes for value and time, the unit from VitalUtil
     * and editing disabled, then clears both result views with a null weight, empty sex and age 0.
     */
    private fun initView() {
        val unit = activity.getString(VitalUtil.genWtUnit())
        val emptyResult = activity.getString(R.string.two_dash)

        binding.ccvWt.setGuidText(activity.getString(R.string.guide_weight))
        binding.ccvWt.setGuideImage(R.drawable.guide_weight)
        binding.ccvWt.showGuide()
        binding.ccvWt.disableEdit()
        binding.ccvWt.setUnit(unit)
        binding.ccvWt.setResult(emptyResult)
        binding.ccvWt.setTime(emptyResult)

        binding.ls212bView.setWeight(null, "", 0)
        binding.wg260View.setWeight(null, "", 0)
    }

    /**
     * On failure it shows the insert error and stops; on success it tells the host a weight was
     * inserted and re-enables editing once the host reports that the weight data is finished.
     */
    private val cloudStoreCallback = object : CloudStoreCallback<Vital> {
        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
            if (!success) {
                showInsertFailure(e)
                return
            }
            val vitalType = Vital.Type.WEIGHT
            cb.onVitalInserted(vitalType, object : FirestoreDoc.GetDataCallback {
                override fun onGetVitalFinished(type: Vital.Type) {
                    binding.ccvWt.enableEdit()
                }
            })
        }
    }
}
