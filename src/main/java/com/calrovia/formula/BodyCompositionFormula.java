/*
 * Static, stateless body-composition helpers: classifiers map a measured value into numbered bands
 * chosen by the gender flag, age or height, and estimators turn weight and percentages into
 * masses, range deficits and scores. The body-fat and muscle classifiers first pass the value
 * through roundToTenth, so band edges are tested on the rounded value. computeShortfall chains
 * estimateLeanMass with a height-based threshold, and computeWaterDeficitForSex picks one of two
 * range-deficit methods by the gender flag. Nothing is shared between calls, so they need no
 * order.
 */
package com.calrovia.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;

class BodyCompositionFormula {
    /**
     * Returns 1 to 4; the gender flag and age 39 or below select the cut-offs. Rounding happens
     * first, so 12.96 becomes 13.0 and, with gender true and age 30, lands in band 2 rather than
     * 1.
     */
    protected static int classifyBodyFat(boolean gender, int age, double bodyFat) {
        bodyFat = roundToTenth(bodyFat);
        if (gender) {
            if (age <= 39) {
                if (bodyFat < 13.0)
                    return 1;
                if (bodyFat >= 13.0 && bodyFat < 23.0)
                    return 2;
                if (bodyFat >= 23.0 && bodyFat < 28.0)
                    return 3;
                return 4;
            }
            if (bodyFat < 13.0)
                return 1;
            if (bodyFat >= 13.0 && bodyFat < 24.0)
                return 2;
            if (bodyFat >= 24.0 && bodyFat < 29.0)
                return 3;
            return 4;
        }
        if (age <= 39) {
            if (bodyFat < 22.0)
                return 1;
            if (bodyFat >= 22.0 && bodyFat < 34.0)
                return 2;
            if (bodyFat >= 34.0 && bodyFat < 39.0)
                return 3;
            return 4;
        }
        if (bodyFat < 23.0)
            return 1;
        if (bodyFat >= 23.0 && bodyFat < 35.0)
            return 2;
        if (bodyFat >= 35.0 && bodyFat < 40.0)
            return 3;
        return 4;
    }

    /**
     * The target is the lower edge of band 2 in classifyMuscleMass for the given gender flag.
     * Example with gender true, weight 70, fat 20, height 1.75: lean is 66.5 - 13.3 - 0.13 =
     * 53.07, above the 49.4 target, so the result is 0.0; only a gap below the target is returned,
     * as a positive number.
     */
    protected static double computeShortfall(double height, double weight, double fat, double bmi, boolean gender) {
        double lean = estimateLeanMass(gender, weight, fat);
        double target = getMuscleMassThreshold(height);
        if (!gender)
            target = getFatMassThreshold(height);
        if (lean < target)
            return target - lean;
        return 0.0D;
    }

    /**
     * Gender true routes to the range with 13% and 23% or 24% limits, false to the one with 22% or
     * 23% and 34% or 35% limits.
     */
    protected static double computeWaterDeficitForSex(int age, double weight, double fat, double bmi, boolean gender) {
        if (gender)
            return getBoneMassDeficit(age, weight, fat);
        return getBodyWaterDeficit(age, weight, fat);
    }

    /**
     * Returns 1, 2 or 3 from height bands whose upper bound is inclusive, so height 1.7 with
     * gender true uses the 44.0 and 52.5 cut-offs. Example: score 52.46 rounds to 52.5 and gives
     * 3.
     */
    protected static int classifyMuscleMass(boolean gender, double score, double height) {
        score = roundToTenth(score);
        if (gender) {
            if (height < 1.6D) {
                if (score < 38.5D)
                    return 1;
                if (score >= 38.5D && score < 46.6D)
                    return 2;
                if (score >= 46.6D)
                    return 3;
            } else if (height >= 1.6D && height <= 1.7D) {
                if (score < 44.0D)
                    return 1;
                if (score >= 44.0D && score < 52.5D)
                    return 2;
                if (score >= 52.5D)
                    return 3;
            } else {
                if (score < 49.4D)
                    return 1;
                if (score >= 49.4D && score < 59.5D)
                    return 2;
                if (score >= 59.5D)
                    return 3;
            }
        } else if (height < 1.5D) {
            if (score < 29.1D)
                return 1;
            if (score >= 29.1D && score < 34.8D)
                return 2;
            if (score >= 34.8D)
                return 3;
        } else if (height >= 1.5D && height <= 1.6D) {
            if (score < 32.9D)
                return 1;
            if (score >= 32.9D && score < 37.6D)
                return 2;
            if (score >= 37.6D)
                return 3;
        } else {
            if (score < 36.5D)
                return 1;
            if (score >= 36.5D && score < 42.6D)
                return 2;
            if (score >= 42.6D)
                return 3;
        }
        return 2;
    }

    /**
     * A score of zero or below yields 0.0. Example: weight 70, score 50 gives 50 * 0.8442 * 70 *
     * 0.01 - 2.9903 = 26.5567, which rounds to 26.6.
     */
    protected static double estimateBoneMass(double weight, double score) {
        double boneMass = 0.0D;
        if (score > 0.0D)
            boneMass = score * 0.8442D * weight * 0.01D - 2.9903D;
        // Rounding is half up, applied to the exact binary value of the double.
        return (new BigDecimal(boneMass)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Each formula starts at 90 and loses points with age past a pivot (18 for gender true, 28
     * otherwise) and with bmr distance from 23 or 21; at or below the pivot age bmr above 21 or 19
     * adds points. Example: gender true, age 30, bmr 25 gives 90 - 24 - 2 = 64.
     */
    protected static int calculateHealthScore(boolean gender, double age, double bmr) {
        double score = 0.0D;
        if (gender) {
            if (age <= 18.0D) {
                if (bmr >= 21.0D) {
                    score = 90.0D - (age - 14.0D) + (bmr - 21.0D) * 2.0D;
                } else {
                    score = 90.0D - (age - 14.0D) * 0.5D + (bmr - 21.0D) * 4.0D;
                }
            } else if (bmr > 23.0D) {
                score = 90.0D - (age - 18.0D) * 2.0D - (bmr - 23.0D);
            } else {
                score = 90.0D - (age - 18.0D) * 2.0D - (23.0D - bmr);
            }
        } else if (age <= 28.0D) {
            if (bmr >= 19.0D) {
                score = 90.0D - (age - 24.0D) + (bmr - 19.0D) * 2.0D;
            } else {
                score = 90.0D - (age - 24.0D) * 0.5D + (bmr - 19.0D) * 4.0D;
            }
        } else if (bmr >= 21.0D) {
            score = 90.0D - (age - 28.0D) * 2.0D - (bmr - 21.0D);
        } else {
            score = 90.0D - (age - 28.0D) * 2.0D - (21.0D - bmr);
        }
        // Clamp the rounded score to the range 19..100
        int rounded = (int)Math.round(score);
        return (rounded > 100) ? 100 : ((rounded <= 19) ? 19 : rounded);
    }

    /**
     * The three values equal the lower edges of band 2 in classifyMuscleMass for gender true, with
     * the same inclusive 1.7 bound.
     */
    protected static double getMuscleMassThreshold(double mass) {
        if (mass < 1.6D)
            return 38.5D;
        if (mass <= 1.7D)
            return 44.0D;
        return 49.4D;
    }

    /**
     * The result is positive when the share of weight is below the minimum, negative when above
     * the maximum, zero inside. Example: age 30, weight 60, percentage 40 gives current 24 against
     * a maximum of 20.4, so -3.6.
     */
    public static double getBodyWaterDeficit(int age, double weight, double percentage) {
        double current = percentage / 100.0D * weight;
        double minLimit;
        double maxLimit;
        if (age <= 39) {
            minLimit = 0.22D * weight;
            maxLimit = 0.34D * weight;
        } else {
            minLimit = 0.23D * weight;
            maxLimit = 0.35D * weight;
        }
        if (current < minLimit)
            return minLimit - current;
        if (current > maxLimit)
            return maxLimit - current;
        return 0.0D;
    }

    /**
     * Age groups 3 and 4 share codes 1 to 3, group 2 maps to 4 to 6 and group 1 to 7 to 9; any
     * other pair, including activity outside 1 to 3, falls back to 5.
     */
    protected static int getCombinationCode(int ageGroup, int activityLevel) {
        if ((ageGroup == 3 || ageGroup == 4) && activityLevel == 1)
            return 1;
        if ((ageGroup == 3 || ageGroup == 4) && activityLevel == 2)
            return 2;
        if ((ageGroup == 3 || ageGroup == 4) && activityLevel == 3)
            return 3;
        if (ageGroup == 2 && activityLevel == 1)
            return 4;
        if (ageGroup == 2 && activityLevel == 2)
            return 5;
        if (ageGroup == 2 && activityLevel == 3)
            return 6;
        if (ageGroup == 1 && activityLevel == 1)
            return 7;
        if (ageGroup == 1 && activityLevel == 2)
            return 8;
        if (ageGroup == 1 && activityLevel == 3)
            return 9;
        return 5;
    }

    /**
     * No band leaves the age unchanged: scores map to offsets from -3 to +5 skipping zero.
     * Example: gender true, score 25, age 40 gives 41.
     */
    protected static int adjustAgeByBodyScore(boolean gender, double bodyScore, int age) {
        if (gender) {
            if (bodyScore < 14.0D)
                return age - 3;
            if (bodyScore >= 14.0D && bodyScore < 19.0D)
                return age - 2;
            if (bodyScore >= 19.0D && bodyScore < 24.0D)
                return age - 1;
            if (bodyScore >= 24.0D && bodyScore < 27.0D)
                return age + 1;
            if (bodyScore >= 27.0D && bodyScore < 30.0D)
                return age + 2;
            if (bodyScore >= 30.0D && bodyScore < 33.0D)
                return age + 3;
            if (bodyScore >= 33.0D && bodyScore < 36.0D)
                return age + 4;
            return age + 5;
        }
        if (bodyScore < 24.0D)
            return age - 3;
        if (bodyScore >= 24.0D && bodyScore < 28.0D)
            return age - 2;
        if (bodyScore >= 28.0D && bodyScore < 32.0D)
            return age - 1;
        if (bodyScore >= 32.0D && bodyScore < 35.0D)
            return age + 1;
        if (bodyScore >= 35.0D && bodyScore < 38.0D)
            return age + 2;
        if (bodyScore >= 38.0D && bodyScore < 42.0D)
            return age + 3;
        if (bodyScore >= 42.0D && bodyScore < 46.0D)
            return age + 4;
        return age + 5;
    }

    /**
     * These equal the lower edges of band 2 in classifyMuscleMass for gender false, with an
     * inclusive 1.6 bound.
     */
    protected static double getFatMassThreshold(double scalor) {
        if (scalor < 1.5D)
            return 29.1D;
        if (scalor <= 1.6D)
            return 32.9D;
        return 36.5D;
    }

    protected static double subtractValues(double a, double b) {
        return a - b;
    }

    /**
     * Same sign convention as getBodyWaterDeficit: positive below 13% of weight, negative above
     * 23% (age 39 or below) or 24%.
     */
    protected static double getBoneMassDeficit(int age, double weight, double percentage) {
        double currentBoneMass = percentage / 100.0D * weight;
        double minBoneMass;
        double maxBoneMass;
        if (age <= 39) {
            minBoneMass = 0.13D * weight;
            maxBoneMass = 0.23D * weight;
        } else {
            minBoneMass = 0.13D * weight;
            maxBoneMass = 0.24D * weight;
        }
        if (currentBoneMass < minBoneMass)
            return minBoneMass - currentBoneMass;
        if (currentBoneMass > maxBoneMass)
            return maxBoneMass - currentBoneMass;
        return 0.0D;
    }

    // Returns the whole number if the value rounds to one, otherwise rounds half-up to one decimal
    private static double roundToTenth(double val) {
        // Example: 22.96 rounds to 23.0, equals its int cast and is returned whole; 22.94 gives
        // 22.9, so the exact value goes through BigDecimal half-up instead.
        double rounded = (Math.round(val * 10.0D) / 10.0D);
        double truncated = (int)rounded;
        if (rounded == truncated) {
            return truncated;
        }
        return (new BigDecimal(val)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * computeShortfall passes its fat percentage here. Example: gender false, weight 60,
     * resistance 30 gives 54.84 + 1.13 - 16.452 = 39.518.
     */
    protected static double estimateLeanMass(boolean gender, double weight, double resistance) {
        if (gender)
            return 0.95D * weight - resistance * 0.0095D * weight - 0.13D;
        return 0.914D * weight + 1.13D - resistance * 0.00914D * weight;
    }
}
