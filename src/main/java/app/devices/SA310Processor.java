/*
 * Receives pulse oximeter readings by notification from one characteristic and turns each valid
 * 16-byte frame into a VUPulseOximetry for the listener. Discovery binds that characteristic,
 * enables notifications and registers the processor, or disconnects when it is missing. A frame
 * must pass a framing check and either of two checksum forms before its fields are read. Nothing
 * is written to the device, and processNextCommand is empty.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUPulseOximetry;
import com.lormetro.vuioht.utility.Utility;

import java.util.List;
import java.util.UUID;

public class SA310Processor extends BleCommandSession {
    private final static UUID serviceUuid = UUID
            .fromString("0000f680-0000-1000-8000-00805f9b34fb");
    private final static UUID characteristicUuid = UUID
            .fromString("0000f682-0000-1000-8000-00805f9b34fb");
    private BluetoothGattCharacteristic dataCharacteristic;

    @Override
    public void onReset() {

    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Older checksum form: the sum of bytes 1 through 13 modulo 256, compared with byte 14.
     */
    private boolean verifyOldChecksum(byte[] dataBytes) {
        int sum = 0;
        for (int i = 1; i < 14; i++) {
            sum += (dataBytes[i] & 0xFF);
        }
        if (sum % 256 != (dataBytes[14] & 0xFF)) {
            Log.w("SA310Processor", "old checksum error");
            return false;
        }
        return true;
    }

    /**
     * Newer checksum form: the sum of bytes 1 through 10 only, also compared with byte 14; a frame
     * is accepted if either form matches.
     */
    private boolean verifyNewChecksum(byte[] dataBytes) {
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            sum += (dataBytes[i] & 0xFF);
        }
        if (sum % 256 != (dataBytes[14] & 0xFF)) {
            Log.w("SA310Processor", "new checksum error");
            return false;
        }
        return true;
    }

    /**
     * A frame must be exactly 16 bytes, start with 0xFC and end with 0xFE; anything else is logged
     * and dropped.
     */
    private void parseOximetryPacket(byte[] dataBytes) {
        if (dataBytes.length != 16 || dataBytes[0] != (byte) 0xFC
                || dataBytes[15] != (byte) 0xFE) {
            Log.w("SA310Processor", "packet check error");
            return;
        }
        if (!verifyOldChecksum(dataBytes) && !verifyNewChecksum(dataBytes)) {
            Log.w("SA310Processor", Utility.byte2Hex(dataBytes));
            return;
        }
        // The year is sent as an offset added to 2000; the other date fields are single unsigned
        // bytes.
        int year = 2000 + (dataBytes[1] & 0xFF);
        int month = dataBytes[2] & 0xFF;
        int day = dataBytes[3] & 0xFF;
        int hour = dataBytes[4] & 0xFF;
        int minute = dataBytes[5] & 0xFF;
        int second = dataBytes[6] & 0xFF;
        int spo2 = dataBytes[7] & 0xFF;
        int heartRate = dataBytes[8] & 0xFF;
        int arteryLevel = dataBytes[9] & 0xFF;
        // Left signed, but only bits 0 to 2 are tested below, so the sign has no effect.
        int flags = dataBytes[10];
        // Readings with zero SpO2 or zero pulse are dropped without notice.
        if (spo2 == 0 || heartRate == 0) {
            return;
        }
        VUPulseOximetry dataModel = new VUPulseOximetry();
        dataModel.setSpO2(spo2);
        dataModel.setPulse(heartRate);
        dataModel.setArteryCheck(arteryLevel);
        dataModel.setDate(Utility.getDate(year, month, day,
                hour, minute, second, 0));
        // Bit 0 sets low SpO2, bit 1 high heart rate, bit 2 low heart rate; e.g. flags 0x05 sets
        // low SpO2 and low heart rate.
        if ((flags & 0x01) > 0) {
            dataModel.setSpo2Low(true);
        } else {
            dataModel.setSpo2Low(false);
        }
        if ((flags & 0x02) > 0) {
            dataModel.setHeartRateHigh(true);
        } else {
            dataModel.setHeartRateHigh(false);
        }
        if ((flags & 0x04) > 0) {
            dataModel.setHeartRateLow(true);
        } else {
            dataModel.setHeartRateLow(false);
        }
        if (null != dataListener) {
            dataListener.onDataReceived(name, dataModel);
        }
    }

    /**
     * Keeps the characteristic from the matching service; each non-null element is cast to
     * BluetoothGattService.
     */
    @Override
    public void onServicesDiscovered(List gattServices) {
        for (Object object : gattServices) {
            if (object != null
                    && ((BluetoothGattService) object).getUuid() != null) {
                BluetoothGattService service = (BluetoothGattService) object;
                if (serviceUuid.equals(service.getUuid())) {
                    dataCharacteristic = service
                            .getCharacteristic(characteristicUuid);
                }
            }
        }
        if (null != dataCharacteristic) {
            connection.queueEnableNotifications(dataCharacteristic);
            connection.onListenerReady(this);
        } else {
            Log.e("SA310Processor", "PULSE_OXIMETER Characteristic is null");
            Log.e("SA310Processor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    public SA310Processor(String device) {
        super(device);
    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onRefresh(boolean force) {

    }

    /**
     * Only the data characteristic is parsed.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        if (characteristicUuid.equals(characteristic.getUuid())) {
            parseOximetryPacket(characteristic.getValue());
        }
    }

    @Override
    public void onCharacteristicWriteFailed(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onConnected() {
        Log.v("SA310Processor", "On Connected");
        timeSet = true;
    }

    /**
     * Clearing the characteristic means the next discovery has to find it again.
     */
    @Override
    public void onDisconnected() {
        Log.v("SA310Processor", "is Disconnected");
        timeSet = false;
        dataCharacteristic = null;
    }

    /**
     * Empty: nothing is taken from the command queue here.
     */
    @Override
    protected void processNextCommand() {

    }
}
