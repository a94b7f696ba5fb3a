/*
 * Body site, or an object, where a temperature was measured.
 */
package com.lormetro.vuioht.model.device_data;

public enum VUTemperaturePart {
    BODY_GENERAL,
    ARMPIT,
    EAR,
    FOREHEAD,
    MOUTH,
    TYMPANUM,
    OBJECT
}
