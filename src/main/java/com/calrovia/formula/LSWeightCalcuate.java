package com.calrovia.formula;

/**
 * Body composition from weight, height, age, sex and impedance. Fat-free mass follows the
 * NHANES III equations of Sun et al. (2003); body water is 73 % of it; muscle mass, body score and
 * the bands come from BodyCompositionFormula.
 */
public class LSWeightCalcuate extends BodyCompositionFormula {
    private static LSWeightCalcuate instance;

    public static synchronized LSWeightCalcuate getInstance() {
        if (instance == null) {
            instance = new LSWeightCalcuate();
        }
        return instance;
    }

    /**
     * Null for a user without height or weight, or for no impedance.
     */
    public LSBodyCompositionData calculateBodyCompositionData(LSFormulaType type, LSFormulaUser user, double impedance) {
        double height = user.getHeight();
        double weight = user.getWeight();
        if (height <= 0 || weight <= 0 || impedance <= 0) {
            return null;
        }
        double heightCm = height * 100.0;
        double index = heightCm * heightCm / impedance;
        double fatFree = user.isMale()
                ? -10.68 + 0.65 * index + 0.26 * weight + 0.02 * impedance
                : -9.53 + 0.69 * index + 0.17 * weight + 0.02 * impedance;
        fatFree = Math.max(0, Math.min(weight, fatFree));
        LSWeightCalcuateData data = new LSWeightCalcuateData();
        data.bodyFatRatio = (weight - fatFree) / weight * 100.0;
        data.bodyWaterRatio = fatFree * 0.73 / weight * 100.0;
        data.muscleMass = estimateLeanMass(user.isMale(), weight, data.bodyFatRatio);
        data.boneDensity = fatFree * 0.05;
        data.proteinContent = Math.max(0, fatFree - fatFree * 0.73 - data.boneDensity) / weight * 100.0;
        double bmi = weight / (height * height);
        int score = calculateHealthScore(user.isMale(), user.getAge(), bmi);
        data.visceralFat = Math.max(1, Math.min(30, (100 - score) / 3.0 + classifyBodyFat(user.isMale(), user.getAge(), data.bodyFatRatio)));
        return data;
    }
}
