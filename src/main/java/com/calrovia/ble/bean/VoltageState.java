package com.calrovia.ble.bean;

/**
 * Names the flag bits of a battery reading.
 */
public final class VoltageState {

    private VoltageState() {
    }

    public static String toString(int flag) {
        if (flag == 0) {
            return "voltage";
        }
        return ((flag & 1) == 1 ? "charging," : "") + ((flag & 2) == 2 ? "percentage" : "voltage");
    }
}
