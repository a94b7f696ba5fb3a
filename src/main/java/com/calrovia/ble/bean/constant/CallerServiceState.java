/*
 * Names the one state the caller service can report: unavailable.
 */
package com.calrovia.ble.bean.constant;

public enum CallerServiceState {
    UNAVAILABLE
}
