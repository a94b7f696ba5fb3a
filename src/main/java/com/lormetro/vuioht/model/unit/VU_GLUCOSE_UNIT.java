/*
 * Glucose units; VUGlucose converts to mmol_l by dividing by 18.
 */
package com.lormetro.vuioht.model.unit;

public enum VU_GLUCOSE_UNIT {
    mg_dl,
    mmol_l
}
