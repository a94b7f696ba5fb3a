package app.parsers;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A received notification for the log: the characteristic's name and its bytes in hex.
 */
public class NotificationNameFormatter {

    public static String format(BluetoothGattCharacteristic characteristic) {
        return CharacteristicNameFormatter.format(characteristic) + " " + hex(characteristic.getValue());
    }

    static String hex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (byte b : value) {
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }
}
