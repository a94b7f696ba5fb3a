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

/**
 * Passes Wi-Fi events to the WifiSdkManager listener, dropping them when none is set, and
 * dispatches incoming A6 packets.
 */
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
    public void onWifiConnectState(final int n) {
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiState wifiState;
            // Only state 0 counts as connected; every other value is reported as disconnected.
            if (n == 0) {
                wifiState = WifiState.CONNECTED;
            } else {
                wifiState = WifiState.DISCONNECTED;
            }
            WifiSdkManager.getInstance().getCallback().onReceiveWifiConnectState(wifiState);
        }
    }

    @Override
    public void onWifiConfigInfo(int int1, final String s) {
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiSdkManager.getInstance().getCallback().onReceiveWifiConfigInfo(int1, s);
        }
    }

    @Override
    public void onPacketReceived(final String s, final A6Packet p) {
        if (p != null) {
            BleLogger.log(this, "A6 Packet=" + p.toString(), 3);
            // A non-last packet is acknowledged and kept as pendingResponse before dispatch. The
            // auth-response step checks that field for command 7.
            if (!p.isLast()) {
                final byte[] buildAckBytes = worker.gattClient.buildAckBytes(true);
                worker.writeCharacteristic(buildAckBytes, A6Constants.DEVICE_A6_WRITE_ACK_UUID);
                worker.pendingResponse = p;
                // The command is hex text, so "4802" parses to 18434, "4902" to 18690, "1000" to
                // 4096 and "1100" to 4352.
                final int int1 = Integer.parseInt(p.getCommand(), 16);
                if (int1 == 7) {
                    worker.handleDeviceIdResponse(p);
                    return;
                }
                if (int1 == 9) {
                    worker.handleInitResponse(p);
                    return;
                }
                if (int1 == 2) {
                    worker.handleRegisterResponse(p);
                    return;
                }
                if (int1 == 18434 || int1 == 18690) {
                    worker.onIndicateTimeout(p);
                    return;
                }
                if (int1 == 4096) {
                    worker.handleSettingResponse(p);
                    return;
                }
                if (int1 != 4352) {
                    GattClient.logUnknownPacket(p);
                    return;
                }
                // Command 0x1100 only advances the session during the UTC-time step; otherwise it
                // is ignored.
                if (worker.commandType == CommandType.WRITE_UTC_TIME) {
                    worker.runState(worker.nextCommandType());
                }
            }
            else {
                // The last packet is not dispatched by command; its payload becomes a status code
                // for handlePacketStatus.
                final byte[] payload = p.getPayload();
                final byte[] reverse = ByteUtils.reverse(ByteUtils.shift(payload, 8));
                worker.onPacketResult(ByteUtils.toInt(reverse));
            }
        }
    }

    @Override
    public void onWifiScanResult(final String s, final byte[] array, final int n, final int n2, final int n3) {
        final WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(s);
        wifiInfo.setBssid(array);
        wifiInfo.setAuthMode(n);
        wifiInfo.setRssi(n2);
        wifiInfo.setStatus(n3);
        if (WifiSdkManager.getInstance().getCallback() != null) {
            WifiSdkManager.getInstance().getCallback().onReceiveWifiScanResult(wifiInfo);
        }
    }
}
