/*
 * Formula variant passed to LSWeightCalcuate.calculateBodyCompositionData; Vendor is its only
 * constant.
 */
package com.calrovia.formula;

public enum LSFormulaType {
    Vendor
}
