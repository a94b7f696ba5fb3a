/*
 * Which GATT services a session works with: all, call service, or user defined.
 */
package com.calrovia.ble.bean.constant;

public enum GattServiceType {
    ALL, CALL_SERVICE, USER_DEFINED
}
