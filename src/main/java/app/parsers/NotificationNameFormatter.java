package app.parsers;

import android.bluetooth.BluetoothGattCharacteristic;

import com.lormetro.vuioht.utility.Utility;

/**
 * A received notification for the log: the characteristic's name and its bytes in hex.
 */
public class NotificationNameFormatter {

    public static String format(BluetoothGattCharacteristic characteristic) {
        return CharacteristicNameFormatter.format(characteristic) + " " + Utility.byte2Hex(characteristic.getValue());
    }
}
