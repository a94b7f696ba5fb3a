/*
 * Whether syncing real-time heart rate data is started, stopped or unknown.
 */
package com.calrovia.ble.bean.constant;

public enum RealtimeHeartRateDataSyncState {
    UNKNOWN, START, STOP
}
