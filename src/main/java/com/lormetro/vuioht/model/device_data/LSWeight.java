/*
 * A scale reading holding the weight, a resist value, the heart rate and the unit of the weight.
 */
package com.lormetro.vuioht.model.device_data;

import com.lormetro.vuioht.model.unit.VU_WEIGHT_UNIT;

public class LSWeight extends AbsDeviceData {
    private double weight;
    private int resist;
    private int heartRate;
    /**
     * Records kg unless setUnit is called; setUnit only changes this label and does not convert
     * the stored weight.
     */
    private VU_WEIGHT_UNIT unit = VU_WEIGHT_UNIT.kg;

    public double getWeight() { return weight; }

    public void setWeight(double weight) { this.weight = weight; }

    public int getResist() { return resist; }

    public void setResist(int resist) { this.resist = resist; }

    public int getHeartRate() { return heartRate; }

    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }

    public void setUnit(VU_WEIGHT_UNIT unit) { this.unit = unit; }
}
