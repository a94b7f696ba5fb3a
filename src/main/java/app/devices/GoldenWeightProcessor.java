/*
 * Reads weight from a scale through one vendor service holding a write and an indication
 * characteristic. When discovery finds both, a one-byte init command is queued and readiness is
 * reported; a missing one causes a disconnect. processCharacteristic enables indications once the
 * write characteristic is reported back. Each indication value is turned into a hex string, cut
 * into two-character pieces and decoded by parseWeightData into a VUWeight for the data listener.
 * onConnected sets the inherited timeSet flag and disconnection clears it.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUWeight;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Reads a weight scale. After discovery an init byte is written. Once that write is reported,
 * indications are enabled, and weight frames arrive through onCharacteristicIndication.
 */
public class GoldenWeightProcessor extends BleCommandSession {
    private static String indicationUuidString = "00008a21-0000-1000-8000-00805f9b34fb";
    private static String writeUuidString = "00008a81-0000-1000-8000-00805f9b34fb";
    private static final UUID serviceUuid = UUID.fromString("000078a2-0000-1000-8000-00805f9b34fb");
    private static final UUID indicationUuid = UUID.fromString(indicationUuidString);
    private static final UUID writeUuid = UUID.fromString(writeUuidString);
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic indicationCharacteristic;

    public GoldenWeightProcessor(String mac) {
        super(mac);
    }

    @Override
    public void onConnected() {
        Log.v("GoldenWeightProcessor", "on Connected");
        timeSet = true;
    }

    @Override
    public void onSessionDisconnected() {
        Log.v("GoldenWeightProcessor", "on Disconnected");
        timeSet = false;
    }

    @Override
    protected void onQueueEmpty() {

    }

    private void sendInitCommand() {
        // The characteristic from createCharacteristic only encodes the byte as an unsigned 8-bit
        // value; its value, not the characteristic itself, is queued for writing to
        // writeCharacteristic.
        byte command[] = new byte[]{0x02};
        BluetoothGattCharacteristic characteristic = createCharacteristic();
        characteristic.setValue(command[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        this.connection.queueWrite(writeCharacteristic, characteristic.getValue());
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic ch) {
        Log.v("GoldenWeightProcessor", "onCharacteristicWrite");
        // Only a report for the write UUID triggers the indication request; any other report is
        // logged and ignored.
        if (ch.getUuid().equals(writeUuid)) {
            this.connection.queueEnableIndications(indicationCharacteristic);
        }
    }

    @Override
    public void onPaired(boolean paired) {

    }

    private void parseWeightData(String dataString) {
        Log.i("VMManager", "weight data " + dataString);

        // A null value is logged and then dropped.
        if (dataString == null) return;
        List<String> list = new ArrayList<>();
        int index = 0;
        // Cuts the string into two-character pieces; index advances inside the call after
        // substring takes its start, and Math.min keeps the end in bounds, so an odd-length string
        // ends in a one-character piece.
        while (index < dataString.length()) {
            list.add(dataString.substring(index, Math.min(index += 2, dataString.length())));
        }
        String[] arr = list.toArray(new String[0]);
        // Indexes up to 16 are read, so fewer than 17 pieces yield no reading.
        if (arr.length < 17) return;
        // Piece 0 is unused; the mantissa is three bytes, little-endian across pieces 1 to 3, and
        // piece 4 gives the decimal exponent as 256 minus its value. Example: pieces D4 17 00 FE
        // give 212 + 23 * 256 = 6100, exponent 256 - 254 = 2, weight 6100 / 100 = 61.0.
        int weightLow = Integer.valueOf(arr[1], 16) + Integer.valueOf(arr[2], 16) * 256;
        int weightHigh = Integer.valueOf(arr[3], 16);
        int weightE = 256 - Integer.valueOf(arr[4], 16);
        double weight = (weightLow + weightHigh * Math.pow(2, 16)) / Math.pow(10, weightE);

        // Bytes 13 to 16 are parsed but their values are not used
        Integer.valueOf(arr[13], 16);
        Integer.valueOf(arr[14], 16);
        Integer.valueOf(arr[15], 16);
        Integer.valueOf(arr[16], 16);

        notifyWeight(weight);
    }

    @Override
    public void onServiceListReceived(List list) {
        Log.v("GoldenWeightProcessor", "on Services Discovered");

        for (final BluetoothGattService service : (List<BluetoothGattService>) list) {
            if (service != null && service.getUuid() != null) {
                // UUIDs are compared as strings ignoring case; with no break, a later matching
                // service overwrites the characteristics taken from an earlier one.
                if (serviceUuid.toString().equalsIgnoreCase(service.getUuid().toString())) {
                    this.writeCharacteristic = service.getCharacteristic(writeUuid);
                    this.indicationCharacteristic = service.getCharacteristic(indicationUuid);
                }
            }
        }

        if (this.writeCharacteristic == null || this.indicationCharacteristic == null) {
            Log.e("GoldenWeightProcessor", "no necessary characteristic");
            this.connection.disconnect();
        } else {
            // The init write is queued before readiness is reported; enabling indications is
            // queued only later, from processCharacteristic.
            sendInitCommand();

            this.connection.onListenerReady(this);
        }
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
        // Indications from any other characteristic are ignored.
        if (indicationUuid.equals(characteristic.getUuid())) {
            Log.v("GoldenWeightProcessor", "On onCharacteristicIndication");
            byte[] value = characteristic.getValue();
            // parseWeightData reads two hex characters per byte of the indication value.
            String dataString = Utility.byte2Hex(value);
            parseWeightData(dataString);
        }
    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {

    }

    private void notifyWeight(double weight) {
        VUWeight weightData = new VUWeight();
        // The date is the local time of parsing, not one sent by the scale.
        weightData.setDate(new Date());
        weightData.setWeight(weight);
        if (dataListener != null) {
            dataListener.onDataReceived(name, weightData);
        }
    }
}
