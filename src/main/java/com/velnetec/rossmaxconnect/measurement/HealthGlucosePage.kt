/*
 * Manages the glucose section of a health page, which switches between a swipeable list of
 * readings and a combined chart with a summary panel. The constructor finds its views through the
 * fragment's view, builds the list unless the page is "NEW", takes the safe band limits from the
 * meal filter, and sets up chart callbacks and a save-result listener. showState drives both
 * modes. For "CHART" it rebuilds the fasting, before-meal and after-meal series, highlights the
 * marker, scrolls to the start of the selected entry's period, then recomputes the y axis and the
 * low, average and high summary. vmHealth.markerVital is the selection shared by the list, the
 * chart marker and the detail page. lastSelectedEntry holds the last chart point, and isDataSaved
 * decides whether the list scrolls back to the selected row.
 */
package com.velnetec.rossmaxconnect.measurement

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.function.postDelayed
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JLineData
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.GlucoseDataIndex
import com.velnetec.rossmaxconnect.measurement.data.GlucoseObject
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisGlucose
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import kotlin.math.max

/**
 * Every view is found through the weakly held fragment, so it must still have a created view when
 * this page is built, because init forces several lazy views with !! and requireView throws
 * otherwise.
 */
class HealthGlucosePage(
    fragment: WeakReference<Fragment>,
    private val vmHealth: HealthViewModel,
    private val rtl: Boolean
) : ChartPage() {

    private val currentFragment: Fragment? by lazy { fragment.get() }
    private val context: Context? by lazy { fragment.get()?.context }
    /**
     * requireView throws IllegalStateException if the fragment has no view, so any later lookup
     * needs the view to still exist.
     */
    private val editPage: View? by lazy { currentFragment?.requireView() }

    /**
     * The views below are looked up on first use and cached, so a recreated fragment view needs a
     * new page instance.
     */
    private val glucoseListLayout by lazy { editPage!!.findViewById<ConstraintLayout>(R.id.health_glucose_list) }
    private val glucoseRecyclerList by lazy { editPage!!.findViewById<RecyclerView>(R.id.recycler_view) }

    /**
     * Set only in initRecyclerList, so the scroll in selectListItem needs that method to have run
     * first.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private val glucoseScroll by lazy { editPage!!.findViewById<ScrollView>(R.id.bg_scroll) }
    private val glucoseChartLayout by lazy { glucoseScroll.findViewById<ConstraintLayout>(R.id.health_glucose_chart) }
    /**
     * The chart is looked up inside the scroll view's chart layout, not in the whole page.
     */
    private val glucoseChart by lazy { glucoseChartLayout.findViewById<JCustomCombinedChart>(R.id.combine_chart) }
    /**
     * Its yMax is fed by updateYAxis from the data in the visible period.
     */
    private val yAxis by lazy { YAxisGlucose(glucoseChart) }
    private val glucoseChartRangeDate by lazy { editPage!!.findViewById<TextView>(R.id.chart_range_date) }

    private val ivInfoBgMeal by lazy { editPage!!.findViewById<ImageView>(R.id.iv_info_bg_meal) }
    private val mtvInfoBgValue by lazy { editPage!!.findViewById<TextView>(R.id.mtv_info_bg_value) }
    private val mtvInfoBgUnit by lazy { editPage!!.findViewById<TextView>(R.id.mtv_info_bg_unit) }

    private val mtvLowValue by lazy { editPage!!.findViewById<TextView>(R.id.mtv_low_value) }
    private val mtvLowUnit by lazy { editPage!!.findViewById<TextView>(R.id.mtv_low_unit) }

    private val mtvAvgValue by lazy { editPage!!.findViewById<TextView>(R.id.mtv_avg_value) }
    private val mtvAvgUnit by lazy { editPage!!.findViewById<TextView>(R.id.mtv_avg_unit) }

    private val mtvHighValue by lazy { editPage!!.findViewById<TextView>(R.id.mtv_high_value) }
    private val mtvHighUnit by lazy { editPage!!.findViewById<TextView>(R.id.mtv_high_unit) }

    /**
     * A null value lets the range-date label follow scrolling. A non-null value keeps the label
     * fixed and makes showState scroll to this point's period.
     */
    private var lastSelectedEntry: Entry? = null

    // Recycler Views
    private var recyclerAdapter: RecyclerSwipeAdapter? = null
    /**
     * low and high are in the display unit. They are set once in init and drawn as the shaded band
     * by updateYAxis. If the meal filter matches no case, both stay 0f.
     */
    private var low: Float = 0f
    private var high: Float = 0f

    override var viewList: Array<ViewGroup> = emptyArray()
    /**
     * Set only by the "SAVE_REQUEST" result and cleared when a list item is opened, so the list
     * recentres on the selected row only after a save.
     */
    override var isDataSaved = false //for result to open next page to the same Y offset

    init {
        // Reading the two properties here forces both lazy lookups during construction.
        viewList = arrayOf(glucoseListLayout, glucoseScroll)

        // When the page is "NEW" no adapter or layout manager is created, so recyclerAdapter stays
        // null and list updates do nothing.
        if(vmHealth.currentPage.value != "NEW") {
            initRecyclerList()
        }

        // The filter value is compared with localized strings. For each meal the stored threshold
        // is read, with the preset number run through formatMMHGByUnit as the fallback, and the
        // result is converted with formatGlucoseByUnit. The presets are 70 to 99 for fasting, 70
        // to 180 after a meal and 70 to 99 before a meal.
        when(vmHealth.bgFilterMealData.value) {
            context!!.getString(R.string.meal_fasting) -> {
                low = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG FASTING LOW", SettingDataUtil.formatMMHGByUnit(70f)))
                high = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG FASTING HIGH", SettingDataUtil.formatMMHGByUnit(99f)))
            }

            context!!.getString(R.string.meal_after) -> {
                low = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG AFTER LOW", SettingDataUtil.formatMMHGByUnit(70f)))
                high = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG AFTER HIGH", SettingDataUtil.formatMMHGByUnit(180f)))
            }
            context!!.getString(R.string.meal_before) -> {
                low = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG BEFORE LOW", SettingDataUtil.formatMMHGByUnit(70f)))
                high = SettingDataUtil.formatGlucoseByUnit(SettingPref.query("BG BEFORE HIGH", SettingDataUtil.formatMMHGByUnit(99f)))
            }
        }

        // The chart layout is prepared for the current time frame before the chart callbacks are
        // attached.
        setLayout(glucoseChartLayout, vmHealth.tf.value)

        firstInitChart()
        // The listener is bound to viewLifecycleOwner, so it is dropped with the fragment's view.
        // It only ever sets the flag to true.
        currentFragment?.parentFragmentManager?.setFragmentResultListener("SAVE_REQUEST", currentFragment!!.viewLifecycleOwner) { key, bundle ->
            val result = bundle.getBoolean("IS_SAVED")
            // The flag is set only when the key matches and the bundle carries IS_SAVED as true. A
            // missing boolean reads as false.
            if (key == "SAVE_REQUEST" && result) {
                isDataSaved = true
            }
        }
    }

    /**
     * Both states first stamp the modify date with the current time and refresh every unit label.
     */
    override fun showState(state: String) {
        DateUtil.setModifyDate(Date(System.currentTimeMillis()))
        checkChangeUnit()
        when (state) {
            "LIST" -> {
                showView(glucoseListLayout)
                // Syncs the row selection with the shared marker and may scroll the list.
                selectListItem()
            }
            "CHART" -> {
                // The chart data must be rebuilt before updateMarker, because the marker looks its
                // entry up by index in the first data set.
                updateChart()
                initChartView()

                initChartDateArrow(lastSelectedEntry != null)

                updateMarker()

                (vmHealth.markerVital.value as? Glucose)?.let {
                    val normalizeGlucose = VitalUtil.normalizeGlucose(it.data.bloodGlucose)
                    lastSelectedEntry = Entry(it.tagId, normalizeGlucose)
                }

                // The selected x is snapped to the start of its period, so a Wednesday reading in
                // "Week" mode goes back DAY_OF_WEEK minus one days, which is 4 - 1 = 3 days to
                // Sunday, at 00:00:00.000. "Month" goes to day 1 at midnight and "Hour" only
                // clears minutes and smaller fields.
                lastSelectedEntry?.let {
                    val selectedDate = Calendar.getInstance().apply {
                        time = Date(JTimeSwitcher.calTimeInMillis(it.x))
                        when(JTimeSwitcher.timeFormat) {
                            "Hour" -> {}
                            "Day" -> this.set(Calendar.HOUR_OF_DAY, 0)
                            "Week" -> {
                                // Find the beginning of this week
                                add(Calendar.DAY_OF_MONTH, -(this.get(Calendar.DAY_OF_WEEK) - 1))
                                this.set(Calendar.HOUR_OF_DAY, 0)
                            }
                            "Month" -> {
                                // Find the beginning of this month
                                this.set(Calendar.DAY_OF_MONTH, 1)
                                this.set(Calendar.HOUR_OF_DAY, 0)
                            }
                        }

                        this.set(Calendar.MINUTE, 0)
                        this.set(Calendar.SECOND, 0)
                        this.set(Calendar.MILLISECOND, 0)
                    }
                    // calXIndex takes epoch seconds, so the milliseconds are divided by 1000.
                    val x = selectedDate.timeInMillis / 1000
                    val scrollTo = JTimeSwitcher.calXIndex(x)
                    glucoseChart.moveViewToX(scrollTo)
                    // backXValue is stored so that the summary and y axis use the same period
                    // start the chart scrolled to.
                    xAxis.backXValue = scrollTo
                } ?: run {
                    vmHealth.glucoseLastData.value?.let {
                        val selectedDate = Calendar.getInstance().apply {
                            time = it.measureTime.toDate()
                            when(JTimeSwitcher.timeFormat) {
                                "Hour" -> {}
                                "Day" -> this.set(Calendar.HOUR_OF_DAY, 0)
                                "Week" -> {
                                    // Find the beginning of this week
                                    add(Calendar.DAY_OF_MONTH, -(this.get(Calendar.DAY_OF_WEEK) - 1))
                                    this.set(Calendar.HOUR_OF_DAY, 0)
                                }
                                "Month" -> {
                                    // Find the beginning of this month
                                    this.set(Calendar.DAY_OF_MONTH, 1)
                                    this.set(Calendar.HOUR_OF_DAY, 0)
                                }
                            }

                            this.set(Calendar.MINUTE, 0)
                            this.set(Calendar.SECOND, 0)
                            this.set(Calendar.MILLISECOND, 0)
                        }
                        val x = selectedDate.timeInMillis / 1000
                        val scrollTo = JTimeSwitcher.calXIndex(x)
                        glucoseChart.moveViewToX(scrollTo)
                        xAxis.backXValue = scrollTo
                    }
                }

                // These run after the scroll because both read xAxis.backXValue.
                updateYAxis()

                updateDataInfoView()

                showView(glucoseScroll)
            }
        }
    }

    /**
     * The unit is chosen once from VitalUtil.isMMOLL and written to every unit label in the list
     * header, the chart axis and the summary panel.
     */
    private fun checkChangeUnit() {
        val unit = if(VitalUtil.isMMOLL()) R.string.mmoll else R.string.mgdl
        val stringValue = context!!.getString(unit)
        glucoseListLayout.findViewById<TextView>(R.id.glucose_item_title).text = stringValue
        glucoseChartLayout.findViewById<TextView>(R.id.left_yaxis).text = stringValue
        mtvInfoBgUnit.text = stringValue
        mtvLowUnit.text = stringValue
        mtvAvgUnit.text = stringValue
        mtvHighUnit.text = stringValue
    }

    /**
     * Values that are not Glucose leave the top panel unchanged.
     */
    override fun setTopData(data: Vital?) {
        when(data) {
            is Glucose -> {
                //top view
                glucoseChartRangeDate.text = DateUtil.getMeasurementTime(data.measureTime.seconds * 1000)
                mtvInfoBgValue.text = VitalUtil.genGlucose(data.data.bloodGlucose, data.data.meal)

                // The image level selects the meal icon. "Fasting" maps to 0, "Preprandial" to 1,
                // and any other meal, including "Postprandial", to 2.
                val iconLevel = when(data.data.meal){
                    "Fasting" -> 0
                    "Preprandial" -> 1
                    else -> 2
                }

                ivInfoBgMeal.visibility = View.VISIBLE
                ivInfoBgMeal.setImageLevel(iconLevel)
            }
        }
    }

    override fun updateDataInfoView() {
        // The summary covers the visible period, from backXValue to backXValue plus
        // JTimeSwitcher.backXCount.
        updateDataInfo(GlucoseObject.getGlucoseChartDataInfoTotal(vmHealth, xAxis.backXValue, xAxis.backXValue + JTimeSwitcher.backXCount))
    }

    /**
     * dataInfo must hold at least three values in the order low, average, high, and null entries
     * are passed on to genGlucose. The localized filter label is mapped back to the stored meal
     * key, and an unmatched filter gives an empty key.
     */
    private fun updateDataInfo(dataInfo: List<Float?>){
        val mealStr = when(vmHealth.bgFilterMealData.value) {
            context!!.getString(R.string.meal_fasting) -> "Fasting"
            context!!.getString(R.string.meal_before) -> "Preprandial"
            context!!.getString(R.string.meal_after) -> "Postprandial"
            else -> ""
        }
        mtvLowValue.text = VitalUtil.genGlucose(dataInfo[0], mealStr)
        mtvAvgValue.text = VitalUtil.genGlucose(dataInfo[1], mealStr)
        mtvHighValue.text = VitalUtil.genGlucose(dataInfo[2], mealStr)
    }


    /**
     * Nothing happens while the list data is null. An empty list clears the marker and, after a
     * delay, scrolls the chart to its far end.
     */
    private fun updateMarker() {
        val data = vmHealth.glucoseListData.value ?: return

        if (data.isEmpty()) {
            vmHealth.markerVital.value = null
            // empty chart.
            vmHealth.postDelayed({ glucoseChart.moveViewToX(Float.MAX_VALUE) })
            return
        }

        //if no marker, will use the last one
        var chartMarkerData: Glucose? = vmHealth.markerVital.value as Glucose?
        if (chartMarkerData == null) {
            // The default marker is the last reading with a measure time before now. If there is
            // none, the last item in the list is used.
            chartMarkerData = data.findLast { (it as Glucose).measureTime < Timestamp.now() } as Glucose? ?: data.last() as Glucose
            vmHealth.markerVital.value = chartMarkerData
        }
        var index = data.indexOf(chartMarkerData)

        // The marker is not in the current list (for example, it was deleted), so a fresh default
        // is stored and its index is used.
        if (index == -1) {
            vmHealth.markerVital.value = data.findLast { (it as Glucose).measureTime < Timestamp.now() } as Glucose? ?: data.last() as Glucose
            index = data.indexOf(vmHealth.markerVital.value as Glucose)
        }

        // The list index is used as the entry index in the first data set, so that set must keep
        // its entries in the same order as glucoseListData.
        val chartData = glucoseChart.data

        val set1 = chartData.dataSets[0] as IBarLineScatterCandleBubbleDataSet<*>
        val entry = set1.getEntryForIndex(index)
        val xValue = entry.x
        val yValue = entry.y
        val highlight = Highlight(xValue, yValue, 0)
        highlight.dataIndex = 0

        glucoseChart.highlightValue(highlight)
        glucoseChart.marker.refreshContent(entry, glucoseChart.getHighlightByTouchPoint(xValue, yValue))
        // This recentres on the marker. With a visible width of 24 and an x of 100, the left edge
        // moves to 100 - 12 = 88.
        val current = glucoseChart.highestVisibleX - glucoseChart.lowestVisibleX
        glucoseChart.moveViewToX(xValue - current / 2)
    }

    /**
     * When there is no marker the top panel is reset to a zero value with its icon hidden.
     */
    private fun initChartView() {
        if(vmHealth.markerVital.value == null) {
            initTopData()
        }
    }

    /**
     * Called once from init. It sets up the time-frame tabs, the gesture listener and the
     * value-selection listener.
     */
    private fun firstInitChart() {
        autoFitButton.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                // Tapping the tab that is already selected does nothing.
                if (!tabChanged) {
                    return
                }
                // A friction of zero ends any fling still running before the axis is rebuilt.
                glucoseChart.dragDecelerationFrictionCoef = 0f
                // init pre value for following reference

                xAxis.setPreLocX(glucoseChart.lowestVisibleX, glucoseChart.highestVisibleX)

                (vmHealth.markerVital.value as Glucose?)?.let {
                    xAxis.markerDataX = it.tagId
                }

                // Tabs 0 to 2 map to Hour, Day and Week, and any other index maps to Month. The
                // chosen string is stored and passed to JTimeSwitcher before the axes and data are
                // rebuilt.
                val tf: String = when (tab) {
                    0 -> "Hour"
                    1 -> "Day"
                    2 -> "Week"
                    else -> "Month"
                }
                vmHealth.tf.value = tf
                JTimeSwitcher.switchPress(tf)
                xAxis.updateXAxis()

                updateYAxis()
                setData()
                // The range label is only rewritten while no chart point is selected.
                if(lastSelectedEntry == null) {
                    glucoseChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(xAxis.backXValue, xAxis.backXValue + JTimeSwitcher.backXCount)
                }

                updateDataInfoView()
            }
        })

        glucoseChart.onChartGestureListener = customOnChartGestureListener
        glucoseChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // A point is matched to the first list item with the same tagId as x whose converted
            // glucose equals y. The return exits onValueSelected once the marker is set, and no
            // match leaves the marker unchanged.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if(e == null) {
                    return
                }
                lastSelectedEntry = e
                val x = e.x
                val y = e.y
                recyclerAdapter?.data?.forEach {
                    val item = it as Glucose
                    if (it.tagId == x && SettingDataUtil.formatGlucoseByUnit(item.data.bloodGlucose) == y) {
                        vmHealth.markerVital.value = it
                        return
                    }
                }
            }

            // Tapping empty space re-highlights lastSelectedEntry, so the marker does not
            // disappear. Nothing happens if no entry was selected.
            override fun onNothingSelected() {
                // keep last marker if touch empty.
                lastSelectedEntry?.let {
                    val x = it.x
                    val y = it.y
                    val highlight = Highlight(x, y, 0)
                    highlight.dataIndex = 0
                    glucoseChart.highlightValue(highlight)
                    glucoseChart.marker.refreshContent(lastSelectedEntry, glucoseChart.getHighlightByTouchPoint(x, y))
                }
            }
        })
    }

    /**
     * The data is set before the axes, because both axis updates read the current chart and
     * series.
     */
    private fun updateChart() {
        setData()

        xAxis.updateXAxis()
        updateYAxis()
    }

    /**
     * getGlucoseLineData fills lineDataList as a side effect. The last entry it adds becomes
     * lastSelectedEntry, and an empty result leaves the previous one in place.
     */
    private fun setData() {
        val lineDataList = mutableListOf<Entry>()
        val cd = CombinedData()

        cd.setData(JLineData.getGlucoseLineData(vmHealth.fastingGlucoseData.value as List<GlucoseDataIndex>?,
            vmHealth.beforeGlucoseData.value as List<GlucoseDataIndex>?,
            vmHealth.afterGlucoseData.value as List<GlucoseDataIndex>?,
            lineDataList
        ))

        if(lineDataList.isNotEmpty()) {
            lastSelectedEntry = lineDataList.last()
        }

        // set data
        glucoseChart.data = cd
        glucoseChart.invalidate()
    }

    /**
     * Used when no marker exists: the meal icon is hidden but keeps its layout space, and the
     * value shows zero.
     */
    private fun initTopData() {
        ivInfoBgMeal.visibility = View.INVISIBLE
        mtvInfoBgValue.text = VitalUtil.genGlucose(0f, "")
    }

    /**
     * Called after the chart is panned. getScaledHighLow gives the start and end of the period
     * that holds the leftmost visible x, and the start becomes backXValue.
     */
    override fun updateTranslateData() {
        val comData = JTimeSwitcher.getScaledHighLow(glucoseChart.lowestVisibleX)
        xAxis.backXValue = comData[0]

        if(lastSelectedEntry == null) {
            glucoseChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(comData[0], comData[1])
        }

        updateDataInfoView()

        // update y axis
        updateYAxis()
    }

    /**
     * Snaps backXValue to the start of its period without moving the chart.
     */
    override fun updateXAxis() {
        val comData = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        xAxis.backXValue = comData[0]
    }

    /**
     * Only the first value from getYMinMax, the maximum, is used. The safe band from low to high
     * is then drawn up to yAxis.maxY.
     */
    override fun updateYAxis() {
        val comData = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        val yMinMax = getYMinMax(comData[0], comData[1])
        yAxis.yMax = yMinMax[0]
        yAxis.updateYAxis()

        setSafeAreaGrid(true, low, high, 0f, 0f, yAxis.maxY, R.color.cornflower_blue)
    }

    /**
     * Readings from all three meal series whose index falls in the inclusive range are compared.
     * For example, readings of 110 and 145 give [145, 0] in the display unit, and a range with no
     * readings gives [0, 0].
     */
    private fun getYMinMax(comDataStart: Float, comDataEnd: Float): List<Float> {
        // set data close to current range, for y axis calculation.
        val currentArray = mutableListOf<GlucoseDataIndex>()

        vmHealth.afterGlucoseData.value?.let { index ->
            index.forEach {
                if(it.index in comDataStart..comDataEnd) {
                    currentArray.add(it)
                }
            }
        }

        vmHealth.beforeGlucoseData.value?.let { index ->
            index.forEach {
                if(it.index in comDataStart..comDataEnd) {
                    currentArray.add(it)
                }
            }
        }

        vmHealth.fastingGlucoseData.value?.let { index ->
            index.forEach {
                if(it.index in comDataStart..comDataEnd) {
                    currentArray.add(it)
                }
            }
        }

        var yMax = 0f
        if(currentArray.isEmpty()) {
            return mutableListOf(yMax, yMax)
        }

        for( i in currentArray.indices) {
            yMax = max(yMax, SettingDataUtil.formatGlucoseByUnit(currentArray[i].bloodGlucose))
        }

        return mutableListOf(yMax, 0f)
    }

    /**
     * An empty list is handed to the adapter as is. A non-empty list is copied and reversed,
     * matching the order used in initRecyclerList.
     */
    override fun updateList(list: List<Vital>) {
        if (list.size == 0) {
            recyclerAdapter?.data = list
            return
        }
        val currentList = list.toMutableList()
        currentList.reverse()

        // Items matching the marker's checkSameKey are flagged as selected here, but no flags are
        // cleared. selectListItem clears them.
        val markVital = vmHealth.markerVital.value as Glucose?
        markVital?.let {
            currentList.forEach {
                if(it.checkSameKey == markVital.checkSameKey) {
                    it.selected = true
                }
            }
        }

        recyclerAdapter?.data = currentList
    }

    /**
     * Nothing is built while glucoseListData is null. currentType must be non-null, or the !!
     * throws.
     */
    private fun initRecyclerList() {
        layoutManager = LinearLayoutManager(context)
        glucoseRecyclerList.layoutManager = layoutManager

        vmHealth.glucoseListData.value?.toMutableList()?.let {
            it.reverse()
            val type = vmHealth.currentType.value!!
            recyclerAdapter = RecyclerSwipeAdapter(it as MutableList<Vital>, type)

            recyclerAdapter?.setOnVitalItemClickListener(object : RecyclerSwipeAdapter.OnVitalItemClickListener {
                // Opening a row clears isDataSaved, makes the row the marker and the edited vital,
                // and switches the toolbar to MODIFY. The fragment must be a HealthPageFragment
                // for toDetailPage to be called.
                override fun onItemClick(vital: Vital) {
                    isDataSaved = false
                    vmHealth.markerVital.value = vital
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                    vmHealth.vital.value = vital
                    (currentFragment as HealthPageFragment).toDetailPage()
                }
            })

            val swipeController = SwipeController(object : SwipeControllerActions {
                // The row is removed only after the store confirms. On failure, the row is redrawn
                // in place. The row is looked up again by its document id in the callback.
                override fun onRightClicked(position: Int) {
                    recyclerAdapter?.data?.let { list ->

                        val deleteList = list[position]
                        val callback = object : CloudStoreCallback<String> {
                            override fun onCompleted(success: Boolean, result: String?, e: Exception?) {
                                val current = recyclerAdapter?.data ?: return
                                val index = current.indexOfFirst { it.docId == deleteList.docId }
                                if (index == -1) return
                                if (success) {
                                    (current as MutableList<Vital>).removeAt(index)
                                    recyclerAdapter?.notifyItemRemoved(index)
                                } else {
                                    recyclerAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                        // An empty or null SKU, or this exact SKU string, goes through
                        // deleteVitalData. Every other SKU goes through removeVitalData. Both need
                        // a signed-in user, because uid is read with !!.
                        if (deleteList.deviceSKU.isNullOrEmpty() || deleteList.deviceSKU == "VU_HS_QR") {
                            DataManager.deleteVitalData(ViApplication.auth.uid!!, deleteList.docId, callback)
                        } else {
                            DataManager.removeVitalData(ViApplication.auth.uid!!, deleteList.docId, callback)
                        }
                    }
                }
            }, rtl, false)
            // Swiping is enabled only when caringMode is exactly false. A null or true value gives
            // no helper.
            val itemTouchHelper = if(vmHealth.caringMode.value == false) ItemTouchHelper(swipeController) else null

            glucoseRecyclerList.adapter = recyclerAdapter
            // The divider is added only when the list has no decorations. The swipe-drawing
            // decoration below is added on every call.
            if (glucoseRecyclerList.itemDecorationCount <= 0) {
                glucoseRecyclerList.addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            }
            // draws the swipe buttons under the swiped row
            glucoseRecyclerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    swipeController.onDraw(c)
                }
            })

            // The helper is null when caringMode is not false, so attaching then does nothing.
            if(glucoseRecyclerList.onFlingListener == null || vmHealth.caringMode.value == false) {
                itemTouchHelper?.attachToRecyclerView(glucoseRecyclerList)
            }
        }
    }

    /**
     * The rows follow the shared marker. An empty list clears it, a missing marker defaults to the
     * first row, and a marker not found in the list is replaced by the first row.
     */
    override fun selectListItem() {
        recyclerAdapter?.data?.let { listData ->
            if(listData.isEmpty()) {
                vmHealth.markerVital.value = null
                return
            }

            // Select Marker
            var chartMarkerData = vmHealth.markerVital.value as Glucose?

            if (chartMarkerData == null) {
                chartMarkerData = listData[0] as Glucose
                vmHealth.markerVital.value = chartMarkerData
            }

            var selectedPosition = -1
            // Every selected flag is cleared first, so only rows with the marker's checkSameKey
            // stay selected. selectedPosition ends at the last matching row.
            listData.forEachIndexed { index, vital ->
                vital.selected = false
                if(vital.checkSameKey == chartMarkerData.checkSameKey) {
                    vital.selected = true
                    selectedPosition = index
                }
            }

            if(selectedPosition == -1) {
                selectedPosition = 0
                listData[0].selected = true
                vmHealth.markerVital.value = listData[0]
            }

            recyclerAdapter?.notifyDataSetChanged()

            // After a save, the list scrolls so the selected row sits near the middle. With a list
            // height of 1000 px, the offset is 1000 / 2 - 100 = 400 px.
            if(isDataSaved) {
                layoutManager.scrollToPositionWithOffset(selectedPosition, glucoseRecyclerList.height / 2  - 100)
            }
        }
    }
}
