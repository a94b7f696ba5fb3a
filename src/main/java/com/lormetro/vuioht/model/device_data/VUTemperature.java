/*
 * Temperature reading kept as an integer in hundredths of a degree, in the stored unit (Celsius by
 * default), together with the body site it was taken at. getTemperatureC normalizes to Celsius,
 * and getTemperature(unit) starts from that Celsius value.
 */
package com.lormetro.vuioht.model.device_data;

import com.lormetro.vuioht.model.unit.VU_TEMPERATURE_UNIT;

public class VUTemperature extends AbsDeviceData {
    /**
     * 3675 reads as 36.75.
     */
    private int degree_x100;
    private VU_TEMPERATURE_UNIT unit = VU_TEMPERATURE_UNIT.C;
    private VUTemperaturePart temperaturePart = VUTemperaturePart.BODY_GENERAL;

    public void setDegree_x100(int degree_x100) { this.degree_x100 = degree_x100; }

    /**
     * In the unit the device sent.
     */
    public double getTemperature() { return degree_x100 / 100.0; }

    public double getTemperatureC() {
        // Fahrenheit is converted: 9860 stored as F gives (98.6 − 32) × 5 / 9 = 37.0.
        return unit == VU_TEMPERATURE_UNIT.F ? (getTemperature() - 32.0) * 5.0 / 9.0 : getTemperature();
    }

    public VU_TEMPERATURE_UNIT getUnit() { return unit; }

    public void setUnit(VU_TEMPERATURE_UNIT unit) { this.unit = unit; }

    public VUTemperaturePart getTemperaturePart() { return temperaturePart; }

    public void setTemperaturePart(VUTemperaturePart temperaturePart) { this.temperaturePart = temperaturePart; }

    /**
     * Always goes through Celsius, so F back to F may differ in the last digits.
     */
    public double getTemperature(VU_TEMPERATURE_UNIT unit) { return unit == VU_TEMPERATURE_UNIT.F ? getTemperatureC() * 9.0 / 5.0 + 32.0 : getTemperatureC(); }
}
