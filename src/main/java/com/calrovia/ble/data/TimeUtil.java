package com.calrovia.ble.data;

import com.calrovia.ble.bean.WeightUserInfo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The local date and time in the fields a device wants them.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * The zone's current offset in quarter hours, as two hex digits of a signed byte: UTC+8 gives
     * "20", UTC-5 gives "EC".
     */
    public static String formatTimeZone(TimeZone zone) {
        int quarters = zone.getOffset(System.currentTimeMillis()) / (15 * 60 * 1000);
        return String.format("%02X", quarters & 0xFF);
    }

    /**
     * A user record a scale pushes (0xC0 and the record bytes).
     */
    public static WeightUserInfo parseWeightUserInfo(byte[] value) {
        return new WeightUserInfo(null, ByteUtils.shift(value, 1));
    }
}
