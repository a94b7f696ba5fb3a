/*
 * The stages of a firmware upgrade, from connecting to its success or failure.
 */
package com.calrovia.ble.bean.constant;

public enum DeviceUpgradeStatus {
    UNKNOWN, CONNECT_DEVICE, ENTER_UPGRADE_MODE, CONNECT_UPGRADE_MODE_DEVICE, UPGRADING,
    UPGRADE_SUCCESS, UPGRADE_FAILURE
}
