/*
 * Pressure units: millimetres of mercury or kilopascals.
 */
package com.lormetro.vuioht.model.unit;

public enum VU_PRESSURE_UNIT {
    mmHg,
    kPa
}
