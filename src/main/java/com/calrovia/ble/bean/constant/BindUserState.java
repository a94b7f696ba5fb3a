package com.calrovia.ble.bean.constant;

/**
 * The user slot on a device that a bind or unbind notice is about.
 */
public enum BindUserState {
    USER1(1);

    private final int value;

    BindUserState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
