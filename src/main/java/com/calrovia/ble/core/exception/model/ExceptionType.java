package com.calrovia.ble.core.exception.model;

/**
 * A connection problem reported to the app, with its code.
 */
public enum ExceptionType {
    ABNORMAL_DISCONNECTED(1), FREQUENTLY_DISCONNECTED(2), CONNECT_FAILURE_WITH_SCAN_RESULT(3),
    CONNECT_FAILURE_WITHOUT_SCAN_RESULT(4), GATT_RESOURCE_BLOCKING(5);

    private final int code;

    ExceptionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
