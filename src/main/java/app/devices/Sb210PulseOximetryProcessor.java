/*
 * Runs a session for a BLE pulse oximeter. When the service list arrives, it finds one notify
 * characteristic, enables its notifications and reports ready, or disconnects if the
 * characteristic is absent. Each notification from that characteristic is parsed as a 16-byte,
 * checksummed packet. A packet with a new sequence number becomes an SpO2/pulse reading for the
 * data listener. Its twelve PPG samples go to the listener as well. lastSequence is shared state
 * guarded by the object lock, and the found characteristic is kept until disconnect.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.VUBleManager;
import com.lormetro.vuioht.model.device_data.VUPulseOximetry;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Sb210PulseOximetryProcessor extends BleCommandSession {

    private static final UUID serviceUuid = UUID.fromString("6e40f680-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID characteristicUuid = UUID.fromString("6e40f682-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Set during service discovery and cleared on disconnect, so each new connection must locate
     * it again.
     */
    private BluetoothGattCharacteristic characteristic;

    /**
     * Starts at 0, a sequence that parsing rejects, so the first nonzero sequence after
     * construction always yields a reading.
     */
    private int lastSequence = 0;
    public Sb210PulseOximetryProcessor(String name) {
        super(name);
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onPaired(boolean paired) {
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Compares string forms of the UUIDs; notifications from any other characteristic are
        // ignored.
        if (characteristic.getUuid().toString().equals(characteristicUuid.toString())) {
            parsePacket(characteristic.getValue());
        }
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onSessionConnected() {
        Log.v("SB210Processor", "On Connected");
        timeSet = true;
    }

    @Override
    protected void onSessionDisconnected() {
        Log.v("SB210Processor", "is Disconnected");
        timeSet = false;
        this.characteristic = null;
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onQueueEmpty() {
    }

    @Override
    public void onServiceListReceived(List serviceList) {
        // If several services match, the last one's lookup wins, even if it returns null.
        for (BluetoothGattService service : (List<BluetoothGattService>) serviceList) {
            if (service == null || service.getUuid() == null || !serviceUuid.equals(service.getUuid())) {
                continue;
            }
            characteristic = service.getCharacteristic(characteristicUuid);
        }
        // Notifications are queued before the connection is told the listener is ready.
        if (characteristic != null) {
            connection.queueEnableNotifications(characteristic);
            connection.onListenerReady(this);
        } else {
            Log.e("SB210Processor", "sb210 Characteristic is null");
            Log.e("SB210Processor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    /**
     * Packet layout (16 bytes):
     * byte 0: high nibble sequence, bits 1-3 artery status, bit 0 SpO2 low flag
     * byte 1: SpO2, byte 2: pulse rate
     * bytes 3-14: PPG samples
     * byte 15: checksum, sum of bytes 0-14 modulo 256
     */
    private void parsePacket(byte[] data) {
        Log.v("VMManager", Utility.byte2Hex(data));
        // Packets of any other length are dropped without logging.
        if (data.length != 16) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += (data[i] & 0xff);
        }
        // Example: if bytes 0-14 sum to 600, then 600 % 256 = 88, so byte 15 must be 0x58.
        if (sum % 256 != (data[15]&0xff)) {
            Log.e("SB210Processor", "checksum error:" + Utility.byte2Hex(data));
            return;
        }
        // Example: a first byte of 0x35 gives sequence 3; sequence 0 means the packet is skipped
        // entirely.
        int sequence = ((data[0] >> 4) & 0xff);
        if (sequence == 0) {
            return;
        }
        // Locking keeps the compare and update of lastSequence atomic across callback threads.
        synchronized (this) {
            if (sequence != lastSequence) {
                Log.v("SB210Processor", "receive Spo2 Data");

                VUPulseOximetry pulseOximetry = new VUPulseOximetry();
                int spo2Attach = data[0] & 0x01;
                int spo2 = data[1] & 0xff;
                int pr = data[2] & 0xff;
                // Example: first byte 0x35 gives spo2Attach 1 and artery status (0x35 & 0x0e) >> 1
                // = 2.
                int arteryStatus = (data[0] & 0x0e) >> 1;

                // This returns from the whole method, so no PPG samples are sent and lastSequence
                // stays unchanged.
                if (spo2 == 0 || pr == 0) {
                    return;
                }
                if (spo2Attach > 0) {
                    pulseOximetry.setSpo2Low(true);
                } else {
                    pulseOximetry.setSpo2Low(false);
                }
                pulseOximetry.setSpO2(spo2);
                pulseOximetry.setPulse(pr);
                pulseOximetry.setArteryCheck(arteryStatus);
                pulseOximetry.setDate(new Date());

                lastSequence = sequence;

                if (dataListener != null) {
                    dataListener.onDataReceived(name, pulseOximetry);
                }
            }
        }
        // Bytes 3-14 become 12 unsigned samples. They are also sent when the sequence repeats an
        // earlier one.
        ArrayList<Double> ppgDataSet = new ArrayList<>();
        for (int i = 3; i < 15; i++) {
            ppgDataSet.add((double)(data[i] & 0xff));
        }
        if (dataListener != null) {
            dataListener.onPulseOximetryPPGDataReceive(name, ppgDataSet);
        }
    }
}
