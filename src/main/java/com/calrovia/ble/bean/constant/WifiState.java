/*
 * Whether a device reports itself joined to a Wi-Fi network or not.
 */
package com.calrovia.ble.bean.constant;

public enum WifiState {
    CONNECTED, DISCONNECTED
}
