package com.calrovia.ble.protocol.data;

import com.calrovia.ble.protocol.packet.A6Packet;

/**
 * What a protocol decoder hands on once it has a whole packet or message from a device. Where two
 * names stand for one event, the first hands on to the second by default.
 */
public abstract class BaseDataCallback {

    /**
     * A packet of the A6, A5 or WeChat protocol, from the device with the given address.
     */
    public void onPacketReceived(String address, A6Packet packet) {
    }

    /**
     * The login packet an A5 device sends before anything else; null when it could not be read.
     */
    public void onLoginPacketReceived(String address, A6Packet packet) {
    }

    /**
     * A parsed measurement.
     */
    public void onDataReceived(String address, Object data) {
    }

    /**
     * A WeChat message as hex text, and the sequence its answer has to carry.
     */
    public void onWechatDataReceived(String sequence, String hexData) {
    }

    /**
     * A whole WeChat message as hex text.
     */
    public void onMeasureDataReceived(String address, String hexData) {
        onMeasureData(address, hexData);
    }

    public void onMeasureData(String address, String hexData) {
    }

    public void onWifiScanResult(String ssid, byte[] bssid, int authMode, int rssi, int status) {
    }

    public void onWifiScanEnd() {
    }

    public void onWifiConnectState(int state) {
    }

    public void onWifiConfigInfo(int type, String info) {
    }
}
