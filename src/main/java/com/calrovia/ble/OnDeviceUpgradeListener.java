package com.calrovia.ble;

import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;

/**
 * Hears how a firmware upgrade of a device goes.
 */
public interface OnDeviceUpgradeListener {

    /**
     * code is 0 unless the status is UPGRADE_FAILURE.
     */
    void onDeviceUpdradeStateChange(String address, DeviceUpgradeStatus status, int code);

    /**
     * Percent of the firmware sent.
     */
    void onDeviceUpgradeProcess(int progress);
}
