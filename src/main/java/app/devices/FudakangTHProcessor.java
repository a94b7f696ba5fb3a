/*
 * Receives forehead temperature readings from a thermometer exposing one notifying characteristic
 * in a vendor service. onServiceListReceived finds that characteristic, queues enabling
 * notifications and reports readiness, or disconnects when it is absent. Each notification goes to
 * parseTemperature, which filters frames by length and fixed marker bytes, skips standby frames
 * and turns two value bytes into a VUTemperature for the data listener. onConnected sets the
 * inherited timeSet flag, and disconnection clears it together with the characteristic.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUTemperature;
import com.lormetro.vuioht.model.device_data.VUTemperaturePart;
import com.lormetro.vuioht.utility.Utility;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FudakangTHProcessor extends BleCommandSession {
    private static final UUID serviceUuid = UUID.fromString("00005970-6d75-4753-5053-676e6f6c7553");
    private static final UUID temperatureCharUuid = UUID.fromString("02005970-6d75-4753-5053-676e6f6c7553");
    private BluetoothGattCharacteristic temperatureCharacteristic;


    public FudakangTHProcessor(final String mac) {
        super(mac);
    }

    @Override
    public void onConnected() {
        Log.v("FudakangTHProcessor", "on Connected");
        timeSet = true;
    }

    @Override
    public void onSessionDisconnected() {
        Log.v("FudakangTHProcessor", "on Disconnected");
        // Cleared so the next session must find the characteristic through discovery again.
        temperatureCharacteristic = null;
        timeSet = false;
    }

    @Override
    protected void onQueueEmpty() {

    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic ch) {

    }

    @Override
    public void onPaired(boolean paired) {

    }

    @Override
    public void onServiceListReceived(List list) {
        Log.v("FudakangTHProcessor", "on Service Discovered");

        for (final BluetoothGattService service : (List<BluetoothGattService>) list) {
            if (service != null && service.getUuid() != null) {
                if (serviceUuid.equals(service.getUuid())) {
                    this.temperatureCharacteristic = service.getCharacteristic(temperatureCharUuid);
                    // The first service with the matching UUID supplies the characteristic.
                    break;
                }
            }
        }

        if (this.temperatureCharacteristic != null) {
            this.connection.queueEnableNotifications(this.temperatureCharacteristic);
        } else {
            Log.e("FudakangTHProcessor", "FDK_HTCharacteristic is null");
        }

        // Without the characteristic no readings can arrive, so the session disconnects instead of
        // reporting readiness.
        if (this.temperatureCharacteristic == null) {
            Log.e("FudakangTHProcessor", "no necessary characteristic");
            this.connection.disconnect();
        } else {
            this.connection.onListenerReady(this);
        }
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Every notified value is parsed regardless of which characteristic it came from. This
        // processor enables notification on only one characteristic.
        byte[] data = characteristic.getValue();
        parseTemperature(data);
    }

    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
    }

    private void parseTemperature(byte[] data) {
        // Accepted frames are 5 to 8 bytes long with fixed marker bytes at indexes 1 to 3; byte 0
        // is not checked, and anything else is dropped silently.
        if (data != null && data.length >= 5 && data.length <= 8 && data[1] == (byte) 0x6a && data[2] == (byte) 0x72 && data[3] == (byte) 0x5a) {
            // Frames with 0x55 at index 4 are treated as standby and produce no reading.
            if (data[4] == (byte) 0x55) {
                Log.v("FudakangTHProcessor", "standby skip!");
                return;
            } else {
                // A reading needs index 5, so a 5-byte frame that is not standby is dropped.
                if (data.length < 6) return;
                Log.v("FudakangTHProcessor", "receive data:" + Utility.byte2Hex(data));
                // Two bytes, high byte first: 0e 74 gives 14 * 256 + 116 = 3700.
                int rawData = (data[4] & 0xff) * 0x100 + (data[5] & 0xff);
                Log.v("FudakangTHProcessor", "degree_x100:" + rawData);

                VUTemperature temperature = new VUTemperature();
                // Integer division drops the last digit: 3705 and 3709 both become 3700.
                temperature.setDegree_x100(rawData / 10 * 10);
                temperature.setDate(new Date());
                // The site is always FOREHEAD and the date is the local time of parsing.
                temperature.setTemperaturePart(VUTemperaturePart.FOREHEAD);

                if (dataListener != null) {
                    Log.v("FudakangTHProcessor", "FDK Thermometer " + name + " " + temperature);
                    dataListener.onDataReceived(name, temperature);
                }
            }
        }
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {

    }
}
