package app.parsers;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A received Glucose Measurement Context for the log: its name and its bytes in hex.
 */
public class ContextNameFormatter {

    public static String format(BluetoothGattCharacteristic characteristic) {
        return NotificationNameFormatter.format(characteristic);
    }
}
