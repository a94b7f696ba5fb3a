/*
 * Celsius or Fahrenheit; VUTemperature converts between them through Celsius.
 */
package com.lormetro.vuioht.model.unit;

public enum VU_TEMPERATURE_UNIT {
    C,
    F
}
