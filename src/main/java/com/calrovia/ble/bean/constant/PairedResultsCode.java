package com.calrovia.ble.bean.constant;

/**
 * The codes a pairing result is reported with.
 */
public enum PairedResultsCode {
    PAIR_SUCCESS(0), PAIR_FAILURE(4), BLUETOOTH_CLOSED(5), PAIR_TIMEOUT(9);

    private final int code;

    PairedResultsCode(int code) {
        this.code = code;
    }

    /**
     * The name of the code, for logs; an unlisted code is shown as a number.
     */
    public static String getValue(int code) {
        for (PairedResultsCode value : values()) {
            if (value.code == code) {
                return value + "(" + code + ")";
            }
        }
        return "UNKNOWN(" + code + ")";
    }
}
