package com.calrovia.ble.bean;

/**
 * A battery reading: flag bit 0x02 set means the device reported the percentage itself; value is
 * the battery voltage in volts.
 */
public class PedometerVoltage {
    private final int flag;
    private final float value;
    private final int batteryPercentage;
    private byte[] sourceData;

    public PedometerVoltage(int flag, float value, int batteryPercentage) {
        this.flag = flag;
        this.value = value;
        this.batteryPercentage = batteryPercentage;
    }

    public int getFlag() {
        return flag;
    }

    public float getValue() {
        return value;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    /**
     * A reading with neither a voltage nor a percentage is not valid.
     */
    public boolean isValid() {
        return value > 0 || (flag & 2) == 2;
    }

    public byte[] getSourceData() {
        return sourceData;
    }

    public void setSourceData(byte[] sourceData) {
        this.sourceData = sourceData;
    }
}
