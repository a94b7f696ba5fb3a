package com.calrovia.ble.device.protocol;

/**
 * The result an A6 device puts in its ACK. FAIL asks for the packet again.
 */
public enum ResultCode {
    FAIL(2);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
