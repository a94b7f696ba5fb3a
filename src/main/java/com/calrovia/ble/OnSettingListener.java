package com.calrovia.ble;

/**
 * Hears whether a setting reached the device.
 */
public interface OnSettingListener {

    void onSuccess(String address);

    /**
     * 7 not connected, 8 not supported, 24 connection lost, 28 no answer from the device.
     */
    void onFailure(int code);
}
