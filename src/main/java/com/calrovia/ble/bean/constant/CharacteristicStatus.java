package com.calrovia.ble.bean.constant;

/**
 * The GATT operation a queued message performs, and the state reported when it completes.
 */
public enum CharacteristicStatus {
    UNKNOWN, READ_CHARACTERISTIC, READ_DONE, WRITE_CHARACTERISTIC, ENABLE_CHARACTERISTIC,
    ENABLE_DONE, DISABLE_CHARACTERISTIC, DISABLE_DONE
}
