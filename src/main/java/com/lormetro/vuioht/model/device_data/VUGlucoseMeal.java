/*
 * When a glucose sample was taken relative to meals; NO_DEFINE means untagged.
 */
package com.lormetro.vuioht.model.device_data;

public enum VUGlucoseMeal {
    NO_DEFINE,
    BEFORE_MEAL,
    AFTER_MEAL,
    FASTING,
    CASUAL,
    BEDTIME
}
