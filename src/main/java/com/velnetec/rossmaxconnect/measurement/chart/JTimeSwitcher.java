package com.velnetec.rossmaxconnect.measurement.chart;

import com.google.firebase.Timestamp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The time frame the health charts show ("Hour", "Day", "Week" or "Month") and the conversions
 * between a chart x index and time. An x index counts days from 2019-01-01 00:00 UTC+8
 * (1546272000 in seconds); a float keeps it to about 20 seconds, so times come back rounded to
 * the minute.
 */
public class JTimeSwitcher {
    private static final long BASE_SECONDS = 1546272000L;
    private static final long DAY_SECONDS = 86400L;

    public static String timeFormat = "Month";
    public static String preTimeFormat = "Month";
    /** Width of the chart window in x units: one period of the time frame, 31 days for a month. */
    public static float backXCount = 31f;
    public static boolean isHourlyOxygenDetail = false;

    public static boolean isHourlyOxygenDetail() {
        return isHourlyOxygenDetail;
    }

    public static String getTimeFormat() {
        return timeFormat;
    }

    public static void switchPress(String tf) {
        preTimeFormat = timeFormat;
        timeFormat = tf;
        switch (tf) {
            case "Hour": backXCount = 1f / 24f; break;
            case "Day": backXCount = 1f; break;
            case "Week": backXCount = 7f; break;
            default: backXCount = 31f;
        }
    }

    public static float calXIndex(long seconds) {
        return (seconds - BASE_SECONDS) / (float) DAY_SECONDS;
    }

    public static long calTimeInMillis(float index) {
        return (BASE_SECONDS + Math.round(index * (DAY_SECONDS / 60.0)) * 60L) * 1000L;
    }

    public static Timestamp convertIndexToTimestamp(float index) {
        return new Timestamp(calTimeInMillis(index) / 1000L, 0);
    }

    /** Start and end index of the period of the time frame that holds index, in local time. */
    public static List<Float> getScaledHighLow(float index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calTimeInMillis(index));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int period = Calendar.HOUR_OF_DAY;
        switch (timeFormat) {
            case "Hour":
                break;
            case "Day":
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                period = Calendar.DAY_OF_MONTH;
                break;
            case "Week":
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                period = Calendar.WEEK_OF_YEAR;
                break;
            default:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                period = Calendar.MONTH;
        }
        float start = calXIndex(calendar.getTimeInMillis() / 1000L);
        calendar.add(period, 1);
        return Arrays.asList(start, calXIndex(calendar.getTimeInMillis() / 1000L));
    }

    /** The label of the window from start to end: its hour or day, or its first and last day. */
    public static String getTimeDateFormat(float start, float end) {
        Date from = new Date(calTimeInMillis(start));
        switch (timeFormat) {
            case "Hour":
                return format("MMM d HH:mm", from);
            case "Day":
                return format("MMM d, yyyy", from);
            default:
                float last = Math.min(end, getScaledHighLow(start).get(1));
                return format("MMM d", from) + " - " + format("MMM d, yyyy", new Date(calTimeInMillis(last) - 1000L));
        }
    }

    /** The x index of the end of today. */
    public static float getDaysOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calXIndex(calendar.getTimeInMillis() / 1000L);
    }

    /** Number of x axis labels in one window of the time frame. */
    public static int getLabelCount() {
        return timeFormat.equals("Week") || timeFormat.equals("Month") ? 7 : 6;
    }

    /**
     * Bar spacing for the time frame; a bar is twice this wide, so a slot (a minute, an hour or a
     * day) is 0.6 filled.
     */
    public static float updateBarWidth() {
        switch (timeFormat) {
            case "Hour": return 0.3f / 1440f;
            case "Day": return 0.3f / 24f;
            default: return 0.3f;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
