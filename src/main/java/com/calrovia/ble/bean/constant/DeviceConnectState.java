/*
 * The stages of a device connection, from connecting through to success, failure or drop.
 */
package com.calrovia.ble.bean.constant;

public enum DeviceConnectState {
    CONNECTING, CONNECTED_GATT, CONNECTED_SUCCESS, CONNECTED_FAILED, DISCONNECTED
}
