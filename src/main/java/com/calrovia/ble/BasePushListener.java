package com.calrovia.ble;

/**
 * Hears whether a push to a device went through; both do nothing by default.
 */
public abstract class BasePushListener {

    /**
     * uid names the device or user the push was for.
     */
    public void onSuccess(String uid) {
    }

    public void onFailure(int code) {
    }
}
