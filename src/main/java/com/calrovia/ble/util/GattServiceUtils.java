package com.calrovia.ble.util;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.gatt.CharacteristicHelper;
import com.calrovia.ble.protocol.A6Constants;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Picks the characteristics to enable for a kind of connection.
 */
public final class GattServiceUtils {

    private GattServiceUtils() {
    }

    /**
     * The notifiable characteristics of the call service (CALL_SERVICE), of the other services
     * (USER_DEFINED), or of all services.
     */
    public static Queue createServiceQueue(Queue characteristics, GattServiceType type) {
        Queue queue = new LinkedList();
        for (Object item : characteristics) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) item;
            boolean call = A6Constants.PEDOMETER_ANCS_SERVICE_UUID.equals(characteristic.getService().getUuid());
            boolean wanted = type == GattServiceType.ALL || (type == GattServiceType.CALL_SERVICE) == call;
            if (wanted && CharacteristicHelper.isNotifiable(characteristic)) {
                queue.add(characteristic);
            }
        }
        return queue;
    }
}
