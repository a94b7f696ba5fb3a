/*
 * Relays Wi-Fi scan, connection and configuration events to the callback registered with
 * WifiSdkManager, and handles A6 packets arriving from the device. Each packet that is not the
 * last is acknowledged on the ACK characteristic, stored as the session's pendingResponse and
 * dispatched to a session handler by its command code. The last packet's payload is turned into an
 * integer result for the session. Each Wi-Fi relay checks for a registered callback first and
 * drops the event when none is set.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.common.wifi.WifiSdkManager;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.bean.WifiInfo;
import com.calrovia.ble.bean.constant.WifiState;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;

class WifiCallback extends BaseDataCallback
{
    final A6DeviceSession worker;

    WifiCallback(final A6DeviceSession worker) {
        super();
        this.worker = worker;
    }

    @Override
    public void onWifiScanEnd() {
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiSdkManager.getInstance().getCallback().onReceiveWifiScanEnd();
        }
    }

    @Override
    public void onWifiConnectState(final int state) {
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiState wifiState;
            // Only state 0 maps to CONNECTED; any other value is reported as DISCONNECTED.
            if (state == 0) {
                wifiState = WifiState.CONNECTED;
            } else {
                wifiState = WifiState.DISCONNECTED;
            }
            WifiSdkManager.getInstance().getCallback().onReceiveWifiConnectState(wifiState);
        }
    }

    @Override
    public void onWifiConfigInfo(int type, final String info) {
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiSdkManager.getInstance().getCallback().onReceiveWifiConfigInfo(type, info);
        }
    }

    @Override
    public void onPacketReceived(final String address, final A6Packet packet) {
        if (packet != null) {
            BleLogger.log(this, "A6 Packet=" + packet.toString(), 3);
            // The ACK is written and pendingResponse updated before dispatch, so the auth check in
            // A6SyncWorkerCallback sees a command 7 packet once indications are enabled.
            if (!packet.isLast()) {
                final byte[] ack = worker.gattClient.buildAckBytes(true);
                worker.writeCharacteristic(ack, A6Constants.DEVICE_A6_WRITE_ACK_UUID);
                worker.pendingResponse = packet;
                // getCommand returns hex text, so "1000" parses to 4096 and "1100" to 4352.
                final int command = Integer.parseInt(packet.getCommand(), 16);
                if (command == 7) {
                    worker.handleDeviceIdResponse(packet);
                    return;
                }
                if (command == 9) {
                    worker.handleInitResponse(packet);
                    return;
                }
                if (command == 2) {
                    worker.handleRegisterResponse(packet);
                    return;
                }
                // Command codes 0x4802 and 0x4902 both go to onIndicateTimeout.
                if (command == 18434 || command == 18690) {
                    worker.onIndicateTimeout(packet);
                    return;
                }
                if (command == 4096) {
                    worker.handleSettingResponse(packet);
                    return;
                }
                // Codes matching none of the handled values are logged as unknown.
                if (command != 4352) {
                    GattClient.logUnknownPacket(packet);
                    return;
                }
                // Command 0x1100 advances the sequence only during the UTC time step; at any other
                // step it is ignored.
                if (worker.commandType == CommandType.WRITE_UTC_TIME) {
                    worker.runState(worker.nextCommandType());
                }
            }
            else {
                final byte[] payload = packet.getPayload();
                // The payload is passed through ByteUtils.shift with 8, then its bytes are
                // reversed before toInt, so toInt reads them in flipped order.
                final byte[] reverse = ByteUtils.reverse(ByteUtils.shift(payload, 8));
                worker.onPacketResult(ByteUtils.toInt(reverse));
            }
        }
    }

    @Override
    public void onWifiScanResult(final String ssid, final byte[] bssid, final int authMode, final int rssi, final int status) {
        // Every scan result is wrapped as a WifiInfo, but it is delivered only when a callback is
        // registered.
        final WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(ssid);
        wifiInfo.setBssid(bssid);
        wifiInfo.setAuthMode(authMode);
        wifiInfo.setRssi(rssi);
        wifiInfo.setStatus(status);
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiSdkManager.getInstance().getCallback().onReceiveWifiScanResult(wifiInfo);
        }
    }
}
