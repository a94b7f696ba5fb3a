package com.calrovia.formula;

/**
 * What the vendor formula gives besides the plain composition.
 */
public class LSWeightCalcuateData extends LSBodyCompositionData {
    double visceralFat;

    public double getVisceralFat() { return visceralFat; }
}
