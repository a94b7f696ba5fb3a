/*
 * A mutable init exchange object for an A6 scale. The four-flag constructor builds a request; the
 * no-arg constructor plus setters builds a reply. Each setter stores its value and also turns its
 * flag on, so every flag set on a reply has a value behind it. Getters return 0, or null for the
 * timestamp, when a value was never set.
 */
package com.calrovia.ble.bean;

/**
 * An A6 scale's init exchange. In the request the flags tell which settings the scale wants; in the
 * reply the values are filled for those settings only.
 */
public class WeightInitForA6 {
    private boolean mtu;
    private boolean settingUtc;
    private boolean settingTimeZone;
    private boolean settingTimeStamp;
    private int mtuValue;
    private int utc;
    private int timeZone;
    private int[] timeStamp;

    public WeightInitForA6() {
    }

    /**
     * Only records which settings are asked for; all values stay 0 and timeStamp stays null.
     */
    public WeightInitForA6(boolean mtu, boolean settingUtc, boolean settingTimeZone, boolean settingTimeStamp) {
        this.mtu = mtu;
        this.settingUtc = settingUtc;
        this.settingTimeZone = settingTimeZone;
        this.settingTimeStamp = settingTimeStamp;
    }

    public boolean isMtu() {
        return mtu;
    }

    public boolean isSettingUtc() {
        return settingUtc;
    }

    public boolean isSettingTimeZone() {
        return settingTimeZone;
    }

    public boolean isSettingTimeStamp() {
        return settingTimeStamp;
    }

    public void setMtu(int mtu) {
        this.mtu = true;
        this.mtuValue = mtu;
    }

    public void setUtc(int utc) {
        this.settingUtc = true;
        this.utc = utc;
    }

    /**
     * The offset from UTC in quarter hours.
     */
    public void setTimeZone(int timeZone) {
        // Example: UTC+5:30 is 22 quarter hours and UTC-3 is -12.
        this.settingTimeZone = true;
        this.timeZone = timeZone;
    }

    public void setTimeStamp(int year, int month, int day, int hour, int minute, int second) {
        this.settingTimeStamp = true;
        // Kept in year, month, day, hour, minute, second order, exactly as passed and without
        // range checks.
        this.timeStamp = new int[]{year, month, day, hour, minute, second};
    }

    public int getMtuValue() {
        return mtuValue;
    }

    public int getUtc() {
        return utc;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * Returns the array itself, so changes made by the caller alter this object.
     */
    public int[] getTimeStamp() {
        return timeStamp;
    }
}
