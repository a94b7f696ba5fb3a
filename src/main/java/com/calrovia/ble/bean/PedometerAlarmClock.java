/*
 * An immutable alarm setting for a pedometer, with getBytes encoding it as the nine-byte record
 * the device takes. The constructor stores its arguments as given. time must be "HH:mm" with
 * numeric parts and repeatDay must be non-null, or getBytes throws.
 */
package com.calrovia.ble.bean;

import java.util.List;

/**
 * One alarm of a pedometer: time "HH:mm", the weekdays it repeats on (1 Monday to 7 Sunday), and
 * how the pedometer vibrates.
 */
public class PedometerAlarmClock {

    public enum VibrationMode {
        /**
         * The byte sent is getValue, not the ordinal, so reordering the constants does not change
         * the wire value.
         */
        CONTINUOUS(0), INTERMITTENT(1);

        private final int value;

        VibrationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String deviceId;
    private final boolean enableSwitch;
    private final String time;
    private final List<Integer> repeatDay;
    private final VibrationMode vibrationMode;
    private final int vibrationDuration;
    private final int vibrationIntensity1;
    private final int vibrationIntensity2;

    public PedometerAlarmClock(String deviceId, boolean enableSwitch, String time, List<Integer> repeatDay, VibrationMode vibrationMode,
                               int vibrationDuration, int vibrationIntensity1, int vibrationIntensity2) {
        this.deviceId = deviceId;
        this.enableSwitch = enableSwitch;
        this.time = time;
        // The caller's list itself, not a copy, so later changes to it show up in getBytes.
        this.repeatDay = repeatDay;
        this.vibrationMode = vibrationMode;
        this.vibrationDuration = vibrationDuration;
        this.vibrationIntensity1 = vibrationIntensity1;
        this.vibrationIntensity2 = vibrationIntensity2;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isEnableSwitch() {
        return enableSwitch;
    }

    public String getTime() {
        return time;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    public int getVibrationDuration() {
        return vibrationDuration;
    }

    public int getVibrationIntensity1() {
        return vibrationIntensity1;
    }

    public int getVibrationIntensity2() {
        return vibrationIntensity2;
    }

    /**
     * The A2 alarm record: command 0x71, on/off, hour, minute, weekday bits, then the vibration
     * mode, duration (at most 60) and the two intensities.
     */
    public byte[] getBytes() {
        // "7:05" works as well as "07:05"; a time without a colon makes hm[1] throw.
        String[] hm = time.split(":");
        int days = 0;
        // Weekday d sets bit d-1: Monday is bit 0 and Sunday bit 6, so {1, 3, 7} gives 1 | 4 | 64
        // = 69. A repeated day sets the same bit again and changes nothing.
        for (Integer day : repeatDay) {
            days |= 1 << (day - 1);
        }
        // Duration is capped at 60, so 90 is sent as 60. Hour, minute and the intensities are cast
        // to bytes without range checks.
        return new byte[]{0x71, (byte) (enableSwitch ? 1 : 0), (byte) Integer.parseInt(hm[0]), (byte) Integer.parseInt(hm[1]), (byte) days,
                (byte) vibrationMode.getValue(), (byte) Math.min(vibrationDuration, 60), (byte) vibrationIntensity1, (byte) vibrationIntensity2};
    }
}
