package com.calrovia.ble.bean.constant;

/**
 * Why a session is torn down: cancelled on failure, closed at the end of a flow, or requested by the caller.
 */
public enum DisconnectStatus {
    CANCEL, CLOSE, REQUEST
}
