/*
 * The outcome of a device configuration, as the Wi-Fi flow reports it.
 */
package com.calrovia.ble.bean.constant;

public enum DeviceConfigState {
    CONFIG_SUCCESS, CONFIG_FAILURE
}
