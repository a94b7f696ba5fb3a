/*
 * Drives a WifiConfigConnection from its GATT events through the owner's fields. Each connect
 * attempt restarts a 60-second timeout; found services and enabled indications each run the next
 * command. Finished writes to the Wi-Fi characteristic push the next packet, and the device's
 * first answering byte on it reports the result and closes the session.
 */
package com.calrovia.ble.connect.session;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConfigState;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.util.UUID;

/**
 * Runs a WifiConfigConnection from its GATT events. Each finished write of the Wi-Fi
 * characteristic sends the next SSID or password packet. The device answers on the same
 * characteristic with one byte, 0 when it joined the network; a drop while configuring is retried.
 */
class WifiConfigGattListener extends BaseGattCallback {
    /**
     * Holds no state of its own; every decision here reads the owner.
     */
    final WifiConfigConnection owner;

    WifiConfigGattListener(WifiConfigConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectRequested(String address) {
        // Every attempt, reconnects included, restarts the 60000 ms timer; removing first keeps
        // one pending.
        if (owner.handler != null) {
            owner.handler.removeCallbacks(owner.timeoutTask);
            owner.handler.postDelayed(owner.timeoutTask, 60 * 1000);
        }
    }

    @Override
    public void onConnectStateChanged(String address, DeviceConnectState state) {
        // Every state reaches the owner before a drop is handled.
        owner.dispatchConnectState(state);
        if (DeviceConnectState.DISCONNECTED == state && owner.gattConnection != null) {
            // Closed on every drop while a connection exists, but retried only in the Wi-Fi
            // password status; in any other status the drop ends here.
            owner.closeGatt();
            if (ConnectStatus.CONFIG_WIFI_PASSWORD == owner.connectStatus) {
                owner.retryReconnect();
            }
        }
    }

    @Override
    public void onServicesDiscovered(DeviceGattService service) {
        owner.dispatchConnectState(DeviceConnectState.CONNECTED_SUCCESS);
        // Finding the services runs the first command at once.
        owner.handleStep(owner.nextCommand());
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        // An ENABLE_DONE in any other command is ignored.
        if (CharacteristicStatus.ENABLE_DONE == status && owner.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
            owner.characteristicsEnabled = true;
            owner.handleStep(owner.nextCommand());
        }
    }

    @Override
    public void onCharacteristicWrite(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        if (A6Constants.WRITE_WIFI_SSID_PASSWORD.equals(characteristic)) {
            // A finished write sends the next packet whether or not it succeeded; writes to other
            // characteristics do nothing.
            owner.sendNextWifiPacket();
        }
    }

    @Override
    public void onCharacteristicChanged(UUID service, UUID characteristic, byte[] value) {
        // An empty answer is ignored and the timeout keeps running.
        if (A6Constants.WRITE_WIFI_SSID_PASSWORD.equals(characteristic) && value.length > 0) {
            // Cancelled first so the timeout cannot end the session a second time.
            owner.handler.removeCallbacks(owner.timeoutTask);
            // value {0} gives CONFIG_SUCCESS with code 0; {3} gives CONFIG_FAILURE with code 3.
            // The byte is signed, so 0xFF arrives as code -1.
            boolean joined = value[0] == 0;
            owner.notifyConfigResult(owner.deviceInfo, joined ? DeviceConfigState.CONFIG_SUCCESS : DeviceConfigState.CONFIG_FAILURE, value[0]);
            // Closed with CLOSE on either outcome.
            owner.closeWithStatus(DisconnectStatus.CLOSE);
        }
    }
}
