/*
 * The state of a phone call; only ringing is defined.
 */
package com.calrovia.ble.bean.constant;

public enum PhoneState {
    RINGING
}
