package com.velnetec.rossmaxconnect.utils

import android.widget.DatePicker
import android.widget.TimePicker
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats the times shown with measurements, and holds the times a record being edited is saved
 * with: measureTime is the one last shown by getMeasurementTime, modifyTime the one last set
 * through setModifyDate.
 */
object DateUtil {
    private const val DATE_FORMAT = "MMM dd, yyyy"
    private const val TIME_FORMAT = "HH:mm"

    private var modifyDate: Date = Date()

    val modifyTime: Timestamp
        get() = Timestamp(modifyDate)

    var measureTime: Timestamp = Timestamp.now()
        private set

    val nowTimestamp: Timestamp
        get() = Timestamp.now()

    fun setModifyDate(date: Date) {
        modifyDate = date
    }

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    fun getMeasureDate(millis: Long): String = format(DATE_FORMAT, millis)

    fun getMeasureTime(millis: Long): String = format(TIME_FORMAT, millis)

    fun getHourMinSecTime(millis: Long): String = format("HH:mm:ss", millis)

    fun getMeasureDateTime(millis: Long, separator: String = " "): String =
        getMeasureDate(millis) + separator + getMeasureTime(millis)

    fun getDetailDate(millis: Long): String = getMeasureDate(millis)

    fun getLastModifyDate(millis: Long): String = getMeasureDateTime(millis)

    /**
     * The shown time becomes the measureTime that an edited record is saved with.
     */
    fun getMeasurementTime(millis: Long): String {
        measureTime = Timestamp(Date(millis))
        return getMeasureDateTime(millis)
    }

    /**
     * Reads the pickers into calendar. A minute spinner stepped by TimerPickerLayout holds an
     * index, and the time picker's tag then holds its start minute and step.
     */
    fun getMeasurementTime(calendar: Calendar, datePicker: DatePicker, timePicker: TimePicker): String {
        val step = timePicker.tag as? IntArray
        val minute = if (step != null) step[0] + timePicker.minute * step[1] else timePicker.minute
        calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, minute, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return getMeasurementTime(calendar.timeInMillis)
    }

    fun isSameDay(c1: Calendar, c2: Calendar): Boolean =
        c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR]

    fun isSameHour(c1: Calendar, c2: Calendar): Boolean =
        isSameDay(c1, c2) && c1[Calendar.HOUR_OF_DAY] == c2[Calendar.HOUR_OF_DAY]

    /**
     * Whole years from birthday to now: the difference of the calendar years, less one when this
     * year's birthday has not yet come.
     */
    fun getAge(birthday: Calendar, now: Calendar = Calendar.getInstance()): Int {
        val years = now[Calendar.YEAR] - birthday[Calendar.YEAR]
        val beforeBirthday = now[Calendar.MONTH] < birthday[Calendar.MONTH] ||
            (now[Calendar.MONTH] == birthday[Calendar.MONTH] && now[Calendar.DAY_OF_MONTH] < birthday[Calendar.DAY_OF_MONTH])
        return if (beforeBirthday) years - 1 else years
    }
}
