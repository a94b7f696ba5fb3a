/*
 * Three treatment modes, told apart only by their numbers.
 */
package com.lormetro.vuioht.model.device_data;

public enum VUTreatmentMode {
    MODE_1,
    MODE_2,
    MODE_3
}
