/*
 * An immutable profile of the person wearing a pedometer, tied to the device id it is for. All
 * values are stored as given, with no range checks.
 */
package com.calrovia.ble.bean;

/**
 * The wearer a pedometer counts for: height in metres, weight in kilograms and the weekly step
 * target.
 */
public class PedometerUserInfo {
    private final String deviceId;
    private final float height;
    private final float weight;
    /**
     * A weekly total: a goal of 10,000 steps a day is 70000.
     */
    private final int weekTargetSteps;

    public PedometerUserInfo(String deviceId, float height, float weight, int weekTargetSteps) {
        this.deviceId = deviceId;
        this.height = height;
        this.weight = weight;
        this.weekTargetSteps = weekTargetSteps;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public float getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public int getWeekTargetSteps() {
        return weekTargetSteps;
    }

    @Override
    public String toString() {
        // Prints every field, for logging.
        return "PedometerUserInfo{deviceId=" + deviceId + ", height=" + height + ", weight=" + weight + ", weekTargetSteps=" + weekTargetSteps + "}";
    }
}
