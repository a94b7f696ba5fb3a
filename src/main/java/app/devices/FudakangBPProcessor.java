/*
 * Drives a blood pressure monitor through a vendor service with one notify and one write
 * characteristic. onServiceListReceived locates both, queues enabling notifications, and then
 * either reports readiness or disconnects if one is missing. startMeasurement and stopMeasurement
 * queue fixed command frames on the write characteristic. Each notification from the notify
 * characteristic goes to parseResponse, which checks the header and checksum, then by command byte
 * reports an intermediate cuff value, a final reading or an error to the data listener.
 * Disconnection clears both characteristics and the timeSet flag that onConnected sets.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.VUError;
import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUBloodPressureIntermediateCuff;
import com.lormetro.vuioht.utility.Utility;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FudakangBPProcessor extends BleCommandSession {
    private static final UUID serviceUuid = UUID.fromString("0000FC00-0000-1000-8000-00805f9b34fb");
    private static final UUID notifyCharUuid = UUID.fromString("0000FCA1-0000-1000-8000-00805f9b34fb");
    private static final UUID writeCharUuid = UUID.fromString("0000FCA0-0000-1000-8000-00805f9b34fb");
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Frames are sent exactly as stored; no checksum is computed at send time.
     */
    private static final byte[] startMeasureCommand = new byte[]{(byte) 0xff, (byte) 0xfe, 0x04, (byte) 0xa5, 0x01, (byte) 0xa0};
    private static final byte[] stopMeasureCommand = new byte[]{(byte) 0xff, (byte) 0xfe, 0x04, (byte) 0xa8, 0x01, (byte) 0xa3};


    public FudakangBPProcessor(String mac) {
        super(mac);
    }

    @Override
    public void onConnected() {
        Log.v("FudakangBPProcessor", "on Connected");
        timeSet = true;
    }

    @Override
    protected void onSessionDisconnected() {
        Log.v("FudakangBPProcessor", "on Disconnected");
        // With the characteristics cleared, sendCommand drops commands until a later discovery
        // fills them again.
        notifyCharacteristic = null;
        writeCharacteristic = null;
        timeSet = false;
    }

    @Override
    protected void onQueueEmpty() {

    }

    public void startMeasurement() {
        sendCommand(startMeasureCommand);
    }

    public void stopMeasurement() {
        sendCommand(stopMeasureCommand);
    }

    private void sendCommand(byte[] command) {
        // Before discovery or after disconnect the command is dropped, with no log and no error
        // for the caller.
        if (writeCharacteristic == null) return;
        Log.v("FudakangBPProcessor", "send command:" + Utility.byte2Hex(command));
        this.connection.queueWrite(writeCharacteristic, command);
    }

    /**
     * Maps device error codes 1 to 5 to short display strings; any other code, including 0, gets
     * the generic message, and the numeric code is stored in every case.
     */
    private VUError createError(int errorCode) {
        VUError error = new VUError();
        error.setCode(errorCode);
        switch (errorCode) {
            case 1:
                error.setMsg("ErU");
                break;
            case 2:
                error.setMsg("ErH");
                break;
            case 3:
                error.setMsg("Er1");
                break;
            case 4:
                error.setMsg("Er2");
                break;
            case 5:
                error.setMsg("Er3");
                break;
            default:
                error.setMsg("Unknown error");
                break;
        }
        return error;
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic ch) {

    }

    @Override
    public void onPaired(boolean paired) {

    }

    @Override
    public void onServiceListReceived(List list) {
        Log.v("FudakangBPProcessor", "on Service Discovered");

        for (final BluetoothGattService service : (List<BluetoothGattService>) list) {
            if (service != null && service.getUuid() != null) {
                if (serviceUuid.equals(service.getUuid())) {
                    this.notifyCharacteristic = service.getCharacteristic(notifyCharUuid);
                    this.writeCharacteristic = service.getCharacteristic(writeCharUuid);
                    // break keeps the first matching service, even if later entries repeat the
                    // UUID.
                    break;
                }
            }
        }

        if (this.notifyCharacteristic != null) {
            // Enabling is queued before the completeness check, so when only the write
            // characteristic is missing the request is still queued and a disconnect follows.
            this.connection.queueEnableNotifications(this.notifyCharacteristic);
        } else {
            Log.e("FudakangBPProcessor", "FDK_TX_Characteristic is null");
        }

        if (this.writeCharacteristic == null) {
            Log.e("FudakangBPProcessor", "FDK_RX_Characteristic is null");
        }

        if (this.notifyCharacteristic == null || this.writeCharacteristic == null) {
            Log.e("FudakangBPProcessor", "no necessary characteristic");
            this.connection.disconnect();
        } else {
            // Readiness is signalled only when both characteristics were found.
            this.connection.onListenerReady(this);
        }
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        UUID charUuid = characteristic.getUuid();
        Log.v("FudakangBPProcessor", "onChar Notification " + charUuid.toString());

        // Only values from the notify characteristic are parsed. Notifications from other characteristics
        // are logged and ignored.
        if (charUuid.equals(this.notifyCharacteristic.getUuid())) {
            byte[] value = characteristic.getValue();
            parseResponse(value);
        }
    }

    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
    }

    private void parseResponse(byte[] data) {
        // Six bytes is the minimum that covers indexes 0 to 5, all read before the command switch.
        if (data == null || data.length < 6) return;
        Log.v("FudakangBPProcessor", Utility.byte2Hex(data));
        // Frames without the two leading header bytes and the marker at index 4 are ignored
        // without any error log.
        if (data[0] == (byte) 0xff && data[1] == (byte) 0xfe && data[4] == (byte) 0x21) {
            // The checksum sits at index 3 and covers every byte from index 2 to the end except
            // itself, summed and taken mod 256. Example: for bytes ff fe 04 75 21 50 the sum is
            // 0x04 + 0x21 + 0x50 = 117 = 0x75, so the frame passes.
            int checksum = data[3] & 0xff;
            int computedChecksum = 0;
            for (int i = 2; i < data.length; i++) {
                if (i != 3) {
                    computedChecksum += data[i] & 0xff;
                }
            }

            if (computedChecksum % 256 != checksum) {
                Log.e("FudakangBPProcessor", "checksum check error");
                return;
            }
            // The command byte is read signed, so a byte above 0x7f becomes negative and matches
            // no case; unmatched commands fall through silently.
            int cmd = data[5];
            switch (cmd) {
                // Acknowledgements for start and stop are only logged.
                case 80:
                    Log.v("FudakangBPProcessor", "start measurement");
                    break;
                case 83:
                    Log.v("FudakangBPProcessor", "stop measurement");
                    break;
                case 84:
                    // Each data-bearing case first checks that the frame holds every byte it
                    // reads, and otherwise drops the frame without a report.
                    if (data.length < 8) break;
                    // Cuff value is 16 bits, high byte first, at indexes 6 and 7.
                    int cuff = (data[6] & 0xff) << 8 | (data[7] & 0xff);
                    VUBloodPressureIntermediateCuff intermediateCuff = new VUBloodPressureIntermediateCuff();
                    intermediateCuff.setIntermediateCuff(cuff);
                    intermediateCuff.setDate(new Date());
                    if (dataListener != null) dataListener.onDataReceived(name, intermediateCuff);
                    break;
                case 85:
                    if (data.length < 12) break;
                    VUBloodPressure bloodPressure = new VUBloodPressure();
                    // Systolic and diastolic are 16-bit big-endian; for example bytes 00 78 give
                    // 120 and 00 50 give 80.
                    int systolic = (data[6] & 0xff) << 8 | (data[7] & 0xff);
                    int diastolic = (data[8] & 0xff) << 8 | (data[9] & 0xff);
                    // Pulse is a single unsigned byte, 0 to 255.
                    int pulse = data[10] & 0xff;
                    int ihb = data[11] & 0xff;
                    bloodPressure.setSystolic(systolic);
                    bloodPressure.setDiastolic(diastolic);
                    bloodPressure.setPulse(pulse);
                    // Any nonzero flag byte marks IHB as TRUE; zero leaves the field unset.
                    if (ihb > 0) bloodPressure.setIHB(VUBloodPressureExt.TRUE);
                    // The timestamp is the local clock when the frame is parsed, not a time sent
                    // by the device.
                    bloodPressure.setDate(new Date());
                    if (dataListener != null) dataListener.onDataReceived(name, bloodPressure);
                    break;
                case 86:
                    if (data.length < 7) break;
                    int code = data[6] & 0xff;
                    VUError vuError = createError(code);
                    // Errors go to the listener under the VUBloodPressure type, through the error
                    // callback rather than as data.
                    if (dataListener != null) dataListener.onErrorReceived(name, VUBloodPressure.class, vuError);
                    break;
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
