package com.calrovia.ble.bean;

/**
 * One pedometer record: its time "yyyy-MM-dd HH:mm:ss", the sleep status (1 falling asleep, 2 and 3
 * the following slots, 0 awake) and the movement intensity in that slot.
 */
public class PedometerData {
    private final String date;
    private final int sleepStatus;
    private final int intensityLevel;

    public PedometerData(String date, int sleepStatus, int intensityLevel) {
        this.date = date;
        this.sleepStatus = sleepStatus;
        this.intensityLevel = intensityLevel;
    }

    public String getDate() {
        return date;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public int getIntensityLevel() {
        return intensityLevel;
    }
}
