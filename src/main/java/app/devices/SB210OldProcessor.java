/*
 * Receives pulse oximeter readings by notification and converts each valid 6-byte frame into a
 * VUPulseOximetry. Each reading is stamped with the phone's current time, since the frame holds no
 * timestamp. Discovery binds one characteristic in one service, enables notifications and
 * registers the processor, or disconnects when it is absent. Nothing is written to the device and
 * no command is dequeued.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUPulseOximetry;
import com.lormetro.vuioht.utility.Utility;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SB210OldProcessor extends BleCommandSession {
    private final static UUID serviceUuid = UUID
            .fromString("6e40f680-b5a3-f393-e0a9-e50e24dcca9e");
    private final static UUID characteristicUuid = UUID
            .fromString("6e40f682-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Set at discovery and cleared on disconnect.
     */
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
     * Keeps only the matching service's characteristic; each non-null element is cast to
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
            Log.e("SB210OldProcessor", "sb210 Characteristic is null");
            Log.e("SB210OldProcessor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    public SB210OldProcessor(String device) {
        super(device);
    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onRefresh(boolean force) {

    }

    /**
     * Notifications from other characteristics are ignored.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(characteristicUuid)) {
            byte[] dataBytes = characteristic.getValue();
            parseSb210Packet(dataBytes);
        }
    }

    @Override
    public void onCharacteristicWriteFailed(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onConnected() {
        Log.v("SB210OldProcessor", "On Connected");
        timeSet = true;
    }

    @Override
    public void onDisconnected() {
        Log.v("SB210OldProcessor", "is Disconnected");
        timeSet = false;
        dataCharacteristic = null;
    }

    /**
     * Empty: this processor sends no commands.
     */
    @Override
    protected void processNextCommand() {

    }

    /**
     * Only frames of exactly 6 bytes that start with 0xFB and end with 0xFE are used; all others
     * are dropped after the raw dump is logged.
     */
    private void parseSb210Packet(byte[] dataBytes) {
        Log.v("VMManager", Utility.byte2Hex(dataBytes));
        // The sum is kept in a byte, so it wraps modulo 256 and is compared with the signed byte
        // 4; e.g. 0x60 + 0x50 + 0x00 = 0xB0, which equals a byte 4 of 0xB0.
        byte check = 0;
        if (dataBytes.length == 6 && dataBytes[0] == (byte) 0xFB
                && dataBytes[5] == (byte) 0xFE) {
            for (int i = 1; i < 4; i++) {
                check += dataBytes[i];
            }
            if (check != dataBytes[4]) {
                Log.e("SB210OldProcessor",
                        "checksum error:" + Utility.byte2Hex(dataBytes));
                return;
            }
            VUPulseOximetry dataModel = new VUPulseOximetry();
            // Byte 1 is SpO2 and byte 2 is pulse, both read unsigned; byte 3 counts only toward
            // the checksum.
            dataModel.setSpO2(dataBytes[1] & 0xff);
            dataModel.setPulse(dataBytes[2] & 0xff);
            // The timestamp is the time the phone received the frame.
            dataModel.setDate(new Date());
            if (null != dataListener) {
                dataListener.onDataReceived(name, dataModel);
            }
        }
    }
}
