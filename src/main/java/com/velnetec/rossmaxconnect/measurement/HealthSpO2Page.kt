/*
 * Drives the SpO2 health screen, which shows one of three layouts at a time: a swipeable list of
 * readings, a scrolling trend chart with a distribution bar chart under it, and an hourly detail
 * chart. Chart contents come from HealthViewModel lists of PulseOximetryIndex points (raw, hourly
 * and daily) chosen by the shared JTimeSwitcher.timeFormat. The page writes markerSpO2 and
 * markerVital whenever the user taps a chart point, taps a list row, opens the detail view or
 * switches the time tab. The constructor resolves views and wires listeners, and showState("LIST"
 * or "CHART") rebuilds the chosen layout. Views are looked up lazily from the fragment's root
 * view, so that view must exist when the page is built.
 */
package com.velnetec.rossmaxconnect.measurement

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Data
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.function.postDelayed
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.adapter.Spo2DetailAdapter
import com.velnetec.rossmaxconnect.measurement.chart.ChartData
import com.velnetec.rossmaxconnect.measurement.chart.JBarData
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JCustomDistributionXAxis
import com.velnetec.rossmaxconnect.measurement.chart.JLineData
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.DistributionIndex
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.OxygenObject
import com.velnetec.rossmaxconnect.measurement.data.PulseOximetryIndex
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisDistribution
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisOxygen
import com.velnetec.rossmaxconnect.ui.HealthDataInfoSpO2View
import com.velnetec.rossmaxconnect.ui.HealthDataInfoWtView
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Holds the fragment only through a WeakReference; rtl is passed to the SwipeController that draws
 * and handles the list's swipe-to-delete action.
 */
class HealthSpO2Page(
    fragment: WeakReference<Fragment>,
    private val vmHealth: HealthViewModel,
    private val rtl: Boolean
) : ChartPage() {

    /**
     * Filled in init with the list layout, the chart scroll view and the detail layout, in that
     * order.
     */
    override var viewList: Array<ViewGroup> = arrayOf()
    /**
     * Set to true when a SAVE_REQUEST result arrives with IS_SAVED true, and reset to false when a
     * list row is tapped; while true, selectListItem scrolls the selected row toward the middle of
     * the list.
     */
    override var isDataSaved = false

    /**
     * Only "LIST" and "CHART" change what is shown; any other string only updates the DateUtil
     * modify date.
     */
    override fun showState(state: String) {
        DateUtil.setModifyDate(Date(System.currentTimeMillis()))
        if (state == "LIST") {
            showView(spo2ListLayout)
            selectListItem()
        }
        else if (state == "CHART") {
            // updateChart must run first: it installs fresh chart data, and updateMarker then
            // highlights an entry read from that data's first data set.
            updateChart()
            initChartView()
            initChartDateArrow(lastSelectedEntry != null)
            initDistributionChart()
            updateMarker()
            (vmHealth.markerSpO2.value)?.let {
                lastSelectedEntry = Entry(it.index, it.data.spO2Highest.toFloat())
            }

            // The scroll target is the start of the bucket that holds the selected entry, or else
            // the newest reading. Hour keeps the hour, Day goes to midnight, Week goes back to
            // Sunday, and Month goes to the 1st. For example, on a Wednesday DAY_OF_WEEK is 4, so
            // the date moves back 3 days.
            lastSelectedEntry?.let {
                val cal = Calendar.getInstance()
                cal.time = Date(JTimeSwitcher.calTimeInMillis(it.x))
                when (JTimeSwitcher.timeFormat) {
                    "Hour" -> {}
                    "Day" -> {
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Week" -> {
                        cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 1))
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Month" -> {
                        cal.set(Calendar.DAY_OF_MONTH, 1)
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                }
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val x = JTimeSwitcher.calXIndex(cal.time.time / 1000)
                // The scroll runs 250 ms later on the fragment's view; requireView needs that view
                // to exist when showState is called.
                fragment?.requireView()?.postDelayed({
                    spo2Chart.moveViewToX(x)
                    xAxis.setBackXValue(x)
                }, 250)
            } ?: vmHealth.oxygenLastData.value?.let {
                val cal = Calendar.getInstance()
                cal.time = it.measureTime.toDate()
                when (JTimeSwitcher.timeFormat) {
                    "Hour" -> {}
                    "Day" -> {
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Week" -> {
                        cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 1))
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Month" -> {
                        cal.set(Calendar.DAY_OF_MONTH, 1)
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                    }
                }
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val x = JTimeSwitcher.calXIndex(cal.time.time / 1000)
                fragment?.requireView()?.postDelayed({
                    spo2Chart.moveViewToX(x)
                    xAxis.setBackXValue(x)
                }, 250)
            }
            // updateYAxis also rebuilds the distribution chart for the current visible range.
            updateYAxis()

            updateDataInfoView()
            showView(spo2Scroll)
        }
    }

    /**
     * Resolved on first use and then cached; if the reference was already cleared at that moment,
     * it stays null for the page's lifetime.
     */
    private val fragment: Fragment? by lazy {
        fragment.get()
    }

    /**
     * Stays null when initRecyclerList is skipped (currentPage "NEW") or returns early because
     * oxygenListData is null, so each use goes through a null check.
     */
    private var recyclerAdapter: RecyclerSwipeAdapter? = null
    private val context: Context? by lazy {
        fragment.get()?.context
    }
    /**
     * Every lazy view below dereferences this with !!, so the first access throws if the fragment
     * or its view is missing.
     */
    private val editPage: View? by lazy {
        this.fragment?.requireView()
    }

    private val spo2ListLayout: ConstraintLayout by lazy {
        editPage!!.findViewById(R.id.health_spo2_list) as ConstraintLayout
    }
    private val spo2RecyclerList: RecyclerView by lazy {
        editPage!!.findViewById(R.id.recycler_view) as RecyclerView
    }

    private val spo2Scroll: ScrollView by lazy {
        editPage!!.findViewById(R.id.spo2_scroll) as ScrollView
    }
    private val spo2ChartLayout: ConstraintLayout by lazy {
        spo2Scroll.findViewById(R.id.health_spo2_chart) as ConstraintLayout
    }
    private val spo2Chart: JCustomCombinedChart by lazy {
        spo2ChartLayout.findViewById(R.id.combine_chart) as JCustomCombinedChart
    }

    private val yAxis: YAxisOxygen by lazy {
        YAxisOxygen(spo2Chart)
    }

    /**
     * The distribution chart sits inside a CardView within the chart layout, so it is found in two
     * steps.
     */
    private val spo2DistributionChart: JCustomCombinedChart by lazy {
        (spo2ChartLayout.findViewById(R.id.health_cv_chart_distribution) as CardView).findViewById(
            R.id.distribution_combine_chart) as JCustomCombinedChart
    }


    private lateinit var layoutManager: LinearLayoutManager

    private val spo2DetailLayout: ConstraintLayout by lazy {
        editPage!!.findViewById(R.id.detail_page) as ConstraintLayout
    }
    private val spo2DetailChart: JCustomCombinedChart by lazy {
        spo2DetailLayout.findViewById(R.id.combine_chart_detail) as JCustomCombinedChart
    }

    private val spo2DetailRecyclerView: RecyclerView by lazy {
        spo2DetailLayout.findViewById(R.id.recycler_view_spo2_detail) as RecyclerView
    }

    /**
     * Recreated each time the detail view is opened, because the x axis is anchored to the opened
     * hour's start.
     */
    private var detailXAxis: DetailXAxis? = null
    private var detailYAxis: DetailYAxis? = null

    /**
     * Tracks the chart point used for highlighting. It is set by setData (newest candle),
     * onValueSelected, setTopData and showState, and read by onNothingSelected to restore the
     * highlight and by showState to choose the scroll target.
     */
    private var lastSelectedEntry: Entry? = null

    private val detailView: ImageView by lazy {
        spo2ChartLayout.findViewById(R.id.imageview_spo2_detail) as ImageView
    }

    private val spo2ChartRangeDate: TextView by lazy {
        spo2ChartLayout.findViewById(R.id.chart_range_date) as TextView
    }

    private val dataInfoSpO2: HealthDataInfoSpO2View by lazy {
        spo2ChartLayout.findViewById(R.id.data_info_spo2) as HealthDataInfoSpO2View
    }

    private val dYAxis: YAxisDistribution by lazy {
        YAxisDistribution(spo2DistributionChart)
    }

    private val dataInfoSpO2Detail: HealthDataInfoWtView by lazy {
        spo2DetailLayout.findViewById(R.id.data_info_spo2_detail) as HealthDataInfoWtView
    }
    private val dataInfoPulseDetail: HealthDataInfoWtView by lazy {
        spo2DetailLayout.findViewById(R.id.data_info_pulse_detail) as HealthDataInfoWtView
    }

    /**
     * Marker view for the detail chart, inflated from view_triangle; it is attached to the chart
     * and given the view model in initDetailChartView.
     */
    private val detailMv by lazy {
        DetailMarkDown(spo2DetailChart.context, R.layout.view_triangle)
    }

    init {
        // The lazy views are forced here, so construction fails if the fragment's layout lacks any
        // of these ids.
        viewList = arrayOf(
            spo2ListLayout,
            spo2Scroll,
            spo2DetailLayout
        )

        // A page created for a new entry skips the list, which leaves recyclerAdapter null.
        if (vmHealth.currentPage.value != "NEW")
            initRecyclerList()

        setLayout(spo2ChartLayout, vmHealth.tf.value)

        firstInitChart()

        // The result listener is tied to the fragment's view lifecycle and only ever sets
        // isDataSaved to true; an unsaved result changes nothing.
        this.fragment?.parentFragmentManager?.setFragmentResultListener("SAVE_REQUEST", this.fragment!!.viewLifecycleOwner
        ) { requestKey, bundle ->
            val isSaved = bundle.getBoolean("IS_SAVED")
            if (requestKey == "SAVE_REQUEST" && isSaved) {
                isDataSaved = true
            }
        }

        // Opens the hourly detail view for the hour that holds markerSpO2; the tap does nothing
        // when no marker is set.
        detailView.setOnClickListener {
            vmHealth.markerSpO2.value?.let {
                // From here on, onValueSelected ignores main-chart taps and setTopData expects
                // detail items; nothing in this class sets the flag back to false.
                JTimeSwitcher.isHourlyOxygenDetail = true
                val time = it.measureTimeSeconds
                val hourStart = time.minus(time.rem(3600))
                // The marker time is floored to the whole hour, converted to hours since
                // 1546272000 and rounded back. For example, with time = 1546279325, time % 3600 =
                // 125, so hourStart = 1546279200; that is 7200 s after the offset, or 2.0 hours, so
                // hourStartSeconds = 2 * 3600 + 1546272000 = 1546279200. roundToInt absorbs Float rounding in
                // the division chain.
                var hours = ((hourStart.minus(1546272000)) / 60f / 60f / 24f)
                hours *= 24
                val hourStartSeconds = hours.roundToInt() * 3600 + 1546272000
                (this.fragment as HealthPageFragment).setActionBarTitle(
                    DateUtil.getDetailDate(
                        hourStartSeconds * 1000L
                    )
                )
                // The page is reported as "CHART" while the toolbar switches to the oxygen detail
                // sub-view.
                vmHealth.currentPage.value = "CHART"
                vmHealth.toolbarStatus.value =
                    HealthLiveData.Companion.SUBVIEW.OXYGEN_DETAIL
                // Starts at 0 for the first layout of the detail axis; the callback later replaces
                // it with the midpoint index of the interval the adapter selects.
                var mIndex = 0f
                val callback = object : Spo2DetailAdapter.Callback {
                    override fun onIntervalSelected(
                        adapter: Spo2DetailAdapter,
                        startIndex: Float,
                        midIndex: Float,
                        lowestChartSpo2Items: List<List<Spo2DetailAdapter.ChartSpo2Item>>,
                        position: Int
                    ) {
                        // Copies the adapter's SpO2, pulse and lowest-point lists into the view
                        // model, moves the detail x axis to the interval midpoint, and redraws the
                        // detail chart from those lists.
                        vmHealth.oxygenDetailSpO2ListData.value = adapter.getChartSpo2Items()
                        vmHealth.oxygenDetailPulseListData.value = adapter.getChartPulseItems()
                        vmHealth.oxygenDetailLowestListData.value = lowestChartSpo2Items
                        mIndex = midIndex
                        detailXAxis?.setXMoveBackward(mIndex)
                        setDetailData()
                    }

                    override fun onLoadDetailDone() {}
                }
                // The adapter is anchored to the hour start. It loads with the view model's uid,
                // or the signed-in uid when that is null, and needs oxygenListData to be non-null.
                val adapter = Spo2DetailAdapter(Timestamp(Date(hourStartSeconds * 1000L)), callback)
                adapter.setSpo2Data(
                    this.context!!,
                    vmHealth.uid.value ?: ViApplication.auth.uid!!,
                    vmHealth.oxygenListData.value!!
                )
                spo2DetailRecyclerView.layoutManager = LinearLayoutManager(context!!)
                spo2DetailRecyclerView.adapter = adapter
                // The y range is sized from oxygenDetailSpO2ListData as it stands at this moment;
                // later adapter callbacks only rebuild the data and move the x axis.
                initDetailChartView(hourStartSeconds, mIndex)
                showView(spo2DetailLayout)
            }
        }
    }

    /**
     * Run once from init: wires the time tabs and the main chart's gesture and selection
     * listeners.
     */
    private fun firstInitChart() {
        autoFitButton.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(index: Int, needAnimation: Boolean) {
                // Only tab changes that ask for animation switch the time format; changes without
                // animation are ignored.
                if (!needAnimation)
                    return
                tabTo(index)

            }
        })

        spo2Chart.apply {
            onChartGestureListener = customOnChartGestureListener
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

                // Maps the tapped x value to a point in the list for the current format, then sets
                // markerSpO2 and the matching list Vital.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    val x = e?.x ?: return

                    // While the detail view is active, taps on the main chart leave both the
                    // markers and lastSelectedEntry untouched.
                    if( JTimeSwitcher.isHourlyOxygenDetail ) return
                    lastSelectedEntry = e
                    when( JTimeSwitcher.timeFormat ) {
                        "Hour" ->
                        {
                            (vmHealth.oxygenRawData.value)?.let {
                                for(data: PulseOximetryIndex in it) {
                                    // In Hour format the tapped x must equal a raw point's index
                                    // exactly.
                                    if(x == data.index ) {
                                        vmHealth.markerSpO2.value = data
                                        vmHealth.markerVital.value = findVital(data)
                                        break
                                    }
                                }
                            }
                        }
                        "Day" ->
                        {
                            (vmHealth.oxygenHourlyData.value)?.let {
                                for(data: PulseOximetryIndex in it) {
                                    // Snaps x to the start of its hour slot: hr is the whole day
                                    // and m is the hour within it. For example, x = 10.30 gives m
                                    // = floor(0.30 * 24) = 7, so the point with index 10 + 7/24 ≈
                                    // 10.2917 is matched.
                                    val hr = Math.floor(x.toDouble())
                                    val m = Math.floor(((x.toDouble() - hr) * 24))
                                    if( data.index == (Math.floor(x.toDouble()) + m / 24).toFloat() ) {
                                        vmHealth.markerSpO2.value = data
                                        vmHealth.markerVital.value = findVital(data)
                                        break
                                    }
                                }
                            }
                        }
                        "Week" ,
                        "Month" -> {
                            (vmHealth.oxygenDayData.value)?.let {
                                for(data: PulseOximetryIndex in it) {
                                    // Daily points have whole-day indexes, so a tap at x = 12.7
                                    // matches the point whose index is 12.0.
                                    if( data.index.toDouble() == Math.floor(x.toDouble()) ) {
                                        vmHealth.markerSpO2.value = data
                                        vmHealth.markerVital.value = findVital(data)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                // A tap on empty space re-highlights the previously selected entry and refreshes
                // the marker, so a selection is not lost.
                override fun onNothingSelected() {
                    lastSelectedEntry?.let {
                        val highlight = Highlight(it.x, it.y, 0)
                        highlight.dataIndex = 0
                        spo2Chart.highlightValue(highlight)
                        spo2Chart.marker.refreshContent(
                            lastSelectedEntry,
                            spo2Chart.getHighlightByTouchPoint(lastSelectedEntry?.x ?: 0f, lastSelectedEntry?.y ?: 0f )
                        )
                    }
                }
            })
        }
    }

    /**
     * Empty; chart data arrives through the Any? overload below.
     */
    override fun setTopData(data: Vital?) {
    }
    /**
     * In detail mode only ChartSpo2Item is handled. Otherwise a PulseOximetryIndex fills the range
     * and date, and any other value, null included, shows the current month's scaled range.
     */
    override fun setTopData(data: Any?) {
        if (JTimeSwitcher.isHourlyOxygenDetail) {
            if( data is Spo2DetailAdapter.ChartSpo2Item ) {
                dataInfoSpO2Detail.setValue(
                    VitalUtil.genSpO2(
                        data.spo2,
                        data.spo2
                    )
                )
                // Scans every pulse list for the item's index; when several entries match, the
                // last one written is what remains shown.
                vmHealth.oxygenDetailPulseListData.value?.forEach { list ->
                    list.forEach { chartPulse ->
                        if (chartPulse.index == data.index) {
                            dataInfoPulseDetail.setValue(
                                VitalUtil.genPulse(chartPulse.pulse)
                            )
                        }
                    }
                }
            }
        } else {
            if( data is PulseOximetryIndex ) {
                lastSelectedEntry = Entry(data.index, data.data.spO2Highest.toFloat())
                // The detail icon is shown only in the Day and Hour formats, matching the hourly
                // detail it opens.
                detailView.visibility = if (JTimeSwitcher.timeFormat == "Day" || JTimeSwitcher.timeFormat == "Hour") {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                // Day and Hour show a measurement time, while Week and Month show a date.
                spo2ChartRangeDate.text = if (JTimeSwitcher.timeFormat == "Day" || JTimeSwitcher.timeFormat == "Hour") {
                    DateUtil.getMeasurementTime(data.measureTimeSeconds * 1000L)
                } else {
                    DateUtil.getMeasureDate(data.measureTimeSeconds * 1000L)
                }
                // The min/max box shows the point's lowest and highest SpO2.
                val minValue = VitalUtil.genSpO2(
                    data.data.spO2Lowest,
                    data.data.spO2Lowest
                )
                val maxValue = VitalUtil.genSpO2(
                    data.data.spO2Highest,
                    data.data.spO2Highest
                )

                dataInfoSpO2.setMinMax(minValue, maxValue)
            } else {
                val cal: Calendar = Calendar.getInstance()
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                // A fractional day count relative to the same offset used elsewhere, for local
                // midnight on the 1st of the current month.
                val timeInDay =
                    ((cal.timeInMillis / 1000 - 1546272000L) / 60.0 / 60.0 / 24.0).toFloat()
                // getScaledHighLow returns the start and end of the scaled range around timeInDay;
                // only the start moves the x axis, and the range label is written only when
                // nothing is selected.
                val startEnd = JTimeSwitcher.getScaledHighLow(timeInDay)
                xAxis.setBackXValue(startEnd[0])
                if (lastSelectedEntry == null) {
                    spo2ChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(
                        startEnd[0],
                        startEnd[1]
                    )
                }
            }

        }
    }

    override fun updateDataInfoView() {
    }

    /**
     * Makes sure markerSpO2 points into the list for the current format, then highlights it and
     * scrolls to its bucket.
     */
    private fun updateMarker() {
        val data = when (JTimeSwitcher.timeFormat) {
            "Hour" -> vmHealth.oxygenRawData.value
            "Day" -> vmHealth.oxygenHourlyData.value
            else -> vmHealth.oxygenDayData.value
        }

        // A null list leaves the markers and chart as they are.
        data ?: return

        // An empty list clears both markers and scrolls as far right as the chart allows.
        if (data.isEmpty()) {
            vmHealth.markerVital.value = null
            vmHealth.markerSpO2.value = null
            vmHealth.postDelayed({
                spo2Chart.moveViewToX(Float.MAX_VALUE)
            })
            return
        }

        // The marker is read before it may be replaced below. When it was null, indexOf(null)
        // returns -1, so the next branch re-sets the fallback point and highlights its index.
        val marker = vmHealth.markerSpO2.value
        if (marker == null) {
            // The fallback is the newest point before now, or the last point when all are in the
            // future. For example, with times 100, 200 and 300 and now at 250, the point at 200 is
            // picked.
            vmHealth.markerSpO2.value = data.lastOrNull { it.measureTimeSeconds < Date().time / 1000 } ?: data.last()
        }

        // indexOf relies on PulseOximetryIndex equality, so a marker from another format's list is
        // not found and falls back.
        var data_i = data.indexOf(marker)
        // marker is filtered out
        if (data_i == -1) {
            vmHealth.markerSpO2.value = data.lastOrNull { it.measureTimeSeconds < Date().time / 1000 } ?: data.last()
            data_i = data.indexOf(vmHealth.markerSpO2.value)
        } else {
            // When the marker is found, the unchanged value is posted again so that its observers
            // run once more.
            vmHealth.markerSpO2.postValue(vmHealth.markerSpO2.value)
        }
        // Assumes entries in the chart's first data set have the same order and count as this
        // list, since the list index is used as the entry index.
        highlightEntry(data_i)

        detailView.visibility = if (JTimeSwitcher.timeFormat == "Day" || JTimeSwitcher.timeFormat == "Hour") {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Highlights the entry at index, refreshes the marker view, then scrolls the chart to the
     * start of the bucket that holds that entry.
     */
    private fun highlightEntry(index: Int) {
        Timber.d("highlightEntry: ${index}")
        val entryOf =
            (spo2Chart.data.dataSets[0] as IBarLineScatterCandleBubbleDataSet<Entry>)
                .getEntryForIndex(index)

        val highlight = Highlight(entryOf.x, entryOf.y, 0)
        highlight.dataIndex = 0
        spo2Chart.highlightValue(highlight)
        spo2Chart.marker.refreshContent(
            entryOf,
            spo2Chart.getHighlightByTouchPoint(entryOf.x, entryOf.y)
        )

        val cal = Calendar.getInstance()
        // The time comes from the list point whose index equals the entry's x, or else
        // JTimeSwitcher converts the x index back to a timestamp.
        cal.time = getTimeFormatData()?.find {
            it.index == entryOf.x
        }?.let {
            Date(it.measureTimeSeconds * 1000L)
        } ?: run {
            JTimeSwitcher.convertIndexToTimestamp(entryOf.x).toDate()
        }

        // Same bucket truncation as in showState: Day goes to midnight, Week to Sunday, Month to
        // the 1st.
        when (JTimeSwitcher.timeFormat) {
            "Hour" -> {
            }
            "Day" -> {
                cal.set(Calendar.HOUR_OF_DAY, 0)
            }
            "Week" -> {
                cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - 1))
                cal.set(Calendar.HOUR_OF_DAY, 0)
            }
            "Month" -> {
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
            }
        }
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val x = JTimeSwitcher.calXIndex(cal.time.time / 1000)
        spo2Chart.moveViewToX(x)
        xAxis.setBackXValue(x)
    }

    /**
     * Resets the info box only when no Vital is marked; otherwise it does nothing.
     */
    private fun initChartView() {
        if( vmHealth.markerVital.value == null) {
            initTopData()
            return
        }
    }

    /**
     * setData runs before the axis updates so that they work against the new bar width and data.
     */
    private fun updateChart() {
        val barWidth = JTimeSwitcher.updateBarWidth()
        setData(barWidth)
        xAxis.updateXAxis()
        updateYAxis()
    }

    /**
     * getSpO2CandleData fills ceList with the candle entries; its last entry becomes
     * lastSelectedEntry. The line data set is added to the same CombinedData.
     */
    private fun setData(barWidth: Float) {
        val ceList = mutableListOf<Entry>()
        val data = CombinedData()
        data.setData(ChartData.getSpO2CandleData(barWidth, getTimeFormatData(), JTimeSwitcher.timeFormat, ceList))
        data.setData(ChartData.getSpO2LineData( getTimeFormatData(), JTimeSwitcher.timeFormat ))
        if (ceList.isNotEmpty()) {
            lastSelectedEntry = ceList.last()
        }
        spo2Chart.data = data
        spo2Chart.invalidate()
    }

    /**
     * Hour uses raw points, Day uses hourly points, and Week, Month or any other format uses daily
     * points.
     */
    private fun getTimeFormatData() : List<PulseOximetryIndex>? {
        return when (JTimeSwitcher.timeFormat) {
            "Hour" -> vmHealth.oxygenRawData.value
            "Day" -> vmHealth.oxygenHourlyData.value
            else -> vmHealth.oxygenDayData.value
        }

    }

    /**
     * Hides the detail icon and shows 0 as both minimum and maximum.
     */
    private fun initTopData() {
        detailView.visibility = View.INVISIBLE
        val minValue = VitalUtil.genSpO2(0, 0)
        dataInfoSpO2.setMinMax(minValue, minValue)
    }


    /**
     * Posts the marker again when readings exist and clears it otherwise, then aligns the x axis
     * start with the leftmost visible x before refreshing the y axis.
     */
    override fun updateTranslateData() {
        if (vmHealth.oxygenListData.value?.isNotEmpty() == true) vmHealth.markerSpO2.postValue(vmHealth.markerSpO2.value)
        else vmHealth.markerSpO2.postValue(null)
        xAxis.setBackXValue(spo2Chart.lowestVisibleX)

        updateYAxis()
        updateDataInfoView()
    }

    /**
     * Snaps the x axis start to the beginning of the scaled range that holds it.
     */
    override fun updateXAxis() {
        val dateInScaled = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        xAxis.setBackXValue(dateInScaled[0])
    }


    /**
     * rtn holds the maximum then the minimum SpO2 within the scaled visible range.
     */
    override fun updateYAxis() {
        val dateInScaled = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        val rtn = getYMinMax(dateInScaled[0], dateInScaled[1])
        yAxis.setYMax(rtn[0])
        yAxis.setYMin(rtn[1])
        yAxis.updateYAxis()

        setDistributionData()
    }

    /**
     * Day and Hour both read hourly points, and Week and Month read daily points; both bounds are
     * inclusive. With no points it returns [0, 100]. Otherwise max starts at 0 and min at 100, so
     * highs of 98 and 97 with lows of 92 and 94 give [98, 92].
     */
    private fun getYMinMax(startDate: Float, endDate: Float): List<Int> {
        val list: MutableList<PulseOximetryIndex> = mutableListOf()
        when (JTimeSwitcher.timeFormat) {
            "Day", "Hour" -> {
                vmHealth.oxygenHourlyData.value?.let { data ->
                    for (ele in data) {
                        if (startDate <= ele.index && ele.index <= endDate) list.add(ele)
                    }
                }
            }
            else -> {
                vmHealth.oxygenDayData.value?.let { data ->
                    for (ele in data) {
                        if (startDate <= ele.index && ele.index <= endDate) list.add(ele)
                    }
                }
            }
        }

        if( list.isEmpty() ) return mutableListOf( 0,100 )
        var max = 0
        var min = 100
        for (ele in list.indices) {
            max = Math.max(max, list[ele].data.spO2Highest)
            min = Math.min(min, list[ele].data.spO2Lowest)
        }
        return mutableListOf(max, min)
    }

    private fun initDistributionChart() {
        // Adds the bottom offset from resources to the distribution chart before its axis and data
        // are set.
        spo2DistributionChart.setExtraOffsets(
            0f, 0f, 0f,
            context!!.resources.getDimension(R.dimen.health_distribution_chart_offset_bottom)
        )
        JCustomDistributionXAxis(spo2DistributionChart)
        setDistributionData()
    }

    /**
     * Builds the distribution from the x range starting at the axis start and spanning backXCount
     * index units. Bar values are drawn as whole numbers in blue, and the y axis updates after the
     * data is set.
     */
    private fun setDistributionData() {
        val distributionList: List<DistributionIndex> =
            OxygenObject.getDistributionData(
                xAxis.backXValue,
                xAxis.backXValue + JTimeSwitcher.backXCount,
                vmHealth
            )
        val data = CombinedData()
        val barData = JBarData.getBarData(
            distributionList
        )
        barData.setDrawValues(true)
        barData.setValueTextColor(Color.BLUE)
        barData.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        data.setData(barData)
        spo2DistributionChart.data = data
        spo2DistributionChart.invalidate()
        dYAxis.updateYAxis()
    }

    /**
     * Prepares the detail chart: bottom offset, zeroed info boxes, new axes anchored at
     * hourStartSeconds, y range from the current detail SpO2 items, the marker view and a pan
     * listener.
     */
    private fun initDetailChartView(hourStartSeconds: Int, mIndex: Float) {
        spo2DetailChart.setExtraOffsets(
            0f, 0f, 0f,
            context!!.resources.getDimension(R.dimen.health_chart_offset_bottom)
        )
        initDetailTopData()
        detailXAxis = DetailXAxis(spo2DetailChart, hourStartSeconds)
        detailYAxis = DetailYAxis(spo2DetailChart)
        // Flattens the nested SpO2 lists so that min and max cover all intervals; with no items
        // both are 0.
        val flexibleData = mutableListOf<Spo2DetailAdapter.ChartSpo2Item>()
        vmHealth.oxygenDetailSpO2ListData.value?.forEach { list ->
            list.forEach { chartSpo2 ->
                flexibleData.add(chartSpo2)
            }
        }
        val maxSpo2Value: Int = flexibleData.maxByOrNull {
            it.spo2
        }?.spo2 ?: 0

        val minSpo2Value: Int = flexibleData.minByOrNull {
            it.spo2
        }?.spo2 ?: 0

        detailYAxis?.updateYAxis(maxSpo2Value, minSpo2Value)

        detailXAxis?.setXMoveBackward(mIndex)

        detailMv.chartView = spo2DetailChart
        spo2DetailChart.marker = detailMv
        detailMv.setModel(vmHealth)
        spo2DetailChart.onChartGestureListener = object : OnChartGestureListener {

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                // Only drag moves reset the info boxes and rebuild the detail data; the other
                // gesture callbacks do nothing.
                if(me != null && me.action == MotionEvent.ACTION_MOVE ) {
                    initDetailTopData()
                    setDetailData()
                    spo2DetailChart.invalidate()
                }
            }

            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            }

            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
            }

            override fun onChartDoubleTapped(me: MotionEvent?) {
            }

            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {
            }
        }
    }

    /**
     * Shows 0 in both detail boxes until a detail point is reported through setTopData.
     */
    private fun initDetailTopData() {
        dataInfoSpO2Detail.setValue(VitalUtil.genSpO2(0, 0))
        dataInfoPulseDetail.setValue(VitalUtil.genPulse(0))
    }

    /**
     * Rebuilds the detail line chart from the three view-model lists as they are when this is
     * called.
     */
    private fun setDetailData() {
        val data = CombinedData()
        data.setData(
            JLineData.getSpO2DetailLineData(
                vmHealth.oxygenDetailSpO2ListData.value,
                vmHealth.oxygenDetailPulseListData.value,
                vmHealth.oxygenDetailLowestListData.value
            )
        )
        spo2DetailChart.data = data
        spo2DetailChart.invalidate()
    }

    /**
     * An empty list is passed through as is. Otherwise the order is reversed and rows are marked
     * as selected if their measure second equals the marked Vital's, or the first row is marked
     * when none is set.
     */
    override fun updateList(list: List<Vital>) {
        if (list.size == 0) {
            recyclerAdapter?.data = list
            return
        }
        // reversed() makes a new list of the same Vital objects, so the selected flags set below
        // also change the items in the caller's list.
        val dataList = list.reversed()
        dataList.forEach {
            it.selected = false
        }

        val v = (vmHealth.markerVital.value as Spo2?)?.measureTime?.seconds
        if (v != null) {
            dataList.forEach {
                if(it.measureTime.seconds == v) it.selected = true
            }
        } else {
            dataList.firstOrNull()?.selected = true
        }

        recyclerAdapter?.data = dataList
    }

    private fun initRecyclerList() {
        layoutManager = LinearLayoutManager(context)
        spo2RecyclerList.layoutManager = layoutManager
        // Works on a reversed copy of oxygenListData; when that is null, the layout manager is set
        // but no adapter is created.
        val data = vmHealth.oxygenListData.value?.toMutableList()?.apply { reverse() } ?: return

        recyclerAdapter =
            RecyclerSwipeAdapter(
                data.toMutableList(),
                vmHealth.currentType.value!!
            )

        // Tapping a row marks its Vital, switches the toolbar to MODIFY and picks the chart point
        // closest at or before that reading. For example, with points at 1000, 2000 and 3000 and a
        // reading at 2500, the point at 2000 is picked; when none qualifies, the last point is
        // used.
        recyclerAdapter?.setOnVitalItemClickListener(object : RecyclerSwipeAdapter.OnVitalItemClickListener {
            override fun onItemClick(vital: Vital) {
                isDataSaved = false
                vmHealth.markerVital.value = vital
                vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                vmHealth.vital.value = vital
                val data = when (JTimeSwitcher.timeFormat) {
                    "Hour" -> vmHealth.oxygenRawData.value
                    "Day" -> vmHealth.oxygenHourlyData.value
                    else -> vmHealth.oxygenDayData.value
                }
                vmHealth.markerSpO2.value = null
                data?.filter {
                    it.measureTimeSeconds <= vital.measureTime.seconds.toInt()
                }?.minByOrNull {
                    kotlin.math.abs(it.measureTimeSeconds - vital.measureTime.seconds.toInt())
                }?.let {
                    vmHealth.markerSpO2.value = it
                }
                if(vmHealth.markerSpO2.value == null) {
                    vmHealth.markerSpO2.value = data?.last()
                }
                (fragment as HealthPageFragment).toDetailPage()
            }
        })

        // A right-button click deletes the row's document under the signed-in uid; only on success
        // is the adapter given a copy without that position.
        val swipeControllerActions: SwipeControllerActions = object : SwipeControllerActions {
            override fun onRightClicked(position: Int) {
                recyclerAdapter?.data?.let { dataList ->
                    DataManager.deleteVitalData(
                        ViApplication.auth.uid!!,
                        dataList[position].docId,
                        object : CloudStoreCallback<String> {
                            override fun onCompleted(success: Boolean, result: String?, e: Exception?) {
                                if (success) recyclerAdapter?.data = dataList.toMutableList().apply { removeAt(position) }
                            }
                        }
                    )
                }
            }
        }

        val swipeController = SwipeController(swipeControllerActions, rtl, false)
        // Swiping is enabled only when caringMode is exactly false; a null value also leaves it
        // off.
        val itemTouchHelper = if (vmHealth.caringMode.value == false) ItemTouchHelper(swipeController) else null
        spo2RecyclerList.adapter = recyclerAdapter
        // The divider is added only when the list has no decorations yet, but the swipe drawing
        // decoration below is added on each call.
        if (spo2RecyclerList.itemDecorationCount <= 0) {
            spo2RecyclerList.addItemDecoration(
                DividerItemDecoration(
                    context,
                    layoutManager.orientation
                )
            )
        }
        spo2RecyclerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        })
        // The touch helper is attached only when it exists and the list has no fling listener.
        if (spo2RecyclerList.onFlingListener == null && itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(spo2RecyclerList)
        }
    }

    /**
     * Marks the row for the current Vital, or the first row, and builds markerSpO2 from that Spo2
     * reading when no marker is set yet. An empty list clears both markers.
     */
    override fun selectListItem() {
        recyclerAdapter?.data?.let { dataList ->
            val size = dataList.size
            if ( size == 0 ) {
                vmHealth.markerVital.value = null
                vmHealth.markerSpO2.value = null
                return
            }
            val spo2 = (vmHealth.markerVital.value ?: dataList[0]) as Spo2
            vmHealth.markerSpO2.value = vmHealth.markerSpO2.value ?: PulseOximetryIndex(
                spo2.tagId,
                spo2.measureTime.seconds.toInt(),
                Spo2Data(
                    spo2.data.aCTHighest,
                    spo2.data.pulseHighest,
                    spo2.data.pulseLowest,
                    spo2.data.spO2Highest,
                    spo2.data.spO2Lowest
                )
            )
            var targetIndex = 0
            dataList.forEach {
                it.selected = false
            }
            // Rows match on checkSameKey; if several match, all are marked and the last one's
            // index is the scroll target.
            dataList.forEachIndexed { index, vital ->
                if (vital.checkSameKey == spo2.checkSameKey) {
                    vital.selected = true
                    targetIndex = index
                }
            }
            recyclerAdapter?.notifyDataSetChanged()
            if (isDataSaved) {
                // Scrolls only after a save, placing the row 100 px above the list's vertical
                // middle.
                layoutManager.scrollToPositionWithOffset(targetIndex, spo2RecyclerList.height / 2 - 100)
            }
        }
    }

    /**
     * Calendar keeps the millisecond value at setTime, so one Date can be reused for both
     * instants.
     */
    private fun isSameDay(sec1: Long, sec2: Long): Boolean {
        var date = Date()
        date.time = sec1 * 1000
        val d1 = Calendar.getInstance()
        d1.time = date
        date.time = sec2 * 1000
        val d2 = Calendar.getInstance()
        d2.time = date
        return DateUtil.isSameDay(d1, d2)

    }

    private fun isSameHour(sec1: Long, sec2: Long): Boolean {
        var date = Date()
        date.time = sec1 * 1000
        val d1 = Calendar.getInstance()
        d1.time = date
        date.time = sec2 * 1000
        val d2 = Calendar.getInstance()
        d2.time = date
        return DateUtil.isSameHour(d1, d2)
    }

    /**
     * Finds the list Vital for a chart point. Day matches the same hour, Week and Month the same
     * day, and Hour keeps rows no more than 1 s before the point. Bucketed formats then take the
     * latest row, while Hour takes the earliest. For a point at 1000 with rows at 999, 1005 and
     * 2000, the row at 999 is picked.
     */
    private fun findVital( poi: PulseOximetryIndex ) :Vital? {
        val recyclerData = recyclerAdapter?.data?.filter {
            val sec1 = it.measureTime.seconds
            val sec2 = poi.measureTimeSeconds.toLong()
            when (JTimeSwitcher.timeFormat) {
                "Day" -> {
                    isSameHour(sec1, sec2)
                }
                "Week", "Month" -> {
                    isSameDay(sec1, sec2)
                }
                else -> {
                    sec1 - sec2 >= -1
                }
            }
        }
        return when (JTimeSwitcher.timeFormat) {
            "Day", "Week", "Month" -> {
                recyclerData?.maxByOrNull {
                    it.measureTime
                }
            }
            else -> {
                recyclerData?.minByOrNull {
                    it.measureTime
                }
            }
        }
    }

    /**
     * Switches the time format from the tab index (0 Hour, 1 Day, 2 Week, anything else Month),
     * rebuilds the chart, then moves the marker to the point in the new format that covers the
     * same time.
     */
    private fun tabTo(index: Int) {
        xAxis.setSpO2(true)
        // A friction of 0 stops drag momentum, and the visible range is recorded before the format
        // changes.
        spo2Chart.dragDecelerationFrictionCoef = 0f
        xAxis.setPreLocX(spo2Chart.lowestVisibleX, spo2Chart.highestVisibleX)
        val tempTimeFormatString = when (index) {
            0 ->
                "Hour"
            1 ->
                "Day"
            2 ->
                "Week"
            else ->
                "Month"
        }
        vmHealth.tf.value = tempTimeFormatString
        JTimeSwitcher.switchPress(tempTimeFormatString)
        val barWidth = JTimeSwitcher.updateBarWidth()
        setData(barWidth)
        xAxis.updateXAxis()
        updateYAxis()
        (vmHealth.markerSpO2.value)?.let { mov ->
            val sec = mov.measureTimeSeconds.toLong()
            // Each branch copies the list for the new format; when that list is null, the copy is
            // empty and no branch below matches.
            val list: MutableList<PulseOximetryIndex> =
                when (JTimeSwitcher.timeFormat) {
                    "Hour" -> getTimeFormatData()?.toMutableList() ?: mutableListOf()
                    "Day" -> getTimeFormatData()?.toMutableList() ?: mutableListOf()
                    else -> getTimeFormatData()?.toMutableList() ?: mutableListOf()
                }

            // Dispatches on the old and new formats. When no point matches, the marker stays as it
            // was, and switching to the same format changes nothing here.
            when(JTimeSwitcher.preTimeFormat ) {
                "Hour" ->{
                    when( JTimeSwitcher.timeFormat ) {
                        "Day" -> {
                            val hourSeconds = TimeUnit.HOURS.toSeconds(1)
                            // Floors the marker time to its hour start; for example, 1546279325
                            // becomes 1546279200, which must equal an hourly point's time exactly.
                            val startDateSecond = (sec / hourSeconds * hourSeconds).toInt()
                            list.withIndex().firstOrNull { indexedValue ->
                                indexedValue.value.measureTimeSeconds == startDateSecond
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                vmHealth.markerVital.value = findVital(it.value)
                                highlightEntry(it.index)
                            }
                        }
                        "Week","Month" -> {
                            // Local midnight of the marker's day in the system zone, which must
                            // equal a daily point's time exactly.
                            val startDateSecond = (
                                    Date.from(
                                    LocalDateTime
                                        .ofInstant(Date(sec*1000L).toInstant(), ZoneId.systemDefault())
                                        .with(LocalTime.MIN)
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant()
                                ).time / 1000L
                            ).toInt()
                            list.withIndex().firstOrNull { indexedValue ->
                                indexedValue.value.measureTimeSeconds == startDateSecond
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                vmHealth.markerVital.value = findVital(it.value)
                                highlightEntry(it.index)
                            }
                        }
                    }
                }
                "Day" ->{
                    when( JTimeSwitcher.timeFormat ) {
                        "Hour" -> {
                            // An hourly point's time is its hour start, so target is the end of
                            // that hour; findLast picks the last raw reading before it. For
                            // example, with sec = 7200 and readings at 7300, 9000 and 11000, the
                            // reading at 9000 is picked, or an earlier one if the hour is empty.
                            val target = sec + TimeUnit.HOURS.toSeconds(1)
                            list.withIndex().findLast { indexedValue ->
                                indexedValue.value.measureTimeSeconds < target
                            }?.let {
                                // This branch moves only markerSpO2; markerVital keeps its
                                // previous value.
                                vmHealth.markerSpO2.value = it.value
                                highlightEntry(it.index)
                            }
                        }
                        "Week","Month" -> {
                            val startDateSecond = (
                                    Date.from(
                                    LocalDateTime
                                        .ofInstant(Date(sec*1000L).toInstant(), ZoneId.systemDefault())
                                        .with(LocalTime.MIN)
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant()
                                ).time / 1000L
                            ).toInt()
                            list.withIndex().firstOrNull { indexedValue ->
                                indexedValue.value.measureTimeSeconds == startDateSecond
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                vmHealth.markerVital.value = findVital(it.value)
                                highlightEntry(it.index)
                            }
                        }
                    }
                }
                "Week" -> {
                    when( JTimeSwitcher.timeFormat ) {
                        "Hour","Day" -> {
                            // A daily point's time is its day start, so the last point in the
                            // finer list before the following 24 hours is picked; markerVital is
                            // not refreshed here.
                            val target = sec + TimeUnit.HOURS.toSeconds(24)
                            list.withIndex().findLast { indexedValue ->
                                indexedValue.value.measureTimeSeconds < target
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                highlightEntry(it.index)
                            }
                        }
                        "Month" -> {
                            // Week and Month both use daily points, so the marker's local midnight
                            // is matched exactly.
                            val startDateSecond = (
                                    Date.from(
                                    LocalDateTime
                                        .ofInstant(Date(sec*1000L).toInstant(), ZoneId.systemDefault())
                                        .with(LocalTime.MIN)
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant()
                                ).time / 1000L
                            ).toInt()
                            list.withIndex().firstOrNull { indexedValue ->
                                indexedValue.value.measureTimeSeconds == startDateSecond
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                highlightEntry(it.index)
                            }
                        }
                    }
                }
                "Month" -> {
                    when( JTimeSwitcher.timeFormat ) {
                        "Hour","Day" -> {
                            // Same 24-hour search as from Week.
                            val target = sec + TimeUnit.HOURS.toSeconds(24)
                            list.withIndex().findLast { indexedValue ->
                                indexedValue.value.measureTimeSeconds < target
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                highlightEntry(it.index)
                            }
                        }
                        "Week" -> {
                            val startDateSecond = (
                                    Date.from(
                                    LocalDateTime
                                        .ofInstant(Date(sec*1000L).toInstant(), ZoneId.systemDefault())
                                        .with(LocalTime.MIN)
                                        .atZone(ZoneId.systemDefault())
                                        .toInstant()
                                ).time / 1000L
                            ).toInt()
                            list.withIndex().firstOrNull { indexedValue ->
                                indexedValue.value.measureTimeSeconds == startDateSecond
                            }?.let {
                                vmHealth.markerSpO2.value = it.value
                                highlightEntry(it.index)
                            }
                        }
                    }
                }
            }
        }
        // After the marker moves, the x axis, y axis and distribution chart are recomputed for the
        // new position.
        updateDataInfoView()
        setDistributionData()
        xAxis.updateXAxis()
        updateYAxis()
    }

}
