package com.calrovia.ble.data;

/**
 * Which part of a device an OTA image is for; the value is the image type a DFU start command
 * carries.
 */
public enum UpgradeType {
    Application(1), Soc(2), Wifi(3);

    private final int value;

    UpgradeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
