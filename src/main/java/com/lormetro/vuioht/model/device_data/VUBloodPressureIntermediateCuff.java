/*
 * Blood pressure reading that adds one integer intermediate cuff value to what VUBloodPressure
 * carries.
 */
package com.lormetro.vuioht.model.device_data;

public class VUBloodPressureIntermediateCuff extends VUBloodPressure {
    private int intermediateCuff;

    public int getIntermediateCuff() { return intermediateCuff; }

    public void setIntermediateCuff(int intermediateCuff) { this.intermediateCuff = intermediateCuff; }
}
