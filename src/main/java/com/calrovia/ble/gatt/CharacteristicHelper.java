/*
 * Finds a characteristic by UUID in a list of services and tests its property bits for reading,
 * writing with or without a response, and notification or indication.
 */
package com.calrovia.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Finds characteristics and reads their properties.
 */
public final class CharacteristicHelper {

    private CharacteristicHelper() {
    }

    /**
     * The first characteristic with the UUID in any of the services, or null.
     */
    public static BluetoothGattCharacteristic findCharacteristic(List<BluetoothGattService> services, UUID uuid) {
        if (services == null || uuid == null) {
            return null;
        }
        // The search stops at the first match, so a UUID present in two services resolves to the
        // service earlier in the list.
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * The characteristic must not be null, since getProperties is called on it.
     */
    public static boolean isReadable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    static boolean isWritable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    public static boolean isNotifiable(BluetoothGattCharacteristic characteristic) {
        // Indication alone is enough, so a characteristic that can indicate but not notify still
        // counts.
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
    }
}
