package com.calrovia.ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's Bluetooth adapter as the SDK uses it: whether it is on, and the remote device object
 * for an address, kept per address until refreshed.
 */
public final class BluetoothAdapterManager {
    private static BluetoothAdapterManager instance;
    private final Map<String, BluetoothDevice> devices = new ConcurrentHashMap<>();
    private boolean backgroundConnectEnabled;

    private BluetoothAdapterManager() {
    }

    public static synchronized BluetoothAdapterManager getInstance() {
        if (instance == null) {
            instance = new BluetoothAdapterManager();
        }
        return instance;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isEnabled() {
        return isBluetoothEnabled();
    }

    public boolean isBluetoothAvailable() {
        return isBluetoothEnabled();
    }

    /**
     * Whether the app keeps devices connected in the background; off unless switched on.
     */
    public boolean isBackgroundConnectEnabled() {
        return backgroundConnectEnabled;
    }

    /**
     * Null without an adapter or for an address the adapter rejects.
     */
    public BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        BluetoothDevice device = devices.get(address);
        if (device == null) {
            device = adapter.getRemoteDevice(address);
            devices.put(address, device);
        }
        return device;
    }

    public BluetoothDevice getBluetoothDevice(String address) {
        return getRemoteDevice(address);
    }

    public BluetoothDevice getCachedDevice(String address) {
        return getRemoteDevice(address);
    }

    /**
     * The next lookup of this device's address gets a fresh object from the adapter.
     */
    public void refreshDevice(BluetoothDevice device) {
        if (device != null) {
            devices.remove(device.getAddress());
        }
    }

    /**
     * Starts bonding unless the device is bonded already.
     */
    public void bindDevice(BluetoothDevice device) {
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }
}
