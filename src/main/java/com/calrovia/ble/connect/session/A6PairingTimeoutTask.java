/*
 * Ends a pairing attempt when its delay expires. If Bluetooth is off it reports only a
 * Bluetooth-closed failure; otherwise it reports a timeout, stops connecting and resets with a
 * CANCEL disconnect.
 */
package com.calrovia.ble.connect.session;

import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;

class A6PairingTimeoutTask implements Runnable {
	final A6PairingConnection owner;

	A6PairingTimeoutTask(A6PairingConnection connection) {
		this.owner = connection;
	}

	@Override
	public void run() {
		boolean isPowerOn = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
		if (!isPowerOn) {
			owner.notifyPairResult(owner.deviceInfo, PairingResult.FAILED_BLUETOOTH_CLOSE);
			// With the adapter off, neither stopConnect nor resetAndDisconnect is called here.
			return;
		}
		owner.notifyPairResult(owner.deviceInfo, PairingResult.TIMEOUT);
		owner.stopConnect();
		owner.resetAndDisconnect(DisconnectStatus.CANCEL);
	}
}
