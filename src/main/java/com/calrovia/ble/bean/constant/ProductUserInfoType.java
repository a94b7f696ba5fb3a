/*
 * The kinds of user info a device may ask the app for while pairing.
 */
package com.calrovia.ble.bean.constant;

public enum ProductUserInfoType {
    WEIGHT_USER_INFO, PEDOMETER_USER_INFO, PEDOMETER_ALARM_CLOCK, VIBRATION_VOICE
}
