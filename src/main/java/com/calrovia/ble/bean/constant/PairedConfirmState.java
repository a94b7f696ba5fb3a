package com.calrovia.ble.bean.constant;

/**
 * The app's answer to a bind request, written in the bind notice (1 confirms, 0 refuses).
 */
public enum PairedConfirmState {
    PAIRING_SUCCESS(1), PAIRING_FAILED(0);

    private final int value;

    PairedConfirmState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
