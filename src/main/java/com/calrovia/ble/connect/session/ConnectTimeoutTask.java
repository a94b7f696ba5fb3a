package com.calrovia.ble.connect.session;

import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.core.log.type.LogType;

/**
 * On timeout with Bluetooth on, it stops connecting and fails pairing with FAIL. With Bluetooth off,
 * it only logs.
 */
class ConnectTimeoutTask implements Runnable {

        @Override
        public void run() {

            if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
                owner.printLogMessage(owner.getSupperLogInfo(owner.deviceAddress, "unhandle connection request,bluetooth status error..", LogType.Reconnect_Message, null, false));
            } else {

                owner.stopConnecting();
                owner.disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.FAIL);
            }
        }

    ConnectTimeoutTask(DevicePairingFlow owner) {
        this.owner = owner;
    }

    final DevicePairingFlow owner;
}
