/*
 * Drives the pulse-oximeter measurement screen: a BLE listener turns each reading into updates of
 * the circle view, the value cards and the big-chart header, and turns each PPG batch into a
 * sweeping waveform on either the small chart or the landscape big chart, whichever isBigSpo2
 * selects. Nonzero readings build a session in totalSpo2 and fiveMinSpo2 under sessionLock, and
 * fiveMinSpo2 is saved and restarted whenever a reading passes the next five-minute boundary.
 * pulseOximeterHandler reposts pulseOximeterRunnable on every accepted reading, so three seconds
 * of silence or an edit request ends the session, shows the final ranges and saves the last chunk.
 * insertCallback reports each save to the callback and, when edit was requested, opens the edit
 * screen once data is reloaded. generateLayout must run before any other view method, since it
 * binds the lateinit views.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.SPO2MeasureListener
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Detail
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.widgets.PPGLineChartSingleValueLayout
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUPulseOximetry
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Takes the host activity, the container and the callback; cb is also kept as a property so
 * insertCallback can report saves through it.
 */
class MeasureSPO2Delegate(
    activity: FragmentActivity,
    viewGroup: ViewGroup,
    val cb: MeasureDelegate.Callback
) : MeasureDelegate(activity, viewGroup, cb) {

    companion object {
        private val TAG = javaClass.simpleName

        /**
         * Number of STEP-sized blocks cut from the start of the old trace when a chart wraps,
         * opening a 2 × 12 = 24-point gap ahead of the new trace.
         */
        private const val NUMBER_OF_SPACE = 2

        /**
         * Points cut per block at a wrap, and also the points trimmed from the old trace after
         * every PPG batch, which moves the gap forward.
         */
        private const val STEP = 12

        private const val BIG_NUMBER_OF_SPACE = 2

        /**
         * Small-chart wrap length: 2 × 125 = 250 points, also used as the small chart's x-axis
         * maximum.
         */
        private const val MAX_DATA_SIZE = BIG_NUMBER_OF_SPACE * 125

        /**
         * Silence after the last accepted reading before pulseOximeterRunnable ends the session:
         * 3000 ms.
         */
        private val STOP_PULSE_OXIMETER_DURATION = TimeUnit.SECONDS.toMillis(3)

    }

    private lateinit var mainContainer: View
    private lateinit var mSpo2View: SingleValueCardView
    private lateinit var mPulseView: SingleValueCardView
    private lateinit var mACTView: SingleValueCardView

    private lateinit var lineChartContainer: CardViewWithTitle
    private lateinit var lineChart: LineChart
    private lateinit var ivPpgRect: ImageView

    /**
     * Live trace and the previous sweep drawn behind it; setupLineChart replaces both lists each
     * time, so references taken before a rebuild go stale.
     */
    private lateinit var currentDataEntry: ArrayList<Entry>
    private lateinit var oldDataEntry: ArrayList<Entry>

    private lateinit var bigLineChartContainer: View
    private lateinit var dateLayout: TextView
    private lateinit var bigOxygenLayout: PPGLineChartSingleValueLayout
    private lateinit var bigOxygenPulseLayout: PPGLineChartSingleValueLayout
    private lateinit var bigActLayout: PPGLineChartSingleValueLayout
    private lateinit var bigLineChart: LineChart
    private lateinit var bigVesselImg: ImageView

    /**
     * Big-chart counterparts of currentDataEntry and oldDataEntry, replaced by setupBigLineChart.
     */
    private lateinit var bigCurrentDataEntry: ArrayList<Entry>
    private lateinit var bigOldDataEntry: ArrayList<Entry>

    /**
     * True while the landscape big chart is shown. It decides which chart consumes PPG data, and
     * onStop leaves it set, so generateLayout reopens the big view.
     */
    private var isBigSpo2: Boolean = false
    var iPPG: IPPG? = null

    /**
     * Set by updateFinalUI when a session ends and cleared by the next accepted reading; while
     * set, an edit click opens the edit screen directly.
     */
    private var receiveFinal: Boolean = false

    /**
     * Set by an edit click during a session. While set, readings are ignored until the save
     * callback or the runnable clears it.
     */
    private var goToEdit: Boolean = false
    /**
     * Set by clearLineChart so the next accepted reading rebuilds both charts with fresh entry
     * lists.
     */
    private var lineChartHasCleared: Boolean = false

    /**
     * Session state: totalSpo2 collects details and loses them at each split, fiveMinSpo2 holds
     * the chunk to be saved, and exceededTime is the boundary for the next split. All three are
     * null between sessions.
     */
    private var totalSpo2: Spo2? = null
    private var fiveMinSpo2: Spo2? = null
    private var exceededTime: Timestamp? = null

    /**
     * Switches the action-bar icon through a weak reference, so the delegate is not kept alive by
     * queued messages.
     */
    private val iconHandler = IconHandler(this)
    /**
     * Handler() binds to the looper of the thread that constructs the delegate;
     * pulseOximeterRunnable runs there.
     */
    private val pulseOximeterHandler = Handler()
    /**
     * Guards the three session fields between the reading callback and pulseOximeterRunnable.
     */
    private val sessionLock = Any()

    /**
     * Shown from an edit click until the edit screen opens or saving fails.
     */
    var loadingDialog: AlertDialog? = null

    /**
     * Big-chart wrap length: 20 × 12 × 2 = 480 points, which leaves 20 empty units before the
     * x-axis maximum of 500.
     */
    private var bigMaxDataSize = 20 * 12 * BIG_NUMBER_OF_SPACE

    /**
     * Keeps the flag and the IPPG listener in step.
     */
    private fun setBigSpo2(value: Boolean) {
        this.isBigSpo2 = value
        this.iPPG?.onBigPPG(value)
    }

    override fun getMeasureType(): String {
        return activity.getString(R.string.device_bo_key)
    }

    override fun getMeasureName(): String {
        return activity.getString(R.string.dashboard_spo2)
    }

    /**
     * Builds the measurement listener handed to the base class; it handles both numeric readings
     * and raw PPG batches.
     */
    override fun generateMeasureListener(): VUBleManager.VUOnMeasurementReceiveListener {
        return object : SPO2MeasureListener() {
            override fun onPulseOximetryReceive(
                bleDevice: VUBleDevice?,
                pulseOximetry: VUPulseOximetry?,
                error: VUError?
            ) {
                // Stays null on the error path, so updateMainUI leaves the shown time unchanged.
                var displayTime: String? = null
                if (error != null) {
                    val resultColor =
                        ContextCompat.getColor(activity, R.color.mexican_red)
                    updateMainUI(
                        error.msg,
                        resultColor,
                        displayTime
                    )
                } else if (pulseOximetry != null) {
                    // Readings with zero SpO2, and readings arriving while an edit save is
                    // pending, are dropped without touching the session.
                    if (pulseOximetry.spO2 != 0 && !goToEdit) {
                        // Canceling and reposting on each reading means the runnable fires only
                        // after 3 s with no accepted reading; for example, readings at 0 s, 1 s
                        // and 2 s end the session at 5 s.
                        pulseOximeterHandler.apply {
                            removeCallbacksAndMessages(null)
                            postDelayed(
                                pulseOximeterRunnable,
                                STOP_PULSE_OXIMETER_DURATION
                            )
                        }
                        // A fresh reading reopens the measuring state, so a later edit click goes
                        // through the save path again.
                        receiveFinal = false
                        // Charts emptied by a reconnect or a view switch get new datasets before
                        // new points arrive.
                        if (lineChartHasCleared) {
                            lineChartHasCleared = false
                            activity.runOnUiThread {
                                setupLineChart()
                                setupBigLineChart()
                            }
                        }

                        activity.runOnUiThread {
                            mCircleCardView.showResult()
                            mCircleCardView.enableEdit()
                        }

                        val currentTime = Date()
                        displayTime =
                            DateUtil.getMeasureDate(currentTime.time) + " " +
                                DateUtil.getMeasureTime(currentTime.time)

                        // The same receipt time stamps the detail, fills the big-view header and
                        // is compared with exceededTime below.
                        val timestamp = Timestamp.now()
                        updateBigLineChartData(timestamp, pulseOximetry)

                        // The single SpO2 value fills both arguments of genSpO2.
                        updateMainUI(
                            VitalUtil.genSpO2(pulseOximetry.spO2, pulseOximetry.spO2),
                            displayTime
                        )
                        updateMeasuringUI(pulseOximetry)

                        // Locks on the session lock while the session may be started, saved or replaced.
                        synchronized(sessionLock) {
                        // The first accepted reading starts a session. bleDevice and its stored
                        // device must be non-null here because of the !! operators. The record key
                        // comes from the reading's own date, not from the receipt time.
                        if (totalSpo2 == null) {
                            totalSpo2 = Spo2()
                            fiveMinSpo2 = Spo2()
                            val mDevice = PreferenceUtil.loadDevice(bleDevice!!.id)
                            fiveMinSpo2!!.deviceSKU = mDevice!!.deviceSku
                            fiveMinSpo2!!.deviceRecKey = Timestamp(pulseOximetry.date)

                            // The first split boundary is the five-minute mark after the new
                            // chunk's created time.
                            exceededTime = getExceededTime(fiveMinSpo2!!.created)
                        }
                        // One detail per reading is added to both the session and the current
                        // chunk.
                        val spo2Detail = Spo2Detail()
                        spo2Detail.measureTime = timestamp
                        val act = pulseOximetry.arteryCheck
                        //仅当act值在1到6之间时才记录
                        if (act in 1..6) {
                            spo2Detail.aCT = pulseOximetry.arteryCheck
                        }
                        spo2Detail.spO2 = pulseOximetry.spO2
                        spo2Detail.pulse = pulseOximetry.pulse
                        totalSpo2!!.addSpo2Detail(spo2Detail)
                            fiveMinSpo2!!.addSpo2Detail(spo2Detail)
                            // The split check runs after the add, so the reading that crosses the
                            // boundary is saved with the old chunk. For example, with exceededTime
                            // at 10:10:00, a reading at 10:10:01 is the last detail saved and the
                            // new chunk starts empty.
                            if (exceededTime == null ||
                                timestamp > exceededTime!!
                            ) {
                                totalSpo2!!.clearSpo2Detail()
                                val fiveMinVital: Vital = fiveMinSpo2!!
                                // A chunk with zero duration is discarded rather than saved.
                                if ((fiveMinVital as Spo2).duration > 0) {
                                    DataManager.insertVitalData(
                                        ViApplication.auth.currentUser?.uid!!,
                                        fiveMinVital,
                                        insertCallback
                                    )
                                }

                                // The next chunk is keyed by this reading's date and gets its own
                                // boundary. Here a missing stored device leaves deviceSKU null.
                                fiveMinSpo2 = Spo2()
                                val mDevice = PreferenceUtil.loadDevice(bleDevice!!.id)
                                fiveMinSpo2!!.deviceSKU = mDevice?.deviceSku
                                fiveMinSpo2!!.deviceRecKey = Timestamp(pulseOximetry.date)
                                exceededTime = getExceededTime(fiveMinSpo2!!.created)
                            }
                        }
                    }
                }
            }

            /**
             * Each updater returns early unless it matches isBigSpo2, and both run in one
             * UI-thread block, so only one of them reads and empties the batch.
             */
            override fun onPulseOximetryPPGDataReceive(
                bleDevice: VUBleDevice?,
                data: java.util.ArrayList<Double>?,
                error: VUError?
            ) {
                if (data != null) {
                    activity.runOnUiThread {
                        updateLineChartData(data)
                        updateBigLineChartData(data)
                    }
                }
            }
        }
    }

    // Runs once no reading has arrived for STOP_PULSE_OXIMETER_DURATION, or when edit is requested
    private val pulseOximeterRunnable = object : Runnable {
        // Expects an active session, because totalSpo2 and fiveMinSpo2 are dereferenced with !!.
        // That holds after an accepted reading, and the edit button is only enabled then.
        override fun run() {
            synchronized(sessionLock) {
            updateFinalUI(totalSpo2!!)
            // resultVital receives the last chunk whether or not it is saved.
            resultVital = fiveMinSpo2
            // When an edit is pending and the chunk is saved, insertCallback opens the edit screen
            // after the save.
            if (fiveMinSpo2!!.duration > 0) {
                DataManager.insertVitalData(
                    ViApplication.auth.currentUser?.uid!!,
                    fiveMinSpo2!!,
                    insertCallback
                )
            } else if (goToEdit) {
                // Nothing to save, so edit opens with the last stored data.
                activity.runOnUiThread {
                    goToEdit = false
                    loadingDialog?.dismiss()
                    toEditFragment(
                        Vital.Type.SPO2,
                        vmHealth?.oxygenLastData?.value
                    )
                }
            }
            // Edit stays enabled after the session ends; receiveFinal, set by updateFinalUI,
            // routes the next click straight to editing.
            activity.runOnUiThread {
                mCircleCardView.enableEdit()
            }
            // Clearing these fields makes the next accepted reading start a new session.
            totalSpo2 = null
            fiveMinSpo2 = null
            exceededTime = null
            }
        }
    }

    /**
     * Receives the outcome of every chunk save, both at five-minute splits and when a session
     * ends.
     */
    private val insertCallback = object : CloudStoreCallback<Vital> {
        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
            if (success) {
                // With an edit pending, opening the edit screen waits until the reload reports
                // completion, so it gets the refreshed last value. Otherwise no follow-up is
                // requested.
                val getDataCallback: FirestoreDoc.GetDataCallback? = if (goToEdit) {
                    object : FirestoreDoc.GetDataCallback {
                        override fun onGetVitalFinished(type: Vital.Type) {
                            toEditFragment(
                                Vital.Type.SPO2,
                                vmHealth?.oxygenLastData?.value
                            )
                            goToEdit = false
                            loadingDialog?.dismiss()
                        }
                    }
                } else {
                    null
                }
                cb.onVitalInserted(
                    vitalType = Vital.Type.SPO2,
                    cb = getDataCallback
                )
            } else if (goToEdit) {
                activity.runOnUiThread {
                    goToEdit = false
                    loadingDialog?.dismiss()
                    e?.message?.let {
                        updateMainUI(it, ContextCompat.getColor(activity, R.color.mexican_red), null)
                    }
                }
            }
        }
    }


    /**
     * Inflates without a parent, binds every lateinit view and sets dash placeholders; nothing
     * that touches these views may run earlier.
     */
    @SuppressLint("InflateParams")
    override fun generateLayout(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layout_measure_spo2, null)

        mainContainer = view.findViewById(R.id.mainContainer)
        mCircleCardView = view.findViewById(R.id.circle_card_view)
        mSpo2View = view.findViewById(R.id.result_card_view_spo2)
        mPulseView = view.findViewById(R.id.result_card_view_pulse)
        mACTView = view.findViewById(R.id.result_card_view_act)

        lineChartContainer = view.findViewById(R.id.lineChartContainer)
        lineChart = view.findViewById(R.id.lineChart)
        ivPpgRect = view.findViewById(R.id.image_view_ppg_rect)

        bigLineChartContainer = view.findViewById(R.id.bigLineChartContainer)
        dateLayout = bigLineChartContainer.findViewById(R.id.ppgDate)
        bigLineChart = bigLineChartContainer.findViewById(R.id.big_lineChart)
        bigOxygenLayout = bigLineChartContainer.findViewById(R.id.big_oxygen)
        bigOxygenLayout.setTitle(String.format(activity.getString(R.string.health_spo2)))
        bigOxygenLayout.setUnit(activity.getString(R.string.percentage))
        bigOxygenLayout.setContent(activity.getString(R.string.two_dash))
        bigOxygenPulseLayout = bigLineChartContainer.findViewById(R.id.big_oxygen_pulse)
        bigOxygenPulseLayout.setTitle(activity.getString(R.string.pulse))
        bigOxygenPulseLayout.setUnit(activity.getString(R.string.bpm))
        bigOxygenPulseLayout.setContent(activity.getString(R.string.two_dash))
        bigActLayout = bigLineChartContainer.findViewById(R.id.big_oxygen_act)
        bigActLayout.setTitle(activity.getString(R.string.act))
        bigActLayout.setUnit(activity.getString(R.string.level))
        bigActLayout.setContent(activity.getString(R.string.two_dash))
        bigVesselImg = bigLineChartContainer.findViewById(R.id.big_oxygen_vessel)
        // Level 0 is the image shown when arteryCheck is outside 1–6; levels 1–6 follow the
        // reading.
        bigVesselImg.setImageLevel(0)

        setupLineChart()
        setupBigLineChart()

        // isBigSpo2 survives a layout rebuild, so the big view is restored.
        if (isBigSpo2) {
            toBigPPGView()
        }

        // A finished session opens editing directly. A running session is ended at once, and the
        // edit opens after its save completes.
        mCircleCardView.setOnEditClickListener(View.OnClickListener {
            if (receiveFinal) {
                toEditFragment(
                    Vital.Type.SPO2,
                    vmHealth?.oxygenLastData?.value
                )
            } else {

                loadingDialog = ViLoadingDialog.show(activity)

                goToEdit = true
                // Posting the runnable now ends the session early instead of waiting out the 3 s.
                pulseOximeterHandler.apply {
                    removeCallbacksAndMessages(null)
                    post(pulseOximeterRunnable)
                }
            }
        })

        initView()

        // The waveform stays hidden behind the placeholder image until onConnectionReady shows it
        // for a matching device.
        lineChart.visibility = View.INVISIBLE
        ivPpgRect.visibility = View.VISIBLE

        // The container's top-right image follows the chart's visibility.
        lineChartContainer.rightTopImgVis(lineChart.visibility)

        return view
    }

    override fun generateScanFilter(): List<VUBleScanFilter> {
        return VUBleScanFilter.generateRossmaxPulseOximeterScanFilterList()
    }

    /**
     * Leaving while big restores portrait and the back icon but keeps isBigSpo2 set.
     */
    override fun onStop() {
        super.onStop()

        if (isBigSpo2) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            iconHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Back is consumed to leave the big view; otherwise the host handles it.
     */
    override fun onBackPressed(): Boolean {
        return if (isBigSpo2) {
            toNormalView()
            true
        } else {
            false
        }
    }

    /**
     * Resets the screen. Only when the stored SKU and the advertised name both match the listed
     * strings is the live waveform shown, after clearing old points.
     */
    override fun onConnectionReady() {
        activity.runOnUiThread {
            initView()
            connectedDevice?.let {
                val device = PreferenceUtil.loadDevice(it.id)
                if (device?.deviceSku == "RM_PO_SB210") {
                    if (it.name == "RM_SPO2" || it.name == "RM_SP BT") {
                        clearLineChart()
                        lineChart.visibility = View.VISIBLE
                        ivPpgRect.visibility = View.INVISIBLE

                        lineChartContainer.rightTopImgVis(lineChart.visibility)
                    }
                }
            }
        }
    }

    /**
     * Hides the waveform and resets the big-view header to dashes while the connection retries.
     */
    override fun onConnectionRetry() {
        super.onConnectionRetry()
        activity.runOnUiThread {
            clearLineChart()
            lineChart.visibility = View.INVISIBLE
            ivPpgRect.visibility = View.VISIBLE

            lineChartContainer.rightTopImgVis(lineChart.visibility)

            val initString = activity.getString(R.string.two_dash)
            val initialContentColor =
                ContextCompat.getColor(activity, R.color.nandor)
            dateLayout.text = initString
            bigOxygenLayout.setContentColor(initString, initialContentColor)
            bigOxygenPulseLayout.setContentColor(initString, initialContentColor)
            bigActLayout.setContentColor(initString, initialContentColor)
            bigVesselImg.setImageLevel(0)
        }
    }

    /**
     * Empties both charts' datasets in place and flags them, so the next accepted reading rebuilds
     * them.
     */
    private fun clearLineChart() {
        lineChartHasCleared = true
        lineChart.data.clearValues()
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()

        bigLineChart.data.clearValues()
        bigLineChart.notifyDataSetChanged()
        bigLineChart.invalidate()
    }

    /**
     * Returns the circle view to its guide state with edit disabled, resets the cards to dashes
     * and rebuilds both charts.
     */
    private fun initView() {
        val initString = activity.getString(R.string.two_dash)
        val initialContentColor =
            ContextCompat.getColor(activity, R.color.nandor)
        mCircleCardView.apply {
            setGuidText(activity.getString(R.string.guide_spo2))
            setGuideImage(R.drawable.guide_spo2)
            showGuide()
            disableEdit()
            setResult(initString)
            setTime(initString)
        }
        mSpo2View.setContent(initString)
        mPulseView.setContent(initString)
        mACTView.setContent(initString)

        setupLineChart()
        setupBigLineChart()
    }

    /**
     * Builds a bare chart with no axes, legend or margins: y spans 0–280 and x spans 0–250 at one
     * point per unit. set1 draws the live trace and set2 the old one in the same color, so each
     * new sweep appears to overwrite the last.
     */
    private fun setupLineChart() {
        lineChart.description.isEnabled = false

        lineChart.setDrawGridBackground(false)

        lineChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        lineChart.setExtraOffsets(0f, 0f, 0f, 0f)
        lineChart.axisLeft.apply {
            axisMaximum = 280f
            axisMinimum = 0f

            isEnabled = false
        }
        lineChart.xAxis.apply {
            axisMaximum = MAX_DATA_SIZE.toFloat()
            axisMinimum = 0f

            isEnabled = false
        }
        lineChart.axisRight.isEnabled = false

        lineChart.legend.isEnabled = false

        // Only a single tap is acted on; it opens the big view.
        val chartGestureListener = ChartGestureListener()
        lineChart.onChartGestureListener = chartGestureListener


        currentDataEntry = arrayListOf()
        oldDataEntry = arrayListOf()

        val set1 = LineDataSet(currentDataEntry, "Waves")
        set1.lineWidth = 2f
        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.color =
            ContextCompat.getColor(activity, R.color.line_chart_color)

        val set2 = LineDataSet(oldDataEntry, "Waves")
        set2.lineWidth = 2f
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.color =
            ContextCompat.getColor(activity, R.color.line_chart_color)

        val dataSets: MutableList<LineDataSet> = mutableListOf()
        dataSets.add(set1)
        dataSets.add(set2)

        val lineData = LineData(dataSets as List<ILineDataSet>?)

        lineChart.data = lineData
    }

    /**
     * Big chart with visible left and bottom axis lines: y spans 0–255 and x spans 0–500.
     */
    private fun setupBigLineChart() {
        bigLineChart.description.isEnabled = false

        bigLineChart.setDrawGridBackground(false)

        bigLineChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        bigLineChart.axisLeft.apply {
            axisMaximum = 255f
            axisMinimum = 0f

            axisLineColor = ContextCompat.getColor(activity, R.color.humming_bird)
            setDrawGridLines(false)
            axisLineWidth = 2f
        }
        bigLineChart.xAxis.apply {
            axisLineColor = ContextCompat.getColor(activity, R.color.humming_bird)
            setDrawGridLines(false)
            axisLineWidth = 2f
            position = XAxis.XAxisPosition.BOTTOM

            axisMaximum = 500f
            axisMinimum = 0f

        }
        // Setting the visible range to the full axis keeps all 500 x units in view.
        bigLineChart.setVisibleXRange(
            bigLineChart.xAxis.axisMinimum,
            bigLineChart.xAxis.axisMaximum
        )
        bigLineChart.axisRight.isEnabled = false

        bigLineChart.legend.isEnabled = false

        bigCurrentDataEntry = arrayListOf()
        bigOldDataEntry = arrayListOf()

        val set1 = LineDataSet(bigCurrentDataEntry, "Waves")
        set1.lineWidth = 2f
        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.color =
            ContextCompat.getColor(activity, R.color.line_chart_color)

        val set2 = LineDataSet(bigOldDataEntry, "Waves")
        set2.lineWidth = 2f
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.color =
            ContextCompat.getColor(activity, R.color.line_chart_color)

        val dataSets: MutableList<LineDataSet> = mutableListOf()
        dataSets.add(set1)
        dataSets.add(set2)

        val lineData = LineData(dataSets as List<ILineDataSet>?)

        bigLineChart.data = lineData
    }

    /**
     * Fills the big-view header from one reading. The time uses whole seconds only, because the
     * timestamp's nanoseconds are dropped.
     */
    private fun updateBigLineChartData(timestamp: Timestamp, bo: VUPulseOximetry) {
        activity.runOnUiThread {

            val long = timestamp.seconds * 1000L
            val date: String =
                (DateUtil.getMeasureDate(long) + "\n" + DateUtil.getHourMinSecTime(
                    long
                ))
            dateLayout.text = date
            bigOxygenLayout.setContentCs(VitalUtil.genSpO2(bo.spO2, bo.spO2))
            bigOxygenPulseLayout.setContentCs(VitalUtil.genPulse(bo.pulse, bo.pulse))
            bigActLayout.setContentCs(VitalUtil.genAct(bo.arteryCheck))

            if (bo.arteryCheck in 1..6) {
                bigVesselImg.setImageLevel(bo.arteryCheck)
            } else {
                bigVesselImg.setImageLevel(0)
            }
        }
    }

    /**
     * Sweep display for the small chart; it runs only while the big view is hidden.
     */
    @Synchronized
    private fun updateLineChartData(data: ArrayList<Double>) {
        if (isBigSpo2) {
            return
        }

        // x continues from the number of points already in the live trace.
        var mPpgValueX = currentDataEntry.size
        // The range is fixed at the starting size while removeAt(0) drains the caller's list, so
        // every value is read once and the list ends empty.
        for (index in 0 until data.size) {
            currentDataEntry.add(Entry(mPpgValueX.toFloat(), data.removeAt(0).toFloat()))
            // Wrap: at 250 points the live trace is copied into the old trace and restarted near x
            // 0. Two blocks of 12 are then cut, so the old trace covers about x 24–249 while new
            // points begin at the left.
            if (currentDataEntry.size >= MAX_DATA_SIZE) {

                oldDataEntry.clear()
                // 将旧数据移动到 oldDataEntry
                for (entry2 in currentDataEntry) {
                    oldDataEntry.add(Entry(entry2.x, entry2.y))
                }
                currentDataEntry.clear()
                mPpgValueX = 0

                for (space in 0 until NUMBER_OF_SPACE) {
                    oldDataEntry.subList(0, STEP).clear()

                    lineChart.notifyDataSetChanged()
                    lineChart.invalidate()
                }
            }
            mPpgValueX++
        }

        // After each batch, up to 12 more points are trimmed from the old trace's start, moving
        // the gap along with the new trace; an empty old trace is left alone.
        for (step in 0 until STEP) {
            if (oldDataEntry.size > 0) {
                oldDataEntry.removeAt(0)
            }
        }

        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    }

    /**
     * Same sweep as updateLineChartData, with a 480-point wrap, and it runs only while the big
     * view is shown.
     */
    @Synchronized
    private fun updateBigLineChartData(data: ArrayList<Double>) {
        if (!isBigSpo2) {
            return
        }

        var mPpgValueX = bigCurrentDataEntry.size
        for (index in 0 until data.size) {
            bigCurrentDataEntry.add(Entry(mPpgValueX.toFloat(), data.removeAt(0).toFloat()))
            if (bigCurrentDataEntry.size >= bigMaxDataSize) {
                bigOldDataEntry.clear()
                // 将旧数据移动到 bigOldDataEntry
                for (entry2 in bigCurrentDataEntry) {
                    bigOldDataEntry.add(Entry(entry2.x, entry2.y))
                }
                bigCurrentDataEntry.clear()
                mPpgValueX = 0

                for (space in 0 until NUMBER_OF_SPACE) {
                    bigOldDataEntry.subList(0, STEP).clear()

                    bigLineChart.notifyDataSetChanged()
                    bigLineChart.invalidate()
                }
            }
            mPpgValueX++
        }

        for (step in 0 until STEP) {
            if (bigOldDataEntry.size > 0) {
                bigOldDataEntry.removeAt(0)
            }
        }

        bigLineChart.notifyDataSetChanged()
        bigLineChart.invalidate()
    }

    /**
     * Shows a styled result; a null time leaves the shown time unchanged.
     */
    private fun updateMainUI(cs: CharSequence, time: String?) {
        activity.runOnUiThread {
            mCircleCardView.setResultCs(cs)
            if (time != null) {
                mCircleCardView.setTime(time)
            }
        }
    }

    /**
     * Shows plain text in the given color, used for device errors and failed saves.
     */
    private fun updateMainUI(result: String, resultColor: Int, time: String?) {
        activity.runOnUiThread {
            mCircleCardView.setResult(result, resultColor)
            if (time != null) {
                mCircleCardView.setTime(time)
            }
        }
    }

    /**
     * Live cards pass the single reading as both bounds of the SpO2 and pulse text.
     */
    private fun updateMeasuringUI(bo: VUPulseOximetry) {
        activity.runOnUiThread {
            mSpo2View.setSpO2Text(bo.spO2, bo.spO2)
            mPulseView.setPulseText(bo.pulse, bo.pulse)
            mACTView.setContentCs(VitalUtil.genAct(bo.arteryCheck))
        }
    }

    /**
     * receiveFinal is set before the UI post, so an edit click in the meantime already opens
     * editing directly. The cards show the session's lowest–highest SpO2 and pulse and its highest
     * ACT.
     */
    private fun updateFinalUI(spo2: Spo2) {
        receiveFinal = true
        activity.runOnUiThread {
            val currentTime = spo2.measureTime.toDate().time

            val date = DateUtil.getMeasureDate(currentTime) + " " +
                DateUtil.getMeasureTime(currentTime)
            mCircleCardView.setTime(date)
            val data = spo2.data
            mSpo2View.setSpO2Text(data.spO2Lowest, data.spO2Highest)
            mPulseView.setPulseText(data.pulseLowest, data.pulseHighest)
            mACTView.setContentCs(VitalUtil.genAct(data.aCTHighest))
        }
    }

    /**
     * Acts only for an AppCompatActivity with an action bar and a non-null drawable.
     */
    private fun setActionIcon(drawable1: Drawable?) {
        if ((activity is AppCompatActivity) && (drawable1 != null)) {
            (activity as AppCompatActivity)?.supportActionBar?.let { actionBar ->
                activity.runOnUiThread {
                    actionBar.setHomeAsUpIndicator(drawable1)
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    actionBar.setHomeButtonEnabled(true)
                }
            }
        }
    }

    /**
     * Returns to portrait with the back icon and empties both charts; the next reading rebuilds
     * them.
     */
    private fun toNormalView() {
        setBigSpo2(false)

        clearLineChart()

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        iconHandler.sendEmptyMessage(0)

        bigLineChartContainer.visibility = View.GONE

        bigLineChartContainer.elevation = 0f

        mainContainer.visibility = View.VISIBLE
    }

    /**
     * Switches to landscape with the close icon and shows only the big chart, after emptying both
     * charts.
     */
    private fun toBigPPGView() {
        setBigSpo2(true)

        clearLineChart()

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        iconHandler.sendEmptyMessage(1)

        bigLineChartContainer.visibility = View.VISIBLE


        mainContainer.visibility = View.GONE

        // The status bar height stays 0 if the platform dimension cannot be resolved.
        val resourceId: Int =
            activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        if (resourceId > 0) {
            statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
        }
        var actionBarHeight = 0
        val tv = TypedValue()
        // The action bar height stays 0 if the theme does not resolve actionBarSize.
        if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
        }

        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // The height is the display width minus both bars; for example, 1080 − 63 − 147 = 870 px.
        val height = metrics.widthPixels - statusBarHeight - actionBarHeight

        val params = bigLineChartContainer.layoutParams

        params.height = height
        bigLineChartContainer.layoutParams = params
    }

    // Rounds the time up to the next five-minute boundary
    private fun getExceededTime(timestamp: Timestamp): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.time = timestamp.toDate()

        calendar.set(Calendar.MINUTE, ((calendar.get(Calendar.MINUTE) / 5) + 1) * 5)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return Timestamp(calendar.time)
    }

    /**
     * Handles the icon messages sent by onStop, toNormalView and toBigPPGView; a message arriving
     * after the delegate is collected is ignored.
     */
    class IconHandler(delegate: MeasureSPO2Delegate) : Handler() {
        private val weakRef: WeakReference<MeasureSPO2Delegate> = WeakReference(delegate)

        override fun handleMessage(msg: Message) {
            val delegate = weakRef.get()
            delegate?.let {
                // what 0 selects the back icon and what 1 the close icon; other values do nothing.
                when (msg.what) {
                    0 -> {
                        val drawable1 = delegate.activity.getDrawable(R.drawable.btn_back)
                        delegate.setActionIcon(drawable1)

                    }
                    1 -> {
                        val drawable1 = delegate.activity.getDrawable(R.drawable.ic_close)
                        delegate.setActionIcon(drawable1)
                    }
                }
            }
        }
    }

    /**
     * Told through setBigSpo2 whenever the big view opens or closes.
     */
    interface IPPG {
        fun onBigPPG(big: Boolean)
    }

    private inner class ChartGestureListener : OnChartGestureListener {

        override fun onChartSingleTapped(me: MotionEvent?) {
            // Only a shown small chart opens the big view.
            if (lineChart.isShown) {
                toBigPPGView()
            }
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {

        }

        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {
        }

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        }

        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        }

        override fun onChartTranslate(
            me: MotionEvent?,
            dX: Float,
            dY: Float
        ) {
        }
    }

}
