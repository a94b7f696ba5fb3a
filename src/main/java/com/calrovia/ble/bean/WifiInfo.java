/*
 * A mutable record of one scanned network, filled field by field through setters and read back
 * only through toString, which prints the BSSID as hex.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.data.ByteUtils;

/**
 * One Wi-Fi network a device found while scanning.
 */
public class WifiInfo {
    private String ssid;
    private byte[] bssid;
    private int authMode;
    private int rssi;
    private int status;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(byte[] bssid) {
        // The caller's array is stored as it is, without a copy.
        this.bssid = bssid;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "WifiInfo{ssid=" + ssid + ", bssid=" + ByteUtils.toHexString(bssid) + ", authMode=" + authMode + ", rssi=" + rssi + ", status=" + status + "}";
    }
}
