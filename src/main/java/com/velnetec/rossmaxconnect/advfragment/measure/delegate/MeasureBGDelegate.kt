/*
 * Runs the blood glucose measuring screen: a reading from the meter arrives through the listener
 * built in generateMeasureListener, and it is shown on the circle card and the meal switches. A
 * five-second CountdownDialog then lets the user confirm or change the meal. After that,
 * insertResultData converts the reading, moves its record key off any stored key with the same
 * second, and sends it to DataManager. insertCallback then asks the host to refresh, and edit is
 * turned on when the refresh finishes. generateLayout must run before initView, updateMeal or a
 * reading, since the lateinit switches are only assigned there.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.BGMeasureListener
import com.velnetec.rossmaxconnect.databinding.DialogChooseMealBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal
import com.lormetro.vuioht.model.unit.VU_GLUCOSE_UNIT
import java.util.Calendar
import java.util.Date

class MeasureBGDelegate(activity: FragmentActivity, viewGroup: ViewGroup, val cb: Callback)
    : MeasureDelegate(activity, viewGroup, cb) {

    private var layoutInflater: LayoutInflater? = null
    private lateinit var switchFasting: SwitchCompat
    private lateinit var switchBeforeMeal: SwitchCompat
    private lateinit var switchAfterMeal: SwitchCompat

    /**
     * Every insert from this delegate uses this one callback. On success, the edit button is
     * turned on only when the host calls onGetVitalFinished on the callback passed to it, not as
     * soon as the insert returns.
     */
    private val insertCallback = object: CloudStoreCallback<Vital> {

        override fun onCompleted(isSuccess: Boolean, result: Vital?, exception: Exception?) {

            // On failure the edit button stays disabled, as initView left it, and the user is told
            // the reading was not stored.
            if(!isSuccess) {
                showInsertFailure(exception)
                return
            }

            val getDataCallback = object: FirestoreDoc.GetDataCallback {

                override fun onGetVitalFinished(type: Vital.Type) {

                    mCircleCardView.enableEdit()
                }
            }

            cb.onVitalInserted(Vital.Type.BLOOD_GLUCOSE, getDataCallback)
        }
    }

    override fun getMeasureType(): String {

        return activity.getString(R.string.device_bg_key)
    }

    override fun getMeasureName(): String {

        return activity.getString(R.string.dashboard_bg)
    }

    override fun generateMeasureListener(): VUBleManager.VUOnMeasurementReceiveListener {

        return object: BGMeasureListener() {

            override fun onGlucoseReceive(bleDevice: VUBleDevice?,
                                          vuGlucose: VUGlucose?,
                                          error: VUError?) {

                // The whole handling is posted to the UI thread, because both branches change
                // views.
                activity.runOnUiThread {

                    vuGlucose?.let {

                        // The moment of receipt is taken once and reused for the shown time and
                        // the stored record, so the two still match if the meal is changed in the
                        // dialog.
                        val measureDate = Date()

                        updateResultUI(vuGlucose, measureDate)

                        // Nothing is stored until the dialog calls back, either because the user
                        // tapped a meal or because the countdown ran out and kept the meter's
                        // meal.
                        val countdownDialog = CountdownDialog(activity, vuGlucose.meal) { choseMeal ->

                            // The meal has been changed
                            if(vuGlucose.meal != choseMeal) {

                                vuGlucose.meal = choseMeal
                                updateResultUI(vuGlucose, measureDate)
                            }

                            // Throws a NullPointerException if the listener gives a reading with a
                            // null device.
                            insertResultData(bleDevice!!, vuGlucose, measureDate)

                        }

                        countdownDialog.show()
                    }

                    // For error
                    error?.let {

                        // If one call carries both a reading and an error, this runs after the
                        // reading branch, so the red error text replaces the shown value.
                        mCircleCardView.setResult(error.msg, ContextCompat.getColor(activity, R.color.mexican_red))
                    }
                }
            }
        }
    }

    /**
     * The value is always passed in mg/dL together with the stored meal label, and the switches
     * are synced to the same meal.
     */
    private fun updateResultUI(vuGlucose: VUGlucose, measureDate: Date) {

        val glucoseInMgDl = vuGlucose.getGlucose(VU_GLUCOSE_UNIT.mg_dl).toFloat()

        val firebaseMealGlucoseLevel =
            vuMeal2fbMeal(vuGlucose.meal)

        val measureDateStr =
            "${DateUtil.getMeasureDate(measureDate.time)} ${DateUtil.getMeasureTime(measureDate.time)}"


        mCircleCardView.showResult()
        mCircleCardView.setResultCs(VitalUtil.genGlucose(glucoseInMgDl, firebaseMealGlucoseLevel))
            .setTime(measureDateStr)

        updateMeal(vuGlucose.meal)
    }

    /**
     * All three switches are cleared first, so exactly one ends up checked. A meal not listed
     * falls back to Fasting, as in vuMeal2fbMeal and the dialog.
     */
    private fun updateMeal(vuMeal: VUGlucoseMeal) {

        switchFasting.isChecked = false
        switchBeforeMeal.isChecked = false
        switchAfterMeal.isChecked = false

        when(vuMeal) {

            VUGlucoseMeal.FASTING -> {

                switchFasting.isChecked = true
            }

            VUGlucoseMeal.BEFORE_MEAL -> {

                switchBeforeMeal.isChecked = true
            }

            VUGlucoseMeal.AFTER_MEAL -> {

                switchAfterMeal.isChecked = true
            }

            else -> {

                switchFasting.isChecked = true
            }
        }
    }

    private fun insertResultData(vuBleDevice: VUBleDevice,
                                 vuGlucose: VUGlucose,
                                 determineDate: Date) {

        // Throws if no user is signed in, because the uid is forced non-null.
        val uid = ViApplication.auth.currentUser?.uid!!
        val firebaseMealGlucoseLevel =
            vuMeal2fbMeal(vuGlucose.meal)

        val glucose = MeasureAdapter.convertVUBG2VitalBG(
            vuBleDevice,
            vuGlucose,
            firebaseMealGlucoseLevel,
            determineDate
        )

        glucose.passCompare = true

        // The same Glucose object is changed in place and returned, so the shifted key is the one
        // that gets inserted.
        val deviceIDUniqueGlucose = increaseDeviceRecKey(glucose)

        DataManager.insertVitalData(uid, deviceIDUniqueGlucose, insertCallback)
    }

    /**
     * Turns the meter's meal into the label that is stored and passed to genGlucose. Any unlisted
     * value is stored as "Fasting".
     */
    private fun vuMeal2fbMeal(vuMeal: VUGlucoseMeal): String {

        return when(vuMeal) {

            VUGlucoseMeal.FASTING -> {

                "Fasting"
            }

            VUGlucoseMeal.BEFORE_MEAL -> {

                "Preprandial"
            }

            VUGlucoseMeal.AFTER_MEAL -> {

                "Postprandial"
            }

            else -> "Fasting"
        }
    }

    // Moves the record key forward by whole seconds until no stored glucose record shares it
    private fun increaseDeviceRecKey(bg: Glucose): Glucose {

        // Only whole seconds are compared, against the in-memory list of stored glucose records,
        // so keys with different nanoseconds in the same second count as duplicates.
        val duplicateBGList = FirestoreDoc.instance.originalGlucoseDataAsObject.filter {

            it.deviceRecKey.seconds == bg.deviceRecKey.seconds
        }

        val duplicateBGUpperBound = duplicateBGList.count()

        // Example: the key is 10:00:05 and two stored records share that second, so the count is 2
        // and the key moves to 10:00:07. The recursion checks 10:00:07 again, and if one record is
        // there, it moves to 10:00:08. It stops at the first second with no match.
        return if(duplicateBGUpperBound > 0) {

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = bg.deviceRecKey.toDate().time
            calendar.add(Calendar.SECOND, duplicateBGUpperBound)
            bg.deviceRecKey = Timestamp(Date(calendar.timeInMillis))

            increaseDeviceRecKey(bg)

        } else {

            bg
        }
    }

    override fun generateLayout(inflater: LayoutInflater): View {

        val layout = inflater.inflate(R.layout.layout_measure_bg, null)

        layoutInflater = inflater

        mCircleCardView = layout.findViewById(R.id.circle_card_view)

        val mealIndex = layout.findViewById<com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle>(R.id.bg_scene)
        switchFasting = mealIndex.findViewById(R.id.switch_meal_fasting)
        switchBeforeMeal = mealIndex.findViewById(R.id.switch_meal_before)
        switchAfterMeal = mealIndex.findViewById(R.id.switch_meal_after)

        // The switches only display the meal. The user changes the meal through CountdownDialog,
        // not here.
        switchFasting.isEnabled = false
        switchBeforeMeal.isEnabled = false
        switchAfterMeal.isEnabled = false

        mCircleCardView.setOnEditClickListener {

            // Passes the last glucose value held by vmHealth, which may be null.
            toEditFragment(Vital.Type.BLOOD_GLUCOSE, vmHealth?.glucoseLastData?.value)
        }

        // Must come after mCircleCardView and the switches are assigned, since initView uses them.
        initView()

        return layout
    }

    override fun generateScanFilter(): MutableList<VUBleScanFilter> {

        return VUBleScanFilter.generateRossmaxBloodGlucoseScanFilterList()
    }

    /**
     * On each new connection the card goes back to its guide and placeholder state, on the UI
     * thread.
     */
    override fun onConnectionReady() {

        activity.runOnUiThread {

            initView()
        }
    }

    private fun initView() {

        val unitStr = activity.getString(VitalUtil.genBgUnit())
        val twoDash = activity.getString(R.string.two_dash)
        val guideBg = activity.getString(R.string.guide_bg)

        mCircleCardView.setGuidText(guideBg)
        mCircleCardView.setGuideImage(R.drawable.guide_bg)
        mCircleCardView.showGuide()
        // Edit stays off until an insert succeeds and the host has reported the refresh.
        mCircleCardView.disableEdit()
        mCircleCardView.setUnit(unitStr)
        mCircleCardView.setResult(twoDash)
        mCircleCardView.setTime(twoDash)

        switchFasting.isChecked = false
        switchBeforeMeal.isChecked = false
        switchAfterMeal.isChecked = false
    }

    /**
     * Highlights the given meal and counts down five seconds. It calls onMealChosen with the
     * tapped meal, or with the given meal on timeout. Because it is not cancelable, it closes only
     * through these paths.
     */
    class CountdownDialog(
        context: Context,
        val meal: VUGlucoseMeal,
        val onMealChosen: (VUGlucoseMeal) -> Unit
    ) : AlertDialog(context) {

        /**
         * Cancelled on dismiss, so onFinish cannot call onMealChosen a second time after a tap.
         */
        private var timer: CountDownTimer? = null

        private val binding by lazy {

            // Inflated on first use in onCreate, using the dialog's own inflater.
            DialogChooseMealBinding.inflate(layoutInflater)
        }

        override fun onCreate(savedInstanceState: Bundle?) {

            super.onCreate(savedInstanceState)
            setContentView(binding.root)

            val textColor = ContextCompat.getColor(context, R.color.color_chose_meal_text_color)

            when(meal) {

                VUGlucoseMeal.FASTING -> {

                    binding.mealFasting.setTextColor(textColor)
                }

                VUGlucoseMeal.BEFORE_MEAL -> {

                    binding.mealBefore.setTextColor(textColor)
                }

                VUGlucoseMeal.AFTER_MEAL -> {

                    binding.mealAfter.setTextColor(textColor)
                }

                else -> {

                    binding.mealFasting.setTextColor(textColor)
                }
            }

            binding.mealFasting.setOnClickListener {

                onMealChosen(VUGlucoseMeal.FASTING)
                dismiss()
            }

            binding.mealBefore.setOnClickListener {

                onMealChosen(VUGlucoseMeal.BEFORE_MEAL)
                dismiss()
            }

            binding.mealAfter.setOnClickListener {

                onMealChosen(VUGlucoseMeal.AFTER_MEAL)
                dismiss()
            }

            setCancelable(false)

            setOnDismissListener {

                timer?.cancel()
            }

            initCountDown()
        }

        private fun str(value: Int): String {

            return context.getString(value)
        }

        private fun initCountDown() {

            val seconds = 5L
            val duration = 1000L
            // 5 × 1000 ms = 5000 ms in total, with a tick each second.
            val startTime = seconds * duration

            timer = object: CountDownTimer(startTime, duration) {

                override fun onTick(millisUntilFinished: Long) {

                    // Whole seconds are truncated, e.g. 3999 ms shows 3.
                    val time = millisUntilFinished / 1000

                    // Only the title and the preselected option show the remaining seconds.
                    binding.title.text = "${str(R.string.health_glucose)} ($time)"

                    when(meal) {

                        VUGlucoseMeal.FASTING -> {

                            binding.mealFasting.text = "${str(R.string.meal_fasting)} ($time)"
                        }

                        VUGlucoseMeal.BEFORE_MEAL -> {

                            binding.mealBefore.text = "${str(R.string.meal_before)} ($time)"
                        }

                        VUGlucoseMeal.AFTER_MEAL -> {

                            binding.mealAfter.text = "${str(R.string.meal_after)} ($time)"
                        }

                        else -> {

                            binding.mealFasting.text = "${str(R.string.meal_fasting)} ($time)"
                        }
                    }
                }

                override fun onFinish() {

                    // On timeout the meal reported by the meter is kept.
                    onMealChosen(meal)
                    dismiss()
                }
            }

            timer?.start()
        }
    }
}
