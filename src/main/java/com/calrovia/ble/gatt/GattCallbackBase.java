package com.calrovia.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

/**
 * The stack's GATT callback, with three events of the SDK's own: the gatt object a connect call
 * created, the link being given up, and a text message about the link.
 */
public abstract class GattCallbackBase extends BluetoothGattCallback {

    public abstract void onConnected(BluetoothGatt gatt, String address);

    public abstract void onDisconnected(String address);

    public abstract void onMessage(String message);
}
