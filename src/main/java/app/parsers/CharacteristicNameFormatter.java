package app.parsers;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The name of a Glucose service characteristic for the log, or its UUID when it is not one of
 * them.
 */
public class CharacteristicNameFormatter {

    public static String format(BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        switch (uuid.substring(4, 8).toUpperCase()) {
            case "2A18":
                return "Glucose Measurement";
            case "2A34":
                return "Glucose Measurement Context";
            case "2A51":
                return "Glucose Feature";
            case "2A52":
                return "Record Access Control Point";
            case "2A08":
                return "Date Time";
            default:
                return uuid;
        }
    }
}
