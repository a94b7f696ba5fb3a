package com.calrovia.formula;

/**
 * Body composition of one reading. Ratios are percentages of body weight, masses in kilograms.
 */
public class LSBodyCompositionData {
    double bodyFatRatio;
    double bodyWaterRatio;
    double muscleMass;
    double boneDensity;
    double proteinContent;

    public double getBodyFatRatio() { return bodyFatRatio; }

    public double getBodyWaterRatio() { return bodyWaterRatio; }

    public double getMuscleMass() { return muscleMass; }

    public double getBoneDensity() { return boneDensity; }

    public double getProteinContent() { return proteinContent; }
}
