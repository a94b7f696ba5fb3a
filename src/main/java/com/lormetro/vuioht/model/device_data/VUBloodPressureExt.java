/*
 * A three-state flag, NONE for unset, besides TRUE and FALSE.
 */
package com.lormetro.vuioht.model.device_data;

public enum VUBloodPressureExt {
    NONE,
    TRUE,
    FALSE
}
