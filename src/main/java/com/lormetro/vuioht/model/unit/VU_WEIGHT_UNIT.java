/*
 * Kilograms or pounds; VUWeight stores kilograms and converts for lbs.
 */
package com.lormetro.vuioht.model.unit;

public enum VU_WEIGHT_UNIT {
    kg,
    lbs
}
