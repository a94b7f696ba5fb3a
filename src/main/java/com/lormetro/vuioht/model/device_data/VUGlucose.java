/*
 * Glucose reading with a meal tag that defaults to NO_DEFINE. The stored value is converted only
 * when read, never when written.
 */
package com.lormetro.vuioht.model.device_data;

import com.lormetro.vuioht.model.unit.VU_GLUCOSE_UNIT;

public class VUGlucose extends AbsDeviceData {
    private static final double MG_DL_PER_MMOL_L = 18.0;
    /**
     * mg/dL.
     */
    private double glucose;
    private VUGlucoseMeal meal = VUGlucoseMeal.NO_DEFINE;

    public double getGlucose() { return glucose; }

    public void setGlucose(double glucose) { this.glucose = glucose; }

    public VUGlucoseMeal getMeal() { return meal; }

    public void setMeal(VUGlucoseMeal meal) { this.meal = meal; }

    /**
     * For mmol_l the stored value is divided by 18, so 126 gives 7.0; mg_dl or null returns it
     * unchanged.
     */
    public double getGlucose(VU_GLUCOSE_UNIT unit) { return unit == VU_GLUCOSE_UNIT.mmol_l ? glucose / MG_DL_PER_MMOL_L : glucose; }
}
