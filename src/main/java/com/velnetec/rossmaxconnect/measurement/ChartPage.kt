/*
 * Base class for a chart screen. setLayout binds a chart layout, builds the x-axis helper and the
 * marker, and selects the time tab through JTimeSwitcher.switchPress. Only after that can the
 * arrows, the gesture listener and isEnabled be used. Subclasses supply four update hooks: the
 * previous and next arrows run them, and the gesture listener reaches them through
 * updateTranslateData. Every lateinit field and lazy view here depends on setLayout having run
 * first.
 */
package com.velnetec.rossmaxconnect.measurement

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JCustomXAxis
import com.velnetec.rossmaxconnect.measurement.chart.JMarkdown
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.ui.ViTabView
import java.text.SimpleDateFormat
import java.util.Calendar

abstract class ChartPage : PageView {

	private lateinit var chartLayout: ConstraintLayout
	/**
	 * Looked up on first use, so reading it before setLayout assigns chartLayout throws.
	 */
	private val chartArrowPrevious: View by lazy {
		chartLayout.findViewById<View>(R.id.arrow_previous)
	}
	private val chartArrowNext: View by lazy {
		chartLayout.findViewById<View>(R.id.arrow_next)
	}
	private val chartRangeDate: TextView by lazy {
		chartLayout.findViewById<TextView>(R.id.chart_range_date)
	}

	lateinit var autoFitButton: ViTabView
	private lateinit var chart: JCustomCombinedChart
	lateinit var xAxis: JCustomXAxis
	private lateinit var mv: JMarkdown
	/**
	 * Maps each tab index to its time-format name, in the same order initChartButtonUI uses;
	 * SparseArray.append replaces an existing key, so repeated setLayout calls still leave four
	 * entries.
	 */
	val listItem = SparseArray<String>()

	fun setLayout(chartLayout: ConstraintLayout, tf: String?) {
		// Presses Month first, and only when the layout has a context; init below then presses tf,
		// so the final state follows tf, which defaults to Month when null.
		chartLayout.context?.let {
			JTimeSwitcher.switchPress("Month")
		}
		this.chartLayout = chartLayout
		autoFitButton = this.chartLayout.findViewById(R.id.auto_fit)
		chart = (this.chartLayout.findViewById<JCustomCombinedChart>(R.id.combine_chart)).also {
			xAxis = JCustomXAxis(it)
		}
		mv =
			JMarkdown(this.chartLayout.context, R.layout.view_triangle)
		init(tf ?: "Month")
		listItem.append(0, "Hour")
		listItem.append(1, "Day")
		listItem.append(2, "Week")
		listItem.append(3, "Month")
	}

	/**
	 * Adds a bottom offset from the dimension resource, selects the tab, then links the marker and
	 * the chart both ways; needs chart and mv already assigned by setLayout.
	 */
	fun init(tf: String) {
		chart.setExtraOffsets(
			0f,
			0f,
			0f,
			chartLayout.context.resources.getDimension(R.dimen.health_chart_offset_bottom)
		)
		initChartButtonUI(tf)
		mv.chartView = chart
		chart.marker = mv
	}

	private fun initChartButtonUI(tf: String) {
		// An unknown string selects tab 3, the Month tab, but is still passed unchanged to
		// switchPress.
		val index = when(tf) {
			"Hour" -> 0
			"Day" -> 1
			"Week" -> 2
			"Month" -> 3
			else -> 3
		}
		autoFitButton.selectedTab = index
		JTimeSwitcher.switchPress(tf)
	}

	override fun showView(o: Any) {
		super.showView(o)
	}

	fun setSafeAreaGrid(enable: Boolean, low: Float, high: Float, ys: Float, yMin: Float, yMax: Float, @ColorInt gridColor: Int) {
		chart.setDrawCustomGridBackground(enable, low, high, ys, yMin, yMax, gridColor)
	}

	fun setSecondSafeArea(low: Float, high: Float) {
		chart.setSecondDrawCustomGridBackground(low, high)
	}

	/**
	 * When dataExist is false, the range label is filled from the current calendar and refreshed
	 * on each arrow press; when it is true, the label is left as it is. Calling this again
	 * replaces both click listeners.
	 */
	fun initChartDateArrow(dataExist: Boolean = false) {
		if (!dataExist) {
			val currentTab = JTimeSwitcher.timeFormat
			val initDate = when (currentTab) {
				"Hour" -> Calendar.getInstance().apply {
					set(Calendar.MINUTE, 0)
					set(Calendar.SECOND, 0)
					set(Calendar.MILLISECOND, 0)
				}.format("MMM d HH:mm")
				"Day" -> Calendar.getInstance().apply {
					set(Calendar.HOUR, 0)
					set(Calendar.MINUTE, 0)
					set(Calendar.SECOND, 0)
					set(Calendar.MILLISECOND, 0)
				}.format("MMM d, yyyy")
				"Week" -> {
					// DAY_OF_WEEK 1 and 7 are Sunday and Saturday, and the week is taken to start
					// on Sunday whatever the locale, so the label spans Sunday to Saturday of the
					// current week.
					val from = Calendar.getInstance().apply {
						firstDayOfWeek = Calendar.SUNDAY
						set(Calendar.DAY_OF_WEEK, 1)
						set(Calendar.HOUR, 0)
						set(Calendar.MINUTE, 0)
						set(Calendar.SECOND, 0)
						set(Calendar.MILLISECOND, 0)
					}
					val to = Calendar.getInstance().apply {
						firstDayOfWeek = Calendar.SUNDAY
						set(Calendar.DAY_OF_WEEK, 7)
						set(Calendar.HOUR, 0)
						set(Calendar.MINUTE, 0)
						set(Calendar.SECOND, 0)
						set(Calendar.MILLISECOND, 0)
					}
					"${from.format("MMM d")} - ${to.format("MMM d, yyyy")}"
				}
				"Month" -> {
					// For Month the label runs from day 1 to getActualMaximum of DATE, so a 30-day
					// month spans the 1st to the 30th.
					val from = Calendar.getInstance().apply {
						set(Calendar.DATE, 1)
						set(Calendar.HOUR, 0)
						set(Calendar.MINUTE, 0)
						set(Calendar.SECOND, 0)
						set(Calendar.MILLISECOND, 0)
					}
					val to = Calendar.getInstance().apply {
						// last day of the current month
						set(Calendar.DATE, getActualMaximum(Calendar.DATE))
						set(Calendar.HOUR, 0)
						set(Calendar.MINUTE, 0)
						set(Calendar.SECOND, 0)
						set(Calendar.MILLISECOND, 0)
					}
					"${from.format("MMM d")} - ${to.format("MMM d, yyyy")}"
				}
				else -> ""
			}
			chartRangeDate.text = initDate
		}
		// Stores the current window with setPreLocX before moving: with backXCount 5 and a back
		// value of 10, the stored window is 10 to 15. The hooks then run in the order x-axis,
		// y-axis, info view.
		chartArrowPrevious.setOnClickListener {
			xAxis.setPreLocX(xAxis.getBackXValue(), xAxis.getBackXValue() + JTimeSwitcher.backXCount)
			xAxis.arrowBackward()
			updateXAxis()
			updateYAxis()
			updateDataInfoView()
			if (!dataExist) {
				chartRangeDate.text = JTimeSwitcher.getTimeDateFormat(xAxis.getBackXValue(),
					xAxis.getBackXValue() + JTimeSwitcher.backXCount)
			}
		}
		// Same sequence as the previous arrow, but moving forward.
		chartArrowNext.setOnClickListener {
			xAxis.setPreLocX(xAxis.getBackXValue(), xAxis.getBackXValue() + JTimeSwitcher.backXCount)
			xAxis.arrowForward()
			updateXAxis()
			updateYAxis()
			updateDataInfoView()
			if (!dataExist) {
				chartRangeDate.text = JTimeSwitcher.getTimeDateFormat(xAxis.getBackXValue(),
					xAxis.getBackXValue() + JTimeSwitcher.backXCount)
			}
		}
	}

	/**
	 * Creates a new SimpleDateFormat with ViApplication.locale on each call.
	 */
	fun Calendar.format(format: String) = SimpleDateFormat(format, ViApplication.locale).format(
		time)

	/**
	 * Enables or disables the tab view and both arrows together; setting it before setLayout
	 * fails, because the setter touches autoFitButton and the lazy arrow views.
	 */
	var isEnabled: Boolean = false
		set(value) {
			field = value
			autoFitButton.isEnableTab(field)
			chartArrowPrevious.isEnabled = field
			chartArrowNext.isEnabled = field
		}

	/**
	 * Set when a drag ends with the finger lifted, so later translate events are treated as the
	 * drag slowing down.
	 */
	private var isGestureEnd: Boolean = false
	@SuppressLint("ClickableViewAccessibility")
	val customOnChartGestureListener = object: OnChartGestureListener {
		override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
			// Each ACTION_MOVE translate after the lift lowers friction by 0.06, which takes about
			// fourteen steps from 0.9. Friction is then forced to 0, the data is refreshed a
			// second time and the flag is cleared.
			if (me?.action == MotionEvent.ACTION_MOVE && isGestureEnd) {
				if (chart.dragDecelerationFrictionCoef > 0.06f) {
					chart.dragDecelerationFrictionCoef -= 0.06f
				}else {
					chart.dragDecelerationFrictionCoef = 0f
					updateTranslateData()
					isGestureEnd = false
				}
			}
		}

		override fun onChartGestureEnd(
			me: MotionEvent?,
			lastPerformedGesture: ChartTouchListener.ChartGesture?
		) {
			// Refreshes the data as soon as the finger lifts, before any deceleration.
			if (me?.action == MotionEvent.ACTION_UP) {
				isGestureEnd = true
				updateTranslateData()
			}
		}

		override fun onChartGestureStart(
			me: MotionEvent?,
			lastPerformedGesture: ChartTouchListener.ChartGesture?
		) {
			// Restores friction at the start of every gesture, since the translate handler may
			// have lowered it to 0.
			chart.dragDecelerationFrictionCoef = 0.9f
		}

		override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

		}


		override fun onChartLongPressed(me: MotionEvent?) {

		}

		override fun onChartDoubleTapped(me: MotionEvent?) {

		}

		override fun onChartSingleTapped(me: MotionEvent?) {

		}

		override fun onChartFling(
			me1: MotionEvent?,
			me2: MotionEvent?,
			velocityX: Float,
			velocityY: Float
		) {

		}
	}

	/**
	 * Called when the finger lifts and again when deceleration stops.
	 */
	abstract fun updateTranslateData()

	abstract fun updateXAxis()

	abstract fun updateDataInfoView()

	abstract fun updateYAxis()
}
