package com.calrovia.ble.bean;

/**
 * One sleep session: start and end time, the intensity of each 5-minute slot as a string of
 * digits, minutes of deep sleep, light sleep and awake time, how often the sleeper woke and a
 * quality level (0 best).
 */
public class SleepData {
    private long startTime;
    private long endTime;
    private String sleepStatus;
    private int deepSleep;
    private int somnolence;
    private int wakeUp;
    private int timeWakeUp;
    private int avgLevel;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(String sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public char[] getSleepStatusArray() {
        return sleepStatus == null ? new char[0] : sleepStatus.toCharArray();
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getSomnolence() {
        return somnolence;
    }

    public void setSomnolence(int somnolence) {
        this.somnolence = somnolence;
    }

    public int getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(int wakeUp) {
        this.wakeUp = wakeUp;
    }

    public int getTimeWakeUp() {
        return timeWakeUp;
    }

    public void setTimeWakeUp(int timeWakeUp) {
        this.timeWakeUp = timeWakeUp;
    }

    public int getAvgLevel() {
        return avgLevel;
    }

    public void setAvgLevel(int avgLevel) {
        this.avgLevel = avgLevel;
    }
}
