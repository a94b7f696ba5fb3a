/*
 * Scale reading with weight in kilograms and body-composition values that are filled in through
 * setters. Beside the stored values, the _V2 getters read from an attached BiaResult. They return
 * 0 while none is attached, so a missing analysis looks like a zero result. Weight is converted to
 * pounds only when read.
 */
package com.lormetro.vuioht.model.device_data;

import com.lormetro.vuioht.bia.BiaResult;
import com.lormetro.vuioht.model.unit.VU_WEIGHT_UNIT;

public class VUWeight extends AbsDeviceData {
    /**
     * Pounds per kilogram, so 70 kg reads as about 154.32 lbs.
     */
    private static final double KG_TO_LBS = 2.20462;
    /**
     * Kilograms.
     */
    private double weight;
    /**
     * These are stored exactly as set; nothing here derives BMI or the other values from weight.
     */
    private double bmi;
    private double basalMetabolism;
    private double bodyFat;
    private double bodyWater;
    private double muscleMass;
    private double boneDensity;
    private double proteinContent;
    private double visceralFat;
    private int heartRate;
    private double impedance;
    /**
     * Null until setBiaResult is called; every _V2 getter checks for that first.
     */
    private BiaResult biaResult;

    public double getWeight() { return weight; }

    /**
     * Only lbs converts; kg or null returns the stored kilograms.
     */
    public double getWeight(VU_WEIGHT_UNIT unit) { return unit == VU_WEIGHT_UNIT.lbs ? weight * KG_TO_LBS : weight; }

    public void setWeight(double weight) { this.weight = weight; }

    public double getBmi() { return bmi; }

    public void setBMI(double bmi) { this.bmi = bmi; }

    public double getBasalMetabolism() { return basalMetabolism; }

    public void setBasalMetabolism(double basalMetabolism) { this.basalMetabolism = basalMetabolism; }

    public double getBodyFat() { return bodyFat; }

    public void setBodyFat(double bodyFat) { this.bodyFat = bodyFat; }

    public double getBodyWater() { return bodyWater; }

    public void setBodyWater(double bodyWater) { this.bodyWater = bodyWater; }

    public double getMuscleMass() { return muscleMass; }

    public void setMuscleMass(double muscleMass) { this.muscleMass = muscleMass; }

    public void setBoneDensity(double boneDensity) { this.boneDensity = boneDensity; }

    public void setProteinContent(double proteinContent) { this.proteinContent = proteinContent; }

    public double getVisceralFat() { return visceralFat; }

    public void setVisceralFat(double visceralFat) { this.visceralFat = visceralFat; }

    public int getHeartRate() { return heartRate; }

    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }

    public double getImpedance() { return impedance; }

    public void setImpedance(double impedance) { this.impedance = impedance; }

    public void setBiaResult(BiaResult biaResult) { this.biaResult = biaResult; }

    /**
     * A null analysis gives 0 rather than throwing, and the same guard applies to each _V2 getter
     * below.
     */
    public double getFatMassPercentage_V2() { return biaResult == null ? 0 : biaResult.getFatMassPercentage(); }

    public double getTotalBodyWaterPercentage_V2() { return biaResult == null ? 0 : biaResult.getTotalBodyWaterPercentage(); }

    public double getMuscle_V2() { return biaResult == null ? 0 : biaResult.getMuscleMass(); }

    public double getVisceralFatLevel_V2() { return biaResult == null ? 0 : biaResult.getVisceralFatLevel(); }

    public double getBone_V2() { return biaResult == null ? 0 : biaResult.getBone(); }

    public double getSkeletalMuscleMassPercentage_V2() { return biaResult == null ? 0 : biaResult.getSkeletalMuscleMassPercentage(); }
}
