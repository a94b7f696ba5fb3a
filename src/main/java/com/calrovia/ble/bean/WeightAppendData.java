/*
 * An immutable holder for the five body-composition values that LsBleManager.parseAdiposeData
 * copies from the formula's result.
 */
package com.calrovia.ble.bean;

/**
 * Body composition a fat scale reading gives with its user. Ratios are percentages, masses
 * kilograms.
 */
public class WeightAppendData {
    private final double bodyFatRatio;
    private final double bodyWaterRatio;
    private final double muscleMass;
    private final double boneDensity;
    private final double proteinContent;

    /**
     * All five parameters are doubles, so swapping two of them still compiles; the order must
     * match the getters.
     */
    public WeightAppendData(double bodyFatRatio, double bodyWaterRatio, double muscleMass, double boneDensity,
                            double proteinContent) {
        this.bodyFatRatio = bodyFatRatio;
        this.bodyWaterRatio = bodyWaterRatio;
        this.muscleMass = muscleMass;
        this.boneDensity = boneDensity;
        this.proteinContent = proteinContent;
    }

    public double getBodyFatRatio() { return bodyFatRatio; }

    public double getBodyWaterRatio() { return bodyWaterRatio; }

    public double getMuscleMass() { return muscleMass; }

    public double getBoneDensity() { return boneDensity; }

    public double getProteinContent() { return proteinContent; }
}
