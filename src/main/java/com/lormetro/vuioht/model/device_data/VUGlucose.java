package com.lormetro.vuioht.model.device_data;

public class VUGlucose extends AbsDeviceData {
    /**
     * mg/dL.
     */
    private double glucose;
    private VUGlucoseMeal meal = VUGlucoseMeal.NO_DEFINE;

    public double getGlucose() { return glucose; }

    public void setGlucose(double glucose) { this.glucose = glucose; }

    public VUGlucoseMeal getMeal() { return meal; }

    public void setMeal(VUGlucoseMeal meal) { this.meal = meal; }
}
