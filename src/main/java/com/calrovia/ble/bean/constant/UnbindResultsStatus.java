package com.calrovia.ble.bean.constant;

/**
 * The codes an unbind result is reported with.
 */
public enum UnbindResultsStatus {
    UNBIND_SUCCESS(0), UNBIND_FAILURE(-1), USER_CANCEL(4), BLUETOOTH_CLOSED(5), UNBIND_TIMEOUT(8);

    private final int code;

    UnbindResultsStatus(int code) {
        this.code = code;
    }

    /**
     * The name of the code, for logs; an unlisted code is shown as a number.
     */
    public static String getValue(int code) {
        for (UnbindResultsStatus value : values()) {
            if (value.code == code) {
                return value + "(" + code + ")";
            }
        }
        return "UNKNOWN(" + code + ")";
    }
}
