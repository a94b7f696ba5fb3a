/*
 * Lets the user pick a measurement date and a 24-hour time no later than the moment the view was
 * built. init inflates R.layout.view_time_picker and sets the date limit; setMeasureTime then
 * loads a Calendar into both pickers, can turn the minute spinner into fixed steps, and registers
 * change listeners. Each change first runs checkIfDataIsMax, which pulls the time back to the
 * current hour and minute when that day is picked, then hands the Calendar to the callback.
 * setCallback must run before any picker change, since the callback is lateinit and reading it
 * unset throws.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import com.velnetec.rossmaxconnect.R
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Date

class TimerPickerLayout : RelativeLayout {

    val timerPicker: TimePicker by lazy { findViewById(R.id.picker_timer) }
    val datePicker: DatePicker by lazy { findViewById(R.id.picker_date) }
    val title: TextView by lazy { findViewById(R.id.mtv_picker_name) }
    private val doneText: TextView by lazy { findViewById(R.id.mtv_done) }

    private lateinit var callbackShowMeasurementTime: IShowMeasurementTime

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    fun setCallback(callback: IShowMeasurementTime) {
        this.callbackShowMeasurementTime = callback
    }

    /**
     * The platform's inner minute NumberPicker, found in setMeasureTime only when stepped minutes
     * are used; null means minutes are plain.
     */
    private var timerPickerMinute: NumberPicker? = null

    private fun init(context: Context) {
        inflate(context, R.layout.view_time_picker, this)
        timerPicker.setIs24HourView(true)
        // Fixed at construction, so the date limit doesn't move forward while the view stays
        // alive.
        datePicker.maxDate = System.currentTimeMillis()

        //make timer picker can't be focusable(as button).
        timerPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun removePicker(callback: IClickedDone) {
        // Only registers the done listener; nothing is removed here.
        doneText.setOnClickListener { callback.onClicked(true) }
    }

    fun setMeasureTime(calendar: Calendar, startMinute: Int, intervalMinute: Int) {
        datePicker.init(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ) { _: DatePicker?, _: Int, _: Int, _: Int ->
            checkIfDataIsMax()
            // Reports the same Calendar instance given to setMeasureTime; these listeners don't
            // write the picked values into it.
            callbackShowMeasurementTime.showTime(calendar)
        }

        // Written before this call's time listener is registered below.
        timerPicker.hour = calendar[HOUR_OF_DAY]
        timerPicker.minute = calendar[Calendar.MINUTE]

        if (intervalMinute > 1) {
            // One label per step below 60, e.g. start 0 with interval 5 gives "0", "5" ... "55".
            val minuteList = Array((60 - startMinute + intervalMinute - 1) / intervalMinute) { i ->
                (i * intervalMinute + startMinute).toString()
            }

            // Looks up the framework "minute" id in the android package; the cast is nullable, so
            // a missing spinner leaves timerPickerMinute null.
            timerPickerMinute = (timerPicker.findViewById(
                Resources.getSystem().getIdentifier(
                    "minute",
                    "id",
                    "android"
                )
            ) as NumberPicker?)

            timerPickerMinute?.minValue = 0
            timerPickerMinute?.maxValue = minuteList.size - 1
            timerPickerMinute?.displayedValues = minuteList
            // The index is the minute divided by the interval: minute 37 with interval 5 selects
            // index 7, which reads "35" when the start is 0.
            timerPickerMinute?.value = calendar[Calendar.MINUTE] / intervalMinute
            timerPickerMinute?.tag = intArrayOf(startMinute, intervalMinute)

            // The picker's tag holds [startMinute, intervalMinute] only when stepped minutes took
            // effect; otherwise it is cleared to null.
            if (timerPickerMinute != null) {
                timerPicker.tag = intArrayOf(startMinute, intervalMinute)
            } else {
                timerPicker.tag = null
            }
        } else {
            timerPicker.tag = null
        }

        timerPicker.setOnTimeChangedListener { _: TimePicker?, _: Int, _: Int ->
            checkIfDataIsMax()
            callbackShowMeasurementTime.showTime(calendar)
        }
    }

    //check the picker time is valid or not.
    private fun checkIfDataIsMax() {
        val dateSelected: Calendar = Calendar.getInstance()
        // The picked date is compared with the calendar day of maxDate, the day the view was
        // built.
        dateSelected.time = Date(datePicker.maxDate)
        @Suppress("SpellCheckingInspection")
        if (datePicker.year == dateSelected[Calendar.YEAR]
            && datePicker.month == dateSelected[Calendar.MONTH]
            && datePicker.dayOfMonth == dateSelected[Calendar.DATE]
        ) {
            val max = Calendar.getInstance()
            max.time = Date(System.currentTimeMillis())
            // At 14:20 a picked 16:45 becomes 14:45 here, and the minute check below then lowers
            // it to 14:20.
            timerPicker.hour =
                if (timerPicker.hour > max[HOUR_OF_DAY]) max[HOUR_OF_DAY] else timerPicker.hour
            if (timerPickerMinute == null) {
                timerPicker.minute = if ((timerPicker.hour == max[HOUR_OF_DAY]) && (timerPicker.minute > max[Calendar.MINUTE]))
                    max[Calendar.MINUTE] else timerPicker.minute
            } else {
                // Set together with timerPickerMinute in setMeasureTime, so index 1 is the
                // interval.
                val intervalArr = timerPickerMinute?.tag as IntArray
                // Here the minute is treated as a spinner index: it is multiplied by the interval
                // for the comparison and the limit is divided back to an index; at 14:20 with
                // interval 5, index 6 gives 30 > 20, so it becomes 4.
                timerPicker.minute = if ((timerPicker.hour == max[HOUR_OF_DAY]) && (timerPicker.minute * intervalArr[1] > max[Calendar.MINUTE]))
                    max[Calendar.MINUTE] / intervalArr[1] else timerPicker.minute
            }

            timerPicker.invalidate()
        }
    }

    fun showTimePicker(isShow: Boolean) {
        visibility = if (isShow) VISIBLE else GONE
    }

    interface IShowMeasurementTime {
        fun showTime(calendar: Calendar)
    }

}
