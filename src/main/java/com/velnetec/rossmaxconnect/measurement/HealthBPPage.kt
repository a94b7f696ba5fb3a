/*
 * Drives the blood-pressure screen of the health page, in two states: a history list and a chart
 * view. The constructor builds the list (unless the page is "NEW"), lays out the chart and wires
 * its listeners, and listens for the fragment's save result. showState picks a state and redraws
 * it. Everything that highlights a reading goes through the shared vmHealth.markerVital: list
 * taps, chart taps, swipe deletes and the marker logic all read or write it. The chart's x
 * positions come from JTimeSwitcher, so the zoom level in vmHealth.tf decides how readings and
 * dates line up.
 */
package com.velnetec.rossmaxconnect.measurement

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.function.postDelayed
import com.velnetec.rossmaxconnect.measurement.adapter.ChartDataInfoAdapter
import com.velnetec.rossmaxconnect.measurement.adapter.DotsIndicatorDecorator
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.chart.ChartData
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JLineData
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisBP
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.ui.BloodPressureChart
import com.velnetec.rossmaxconnect.ui.BpStatisticView
import com.velnetec.rossmaxconnect.ui.HealthDataInfoBpItemView
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class HealthBPPage(
    fragment: WeakReference<Fragment>,
    vmHealth: HealthViewModel,
    private val rtl: Boolean
) : ChartPage() {

    companion object {
        const val REMARK_LIMITED = 400
    }

    /**
     * Set only when the fragment result "SAVE_REQUEST" reports IS_SAVED, and cleared when a list
     * row is opened. selectListItem scrolls to the marked row only while this is true.
     */
    override var isDataSaved: Boolean = false
    private val vmHealth = vmHealth
    /**
     * These lazies resolve once on first use, so they must be read after the fragment's view
     * exists. requireView throws before that, and a cleared reference gives null, which fails the
     * !! in the view lookups below.
     */
    private val fragment: Fragment? by lazy { fragment.get() }
    private val context: Context? by lazy { fragment.get()?.context }
    private val editPage: View? by lazy { this.fragment?.requireView() }

    private val bpListLayout: ConstraintLayout by lazy { editPage!!.findViewById(R.id.health_bp_list) }
    private val bpRecyclerList: RecyclerView by lazy { editPage!!.findViewById(R.id.recycler_view) }
    private val bpScroll: ScrollView by lazy { this.editPage!!.findViewById(R.id.bp_scroll) }
    private val bpChartLayout: ConstraintLayout by lazy { this.editPage!!.findViewById(R.id.health_bp_chart) }
    private val bpChart: JCustomCombinedChart by lazy { this.bpChartLayout.findViewById(R.id.combine_chart) }
    private lateinit var layoutManager: LinearLayoutManager

    private val yAxis: YAxisBP by lazy { YAxisBP(bpChart) }

    /**
     * Read lazily from SettingPref under "BP SYS LOW". The default is 90 mmHg passed through
     * SettingDataUtil.formatMMHGByUnit, and the stored or default value goes through that same
     * function again. The three fields below follow the same pattern with their own keys and
     * defaults.
     */
    private val sysSafeLow: Float by lazy {
        SettingDataUtil.formatMMHGByUnit(SettingPref.query("BP SYS LOW", SettingDataUtil.formatMMHGByUnit(90f)))
    }
    private val sysSafeHigh: Float by lazy {
        SettingDataUtil.formatMMHGByUnit(SettingPref.query("BP SYS HIGH", SettingDataUtil.formatMMHGByUnit(139f)))
    }
    private val diaSafeLow: Float by lazy {
        SettingDataUtil.formatMMHGByUnit(SettingPref.query("BP DIA LOW", SettingDataUtil.formatMMHGByUnit(60f)))
    }
    private val diaSafeHigh: Float by lazy {
        SettingDataUtil.formatMMHGByUnit(SettingPref.query("BP DIA HIGH", SettingDataUtil.formatMMHGByUnit(89f)))
    }

    private val healthBpDataInfo: HealthDataInfoBpItemView by lazy { bpChartLayout.findViewById(R.id.health_bp_data_info) }
    private val bpChartRangeDate: TextView by lazy { bpChartLayout.findViewById(R.id.chart_range_date) }
    private val bpChartDataInfoView: RecyclerView by lazy { bpChartLayout.findViewById(R.id.rv_bp_data_info) }

    private var recyclerAdapter: RecyclerSwipeAdapter? = null

    override var viewList: Array<ViewGroup>
    /**
     * Holds the chart point that is currently highlighted. setData, onValueSelected and showState
     * all write it. While it is non-null, the tab switch and pan handlers leave the range-date
     * text alone, because the selected reading's time is shown there instead.
     */
    private var lastSelectedEntry: Entry? = null

    private val bloodPressureChart: BloodPressureChart by lazy { bpChartLayout.findViewById(R.id.bpc_bp_page) }
    private val bpStatisticView: BpStatisticView by lazy { bpChartLayout.findViewById(R.id.bsv_bp_page) }

    /**
     * viewList must be assigned before any other step, since it is a non-initialised override.
     * Reading bpListLayout here also forces the view lookups, so the page has to be built after
     * the fragment's view is created.
     */
    init {
        viewList = arrayOf(bpListLayout, bpScroll)
        if (vmHealth.currentPage.value != "NEW") {
            initRecyclerList()
        }
        setLayout(bpChartLayout, vmHealth.tf.value as String?)
        firstInitChart()

        // The listener is tied to the view lifecycle owner, so it stops firing when the fragment's
        // view is destroyed.
        this.fragment?.parentFragmentManager?.setFragmentResultListener("SAVE_REQUEST", this.fragment!!.viewLifecycleOwner) { requestKey, result->
            val isSaved = result.getBoolean("IS_SAVED")
            if (requestKey == "SAVE_REQUEST" && isSaved) {
                isDataSaved = true
            }
        }
    }

    /**
     * Unit labels and the modify date are refreshed on every state change, before either branch
     * runs.
     */
    override fun showState(state: String) {
        checkChangeUnit()
        DateUtil.setModifyDate(Date(System.currentTimeMillis()))
        when (state) {
            "LIST" -> {
                showView(bpListLayout)
                selectListItem() // and scroll to position
            }

            "CHART" -> {
                // The order matters. updateChart fills the chart data that updateMarker then
                // indexes into, and initChartView has to run before the data-info pager is
                // refreshed.
                updateChart()
                initChartView()
                initChartDateArrow(lastSelectedEntry != null)
                updateMarker()

                val vital = vmHealth.markerVital.value
                // The is-check also passes when the value is null; the safe-call apply below then
                // skips it, and lastSelectedEntry keeps whatever setData last stored.
                if (vital is BloodPressure?) {
                    (vital as BloodPressure?)?.apply {
                        val figure = VitalUtil.normalizePressure(data.systolic)
                        // The entry's x is the record's tagId and its y is the normalized systolic
                        // value, which matches how onValueSelected identifies points.
                        lastSelectedEntry = Entry(tagId, figure.toFloat())
                    }
                }
                // This snaps the view to the start of the period that contains the selected point.
                // For example, with Week and a Wednesday 14:37, DAY_OF_WEEK is 4, so 3 days are
                // subtracted and the hour is set to 0, giving Sunday 00:00. With Hour, only
                // minutes, seconds and milliseconds are cleared, giving 14:00.
                lastSelectedEntry?.let {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(JTimeSwitcher.calTimeInMillis(it.x))
                    when (JTimeSwitcher.timeFormat) {
                        "Day" -> calendar.set(Calendar.HOUR_OF_DAY, 0)
                        "Week" -> {
                            val dayFromSunday = calendar.get(Calendar.DAY_OF_WEEK) - 1
                            calendar.add(Calendar.DAY_OF_MONTH, -dayFromSunday)
                            calendar[Calendar.HOUR_OF_DAY] = 0
                        }
                        "Month" -> {
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            calendar[Calendar.HOUR_OF_DAY] = 0
                        }
                    }
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    // Calendar time is in milliseconds, and dividing by 1000 gives the seconds
                    // that calXIndex takes.
                    val timestamp = calendar.time.time / 1000
                    val centimentsIndex = JTimeSwitcher.calXIndex(timestamp)
                    bpChart.moveViewToX(centimentsIndex)
                    // backXValue is the left edge that updateYAxis, updateXAxis and
                    // updateDataInfoView all measure their range from.
                    xAxis.backXValue = centimentsIndex
                } ?: run {
                    // With no selected entry, the same period snapping is applied to the latest
                    // reading's measureTime instead. With no latest reading, the view is not
                    // moved.
                    vmHealth.bpLastData.value?.apply {
                        val calendar = Calendar.getInstance()
                        calendar.time = measureTime.toDate()
                        when (JTimeSwitcher.timeFormat) {
                            "Day" -> calendar[Calendar.HOUR_OF_DAY] = 0
                            "Week" -> {
                                val dayFromSunday = calendar[Calendar.DAY_OF_WEEK] - 1
                                calendar.add(Calendar.DAY_OF_MONTH, -dayFromSunday)
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                            "Month" -> {
                                calendar[Calendar.DAY_OF_MONTH] = 1
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                        }
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        val timestamp = calendar.time.time / 1000
                        val centimentsIndex = JTimeSwitcher.calXIndex(timestamp)
                        bpChart.moveViewToX(centimentsIndex)
                        xAxis.backXValue = centimentsIndex
                    }
                }
                updateYAxis()
                updateDataInfoView()
                showView(bpScroll)
            }
        }
    }

    /**
     * Only the kPa case rewrites the three unit labels. Otherwise they keep the text they already
     * have.
     */
    private fun checkChangeUnit(){
        if(VitalUtil.isKPA()){
            val kpaUnitString = context!!.getString(R.string.kpa)
            healthBpDataInfo.setBpUnit(kpaUnitString)
            bpChartLayout.findViewById<TextView>(R.id.left_yaxis).text = kpaUnitString
            bpListLayout.findViewById<TextView>(R.id.mtv_bp_unit).text = kpaUnitString
        }
    }

    /**
     * An empty list is handed over as is. A non-empty one is copied in reverse order so that it
     * matches initRecyclerList's ordering.
     */
    override fun updateList(list: List<Vital>) {
        if (list.size == 0) {
            recyclerAdapter?.data = list
        } else {
            list.toMutableList().apply {
                reverse()

                // Rows sharing checkSameKey with the current marker are flagged as selected. Other
                // rows keep their existing flag.
                val markerVital = vmHealth.markerVital.value as BloodPressure?
                if(markerVital != null) {
                    for (data in this) {
                        if (data.checkSameKey == markerVital?.checkSameKey) {
                            data.selected = true
                        }
                    }
                }
                recyclerAdapter?.data = this
            }
        }
    }

    // list for history
    private fun initRecyclerList() {
        // The adapter is only created here, from vmHealth.bpListData. If that value is null,
        // recyclerAdapter stays null and later list calls do nothing.
        layoutManager = LinearLayoutManager(context)
        bpRecyclerList.layoutManager = layoutManager
        val orientation = layoutManager.orientation

        (vmHealth.bpListData.value as List<Vital>?)?.toMutableList()?.apply {
            reverse()
            // currentType is read with !!, so it must be set before the list is built.
            recyclerAdapter = RecyclerSwipeAdapter(this, vmHealth.currentType.value!!)
            recyclerAdapter!!.setOnVitalItemClickListener(object : RecyclerSwipeAdapter.OnVitalItemClickListener {
                override fun onItemClick(vital: Vital) {
                    // Opening a row clears isDataSaved, so returning to the list does not scroll
                    // unless the detail page reports a save.
                    isDataSaved = false
                    vmHealth.markerVital.value = vital
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                    vmHealth.vital.value = vital
                    (fragment as HealthPageFragment).toDetailPage()
                }
            })

            val swipeControllerActions = object : SwipeControllerActions {
                // The row is removed only after the cloud call succeeds, and a failure leaves it
                // in place. The callback looks the record up again in the current list.
                override fun onRightClicked(position: Int) {
                    recyclerAdapter?.data?.let{
                        // The row is taken by its position at swipe time, but its docId is kept
                        // for the lookup once the callback runs.
                        val vital= it[position]
                        val callback = object : CloudStoreCallback<String> {
                            override fun onCompleted(success: Boolean, result: String?, e: Exception?) {
                                if (!success) return
                                val current = recyclerAdapter?.data as MutableList<Vital>? ?: return
                                val index = current.indexOfFirst { item -> item.docId == vital.docId }
                                if (index == -1) return
                                current.removeAt(index)
                                recyclerAdapter?.notifyItemRemoved(index)
                            }
                        }
                        // Records with no SKU, or with the SKU "VU_HS_QR", go through
                        // deleteVitalData. All others go through removeVitalData. Both calls need
                        // a signed-in user, because auth.uid is read with !!.
                        if(vital.deviceSKU.isNullOrEmpty() || vital.deviceSKU == "VU_HS_QR"){
                            DataManager.deleteVitalData(ViApplication.auth.uid!!,vital.docId, callback)
                        }else {
                            DataManager.removeVitalData(ViApplication.auth.uid!!,vital.docId, callback)
                        }
                    }
                }
            }
            val callback = SwipeController(swipeControllerActions, rtl, false)
            // Swipe is enabled only when caringMode is exactly false. A null or true value gives
            // no ItemTouchHelper.
            val itemTouchHelper = if (vmHealth.caringMode.value == false) ItemTouchHelper(callback) else null

            bpRecyclerList.adapter = recyclerAdapter
            // This check keeps repeated builds from stacking dividers, but only while the list has
            // no decoration at all.
            if (bpRecyclerList.itemDecorationCount <= 0) {
                bpRecyclerList.addItemDecoration(DividerItemDecoration(context, orientation))
            }
            // draws the swipe buttons on every pass
            bpRecyclerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    // The swipe controller paints its buttons through this decoration's onDraw.
                    callback.onDraw(c)
                }
            })

            // for caring
            if (bpRecyclerList.onFlingListener == null || vmHealth.caringMode.value == false) itemTouchHelper?.attachToRecyclerView(bpRecyclerList)
        }
    }

    /**
     * Keeps exactly one row flagged and makes markerVital point at a row in the list. An empty
     * list clears the marker.
     */
    override fun selectListItem(){
        recyclerAdapter?.data?.apply{
            val listSize = this.size
            if(listSize == 0){
                vmHealth.markerVital.value = null
                return
            }
            val writeIn = vmHealth.markerVital.value
            var markerVitalBp: BloodPressure
            if(writeIn == null ) {
                // Without a marker, the first row becomes the marker. Every row is cast to
                // BloodPressure, so this list must hold only blood-pressure records.
                markerVitalBp = this.first() as BloodPressure
                vmHealth.markerVital.value = markerVitalBp
            }else{
                markerVitalBp = writeIn as BloodPressure
            }

            var resultPosition = -1
            forEachIndexed { position, vital ->
                vital.selected = false
                if(vital.checkSameKey == markerVitalBp.checkSameKey){
                    vital.selected = true
                    resultPosition = position
                }
            }
            // The marker matches no row, for example after that record was deleted, so row 0 is
            // selected and becomes the new marker.
            if(resultPosition == -1 ) {
                resultPosition = 0
                this[0].selected = true
                vmHealth.markerVital.value = this[0]
            }
            recyclerAdapter?.notifyDataSetChanged()
            if(isDataSaved){
                // This puts the row near the middle of the list. For example, with a list height
                // of 1200 px the offset is 1200/2 - 100 = 500 px from the top.
                layoutManager.scrollToPositionWithOffset(resultPosition, bpRecyclerList.height/2 - 100)
            }

        }
    }


    override fun setTopData(data: Vital?) {
        // Records of any other vital type leave the header unchanged.
        if (data !is BloodPressure) return

        // measureTime.seconds is turned into milliseconds for getMeasurementTime.
        bpChartRangeDate.text = DateUtil.getMeasurementTime(data.measureTime.seconds*1000)

        val sys = data.data.systolic
        val dia = data.data.diastolic
        val deviceSKU = data.deviceSKU
        val pulse = data.data.pulse

        healthBpDataInfo.setSys(VitalUtil.genSystolic(sys))
        healthBpDataInfo.setDia(VitalUtil.genDiastolic(dia))
        // The pulse pressure depends on the device SKU as well as on the two readings.
        healthBpDataInfo.setPp(VitalUtil.genPp(sys, dia, deviceSKU))
        healthBpDataInfo.setPulse(VitalUtil.genPulse(pulse))
    }

    private fun initChartView() {
        // A new adapter is set on every chart entry, and scrollToPosition(1) opens the pager on
        // its second page each time.
        bpChartDataInfoView.adapter = ChartDataInfoAdapter(vmHealth, xAxis)
        bpChartDataInfoView.scrollToPosition(1)
        if(bpChartDataInfoView.itemDecorationCount <= 0)
        {
            bpChartDataInfoView.addItemDecoration(
                DotsIndicatorDecorator(context?.resources?.getDimension(R.dimen.dp_4), context?.resources?.getDimension(R.dimen.dp_4), context?.resources?.getDimension(R.dimen.dp_10), ResourceUtil.getColor(R.color.silver_light), ResourceUtil.getColor(R.color.burnt), rtl)
            )
        }
        // The snap helper is attached only when no fling listener exists yet. PagerSnapHelper
        // throws if the RecyclerView already has one, which would happen on the second
        // showState("CHART").
        if(bpChartDataInfoView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(bpChartDataInfoView)

        // Without a marker, the header shows zero values instead of a reading.
        if(vmHealth.markerVital.value == null) initTopData()
    }

    private fun firstInitChart() {
        autoFitButton.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                if (!tabChanged) return
                // The old visible window is saved before the zoom level changes, so the x-axis
                // code can place the new window. The marker's tagId is passed the same way.
                bpChart.setDragDecelerationFrictionCoef(0f)
                xAxis.setPreLocX(bpChart.lowestVisibleX, bpChart.highestVisibleX)

                (vmHealth.markerVital.value as BloodPressure?)?.apply {
                    xAxis.markerDataX = tagId
                }

                val tf: String?
                when (tab) {
                    // Tabs 0 to 3 map to Hour, Day, Week and Month. Any other index falls to
                    // Month.
                    0 -> {
                        tf = "Hour"
                    }
                    1 -> {
                        tf = "Day"
                    }
                    2 -> {
                        tf = "Week"
                    }
                    else -> {
                        tf = "Month"
                    }
                }
                vmHealth.tf.value = tf
                // The new format must reach JTimeSwitcher before the axes are rebuilt, and setData
                // uses the bar width for that format.
                JTimeSwitcher.switchPress(tf!!)
                xAxis.updateXAxis()
                updateYAxis()
                setData(JTimeSwitcher.updateBarWidth())

                if(lastSelectedEntry == null) {
                    // The header shows the visible date span only when no point is selected, from
                    // backXValue to backXValue + backXCount.
                    bpChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(
                        xAxis.backXValue,
                        xAxis.backXValue + JTimeSwitcher.backXCount
                    )
                }

                updateDataInfoView()
            }
        })

        bpChart.setOnChartGestureListener(customOnChartGestureListener)
        bpChart.setOnChartValueSelectedListener(object: OnChartValueSelectedListener{
            // A tapped point is matched to a record when tagId equals the entry's x and the
            // unit-formatted systolic equals its y. The first match becomes the marker, and
            // scanning stops there.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.apply {
                    lastSelectedEntry = e
                    val chartEntryX = this.x
                    val chartEntryY = this.y
                    recyclerAdapter?.data?.apply{
                        for (vital in this) {
                            if(vital.tagId != chartEntryX) continue
                            vital as BloodPressure
                            val sys = SettingDataUtil.formatMMHGByUnit(vital.data.systolic).toFloat()
                            if ( sys== chartEntryY) {
                                vmHealth.markerVital.value = vital
                                return@apply
                            }
                        }
                    }
                }
            }

            // Tapping empty space re-highlights the last selected point on data set 1, so the
            // marker never disappears.
            override fun onNothingSelected() {
                if(lastSelectedEntry != null) {
                    val lightHighlight = Highlight(lastSelectedEntry!!.x, lastSelectedEntry!!.y, 0)
                    lightHighlight.dataIndex = 1
                    bpChart.highlightValue(lightHighlight)
                    bpChart.marker.refreshContent(lastSelectedEntry, bpChart.getHighlightByTouchPoint(lastSelectedEntry!!.x, lastSelectedEntry!!.y))
                }
            }
        })
    }


    private fun updateChart() {
        // The data is set first, so that the axis updates work on the current readings.
        setData(JTimeSwitcher.updateBarWidth())
        xAxis.updateXAxis()
        updateYAxis()
    }

    private fun setData(barWidth: Float) {
        val entrys = ArrayList<Entry>()
        val data = CombinedData()
        // entrys is handed to getBPCandleData and read afterwards. When it is non-empty, its last
        // entry becomes lastSelectedEntry.
        data.setData(ChartData.getBPCandleData(barWidth, vmHealth.bpIndexListData.value, entrys))
        data.setData(JLineData.getLineData(vmHealth.bpIndexListData.value))
        if (entrys.isNotEmpty()) lastSelectedEntry = entrys[entrys.size - 1]
        bpChart.data = data
        bpChart.invalidate()
    }

    private fun initTopData() {
        // Zero readings fill the header when there is no marker. The trailing true in genPp
        // applies only to this empty case.
        healthBpDataInfo.setSys(VitalUtil.genSystolic(0.0))
        healthBpDataInfo.setDia(VitalUtil.genDiastolic(0.0))
        healthBpDataInfo.setPp(VitalUtil.genPp(0.0, 0.0, null, true))
        healthBpDataInfo.setPulse(VitalUtil.genPulse(0))
    }

    override fun updateDataInfoView() {
        bpChartDataInfoView.adapter?.notifyDataSetChanged()

        // The window is half-open: a reading counts when start <= measureTime < end. For example,
        // with a window of 00:00 to 24:00, a reading at exactly 24:00 falls into the next window.
        val (startXValue, endXValue) = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        val startTimeStamp = JTimeSwitcher.convertIndexToTimestamp(startXValue)
        val endTimeStamp = JTimeSwitcher.convertIndexToTimestamp(endXValue)

        val datas1 = vmHealth.bpListData.value
            ?.filter {
                startTimeStamp.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTimeStamp.seconds
            }?.map {
                arrayOf(it.data.systolic, it.data.diastolic)
            }?.toMutableList() ?: mutableListOf()

        // The scatter chart is rebuilt from scratch each time, so readings from the previous
        // window never remain.
        bloodPressureChart.clearBloodPressure()

        datas1.forEach {
            bloodPressureChart.addBloodPressure(it[0].toInt(), it[1].toInt())
        }
        bloodPressureChart.invalidate()
        bpStatisticView.setBpStatics(datas1)
    }

    private fun updateMarker() {
        // An empty history clears the marker and scrolls the chart to its far right after a delay,
        // which gives the new data time to lay out.
        vmHealth.bpListData.value?.apply {
            if (size == 0) {
                vmHealth.markerVital.value = null
                vmHealth.postDelayed({
                    bpChart.moveViewToX(Float.MAX_VALUE)
                })
                return
            }
            val writeInData = vmHealth.markerVital.value as BloodPressure?

            // without a marker, take the latest measurement before now
            val markerData = writeInData ?: (lastOrNull{
                it.measureTime < Timestamp.now()
            } ?: last()).also{
                vmHealth.markerVital.value = it
            }

            var index = indexOf(markerData)
            // The stored marker is no longer in the list, so the marker falls back as above and
            // its index is used.
            if(index == -1){
                vmHealth.markerVital.value = lastOrNull{
                        it.measureTime < Timestamp.now()
                } ?: last()
                index = indexOf(vmHealth.markerVital.value as BloodPressure)
            }

            // The list index is used directly as an index into data set 1 of the chart. This
            // relies on that set's entries being in the same order as bpListData.
            val dataSetByIndex = (bpChart.data as CombinedData)
                .dataSets[1]
                .let {
                    it as IBarLineScatterCandleBubbleDataSet<*>
                }
            val entry = dataSetByIndex.getEntryForIndex(index)

            val highlight = Highlight(entry.x, entry.y, 0)
            highlight.dataIndex = 1
            bpChart.highlightValue(highlight)
            bpChart.marker.refreshContent(entry, bpChart.getHighlightByTouchPoint(entry.x, entry.y))
            val visibleRange = bpChart.highestVisibleX - bpChart.lowestVisibleX
            // This centres the highlighted point. For example, with x = 100 and a visible range of
            // 24, the left edge moves to 88.
            bpChart.moveViewToX(entry.x - visibleRange / 2)
        }
    }

    override fun updateTranslateData() {
        // After a pan, backXValue is snapped to the start of the scaled range around the new left
        // edge, and the header, data info and y range follow it.
        val (startXValue, endXValue) = JTimeSwitcher.getScaledHighLow(bpChart.lowestVisibleX)
        xAxis.backXValue = startXValue
        if(lastSelectedEntry == null) {
            bpChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(startXValue, endXValue)
        }
        updateDataInfoView()

        updateYAxis()
    }

    override fun updateXAxis() {
        // Only the snapped start is kept. The end of the range is dropped.
        val (startXValue, ) = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        xAxis.backXValue = startXValue
    }

    override fun updateYAxis() {
        val (startXValue, endXValue) = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)

        val seekValueBp = vmHealth.bpIndexListData.value
        val seekBpIndex = seekValueBp?.filter{
            val index = it.index
            startXValue <= index && index <= endXValue
        }

        // The y range uses only the readings inside the visible window. With none, or with a
        // highest systolic of 180, the top is max(180, 210) + 10 = 220. A highest of 230 gives
        // 240.
        val highestBp = seekBpIndex?.maxByOrNull{
            it.sys
        }?.sys ?: 210f

        yAxis.leftAxis.mAxisMinimum = VitalUtil.normalizePressure(30f)
        yAxis.leftAxis.mAxisMaximum = VitalUtil.normalizePressure(max(highestBp,210f) + 10f)

        // The pulse axis works the same way, without the pressure normalization. Its range is 30
        // to at least 220.
        val highestPulse = seekBpIndex?.maxByOrNull{
            it.pulse
        }?.pulse ?: 210f

        yAxis.rightAxis.mAxisMinimum = 30f
        yAxis.rightAxis.mAxisMaximum = max(highestPulse, 210f) + 10f
        yAxis.invalidate()

        val axisMin = yAxis.leftAxis.mAxisMinimum
        val axisMax = yAxis.leftAxis.mAxisMaximum

        // The stored limits are read raw here, normalized, and clipped to the axis. For example, a
        // low of 60 on an axis from 30 to 220 stays 60, while a high above the axis top is cut
        // down to that top.
        val diastolicLowSetting = SettingPref.query("BP DIA LOW", 60f)
        val diastolicHighSetting = SettingPref.query("BP DIA HIGH", 89f)
        setSafeAreaGrid(true,
            max(VitalUtil.normalizePressure(diastolicLowSetting), axisMin),
            min(VitalUtil.normalizePressure(diastolicHighSetting), axisMax),
            axisMin, axisMin, axisMax, R.color.cornflower_blue)

        val systolicLowSetting = SettingPref.query("BP SYS LOW", 90f)
        val systolicHighSetting = SettingPref.query("BP SYS HIGH", 139f)
        // The systolic band is clipped against the same left-axis range as the diastolic band.
        setSecondSafeArea(max(VitalUtil.normalizePressure(systolicLowSetting), axisMin), min(VitalUtil.normalizePressure(systolicHighSetting), axisMax))
    }
}
