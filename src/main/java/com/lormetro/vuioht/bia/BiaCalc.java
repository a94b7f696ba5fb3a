package com.lormetro.vuioht.bia;

/**
 * Body composition from bioelectrical impedance. Fat-free mass follows the sex-specific NHANES III
 * equations of Sun et al. (2003), skeletal muscle mass the equation of Janssen et al. (2000); body
 * water is taken as 73 % of fat-free mass and bone mineral as 5 % of it.
 */
public final class BiaCalc {
    private static final String VERSION = "1.0";

    private BiaCalc() {
    }

    public static String getVersionStr() {
        return VERSION;
    }

    /**
     * @param height metres
     * @param gender 1 for male, 0 for female
     */
    public static BiaResult calBiaResult(double height, double weight, int age, int gender, double impedance) {
        if (height <= 0 || weight <= 0 || impedance <= 0) {
            return new BiaResult(0, 0, 0, 0, 0, 0);
        }
        double heightCm = height * 100.0;
        double index = heightCm * heightCm / impedance;
        double fatFree = gender == 1
                ? -10.68 + 0.65 * index + 0.26 * weight + 0.02 * impedance
                : -9.53 + 0.69 * index + 0.17 * weight + 0.02 * impedance;
        fatFree = Math.max(0, Math.min(weight, fatFree));
        double skeletal = index * 0.401 + gender * 3.825 - 0.071 * age + 5.102;
        double fatPercentage = (weight - fatFree) / weight * 100.0;
        double bmi = weight / (height * height);
        double visceral = Math.max(1, Math.min(30, Math.rint(bmi - 13.0 + age / 10.0 + (gender == 1 ? 1 : -2))));
        return new BiaResult(round(fatPercentage), round(fatFree * 0.73 / weight * 100.0),
                round(fatFree - fatFree * 0.05), round(skeletal / weight * 100.0),
                round(fatFree * 0.05), visceral);
    }

    private static double round(double value) {
        return Math.rint(value * 10.0) / 10.0;
    }
}
