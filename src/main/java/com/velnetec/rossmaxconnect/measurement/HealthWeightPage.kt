/*
 * Drives the weight page of a health screen, with a swipeable history list and a combined chart
 * that plots weight on the left axis and body fat on the right. `showState` switches between the
 * two views. The list path reverses `weightListData` into a `RecyclerSwipeAdapter`, and the chart
 * path rebuilds the line data, places the marker and snaps the view to a time bucket.
 * `vmHealth.markerVital` is the shared selection: list clicks, chart taps and both refresh paths
 * read and write it, and `checkSameKey`/`tagId` tie a vital to its row and chart point. Gender and
 * age come from the viewed profile and feed the body-fat text and the adapter.
 */
package com.velnetec.rossmaxconnect.measurement

import android.graphics.Color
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

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.function.postDelayed
import com.velnetec.rossmaxconnect.measurement.adapter.ChartDataInfoAdapter
import com.velnetec.rossmaxconnect.measurement.adapter.DotsIndicatorDecorator
import com.velnetec.rossmaxconnect.measurement.adapter.RecyclerSwipeAdapter
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.WeightDataIndex
import com.velnetec.rossmaxconnect.measurement.data.WeightObject
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeControllerActions
import com.velnetec.rossmaxconnect.measurement.yaxis.YAxisWeight
import com.velnetec.rossmaxconnect.ui.HealthDataInfoWtItemView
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
import kotlin.properties.Delegates

/**
 * Shows one fragment's weight data as a list or a chart. It needs the fragment's view to exist
 * when it is built, because `viewList` reads the lazy layouts right away.
 */
class HealthWeightPage(
    fragment: WeakReference<Fragment>,
    internal val vmHealth: HealthViewModel,
    private val vmProfile: ProfileViewModel,
    private val rtl: Boolean
) :
    ChartPage() {

    /**
     * Set true only by the "SAVE_REQUEST" fragment result and reset on every list item click.
     * `selectListItem` reads it to decide whether to scroll to the selected row.
     */
    override var isDataSaved: Boolean = false
        set(value) {
            field = value
        }

    /**
     * The `lazy` delegate caches its first result, so the fragment is held strongly from then on,
     * and a fragment already cleared stays null.
     */
    private val currentFragment by lazy{fragment.get()}
    private val context by lazy {fragment.get()?.context}
    /**
     * Every view lookup below goes through `editPage!!`, so it throws if the fragment or its view
     * is gone on first access.
     */
    private val editPage by lazy{ currentFragment?.requireView() }

    private val weightListLayout by lazy {editPage!!.findViewById<ConstraintLayout>(R.id.health_weight_list)}
    private val weightRecyclerList by lazy{editPage!!.findViewById<RecyclerView>(R.id.recycler_view)}

    private lateinit var layoutManager: LinearLayoutManager
    private var recyclerAdapter: RecyclerSwipeAdapter? = null

    private val weightChartScroll by lazy{editPage!!.findViewById<ScrollView>(R.id.wt_scroll)}
    private val weightChartLayout by lazy{weightChartScroll.findViewById<ConstraintLayout>(R.id.health_weight_chart)}
    private val weightChart by lazy{weightChartLayout.findViewById<JCustomCombinedChart>(R.id.combine_chart) }

    private val yAxis by lazy{ YAxisWeight(weightChart) }

    /**
     * Building this array forces both lazy layouts during construction. `showView` toggles between
     * these two groups.
     */
    override var viewList: Array<ViewGroup> = arrayOf(
        weightListLayout, weightChartScroll
    )

    /**
     * These are fallback values, kept when no profile gives a sex or birthday. They feed the
     * body-fat text and the adapter.
     */
    private var gender:String = "female"
    private var age:Int = 50
    private var height:Float by Delegates.notNull()
    /**
     * Holds the chart point that counts as selected. `setData` resets it to the newest weight
     * entry, chart taps replace it, and `onNothingSelected` re-highlights it. While it is
     * non-null, the range-date label is not overwritten by scrolling.
     */
    private var lastSelectedEntry: Entry? = null


    init {
        // The "NEW" page gets no list setup, so `recyclerAdapter` stays null and the list-side
        // methods return early or do nothing.
        if (vmHealth.currentPage.value != "NEW")
        {
            initRecyclerList()
        }

        setLayout(weightChartLayout, vmHealth.tf.value)
        firstInitChart()

        // The listener is bound to the view lifecycle, so it is removed with the fragment's view.
        // Only a true "IS_SAVED" flag changes state.
        currentFragment?.parentFragmentManager?.setFragmentResultListener(
            "SAVE_REQUEST",
            currentFragment!!.viewLifecycleOwner
        ) { requestKey, bundle ->
            val result = bundle.getBoolean("IS_SAVED")
            if (requestKey == "SAVE_REQUEST" && result) {
                isDataSaved = true
            }
        }
    }

    private val weightChartRangeDate by lazy{weightChartLayout.findViewById<TextView>(R.id.chart_range_date)}
    private val dataInfoWt by lazy{weightChartLayout.findViewById<HealthDataInfoWtItemView>(R.id.health_data_info_wt)}
    private val weightChartDataInfoView by lazy{weightChartLayout.findViewById<RecyclerView>(R.id.weightdata_info_view)}


    /**
     * Works out gender and age for the profile being viewed. In caring mode, meaning the `uid` is
     * set and differs from the signed-in user, it uses the cached caring profile or else a cloud
     * query. Otherwise it uses the user's own profile.
     */
    private fun loadProfile() {
        if (vmHealth.uid.value != null && vmHealth.uid.value != ViApplication.auth.uid) {
            val uid = vmHealth.uid.value ?: ""
            val profileMap = vmProfile.caringProfiles.value
            val profile = profileMap?.get(uid)

            if (profile != null) {
                gender = profile.sex
                val bCal = Calendar.getInstance()
                val currentCal = Calendar.getInstance()
                // A missing birthday is treated as exactly 40 years ago, giving an age of 40.
                val fourtyYearsAgoCal = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }
                val defaultBCal = fourtyYearsAgoCal.time
                bCal.time = profile.birthday?.toDate() ?: defaultBCal
                // Age is the difference of calendar years, less one when this year's birthday has
                // not yet come.
                age = DateUtil.getAge(bCal, currentCal)
                // Without an adapter yet, fall through and query the profile again
                recyclerAdapter?.let {
                    it.setGenderAge(gender, age)
                    return
                }
            }
            // The query result is also put into the caring profile cache, so the next call can
            // take the cached path. A null result leaves gender and age unchanged.
            DataManager.queryProfileData(
                uid,
                object : CloudStoreCallback<Profile> {
                    override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                        if (result != null) {
                            vmProfile.caringProfiles.value?.put(uid, result)
                            gender = result.sex
                            val bCal = Calendar.getInstance()
                            val currentCal = Calendar.getInstance()
                            val fourtyYearsAgoCal = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }
                            val defaultBCal = fourtyYearsAgoCal.time
                            bCal.time = result.birthday?.toDate() ?: defaultBCal
                            age = DateUtil.getAge(bCal, currentCal)
                            recyclerAdapter?.setGenderAge(gender, age)
                        }
                    }
                }
            )
        } else {
            // Each field is taken separately, so a profile with a sex but no birthday still keeps
            // the default age of 50.
            vmProfile.profile.value?.let {
                it.sex?.let {
                        sex -> gender = sex
                }
            }
            vmProfile.profile.value?.let {
                it.birthday?.let {
                        bd ->
                    val bCal = Calendar.getInstance()
                    val currentCal = Calendar.getInstance()
                    bCal.time = bd.toDate()
                    age = DateUtil.getAge(bCal, currentCal)
                }
            }
            recyclerAdapter?.setGenderAge(gender, age)
        }
    }

    /**
     * Dispatches on the state string, and any value other than "LIST" or "CHART" only refreshes
     * the unit labels and the modify date. In "CHART", `updateChart` runs first because `setData`
     * resets `lastSelectedEntry`, and the marker code below relies on the rebuilt dataset.
     */
    override fun showState(state: String) {
        checkChangeUnit()

        val currentTime = System.currentTimeMillis()
        DateUtil.setModifyDate(Date(currentTime))
        if (state == "LIST") {
            showView(weightListLayout)
            selectListItem()

            // The unit label is reread on every switch to the list, so a unit changed in settings
            // shows up without rebuilding the page.
            val trueUnit = currentFragment?.getString(VitalUtil.genWtUnit())
            weightListLayout.findViewById<TextView>(R.id.mtv_wt_unit).text = trueUnit
        } else if (state == "CHART") {
            updateChart()
            initChartView()
            initChartDateArrow(lastSelectedEntry != null)
            updateMarker()


            // 重整坐標軸
            val markerVital = vmHealth.markerVital.value
            if (markerVital is Weight) {
                // `tagId` is used as the chart x value, the same key `onValueSelected` matches
                // against. This lets a marker chosen in the list map to its point.
                lastSelectedEntry = Entry(markerVital.tagId, markerVital.displayWeightValue.toFloat())
            }
            lastSelectedEntry?.let {
                // The view is snapped to the start of the bucket holding the point, then converted
                // back to an x index. With format "Week", a Wednesday has DAY_OF_WEEK 4, so it
                // moves back 3 days to Sunday at 00:00:00.000.
                val calendar = Calendar.getInstance().apply { timeInMillis = JTimeSwitcher.calTimeInMillis(it.x) }

                when (JTimeSwitcher.timeFormat) {
                    "Day" -> calendar.set(Calendar.HOUR_OF_DAY, 0)
                    "Week" -> {
                        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1))
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Month" -> {
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    else -> {} // TimeFormat == HOUR
                }

                calendar.apply {
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // `calXIndex` takes seconds, the same unit `weightToEntry` passes from
                // `measureTime.seconds`.
                val calendarMillis = calendar.timeInMillis / 1000
                val markerDataX = JTimeSwitcher.calXIndex(calendarMillis)

                weightChart.moveViewToX(markerDataX)
                xAxis.setBackXValue(markerDataX)

            } ?: vmHealth.weightLastData.value?.let { lastData ->

                val calendar = Calendar.getInstance().apply { time = lastData.measureTime.toDate() }

                when (JTimeSwitcher.timeFormat) {
                    "Day" -> calendar.set(Calendar.HOUR_OF_DAY, 0)
                    "Week" -> {
                        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1))
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    "Month" -> {
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                    }
                    else -> {} // TimeFormat == HOUR
                }

                calendar.apply {
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val calendarMillis = calendar.timeInMillis / 1000
                val lastDataX = JTimeSwitcher.calXIndex(calendarMillis)
                weightChart.moveViewToX(lastDataX)
                xAxis.setBackXValue(lastDataX)
            }

            updateYAxis()
            updateDataInfoView()
            showView(weightChartScroll)
        }
    }

    /**
     * Only the switch to pounds is applied here, and nothing resets the labels in the other case.
     */
    private fun checkChangeUnit() {
        if (VitalUtil.isLBS()) {
            val trueUnit = this.context!!.getString(R.string.lbs)
            dataInfoWt.setWeightUnit(trueUnit)
            weightChartLayout.findViewById<TextView>(R.id.left_yaxis).text = trueUnit
        }
    }

    override fun setTopData(data: Any?) {}

    /**
     * Fills the header with the measurement time, BMI, weight and body fat. Body fat uses the
     * gender and age from `loadProfile`, and any vital that is not a `Weight` is ignored.
     */
    override fun setTopData(data: Vital?) {
        if (data is Weight) {
            weightChartRangeDate.text = DateUtil.getMeasurementTime(data.wt.measured.toDate().time)
            dataInfoWt.setBmi(data.getDisplayBMI())
            dataInfoWt.setWeight(data.getDisplayWeight())
            dataInfoWt.setBodyFat(data.getDisplayFatPct(null, gender,age))
        }
    }

    override fun updateDataInfoView() {
        weightChartDataInfoView.adapter?.notifyDataSetChanged()
    }

    /**
     * Makes sure `markerVital` names a weight that is in `weightListData`, highlights its point
     * and centers the view on it. If the list is empty, it clears the marker and scrolls to the
     * far right after a delay.
     */
    private fun updateMarker() {
        val weightListData = vmHealth.weightListData.value ?: return
        if (weightListData.size == 0) {
            vmHealth.markerVital.value = null
            vmHealth.postDelayed({weightChart.moveViewToX(Float.MAX_VALUE)})
            return
        }

        var selectedWeight = vmHealth.markerVital.value as Weight?
        if (selectedWeight == null) {
            // The default is the latest record measured before now, falling back to the list's
            // last element when none qualifies.
            selectedWeight =
                weightListData.findLast { it.measureTime < Timestamp.now() } ?: weightListData.last()
            vmHealth.markerVital.value = selectedWeight
        }

        var index = weightListData.indexOf(selectedWeight)
        // The stored marker may belong to an older list, for example after a delete. In that case
        // it is replaced with the same default.
        if (index == -1) {
            selectedWeight = weightListData.findLast {it.measureTime < Timestamp.now()} ?: weightListData.last()
            vmHealth.markerVital.value = selectedWeight
            index = weightListData.indexOf(selectedWeight)
        }

        // Dataset 0 is the weight line built by `setData` from `weightListData` in the same order,
        // so the list index selects the matching entry.
        val dataSet = weightChart.data.dataSets[0]
        val entry = dataSet.getEntryForIndex(index)
        val entryX = entry.x
        val entryY = entry.y
        val highlight = Highlight(entryX, entryY, 0)
        highlight.dataIndex = 0
        weightChart.highlightValue(highlight)
        val markerView = weightChart.marker
        markerView.refreshContent(entry, weightChart.getHighlightByTouchPoint(entryX, entryY))

        // Shifts the left edge by half the visible width to center the entry. With a visible range
        // of 10 to 34 and `entryX` of 50, the view moves to 38.
        val moveMarkerXPos = entryX - (weightChart.highestVisibleX - weightChart.lowestVisibleX) / 2
        weightChart.moveViewToX(moveMarkerXPos)
    }

    /**
     * Rebuilds the horizontal info pager each time the chart is shown. The guards keep decorations
     * and snapping from being added twice.
     */
    private fun initChartView() {
        val chartDataInfoLayoutManager = LinearLayoutManager(context)
        chartDataInfoLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        chartDataInfoLayoutManager.scrollToPosition(1)
        weightChartDataInfoView.layoutManager = chartDataInfoLayoutManager
        weightChartDataInfoView.adapter = ChartDataInfoAdapter(vmHealth, xAxis, vmProfile)
        weightChartDataInfoView.scrollToPosition(1)                     // set data info to middle
        if (weightChartDataInfoView.itemDecorationCount <= 0)
            weightChartDataInfoView.addItemDecoration(
                DotsIndicatorDecorator(
                    context?.resources?.getDimension(R.dimen.dp_4),
                    context?.resources?.getDimension(R.dimen.dp_4),
                    context?.resources?.getDimension(R.dimen.dp_10),
                    ResourceUtil.getColor(R.color.silver_light),
                    ResourceUtil.getColor(R.color.burnt),
                    rtl

                )
            )
        // `PagerSnapHelper` installs an `onFlingListener`, so a non-null listener means it is
        // already attached, and attaching twice would throw.
        if (weightChartDataInfoView.onFlingListener == null)
            PagerSnapHelper().attachToRecyclerView(weightChartDataInfoView) //左右滑動
        // Without a marker, the header shows dashes instead of stale values.
        if (vmHealth.markerVital.value == null)
            initTopData()
    }

    /**
     * Wires the time-scale tabs and the chart's selection callbacks, which run once from `init`.
     */
    private fun firstInitChart() {
        autoFitButton.setCallback(object : ViTabView.Callback {
            override fun onTabClicked(index: Int, changed: Boolean) {
                // Tapping the tab that is already active does nothing.
                if (!changed) return

                // Zero friction stops any fling momentum before the scale changes.
                weightChart.setDragDecelerationFrictionCoef(0f)

                // Saves the previous visible range and the marker's x value before switching the
                // scale, so the x-axis can place the view relative to them.
                xAxis.setPreLocX(
                    weightChart.lowestVisibleX,
                    weightChart.highestVisibleX
                )

                val markerVital = vmHealth.markerVital.value as Weight?
                if (markerVital != null) xAxis.setMarkerDataX(markerVital.tagId)


                // Tab indexes map 0 to Hour, 1 to Day and 2 to Week, and any other index gives
                // "Month".
                val timeFormat = when (index) {
                    0 -> "Hour"
                    1 -> "Day"
                    2 -> "Week"
                    else -> "Month"
                }
                vmHealth.tf.value = timeFormat
                JTimeSwitcher.switchPress(timeFormat)
                xAxis.updateXAxis()
                updateYAxis()
                setData()
                if (lastSelectedEntry == null) {
                    // A fixed range label is used only when no point is selected, matching
                    // `updateTranslateData`.
                    weightChartRangeDate.text =
                        JTimeSwitcher.getTimeDateFormat(xAxis.backXValue, xAxis.backXValue + JTimeSwitcher.backXCount)
                }
                updateDataInfoView()
            }
        })
        weightChart.onChartGestureListener = customOnChartGestureListener

        weightChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Maps the tapped point back to its vital by comparing `tagId` with the entry's x. If
            // there is no adapter or no match, `markerVital` keeps its old value while
            // `lastSelectedEntry` still changes.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (e != null) {
                    lastSelectedEntry = e
                    val dataX = e.x
                    val markerData = vmHealth.markerVital

                    val markerWtData = recyclerAdapter
                        ?.data
                        ?.firstOrNull { it.tagId == dataX }
                        ?: return

                    markerData.value = markerWtData
                }
            }

            // Tapping empty chart space would clear the highlight, so the last entry is
            // highlighted again and the marker stays visible.
            override fun onNothingSelected() {
                lastSelectedEntry?.let { entry ->
                    val highlight = Highlight(entry.x, entry.y, 0)
                    highlight.dataIndex = 0
                    weightChart.highlightValue(highlight)
                    val markerView = weightChart.marker
                    markerView.refreshContent(entry, highlight)
                }
            }
        })

    }

    /**
     * The data is set before the axes are updated, so the axis ranges are computed after the chart
     * holds the current list.
     */
    private fun updateChart() {
        setData()
        xAxis.updateXAxis()
        updateYAxis()
    }

    private fun weightToEntry(weight: Weight): Entry {
        return Entry(JTimeSwitcher.calXIndex(weight.measureTime.seconds), weight.displayWeightValue.toFloat())
    }

    private fun fatToEntry(weight: Weight): Entry {
        return Entry(JTimeSwitcher.calXIndex(weight.measureTime.seconds), weight.displayFatPctValue.toFloat())
    }

    private fun createLineDataSet(
        entries: List<Entry>,
        label: String,
        color: Int,
        highlightEnabled: Boolean,
        axisDependency: YAxis.AxisDependency
    ): LineDataSet {
        val dataSet = LineDataSet(entries, label)
        dataSet.circleColor = color
        dataSet.setDrawCircleHole(false)
        dataSet.circleRadius = 6f
        dataSet.lineWidth = 2f
        dataSet.color = color
        dataSet.setDrawValues(false)
        dataSet.isHighlightEnabled = highlightEnabled
        dataSet.axisDependency = axisDependency
        return dataSet
    }

    /**
     * Weight entries use every record, while body-fat entries drop records whose fat percentage is
     * not positive. Because of this, the two lines can have different point counts and positions.
     */
    private fun setData() {
        val weightEntries = vmHealth.weightListData.value?.map { weightToEntry(it) } ?: listOf()
        val fatEntries = vmHealth.weightListData.value?.filter { it.displayFatPctValue > 0 }?.map { fatToEntry(it) } ?: listOf()

        // Only the weight line can be highlighted, so taps always select weight points, and their
        // x values match the tags used elsewhere.
        val weightDataSet = createLineDataSet(
            weightEntries,
            "Weight",
            Color.parseColor("#ffc700"),
            true,
            YAxis.AxisDependency.LEFT
        )

        val fatDataSet = createLineDataSet(
            fatEntries,
            "BodyFat",
            Color.parseColor("#7bbc8e"),
            false,
            YAxis.AxisDependency.RIGHT
        )

        val chartWeightData = LineData().apply {
            addDataSet(weightDataSet)
            addDataSet(fatDataSet)
        }

        // Selects the newest weight point by default, or null when there is no data. `showState`
        // relies on this to choose its fallback branch.
        lastSelectedEntry = weightEntries.lastOrNull()

        val combinedData = CombinedData()
        combinedData.setData(chartWeightData)

        weightChart.data = combinedData
        weightChart.invalidate()
    }

    private fun initTopData() {
        dataInfoWt.setBmi(currentFragment?.getString(R.string.two_dash) ?: "")
        dataInfoWt.setWeight(currentFragment?.getString(R.string.two_dash) ?: "")
        dataInfoWt.setBodyFat(currentFragment?.getString(R.string.two_dash) ?: "")
    }

    /**
     * Called as the chart scrolls. It records the new left edge as the back x value and refreshes
     * the range label, the info pager and the y-axis for the new window.
     */
    override fun updateTranslateData() {
        val arrayXY = JTimeSwitcher.getScaledHighLow(weightChart.lowestVisibleX)
        xAxis.setBackXValue(arrayXY[0])
        if (lastSelectedEntry == null)
            weightChartRangeDate.text = JTimeSwitcher.getTimeDateFormat(arrayXY[0], arrayXY[1])
        updateDataInfoView()
        updateYAxis()
    }

    override fun updateXAxis() {
        // Realigns the stored back x value to the bounds that `getScaledHighLow` returns for it.
        val arrayXY = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        xAxis.setBackXValue(arrayXY[0])
    }

    /**
     * Recomputes the y-range from the weights in the current window, then passes that window's
     * weights to the axis.
     */
    override fun updateYAxis() {
        val arrayXY = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        // `getYMinMax` returns its values as a list of max then min, which is why index 0 goes to
        // `setYMax`.
        val arrayMinMax = getYMinMax(arrayXY[0], arrayXY[1])
        yAxis.apply {
            setYMax(arrayMinMax[0])
            setYMin(arrayMinMax[1])
            updateWeightAxis(
                WeightObject.getWeights(
                    vmHealth,
                    arrayXY[0],
                    arrayXY[1]
                )
            )
        }
    }

    /**
     * Returns the larger of the axis default max and the data maximum, and the smaller of the
     * default min and the data minimum, for points with startIndex <= index <= finalIndex. The
     * range therefore never shrinks inside the defaults, and an empty window gives the defaults
     * unchanged.
     */
    private fun getYMinMax(startIndex: Float, finalIndex: Float): List<Float> {
        val filteredDataList = mutableListOf<WeightDataIndex>()

        vmHealth.weightData.value?.forEach {
            if (startIndex <= it.index && it.index <= finalIndex) {
                filteredDataList.add(it)
            }
        }

        var maxY: Float = SettingDataUtil.formatWeightByUnit(yAxis.defaultMax, false)
        var minY: Float = SettingDataUtil.formatWeightByUnit(yAxis.defaultMin, false)
        if (filteredDataList.isEmpty())
            return mutableListOf(maxY, minY)
        // Determine maximum & minimum data points from the filtered list
        for (i in filteredDataList.indices) {

            val data = filteredDataList[i]
            // Each value is converted with its own `isLS212B` flag, while the defaults are
            // converted with false, so all values share one unit before comparing.
            val weight = SettingDataUtil.formatWeightByUnit(data.data, data.isLS212B)
            maxY = max(maxY, weight)
            minY = min(minY, weight)
        }
        return mutableListOf(maxY, minY)
    }

    /**
     * An empty list is passed through as is. Otherwise the list is reversed and the row matching
     * the marker by `checkSameKey` is flagged, so the highlight survives the refresh.
     */
    override fun updateList(list: List<Vital>) {
        if (list.isEmpty()) {
            recyclerAdapter?.data = list
            return
        }

        val revertWtDataList = list.toMutableList().apply { reverse() }
        val selectedWeight = vmHealth.markerVital.value as Weight?

        selectedWeight?.let { weight ->
            revertWtDataList.forEach {
                if (it.checkSameKey == weight.checkSameKey) it.selected = true
            }
        }

        recyclerAdapter?.data = revertWtDataList
    }

    /**
     * Builds the list from a reversed copy of `weightListData` and loads the profile once the
     * adapter exists, so `setGenderAge` reaches it. It does nothing when `weightListData` is null.
     */
    private fun initRecyclerList() {
        layoutManager = LinearLayoutManager(context)
        weightRecyclerList.layoutManager = layoutManager
        vmHealth.weightListData.value?.let {
            val revertWtDataList = it.toMutableList().apply { reverse() } as MutableList<Vital>
            val type = vmHealth.currentType.value!!
            recyclerAdapter = RecyclerSwipeAdapter(
                revertWtDataList, type
            )
            loadProfile()
            recyclerAdapter?.setOnVitalItemClickListener(object : RecyclerSwipeAdapter.OnVitalItemClickListener {
                override fun onItemClick(vital: Vital) {
                    // Opening a record clears the saved flag, so returning to the list will not
                    // auto-scroll unless a new save result arrives.
                    isDataSaved = false
                    vmHealth.markerVital.value = vital
                    vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.MODIFY
                    vmHealth.vital.value = vital
                    (currentFragment as HealthPageFragment).toDetailPage()
                }
            })

            val isCaring = vmHealth.caringMode.value
            val swipeController = SwipeController(object : SwipeControllerActions {
                override fun onRightClicked(position: Int) {
                    recyclerAdapter?.data?.let { data ->
                        val callback = RightClickCallback(data, position, this@HealthWeightPage)
                        // Records whose SKU is empty or in this list go to `deleteVitalData`, and
                        // all others go to `removeVitalData`. Both use the signed-in uid, which
                        // must not be null here.
                        val deleteCloudDataSkuList = listOf("VU_HS_QR", "VU_HS_WG260", "VU_HS_LS212-B")
                        if (data[position].deviceSKU.isNullOrEmpty() || deleteCloudDataSkuList.contains(data[position].deviceSKU))
                            DataManager.deleteVitalData(ViApplication.auth.uid!!,data[position].docId, callback)
                        else
                            DataManager.removeVitalData(ViApplication.auth.uid!!,data[position].docId, callback)
                    }
                }
            }, rtl, false)

            // Swipe-to-delete is enabled only when caring mode is exactly false. A null or true
            // value leaves no helper.
            val helper =
                if (isCaring == false) ItemTouchHelper(swipeController)
                else null
            weightRecyclerList.adapter = recyclerAdapter
            if (weightRecyclerList.itemDecorationCount <= 0)
                weightRecyclerList.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        layoutManager.orientation
                    )
                )
            weightRecyclerList.addItemDecoration(SwipeItemDecoration(swipeController))

            if (weightRecyclerList.onFlingListener == null || isCaring== false)
                helper?.attachToRecyclerView(weightRecyclerList)
        }
    }

    /**
     * Syncs the adapter's selected flags with `markerVital`, clearing all flags and setting the
     * one whose `checkSameKey` matches. If nothing matches, it selects row 0 and makes it the
     * marker. An empty list clears the marker.
     */
    override fun selectListItem() {
        val data = recyclerAdapter?.data ?: return
        if (data.size == 0) {
            vmHealth.markerVital.value = null
            return
        }

        var selectedData = vmHealth.markerVital.value as Weight?
        if (selectedData == null) {
            // Row 0 is the newest record, because the adapter holds the reversed list.
            selectedData = data.get(0) as Weight
            vmHealth.markerVital.value = selectedData
        }

        var index = -1
        data.forEachIndexed {i, vital ->
            vital.selected = false
            if (vital.checkSameKey == selectedData.checkSameKey){
                vital.selected = true
                index = i
            }
        }
        if (index == -1) {
            index = 0
            data.get(0).selected = true
            vmHealth.markerVital.value = data.get(0)
        }
        recyclerAdapter?.notifyDataSetChanged()
        if (isDataSaved)
            // The row is scrolled to about 100 px above the vertical middle of the list, and only
            // after a save was reported.
            layoutManager.scrollToPositionWithOffset(index, weightRecyclerList.height / 2 - 100)
    }
}
