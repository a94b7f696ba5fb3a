package com.calrovia.ble.core;

/**
 * What a session is connected for; only a FREE session accepts a new connect request.
 */
public enum ConnectStatus {
    FREE, PAIRING, SYNCING, UPGRADING, ENTER_UPGRADE_MODE, CONFIG_WIFI_PASSWORD
}
