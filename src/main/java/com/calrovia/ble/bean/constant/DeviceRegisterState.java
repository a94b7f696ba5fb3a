/*
 * The registration state of a device; only one value is defined.
 */
package com.calrovia.ble.bean.constant;

public enum DeviceRegisterState {
    NORMAL_UNREGISTER
}
