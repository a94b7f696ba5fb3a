/*
 * Immutable holder of the six values that BiaCalc.calBiaResult computes; the package-private
 * constructor lets only the bia package create one. Inputs that BiaCalc rejects give all six
 * values as zero.
 */
package com.lormetro.vuioht.bia;

import java.util.Locale;

/**
 * Body composition from one BiaCalc run.
 */
public class BiaResult {
    /**
     * Rounded to one decimal by BiaCalc, as are the next four fields; computed as (weight minus
     * fat-free mass) / weight times 100.
     */
    private final double fatMassPercentage;
    private final double totalBodyWaterPercentage;
    /**
     * Fat-free mass minus the 5 % taken as bone, in kilograms: 50 kg fat-free gives 47.5.
     */
    private final double muscleMass;
    private final double skeletalMuscleMassPercentage;
    private final double bone;
    /**
     * A whole number clamped to 1 through 30 by BiaCalc, which is why toString prints it with
     * %.0f.
     */
    private final double visceralFatLevel;

    BiaResult(double fatMassPercentage, double totalBodyWaterPercentage, double muscleMass,
              double skeletalMuscleMassPercentage, double bone, double visceralFatLevel) {
        this.fatMassPercentage = fatMassPercentage;
        this.totalBodyWaterPercentage = totalBodyWaterPercentage;
        this.muscleMass = muscleMass;
        this.skeletalMuscleMassPercentage = skeletalMuscleMassPercentage;
        this.bone = bone;
        this.visceralFatLevel = visceralFatLevel;
    }

    public double getFatMassPercentage() { return fatMassPercentage; }

    public double getTotalBodyWaterPercentage() { return totalBodyWaterPercentage; }

    public double getMuscleMass() { return muscleMass; }

    public double getSkeletalMuscleMassPercentage() { return skeletalMuscleMassPercentage; }

    public double getBone() { return bone; }

    public double getVisceralFatLevel() { return visceralFatLevel; }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "fat:%.1f%% water:%.1f%% muscle:%.1f skeletal:%.1f%% bone:%.1f visceral:%.0f",
                fatMassPercentage, totalBodyWaterPercentage, muscleMass, skeletalMuscleMassPercentage, bone,
                visceralFatLevel);
    }
}
