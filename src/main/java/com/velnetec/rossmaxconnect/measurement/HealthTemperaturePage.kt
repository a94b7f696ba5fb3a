/*
 * Runs the temperature page of a health screen, which switches between a swipeable list of
 * readings and a combined chart with a low/average/high summary. The data comes from
 * HealthViewModel live values: tempListData feeds the list and the marker, tempIndexListData feeds
 * the chart and the y-range, and tempLastData is the fallback scroll anchor. markerVital is the
 * one shared selection that ties the list rows, the chart highlight and the chart marker together.
 * showState refreshes the unit labels and then rebuilds either the list selection or the chart's
 * data, viewport, axes and summary. Tab clicks and the inherited pan hooks work out the visible x
 * window from JTimeSwitcher and then redraw the axes and summary for it.
 */
package com.velnetec.rossmaxconnect.measurement

import android.view.ViewGroup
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
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.function.postDelayed
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JLineData
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.TempIndex
import com.velnetec.rossmaxconnect.measurement.data.TempObject
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisTemperature
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * The fragment is held weakly. rtl is passed to SwipeController. The page must be built after the
 * fragment's view exists, because init calls the lazy view lookups right away and those go through
 * requireView.
 */
class HealthTemperaturePage(fragment: WeakReference<Fragment>, private val vmHealth: HealthViewModel, private val rtl: Boolean) :
    ChartPage() {
    /**
     * Both lazies read the weak reference once and keep that result, so a null seen on first use
     * stays null for this page.
     */
    private val fragment by lazy { fragment.get() }
    private val context by lazy { fragment.get()?.context }
    override var isDataSaved = false
    /**
     * requireView throws if the fragment has no view yet. A null here comes only from a cleared
     * fragment reference, and then every editPage!! lookup below throws.
     */
    private val editPage by lazy {
        this.fragment?.requireView()
    }
    private val tempListLayout by lazy { editPage!!.findViewById<ConstraintLayout>(R.id.health_temp_list) }
    private val tempRecyclerList by lazy {
        editPage!!.findViewById<RecyclerView>(R.id.recycler_view)
    }
    private val tempScroll by lazy { editPage!!.findViewById<ScrollView>(R.id.tp_scroll) }
    private val tempChartLayout by lazy { tempScroll.findViewById<ConstraintLayout>(R.id.health_temp_chart) }
    private lateinit var layoutManager: LinearLayoutManager
    private var recyclerAdapter: RecyclerSwipeAdapter? = null
    private val tempChart by lazy { tempChartLayout.findViewById<JCustomCombinedChart>(R.id.combine_chart) }
    private val yAxis by lazy { YAxisTemperature(tempChart) }
    private val tempChartRangeDate by lazy { tempChartLayout.findViewById<TextView>(R.id.chart_range_date) }

    private val mtvInfoTpValue by lazy { tempChartLayout.findViewById<TextView>(R.id.mtv_info_tp_value) }
    private val mtvInfoTpUnit by lazy { tempChartLayout.findViewById<TextView>(R.id.mtv_info_tp_unit) }
    private val mtvLowValue by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_low_value) }
    private val mtvLowUnit by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_low_unit) }
    private val mtvAvgValue by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_avg_value) }
    private val mtvAvgUnit by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_avg_unit) }
    private val mtvHighValue by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_high_value) }
    private val mtvHighUnit by lazy {  editPage!!.findViewById<TextView>(R.id.mtv_high_unit) }

    /**
     * Tracks the chart entry that counts as selected. setData sets it to the newest entry, a chart
     * tap sets it to the tapped entry, and showState sets it from markerVital. While it is
     * non-null, tab switches and pans leave the range-date header alone. showState also uses it to
     * choose the scroll anchor.
     */
    private var lastSelectedEntry: Entry? = null
    /**
     * The safe band limits are read from settings ("TEMP LOW"/"TEMP HIGH", defaulting to 36.0 and
     * 37.0 converted to the display unit) once, on first use, and are then fixed for this page
     * instance.
     */
    private val tempSafeLow by lazy {
        SettingDataUtil.formatTempByUnit(
            SettingPref.query("TEMP LOW", SettingDataUtil.formatTempByUnit(36.0f))
        )
    }
    private val tempSafeHigh by lazy {
        SettingDataUtil.formatTempByUnit(
            SettingPref.query("TEMP HIGH", SettingDataUtil.formatTempByUnit(37.0f))
        )
    }

    /**
     * Holds the list container and the chart scroll container that this page switches between.
     */
    override var viewList: Array<ViewGroup>

    /**
     * viewList is set first. The list is built only when currentPage is not "NEW", which leaves
     * recyclerAdapter null and layoutManager uninitialised for a new entry. After that come the
     * chart layout for the current timeframe and the chart listeners.
     */
    init {
        viewList = arrayOf(tempListLayout, tempScroll)
        if (vmHealth.currentPage.value != "NEW") {
            initRecyclerList()
        }
        setLayout(tempChartLayout, vmHealth.tf.value as String?)
        firstInitChart()

        // The save result is listened for on the parent fragment manager, scoped to the view
        // lifecycle. Only a true IS_SAVED flag changes state. isDataSaved is reset when a list
        // item is clicked, and selectListItem reads it to decide whether to scroll to the selected
        // row.
        this.fragment?.parentFragmentManager
            ?.setFragmentResultListener(
                "SAVE_REQUEST",
                this.fragment!!.viewLifecycleOwner
            ) { requestKey, bundle ->
                val result = bundle.getBoolean("IS_SAVED")
                if (requestKey == "SAVE_REQUEST" && result) {
                    isDataSaved = true
                }
            }
    }

    override fun showState(state: String) {
        checkChangeUnit()
        // Every switch to either view stamps the modify date with the current time.
        DateUtil.setModifyDate(Date(System.currentTimeMillis()))
        when (state) {
            "LIST" -> {
                showView(tempListLayout)
                selectListItem()
            }
            "CHART" -> {
                // The chart data must be rebuilt first, because updateMarker reads dataset 0 of
                // tempChart.data and setData resets lastSelectedEntry to the newest entry.
                updateChart()
                initChartView()
                initChartDateArrow(lastSelectedEntry != null)
                updateMarker()
                // A stored marker takes over from setData's newest entry. Its x is its tagId and
                // its y is its temperature passed through normalizePressure.
                if (vmHealth.markerVital.value is Temperature) {
                    val marker = vmHealth.markerVital.value as Temperature
                    lastSelectedEntry =
                        Entry(
                            marker.tagId,
                            VitalUtil.normalizePressure(marker.data.bodyTemperature)
                        )
                }
                when {
                    // The selected entry's time is aligned to the start of its period so that
                    // calXIndex returns the period's first x. Month goes to day 1 at 00:00, Week
                    // goes back to Sunday at 00:00, Day goes to midnight, and Hour only drops the
                    // minutes.
                    lastSelectedEntry != null -> {
                        val calendar = Calendar.getInstance()
                        calendar.time = Date(JTimeSwitcher.calTimeInMillis(lastSelectedEntry!!.x))
                        when(JTimeSwitcher.timeFormat) {
                            "Month" -> {
                                calendar[Calendar.DAY_OF_MONTH] = 1
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                            "Week" -> {
                                // Calendar.SUNDAY is 1, so for a Wednesday (DAY_OF_WEEK 4) this is
                                // 3, and going back 3 days lands on Sunday.
                                val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1
                                calendar.add(Calendar.DAY_OF_MONTH, -firstDayOfWeek)
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                            "Day" -> {
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                        }
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        // calXIndex is given epoch seconds, so the milliseconds are divided by
                        // 1000.
                        val lastIndex = JTimeSwitcher.calXIndex(calendar.time.time / 1000L)

                        // The chart is scrolled first and then xAxis.backXValue is set to the same
                        // index, so updateYAxis and the summary below use the window the user
                        // sees.
                        tempChart.moveViewToX(lastIndex)
                        xAxis.setBackXValue(lastIndex)
                    }
                    // With no selected entry, the latest measurement is the anchor, aligned the
                    // same way. If neither exists, the viewport stays where updateMarker left it.
                    vmHealth.tempLastData.value != null -> {
                        val temp = vmHealth.tempLastData.value as Temperature
                        val calendar = Calendar.getInstance()
                        calendar.time = temp.measureTime.toDate()
                        when(JTimeSwitcher.timeFormat) {
                            "Month" -> {
                                calendar[Calendar.DAY_OF_MONTH] = 1
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                            "Week" -> {
                                val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1
                                calendar.add(Calendar.DAY_OF_MONTH, -firstDayOfWeek)
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                            "Day" -> {
                                calendar[Calendar.HOUR_OF_DAY] = 0
                            }
                        }
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        val lastIndex = JTimeSwitcher.calXIndex(calendar.time.time / 1000L)

                        tempChart.moveViewToX(lastIndex)
                        xAxis.setBackXValue(lastIndex)
                    }
                }
                // The axes and summary are refreshed only after backXValue has been set to the new
                // window.
                updateYAxis()
                updateDataInfoView()
                showView(tempScroll)
            }
        }
    }

    /**
     * Labels are written only for Fahrenheit. When isF is false nothing is written here, so the
     * layout's own unit text stays.
     */
    private fun checkChangeUnit() {
        if (VitalUtil.isF()) {
            val fUnit = context!!.getString(R.string.health_temperature_fahrenheit)
            tempListLayout.findViewById<TextView>(R.id.list_temp_unit).text = fUnit
            mtvInfoTpUnit.text = fUnit
            mtvLowUnit.text = fUnit
            mtvAvgUnit.text = fUnit
            mtvHighUnit.text = fUnit
            tempChartLayout.findViewById<TextView>(R.id.left_yaxis).text = fUnit
        }
    }

    /**
     * measureTime seconds are turned into milliseconds for the header date. Any vital that is not
     * a Temperature is ignored.
     */
    override fun setTopData(data: Vital?) {
        if (data is Temperature) {
            tempChartRangeDate.text =
                DateUtil.getMeasurementTime(data.measureTime.seconds * 1000L)
            mtvInfoTpValue.text =
                VitalUtil.genTemperature(data.data.bodyTemperature)
        }
    }

    /**
     * The summary covers the x window [backXValue, backXValue + backXCount].
     */
    override fun updateDataInfoView() {
        updateDataInfo(
            TempObject.getTempChartDataInfo(
                vmHealth, xAxis.backXValue,
                (xAxis.backXValue + JTimeSwitcher.backXCount)
            )
        )
    }

    /**
     * Picks the marker and highlights it on the chart. A missing marker, or one not found by
     * indexOf in tempListData, is replaced by the last reading taken before now, or by the last
     * reading if every reading is in the future.
     */
    private fun updateMarker() {
        if (vmHealth.tempListData.value == null)
            return
        val tempListData =
            vmHealth.tempListData.value as List<Temperature>

        if (tempListData.isNotEmpty()) {
            var marker = vmHealth.markerVital.value as Temperature?

            if (marker == null) {
                // Latest measurement that is not in the future, else the last one
                marker = tempListData.findLast { it.measureTime < Timestamp.now() }
                    ?: tempListData.last()
                vmHealth.markerVital.value = marker
            }

            var index = tempListData.indexOf(marker)
            if (index == -1) {
                marker = tempListData.findLast { it.measureTime < Timestamp.now() }
                    ?: tempListData.last()
                vmHealth.markerVital.value = marker
                index = tempListData.indexOf(marker)
            }

            // The list position is reused as an entry position in chart dataset 0, so both must
            // hold the same readings in the same order.
            val barLineScatterCandleBubbleDataSet =
                (tempChart.data as CombinedData).dataSets[0] as IBarLineScatterCandleBubbleDataSet<*>
            val e = barLineScatterCandleBubbleDataSet.getEntryForIndex(index)
            val x = e.x
            val y = e.y
            val h = Highlight(x, y, 0)
            h.dataIndex = 0
            tempChart.highlightValue(h)
            tempChart.marker.refreshContent(e, tempChart.getHighlightByTouchPoint(x, y))

            // Scrolls so the entry sits in the middle of the view. For example, with 10..34
            // visible (width 24) and x = 50, the view moves to 38, which shows 38..62.
            val scale = tempChart.highestVisibleX - tempChart.lowestVisibleX
            tempChart.moveViewToX(x - (scale / 2))
        } else {
            // With no readings the marker is cleared, and a scroll to the far right is queued
            // through vmHealth.postDelayed instead of running now.
            vmHealth.markerVital.value = null
            vmHealth.postDelayed(
                { tempChart.moveViewToX(Float.MAX_VALUE) })
        }
    }

    /**
     * The header is zeroed only when there is no marker to show.
     */
    private fun initChartView() {
        if (vmHealth.markerVital.value == null)
            initTopData()
    }

    /**
     * The list is ordered [low, avg, high], and a null value shows as 0.
     */
    private fun updateDataInfo(arrayOfList: List<Double?>) {
        // arrayOfList as [low, avg, high]
        mtvLowValue.text =VitalUtil.genTemperature(arrayOfList[0]?.toFloat() ?: 0.0f)
        mtvAvgValue.text =VitalUtil.genTemperature(arrayOfList[1]?.toFloat() ?: 0.0f)
        mtvHighValue.text =VitalUtil.genTemperature(arrayOfList[2]?.toFloat() ?: 0.0f)
    }

    private fun firstInitChart() {
        // Tapping the tab that is already selected does nothing. Zero friction stops any fling
        // momentum before the x scale changes.
        autoFitButton.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                if (!tabChanged) return
                tempChart.dragDecelerationFrictionCoef = 0f

                // The old visible range and the marker's x are recorded before switchPress so that
                // xAxis can place the new scale relative to them.
                xAxis.setPreLocX(tempChart.lowestVisibleX, tempChart.highestVisibleX)

                val vital = vmHealth.markerVital.value as Temperature?
                if (vital != null) {
                    xAxis.setMarkerDataX(vital.tagId)
                }

                // Tab 0 is Hour, 1 is Day, 2 is Week, and any other index is Month.
                val timeText = when (tab) {
                    0 -> "Hour"
                    1 -> "Day"
                    2 -> "Week"
                    else -> "Month"
                }
                // The order here is: store the timeframe, switch JTimeSwitcher, rebuild the x
                // axis, fit y to the new window, then reload the data.
                vmHealth.tf.value = timeText
                JTimeSwitcher.switchPress(timeText)
                xAxis.updateXAxis()

                updateYAxis()
                setData()
                if (lastSelectedEntry == null) {
                    tempChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(
                        xAxis.backXValue,
                        (xAxis.backXValue + JTimeSwitcher.backXCount)
                    )
                }
                updateDataInfoView()
            }
        })
        tempChart.setOnChartGestureListener(customOnChartGestureListener)
        tempChart.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // The tapped entry is matched to a list row by tagId == x and by the unit-converted
            // temperature == y. The return sits inside inline lambdas, so it exits onValueSelected
            // at the first match. If nothing matches, the marker stays unchanged.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.let {
                    lastSelectedEntry = e
                    val eX = e.x
                    val eY = e.y
                    recyclerAdapter?.data?.forEach {
                        if (it.tagId == eX && SettingDataUtil.formatTempByUnit((it as Temperature).data.bodyTemperature) == eY) {
                            vmHealth.markerVital.value = it
                            return
                        }
                    }
                }
            }
            // Tapping an empty area puts the previous highlight and marker content back, so the
            // chart never loses its highlight once something has been selected.
            override fun onNothingSelected() {
                if (lastSelectedEntry != null) {
                    val eX = lastSelectedEntry!!.x
                    val eY = lastSelectedEntry!!.y
                    val h = Highlight(eX, eY, 0)
                    h.dataIndex = 0
                    tempChart.highlightValue(h)
                    tempChart.marker
                        .refreshContent(
                            lastSelectedEntry,
                            tempChart.getHighlightByTouchPoint(eX, eY)
                        )
                }
            }
        })
    }

    /**
     * Data is loaded before the axes so that both axes are sized from the new entries.
     */
    private fun updateChart() {
        setData()
        xAxis.updateXAxis()
        updateYAxis()
    }

    /**
     * JLineData fills entryArray as it builds the line data. Its last entry becomes
     * lastSelectedEntry, so every rebuild moves the selection to the newest point. A null index
     * list is passed through unchanged.
     */
    private fun setData() {
        val entryArray = ArrayList<Entry>()

        val combinedData = CombinedData()
        val tempIndexLists =
            vmHealth.tempIndexListData.value as List<TempIndex>?
        combinedData.setData(
            JLineData.getTempLineData(
                tempIndexLists,
                entryArray
            )
        )
        if (entryArray.isNotEmpty()) {
            lastSelectedEntry = entryArray.last()
        }
        tempChart.data = combinedData
        tempChart.invalidate()
    }

    private fun initTopData() {
        mtvInfoTpValue.text = VitalUtil.genTemperature(0.0f)
    }

    /**
     * After a pan, the lowest visible x is snapped to a window by getScaledHighLow, which returns
     * [low, high]. The header, summary and y axis then follow that window.
     */
    override fun updateTranslateData() {
        val targetX = tempChart.lowestVisibleX
        val listHL = JTimeSwitcher.getScaledHighLow(targetX)
        xAxis.setBackXValue(listHL[0])
        if (lastSelectedEntry == null) {
            tempChartRangeDate.text =
                JTimeSwitcher.getTimeDateFormat(listHL[0], listHL[1])
        }
        updateDataInfoView()
        updateYAxis()
    }

    /**
     * Snaps the current backXValue to the start of its scaled window.
     */
    override fun updateXAxis() {
        xAxis.setBackXValue(JTimeSwitcher.getScaledHighLow(xAxis.backXValue)[0])
    }

    /**
     * The y range comes from the readings inside the current window. The safe band is drawn only
     * if it overlaps the axis, and it is clipped to [minY, maxY]. For example, a band of 36–37 on
     * an axis of 36.5–40 draws as 36.5–37, while an axis of 37.5–40 draws no band.
     */
    override fun updateYAxis() {
        val listHL = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        val maxMinY = getYMinMax(listHL[0], listHL[1])
        yAxis.setYMax(maxMinY[0])
        yAxis.setYMin(maxMinY[1])
        yAxis.updateYAxis()

        // update safe area
        val safeAreaExist = tempSafeHigh >= yAxis.minY && tempSafeLow <= yAxis.maxY
        setSafeAreaGrid(
            safeAreaExist,
            if (tempSafeLow < yAxis.minY) yAxis.minY else tempSafeLow,
            if (tempSafeHigh > yAxis.maxY) yAxis.maxY else tempSafeHigh,
            yAxis.minY,
            yAxis.minY,
            yAxis.maxY,
            R.color.cornflower_blue
        )
    }

    /**
     * Returns [max, min], in that order. The range starts from the y-axis defaults and only
     * widens, using the readings whose index lies in [startX, finalX], both ends included. For
     * example, with defaults of 35 and 38 and readings of 36.8 and 39.1, the result is [39.1, 35].
     */
    private fun getYMinMax(startX: Float, finalX: Float): List<Float> {
        val indexList = mutableListOf<TempIndex>()
        val tempIndexLists =
            vmHealth.tempIndexListData.value as List<TempIndex>?
        tempIndexLists?.forEach { temp ->
            val tempX = temp.index
            if (startX <= tempX && tempX <= finalX) {
                indexList.add(temp)
            }
        }
        var max = SettingDataUtil.formatTempByUnit(yAxis.getDefaultMax())
        var min = SettingDataUtil.formatTempByUnit(yAxis.getDefaultMin())
        if (indexList.isEmpty()) {
            return mutableListOf(max, min)
        }
        for (i in indexList.indices) {
            val temperature = SettingDataUtil.formatTempByUnit(indexList[i].temp)
            max = max.coerceAtLeast(temperature)
            min = min.coerceAtMost(temperature)
        }
        return mutableListOf(max, min)
    }

    /**
     * An empty list is handed to the adapter as it is. Otherwise the list is reversed, as in
     * initRecyclerList, and each row whose checkSameKey matches the marker is flagged as selected.
     */
    override fun updateList(list: List<Vital>) {
        if (list.isEmpty()) {
            recyclerAdapter?.data = list
            return
        }

        val tempList = list.toMutableList()
        tempList.reverse()
        val marker = vmHealth.markerVital.value as Temperature?
        if (marker != null) {
            tempList.forEach { temp ->
                if (temp.checkSameKey == marker.checkSameKey)
                    temp.selected = true
            }
        }
        recyclerAdapter?.data = tempList
    }

    /**
     * layoutManager is assigned before the early return, so selectListItem can use it whenever an
     * adapter exists. If tempListData is null, the adapter stays null and the list stays empty.
     */
    private fun initRecyclerList() {
        layoutManager = LinearLayoutManager(context)
        tempRecyclerList.layoutManager = layoutManager
        var swipeHelper: ItemTouchHelper? = null
        if (vmHealth.tempListData.value == null) return
        val temp = (vmHealth.tempListData.value as List<Vital>).toMutableList()
        temp.reverse()
        recyclerAdapter =
            RecyclerSwipeAdapter(
                temp,
                vmHealth.currentType.value as HealthLiveData.Companion.TYPE
            )

        recyclerAdapter?.run {
            setOnVitalItemClickListener(object :
                RecyclerSwipeAdapter.OnVitalItemClickListener {
                // Clicking a row clears the saved flag, makes the row the marker and the edited
                // vital, switches the toolbar to MODIFY, and opens the detail page. The fragment
                // must be a HealthPageFragment.
                override fun onItemClick(vital: Vital) {
                    isDataSaved = false
                    vmHealth.markerVital.value = vital
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                    vmHealth.vital.value = vital
                    (this@HealthTemperaturePage.fragment as HealthPageFragment).toDetailPage()
                }
            })
        }

        val swipeController =
            SwipeController(object : SwipeControllerActions {
                // The swipe button chooses between two deletion calls. A null or empty deviceSKU,
                // or "VU_HS_QR", uses deleteVitalData, and any other value uses removeVitalData.
                // Both need a signed-in uid and report to RightClickCallback.
                override fun onRightClicked(position: Int) {
                    recyclerAdapter?.data?.run {
                        val listener = RightClickCallback(this, position, this@HealthTemperaturePage)

                        if (get(position).deviceSKU.isNullOrEmpty() || get(position).deviceSKU == "VU_HS_QR") {
                            DataManager.deleteVitalData(ViApplication.auth.uid!!, get(position).docId, listener)
                        } else {
                            DataManager.removeVitalData(ViApplication.auth.uid!!, get(position).docId, listener)
                        }
                    }
                }
            }, rtl, false)
        // Swiping is enabled only when caringMode is exactly false. A null or true value leaves
        // swipeHelper null, which turns the attach call below into a no-op.
        if (vmHealth.caringMode.value == false) {
            swipeHelper = ItemTouchHelper(swipeController)
        }
        tempRecyclerList.adapter = recyclerAdapter
        // The divider is added only when the list has no decorations yet, so rebuilding does not
        // stack dividers.
        if (tempRecyclerList.itemDecorationCount <= 0) {
            tempRecyclerList.addItemDecoration(
                DividerItemDecoration(
                    context,
                    layoutManager.orientation
                )
            )
        }
        tempRecyclerList.addItemDecoration(SwipeItemDecoration(swipeController))
        if (tempRecyclerList.onFlingListener == null || vmHealth.caringMode.value == false) {
            swipeHelper?.attachToRecyclerView(tempRecyclerList)
        }
    }

    /**
     * Syncs the list's selection flags with markerVital. An empty list clears the marker. A null
     * marker becomes the first row.
     */
    override fun selectListItem() {
        if (recyclerAdapter?.data == null)
            return
        val dataSet = recyclerAdapter!!.data
        when {
            dataSet!!.isEmpty() -> {
                vmHealth.markerVital.value = null
                return
            }
            else -> {
                var marker = vmHealth.markerVital.value as Temperature?
                var index = -1

                if (marker == null) {
                    marker = dataSet[0] as Temperature
                    vmHealth.markerVital.value = marker
                }
                // Every flag is cleared first, so only the rows matching the marker's checkSameKey
                // end up selected. index keeps the last match.
                dataSet.forEachIndexed { i, vital ->
                    vital.selected = false
                    if (vital.checkSameKey == marker.checkSameKey) {
                        vital.selected = true
                        index = i
                    }
                }
                // An unmatched marker falls back to the first row.
                if (index == -1) {
                    index = 0
                    dataSet[0].selected = true
                    vmHealth.markerVital.value = dataSet[0]
                }
                recyclerAdapter?.notifyDataSetChanged()
                // The list scrolls only after a save result. It places the selected row at half
                // the list height minus 100 px from the top.
                if (isDataSaved) {
                    layoutManager.scrollToPositionWithOffset(index, (tempRecyclerList.height / 2) - 100)
                }
            }
        }
    }
}
