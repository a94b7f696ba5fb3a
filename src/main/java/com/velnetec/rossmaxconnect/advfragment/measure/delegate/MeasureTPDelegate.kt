/*
 * Runs the thermometer measurement screen: it builds the layout, supplies the scan filter and
 * handles each reading or error from the device listener on the UI thread. An object-temperature
 * reading is refused with a dialog. A body reading is shown on the card, turned into a vital,
 * saved for the signed-in user and kept as resultVital. Editing is enabled only after the save
 * succeeds and the parent callback has finished its data fetch. Errors are mapped, shown in two
 * text views and passed to the callback, and null is passed when there is none. initViews puts the
 * card back in its guide state, both when the layout is built and each time a connection becomes
 * ready.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.TPMeasureListener
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.setting.SettingPageFragment
import com.velnetec.rossmaxconnect.function.mapTpError
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.settings.SettingLiveData
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTemperaturePart
import com.lormetro.vuioht.model.unit.VU_TEMPERATURE_UNIT
import java.util.Date

/**
 * Temperature case of MeasureDelegate; cb is kept as a property so the listener can report inserts
 * and errors back to the owner.
 */
class MeasureTPDelegate(
    activity: FragmentActivity,
    viewGroup: ViewGroup,
    val cb : MeasureDelegate.Callback
) : MeasureDelegate(
    activity,
    viewGroup,
    cb
) {

    /**
     * Assigned in findViews; generateLayout must run before the listener or initViews touches
     * these, or lateinit access throws.
     */
    private lateinit var mtvErrorName: MaterialTextView
    private lateinit var mtvErrorDesc: MaterialTextView

    override fun getMeasureType() = activity.getString(R.string.device_tp_key)
    override fun getMeasureName() = activity.getString(R.string.dashboard_temperature)

    override fun generateMeasureListener() = object : TPMeasureListener() {
        override fun onTemperatureReceive(vuBle: VUBleDevice?, vuTp: VUTemperature?, vuErr: VUError?) {
            // All view work is posted to the UI thread, so the listener may be called from any
            // thread.
            activity.runOnUiThread {
                if (vuTp != null) {
                    // Object-surface readings are not recorded. The return leaves the whole block,
                    // so the error branch and cb.onErrorOccurred are skipped for this reading.
                    if(vuTp.temperaturePart == VUTemperaturePart.OBJECT) {
                        mCircleCardView.setResult(activity.getString(R.string.two_dash))
                        AlertDialog.Builder(activity)
                            .setMessage(R.string.message_obj_temp)
                            .setPositiveButton(R.string.cmn_ok, null)
                            .show()
                        return@runOnUiThread
                    }
                    mCircleCardView.showResult()

                    mtvErrorName.text = ""
                    mtvErrorDesc.text = ""
                    // The value is always read in Celsius, whatever unit the device reported, and
                    // VitalUtil.genTemperature formats it for the card.
                    val temDouble = vuTp.getTemperature(VU_TEMPERATURE_UNIT.C)
                    val temFloat = temDouble.toFloat()
                    // The timestamp is the phone's time when the reading arrives; the same Date
                    // feeds both the card text and the saved vital.
                    val measureDate = Date()
                    val timeTs = measureDate.time
                    val date = DateUtil.getMeasureDate(timeTs)
                    val time = DateUtil.getMeasureTime(timeTs)
                    val dateTime = "$date $time"

                    mCircleCardView
                        .setResultCs(VitalUtil.genTemperature(temFloat))
                        .setTime(dateTime)

                    // Both !! operators require a signed-in user and a non-null device; without
                    // either, a NullPointerException is thrown here.
                    val uid = ViApplication.auth.currentUser?.uid!!
                    val vital = MeasureAdapter.convertVUTP2VitalTP(vuBle!!, vuTp, measureDate).apply {
                        passCompare = true
                    }

                    // The save is asynchronous. resultVital below is set right away, before it is
                    // known whether the save succeeded.
                    DataManager.insertVitalData(uid, vital, object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            // On failure the card stays in its current edit state and the parent
                            // is not told of an insert.
                            if (!success) {
                                showInsertFailure(e)
                                return
                            }
                            // Editing is enabled only after the parent has reloaded the
                            // temperature data, so the editor opens on the saved record.
                            cb.onVitalInserted(Vital.Type.BODY_TEMPERATURE, object : FirestoreDoc.GetDataCallback {
                                override fun onGetVitalFinished(type: Vital.Type) {
                                    mCircleCardView.enableEdit()
                                }
                            })
                        }
                    })
                    resultVital = vital

                    // Example: the app is set to F and the device sends C, so true == false gives
                    // false and the snackbar is shown. When both use C, false == false gives true
                    // and nothing is shown.
                    val isConsistenceWithUserSetting = VitalUtil.isF() == (vuTp.unit == VU_TEMPERATURE_UNIT.F)
                    if (!isConsistenceWithUserSetting) {
                        val color = ContextCompat.getColor(activity, R.color.selective_yellow)
                        genSnackBar(R.string.snack_message_hc700_diff_unit).apply {
                            setActionTextColor(color)
                            setAction(R.string.snack_action_hc700_diff_unit) {
                                toSetTpUnit()
                            }
                            // A 5000 ms duration replaces the LENGTH_LONG passed to Snackbar.make.
                            duration = 5000
                        }.show()
                    }
                }

                // This also runs after a successful reading, so a reading and an error can arrive
                // together.
                if (vuErr != null) {
                    val error = vuErr.mapTpError()
                    mCircleCardView.setMeasError(error)
                    // Low battery keeps the time and edit state, since the reading shown may still
                    // be valid. Every other error clears the time and blocks editing.
                    if(error !is TpError.LowBattery) {
                        mCircleCardView.setTime("")
                        mCircleCardView.disableEdit()
                    }
                    mtvErrorName.text = activity.getString(error.nameId)
                    mtvErrorDesc.text = activity.getString(error.descId)
                    cb.onErrorOccurred(error)
                } else {
                    cb.onErrorOccurred(null)
                }
            }
        }
    }

    /**
     * Inflated without a parent. findViews must come before initViews, which uses the lateinit
     * views.
     */
    override fun generateLayout(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layout_measure_tp, null)
        findViews(view)
        initViews()
        return view
    }

    override fun generateScanFilter() = VUBleScanFilter.generateRossmaxThermometerScanFilterList()

    /**
     * The card goes back to the guide state for each new connection, which clears the previous
     * result and error text.
     */
    override fun onConnectionReady() {
        activity.runOnUiThread {
            initViews()
        }
    }

    private fun findViews(view: View) {
        mtvErrorName = view.findViewById(R.id.mtv_error_name)
        mtvErrorDesc = view.findViewById(R.id.mtv_error_desc)
        mCircleCardView = view.findViewById(R.id.circle_card_view)
        // The editor gets the view model's last temperature data, which is null when vmHealth or
        // its value is missing.
        mCircleCardView.setOnEditClickListener {
            toEditFragment(Vital.Type.BODY_TEMPERATURE,
                vmHealth?.tempLastData?.value)
        }
    }

    private fun initViews() {
        // The unit label follows the user's setting at the time of the call, not the unit of any
        // reading.
        val unit = if (VitalUtil.isF())
            activity.getString(R.string.health_temperature_fahrenheit)
        else
            activity.getString(R.string.health_temperature_celcius)
        val placeHolder = activity.getString(R.string.two_dash)
        val guideText = activity.getString(R.string.guide_temperature)
        mCircleCardView.run {
            setGuidText(guideText)
            setGuideImage(R.drawable.guide_temperature)
            showGuide()
            setUnit(unit)
            setResult(placeHolder)
            setTime(placeHolder)
            // Edit stays off until a reading has been saved.
            disableEdit()
        }
        mtvErrorName.text = ""
        mtvErrorDesc.text = ""
    }

    /**
     * Opens the temperature settings page with a back-stack entry, so Back returns to the
     * measurement screen.
     */
    private fun toSetTpUnit() {
        val targetManager = activity.supportFragmentManager
        val toPageType = SettingLiveData.Companion.SettingPageType.Temp
        val settingPageFragment = SettingPageFragment.newInstance(toPageType)
        // PRE_TITLE is added only if newInstance created an arguments bundle; if arguments is
        // null, no title is passed.
        settingPageFragment.arguments?.let {
            val bundle = Bundle()
            val preText = viewGroup.context.getString(R.string.health_temperature)
            bundle.putString("PRE_TITLE", preText)
            it.putAll(bundle)
        }
        val tag = settingPageFragment.javaClass.simpleName
        targetManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.content_frame, settingPageFragment, tag)
            .addToBackStack("replace $tag")
            .commit()
    }

    /**
     * Builds a full-width snackbar whose message may wrap.
     */
    @Suppress("SameParameterValue")
    private fun genSnackBar(@StringRes messageRes: Int): Snackbar {
        val snackMessage = viewGroup.context.getString(messageRes)
        val snackbar = Snackbar.make(viewGroup,
            snackMessage,
            Snackbar.LENGTH_LONG)
        snackbar.view.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        val views = ArrayList<View>()
        // The message TextView is found by its text, and up to five lines are allowed so long
        // messages are not cut to one line.
        snackbar.view.findViewsWithText(views, snackMessage, View.FIND_VIEWS_WITH_TEXT)
        for (view in views) {
            if (view is TextView) {
                view.isSingleLine = false
                view.maxLines = 5
            }
        }
        return snackbar
    }
}
