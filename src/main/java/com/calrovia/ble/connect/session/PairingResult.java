package com.calrovia.ble.connect.session;

/**
 * How a pairing session ended. DEFAULT means no result has been reported yet.
 */
public enum PairingResult {
    DEFAULT, SUCCESS, FAIL, TIMEOUT, REGISTER_FAIL, FAILED_USER_CANCEL, FAILED_BLUETOOTH_CLOSE
}
