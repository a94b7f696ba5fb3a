/*
 * An immutable pair of the caller's number and the call state. Neither value is checked, so either
 * may be null.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.bean.constant.PhoneState;

/**
 * An incoming call to announce on a pedometer.
 */
public class PhoneStateMessage {
    private final String callNumber;
    private final PhoneState phoneState;

    public PhoneStateMessage(String callNumber, PhoneState phoneState) {
        this.callNumber = callNumber;
        this.phoneState = phoneState;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public PhoneState getPhoneState() {
        return phoneState;
    }
}
