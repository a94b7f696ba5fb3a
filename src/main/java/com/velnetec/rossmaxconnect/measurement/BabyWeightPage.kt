/*
 * Shows a baby's weight history as a swipeable list and as a combined line chart, both fed from
 * HealthViewModel LiveData. showState switches between "LIST" and "CHART". Chart mode rebuilds the
 * line data, moves the viewport to the time period holding the selected entry or latest reading,
 * then refreshes the y-axis and the low/average/high summary. The selected measurement is shared
 * through vmHealth.markerVital, which list taps, chart value selection, selectListItem and
 * updateMarker all read and write. Views are resolved lazily from the fragment's root view, and
 * deletions are handed to the Callback.
 */
package com.velnetec.rossmaxconnect.measurement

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
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JLineData
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.WeightDataIndex
import com.velnetec.rossmaxconnect.measurement.data.WeightObject
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisWeight
import com.velnetec.rossmaxconnect.ui.ViTabView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Only a weak reference to the fragment is passed in, but the lazy fragment, context and editPage
 * properties keep strong references once they are first read. The init block reads them at once,
 * so the page must be built after the fragment's view exists.
 */
class BabyWeightPage(
    fragmentRef: WeakReference<Fragment>,
    private val vmHealth: HealthViewModel,
    private val rtl: Boolean,
) : ChartPage() {
    private val fragment by lazy { fragmentRef.get() }
    private val context by lazy { fragmentRef.get()?.requireContext() }
    /**
     * requireView throws if the fragment has no view yet, and every view lookup below goes through
     * this property.
     */
    private val editPage by lazy { fragment?.requireView() }
    private val weightListLayout: ConstraintLayout by lazy {
        editPage!!.findViewById(R.id.baby_weight_list)
    }
    private val weightRecyclerList by lazy {
        editPage!!.findViewById<RecyclerView>(R.id.recycler_view)
    }
    private val listTitleUnit: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.horizon_unit) }
    private val weightChartScroll: ScrollView by lazy { editPage!!.findViewById(R.id.weight_scroll) }
    private val weightChartLayout: ConstraintLayout by lazy {
        editPage!!.findViewById<ConstraintLayout>(R.id.baby_weight_chart).apply {
            // The body-fat label in the shared chart layout is hidden the first time the layout is
            // resolved.
            findViewById<View>(R.id.mtv_label_body_fat)?.visibility = View.GONE
        }
    }
    private val lowInfoValue: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_low_value) }
    private val avgInfoValue: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_avg_value) }
    private val highInfoValue: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_high_value) }
    private val lowInfoUnit: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_low_unit) }
    private val avgInfoUnit: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_avg_unit) }
    private val highInfoUnit: TextView by lazy { editPage!!.findViewById<TextView?>(R.id.mtv_high_unit) }
    private val weightChart: JCustomCombinedChart by lazy { weightChartLayout.findViewById(R.id.combine_chart) }
    private val yAxis by lazy { YAxisWeight(weightChart) }
    private val weightChartRangeDate: TextView by lazy { weightChartLayout.findViewById(R.id.chart_range_date) }
    private val babyWeightInfoValue: TextView by lazy { weightChartLayout.findViewById(R.id.mtv_info_baby_weight_value) }
    private val babyWeightInfoUnit: TextView by lazy { weightChartLayout.findViewById(R.id.mtv_info_baby_weight_unit) }

    private var recyclerAdapter: RecyclerSwipeAdapter? = null

    /**
     * Set to the last chart entry by setData, to a tapped entry by the chart listener, and to the
     * marker in CHART mode. While it is non-null, period changes do not overwrite the range-date
     * text.
     */
    private var lastSelectedEntry: Entry? = null
    /**
     * Stays empty until showState runs; updateList checks it to know whether the chart is on
     * screen and must be rebuilt.
     */
    private var currState = ""
    override var isDataSaved: Boolean = false
    var callback: Callback? = null
    override var viewList: Array<ViewGroup>

    init {
        // The list adapter is wired before the chart listeners, so selectListItem and
        // onValueSelected can rely on recyclerAdapter.
        viewList = arrayOf<ViewGroup>(weightListLayout, weightChartScroll)
        initRecyclerList()
        setLayout(weightChartLayout, vmHealth.tf.value)
        firstInitChart()
    }

    override fun showState(state: String) {
        // Unit labels are refreshed on every state switch so a unit change in settings shows up
        // without rebuilding the page.
        checkChangeUnit()
        val now = System.currentTimeMillis()
        DateUtil.setModifyDate(Date(now))
        when (state) {
            "LIST" -> {
                currState = state
                showView(weightListLayout)
                // Makes exactly one row appear selected and makes sure a marker exists when the
                // list has rows.
                selectListItem()
            }
            "CHART" -> {
                currState = state
                // setData runs inside updateChart and sets lastSelectedEntry to the last entry, so
                // the arrow flag below is true whenever the chart has any entry.
                updateChart()
                initChartView()
                initChartDateArrow(lastSelectedEntry != null)
                updateMarker()
                val markerVital = vmHealth.markerVital.value
                if (markerVital is Weight) {
                    val weight = markerVital.displayWeightValue
                    // A Weight marker wins over the entry picked by setData; its tagId serves as
                    // the chart x value.
                    lastSelectedEntry = Entry(markerVital.tagId.toFloat(), weight.toFloat())
                }
                // Reset first so that, with no entry and no data, the back value stays at
                // Float.MAX_VALUE.
                xAxis.setBackXValue(Float.MAX_VALUE)
                lastSelectedEntry?.let {
                    val cal = Calendar.getInstance()
                    cal.time = Date(JTimeSwitcher.calTimeInMillis(it.x))
                    when (JTimeSwitcher.getTimeFormat()) {
                        "Hour" -> {
                        }
                        "Day" -> cal.set(Calendar.HOUR_OF_DAY, 0)
                        "Week" -> {
                            // Moves to the Sunday of that week, because DAY_OF_WEEK is 1 for
                            // Sunday: a Wednesday gives 4, so 3 days are subtracted.
                            cal.add(Calendar.DATE, -cal[Calendar.DAY_OF_WEEK] + 1)
                            cal.set(Calendar.HOUR_OF_DAY, 0)
                        }
                        "Month" -> {
                            // Month snaps to the first day at midnight; Day snaps to midnight;
                            // Hour only has the minutes and below cleared.
                            cal.set(Calendar.DAY_OF_MONTH, 1)
                            cal.set(Calendar.HOUR_OF_DAY, 0)
                        }
                    }
                    cal.set(Calendar.MINUTE, 0)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    // calXIndex receives seconds, not milliseconds.
                    val toMillis = cal.time.time / 1000L
                    val index = JTimeSwitcher.calXIndex(toMillis)
                    weightChart.moveViewToX(index)
                    // Recording the period start here means updateYAxis and updateDataInfoView
                    // below look at the same window the view was moved to.
                    xAxis.setBackXValue(index)
                } ?: run {
                    // Reached only when the chart built no entries and the marker is not a Weight;
                    // it anchors on the last item of babyWeightListData instead.
                    val wList = vmHealth.babyWeightListData.value ?: emptyList()
                    if (wList.isNotEmpty()) {
                        val weight1 = wList.last()
                        val cal = Calendar.getInstance()
                        cal.time = weight1.measureTime.toDate()
                        when (JTimeSwitcher.getTimeFormat()) {
                            "Hour" -> {
                            }
                            "Day" -> cal.set(Calendar.HOUR_OF_DAY, 0)
                            "Week" -> {
                                cal.add(Calendar.DATE, -cal[Calendar.DAY_OF_WEEK] + 1)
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
                        val toMillis = cal.time.time / 1000L
                        val index = JTimeSwitcher.calXIndex(toMillis)
                        weightChart.moveViewToX(index)
                        xAxis.setBackXValue(index)
                    } else {
                        xAxis.setBackXValue(Float.MAX_VALUE)
                    }
                }
                // Run after the back value is fixed, since both the y range and the summary read
                // it.
                updateYAxis()
                updateDataInfoView()
                showView(weightChartScroll)
            }
        }
    }

    private fun checkChangeUnit() {
        // context!! throws if the fragment reference has been cleared.
        val unit = if (VitalUtil.isLBS()) context!!.getString(R.string.lbs) else context!!.getString(R.string.kg)
        listTitleUnit.text = unit
        babyWeightInfoUnit.text = unit
        weightChartLayout.findViewById<TextView>(R.id.left_yaxis).text = unit
    }

    override fun setTopData(data: Vital?) {
        if (data is Weight) {
            weightChartRangeDate.text = DateUtil.getMeasurementTime(data.wt.measured.toDate().time)
            // This mutates the Weight the caller passed in: its deviceSKU is cleared for LS212B
            // readings before it is formatted.
            data.apply { if (this.isLS212B) this.wt.deviceSKU = null }
            var displayWeight = data.getDisplayWeight()
            // A "--" result is replaced by zero, formatted with one decimal in pounds or two in
            // kilograms.
            if (displayWeight == "--") {
                displayWeight = 0.0.formatX(if (Weight.unitLBS()) 1 else 2)
            }
            babyWeightInfoValue.text = displayWeight
        }
    }

    override fun updateDataInfoView() {
        val from = xAxis.backXValue
        // The summary covers the window from the back value to backXCount units after it.
        val to: Float = xAxis.backXValue + JTimeSwitcher.backXCount
        val list = WeightObject.getBabyWeights(vmHealth, from, to)

        val lowest = list.minByOrNull { it.displayWeightValue }?.getDisplayWeight()
        // Values are averaged at display precision. In pounds, 10.04 and 10.26 become 100 and 103,
        // average 101.5, rounded to 102, giving 10.2. The result is then divided by
        // RATIO_KG_TO_LBS so the stored weight is in kilograms. An empty list averages to NaN,
        // which falls back to 0.0.
        val avg = (if (Weight.unitLBS()) list.map { (it.displayWeightValue * 10).roundToInt() }.average().takeIf { !it.isNaN() }?.roundToInt()?.div(10.0) ?: 0.0
        else list.map { (it.displayWeightValue * 100).roundToInt() }.average().takeIf { !it.isNaN() }?.roundToInt()?.div(100.0) ?: 0.0) / if (Weight.unitLBS()) VitalUtil.RATIO_KG_TO_LBS else 1.0
        // Wrapping the mean in a Weight lets getDisplayWeight format it the same way as real
        // readings.
        val avgWeight = Weight(
            FireWeight(
                data = FireWeightData(
                    weight = avg
                )
            )
        )
        avgWeight.isAvg = true
        var avgWeightText = avgWeight.getDisplayWeight()
        // An empty window keeps "--"; a non-empty window whose mean formats as "--" shows zero
        // instead.
        if (avgWeightText == "--" && list.isNotEmpty()) {
            avgWeightText = 0.0.formatX(if (Weight.unitLBS()) 1 else 2)
        }
        val highest = list.maxByOrNull { it.displayWeightValue }?.getDisplayWeight()
        val weightUnit = context!!.getString(VitalUtil.genWtUnit())
        lowInfoValue.text = lowest ?: "--"
        avgInfoValue.text = avgWeightText
        highInfoValue.text = highest ?: "--"
        lowInfoUnit.text = weightUnit
        avgInfoUnit.text = weightUnit
        highInfoUnit.text = weightUnit
    }

    private fun initChartView() {
        // With no marker, the top value is cleared to "--" rather than left showing a stale
        // reading.
        if (vmHealth.markerVital.value == null) {
            initTopData()
        }
        updateDataInfoView()
    }

    /**
     * Called once from init to attach the period tabs and the chart listeners.
     */
    private fun firstInitChart() {
        (autoFitButton).setCallback(object : ViTabView.Callback {
            override fun onTabClicked(tab: Int, tabChanged: Boolean) {
                // Tapping the tab that is already active does nothing.
                if (!tabChanged) {
                    return
                }
                // Zero friction stops any running fling; the previous visible range and the marker
                // x are handed to xAxis before the period changes.
                weightChart.setDragDecelerationFrictionCoef(0.0f)
                xAxis.setPreLocX(weightChart.lowestVisibleX, weightChart.highestVisibleX)
                (vmHealth.markerVital.value as Weight?)?.apply { xAxis.setMarkerDataX(this.tagId.toFloat()) }
                // Tab 0 is Hour, 1 Day, 2 Week, and any other index Month.
                val tf = when (tab) {
                    0 -> "Hour"
                    1 -> "Day"
                    2 -> "Week"
                    else -> "Month"
                }
                vmHealth.tf.value = tf
                // The switcher must change before updateXAxis so the axis is laid out at the new
                // granularity.
                JTimeSwitcher.switchPress(tf)
                xAxis.updateXAxis()
                updateYAxis()
                setData()
                // setData has just reset lastSelectedEntry, so the period label is written only
                // when the chart has no entries.
                if (lastSelectedEntry == null) {
                    weightChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(xAxis.backXValue, xAxis.backXValue + JTimeSwitcher.backXCount)
                }
                updateDataInfoView()
            }
        })
        weightChart.onChartGestureListener = customOnChartGestureListener
        weightChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Matches the tapped x against each row's tagId as a float. If there is no adapter
                // or no matching row, the marker is left unchanged.
                e?.let {
                    lastSelectedEntry = it
                    val target = it.x
                    val markerH = vmHealth.markerVital
                    val wList: List<Vital> = recyclerAdapter?.data ?: return
                    wList.find { it1 -> it1.tagId.toFloat() == target }?.apply {
                        markerH.value = this
                    } ?: return
                }
            }
            override fun onNothingSelected() {
                // Tapping empty chart space re-highlights the last entry, so the marker does not
                // disappear.
                lastSelectedEntry?.apply {
                    val highlight = Highlight(this.x, this.y, 0)
                    highlight.dataIndex = 0
                    weightChart.highlightValue(highlight)
                    weightChart.marker.refreshContent(this, highlight)
                }
            }
        })
    }

    private fun updateChart() {
        // Data is set before the axes are updated, so the axis code sees the new entries.
        setData()
        xAxis.updateXAxis()
        updateYAxis()
    }

    private fun setData() {
        val entryList = ArrayList<Entry>()
        val data = CombinedData()
        // getWeightLineData also fills entryList, and its last entry becomes the default
        // selection.
        data.setData(JLineData.getWeightLineData(vmHealth.babyWeightIndexData.value, entryList))
        lastSelectedEntry = entryList.lastOrNull()
        weightChart.data = data
        weightChart.invalidate()
    }

    private fun initTopData() {
        babyWeightInfoValue.text = "--"
    }

    override fun updateTranslateData() {
        // After a drag or zoom, the period is re-snapped from the lowest visible x; pair[0] is the
        // window start and pair[1] its end.
        val pair = JTimeSwitcher.getScaledHighLow(weightChart.lowestVisibleX)
        xAxis.setBackXValue(pair[0])
        if (lastSelectedEntry == null) weightChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(pair[0], pair[1])
        updateDataInfoView()
        updateYAxis()
    }

    override fun updateXAxis() {
        val pair = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        xAxis.setBackXValue(pair[0])
    }

    override fun updateYAxis() {
        val pair = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        // getYMinMax returns max first, then min.
        val minmax = getYMinMax(pair[0], pair[1])
        yAxis.setYMax(minmax[0])
        yAxis.setYMin(minmax[1])
        yAxis.updateBabyWeightAxis(WeightObject.getBabyWeights(vmHealth, pair[0], pair[1]))
    }

    // [max, min] of the weights in the range, never narrower than the axis defaults
    private fun getYMinMax(start: Float, end: Float): MutableList<Float> {
        val list = mutableListOf<WeightDataIndex>().apply {
            vmHealth.babyWeightIndexData.value?.forEach {
                val index = it.index
                // Both range ends are inclusive.
                if (index in (start..end)) {
                    add(it)
                }
            }
        }
        val low = SettingDataUtil.formatWeightByUnit(yAxis.defaultMin, false)
        val high = SettingDataUtil.formatWeightByUnit(yAxis.defaultMax, false)
        // An empty window gets just the axis defaults in the display unit.
        if (list.isEmpty()) return mutableListOf(high, low).toMutableList()
        var yMax = SettingDataUtil.formatWeightByUnit(yAxis.defaultMax, false)
        var yMin = SettingDataUtil.formatWeightByUnit(yAxis.defaultMin, false)

        list.forEach {
            // The LS212B flag is passed through so those readings are converted with the matching
            // rule.
            val tempData = SettingDataUtil.formatWeightByUnit(it.data, it.isLS212B)
            yMax = maxOf(yMax, tempData)
            yMin = minOf(yMin, tempData)
        }
        return mutableListOf(yMax, yMin)
    }

    override fun updateList(list: List<Vital>) {
        // Lists whose first item is not a Weight are ignored; the rows appear in reverse of the
        // given order.
        if (list.isEmpty() || list[0] is Weight) {
            val newList = list.toMutableList().apply {
                reverse()
            }
            recyclerAdapter?.data = newList
            // Running LIST and then CHART redoes row selection and the full chart rebuild, and
            // leaves the chart view showing.
            if (currState == "CHART") {
                showState("LIST")
                showState("CHART")
            }
        }
    }

    private fun initRecyclerList() {
        val manager = LinearLayoutManager(context)
        weightRecyclerList.layoutManager = manager
        @Suppress("UNCHECKED_CAST")
        recyclerAdapter = RecyclerSwipeAdapter((vmHealth.babyWeightListData.value ?: mutableListOf()).toMutableList() as MutableList<Vital>, vmHealth.currentType.value!!).apply {
            setOnVitalItemClickListener(object : RecyclerSwipeAdapter.OnVitalItemClickListener {
                override fun onItemClick(vital: Vital) {
                    // A tap clears the saved flag, makes the row the marker, switches the toolbar
                    // to MODIFY and re-marks the selected row.
                    this@BabyWeightPage.isDataSaved = false
                    vmHealth.markerVital.value = vital
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                    vmHealth.vital.value = vital
                    this@BabyWeightPage.selectListItem()
                }
            })
        }.also { adapter -> weightRecyclerList.adapter = adapter }
        val swipeController: SwipeController = SwipeController(object : SwipeControllerActions {
            override fun onRightClicked(position: Int) {
                recyclerAdapter?.data?.apply {
                    // Only the row's docId is reported; deleting it and refreshing the list are
                    // left to the Callback owner.
                    callback?.onDeleteClicked(this[position].docId)
                }
            }
        }, rtl = rtl, false)
        val itemTouchHelper = ItemTouchHelper(swipeController)
        // The divider is added only when the RecyclerView has no decorations yet.
        if (weightRecyclerList.itemDecorationCount <= 0) weightRecyclerList.addItemDecoration(DividerItemDecoration(context, manager.orientation))
        // draws the swipe buttons under the swiped row
        weightRecyclerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        })
        if (weightRecyclerList.onFlingListener == null) itemTouchHelper.attachToRecyclerView(weightRecyclerList)
    }

    override fun selectListItem() {
        // An empty list clears the marker. Otherwise the first row becomes the marker when none is
        // set; a marker that is not a Weight makes the cast throw.
        val wList = recyclerAdapter?.data ?: return
        if (wList.size == 0) {
            vmHealth.markerVital.value = null
            return
        }
        val markerVital = vmHealth.markerVital.value as Weight? ?: (wList[0] as Weight).apply { vmHealth.markerVital.value = this }
        var temp: Int = -1
        wList.forEachIndexed { index: Int, vital: Vital -> vital.selected = false
            // Matching uses checkSameKey rather than identity, so a marker taken from an older
            // copy of the list still finds its row.
            if (vital.checkSameKey == markerVital.checkSameKey) {
                vital.selected = true
                temp = index
            }
        }
        // If the marker is not in the list, the first row is selected and becomes the marker.
        if (temp == -1) {
            wList[0].selected = true
            vmHealth.markerVital.value = wList[0]
        }
        recyclerAdapter?.notifyDataSetChanged()
    }

    private fun updateMarker() {
        val wList = vmHealth.babyWeightListData.value ?: return
        if (wList.size == 0) {
            vmHealth.markerVital.value = null
            return
        }
        // With no marker, the default is the latest reading measured before now, or the last item
        // if every reading is in the future.
        val markerVital = vmHealth.markerVital.value as Weight? ?: (wList.findLast { it.measureTime < Timestamp.now() }
            ?: wList.last()).apply { vmHealth.markerVital.value = this }
        // marker not in list: fall back to the latest past measurement
        val indexOf = wList.indexOf(markerVital).takeIf { it != -1 } ?: (wList.findLast { it.measureTime < Timestamp.now() }
            ?: wList.last()).run {
            vmHealth.markerVital.value = this
            wList.indexOf(this)
        }
        // The index into babyWeightListData is reused as the entry index of the first dataset, so
        // the list and the line data must have the same order and length.
        val wSet = (weightChart.data.dataSets[0] as IBarLineScatterCandleBubbleDataSet<*>)
        wSet.getEntryForIndex(indexOf)?.apply {
            val tempX: Float = x
            val tempY: Float = y
            val highlight = Highlight(tempX, tempY, 0)
            highlight.setDataIndex(0)
            weightChart.highlightValue(highlight)
            weightChart.marker.refreshContent(this, weightChart.getHighlightByTouchPoint(tempX, tempY))
            // Centres the view on the entry. With a visible range of 100 to 140 the half width is
            // 20, so an entry at 300 moves the left edge to 280.
            val temp = (weightChart.highestVisibleX - weightChart.lowestVisibleX) / 2
            weightChart.moveViewToX(tempX - temp)
        }
    }

    /**
     * This overload ignores its argument; Weight readings are handled by the Vital overload, and
     * which one runs depends on the argument's static type.
     */
    override fun setTopData(data: Any?) {}

    /**
     * Implemented by the page's owner to delete the record with the given docId when its row's
     * swipe button is pressed.
     */
    interface Callback {
        fun onDeleteClicked(docId: String)
    }
}
