/*
 * Turns treatment and vibration requests into three-byte writes to a BLE device. Each request
 * method enqueues a CommandRequest through the BleCommandSession base, and processNextCommand
 * takes one request and writes {command, mode, duration} through the shared connection. The write
 * characteristic is picked when the service list arrives and cleared on disconnect, so a request
 * taken while no characteristic is set is not written.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.lormetro.vuioht.model.device_data.VUTreatmentMode;

import java.util.List;

/**
 * Session for the treatment device (SMART_RAY_FOCUS): treatment and vibration requests are queued
 * and written one at a time as {command, mode, duration} on the first writable characteristic the
 * device offers.
 */
public class DeviceInfoTask extends BleCommandSession {
    /**
     * Chosen once per connection in onServiceListReceived; null before discovery and after
     * onSessionDisconnected.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Shared by all queued requests and read only when a START_TREATMENT request is written, so a
     * later requestStartTreatment replaces the values of an earlier one still waiting in the
     * queue.
     */
    private VUTreatmentMode treatmentMode;
    private int treatmentDuration;

    public DeviceInfoTask(String mac) {
        super(mac);
    }

    @Override
    public void onServiceListReceived(List list) {
        // The list is raw, so each element is cast to BluetoothGattService; the null check keeps
        // the first writable characteristic in service order, then characteristic order.
        for (Object object : list) {
            for (BluetoothGattCharacteristic characteristic : ((BluetoothGattService) object).getCharacteristics()) {
                if (writeCharacteristic == null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                    writeCharacteristic = characteristic;
                }
            }
        }
        // Reported ready after the search, even when no writable characteristic was found.
        connection.onListenerReady(this);
    }

    @Override
    protected void onSessionDisconnected() {
        writeCharacteristic = null;
    }

    public void requestTreatmentInfo() {
        enqueue(new CommandRequest(CommandRequest.CommandType.GET_TREATMENT));
    }

    public void requestStartTreatment(VUTreatmentMode mode, int duration) {
        treatmentMode = mode;
        treatmentDuration = duration;
        enqueue(new CommandRequest(CommandRequest.CommandType.START_TREATMENT));
    }

    public void requestEndTreatment() {
        enqueue(new CommandRequest(CommandRequest.CommandType.STOP_MEASUREMENT));
    }

    public void enableVibration() {
        enqueue(new CommandRequest(CommandRequest.CommandType.SET_VIBRATION_ON));
    }

    public void disableVibration() {
        enqueue(new CommandRequest(CommandRequest.CommandType.SET_VIBRATION_OFF));
    }

    @Override
    protected void processNextCommand() {
        CommandRequest request = pollRequest();
        if (request == null || writeCharacteristic == null) {
            return;
        }
        // Only START_TREATMENT carries mode and duration; every other command sends zeros.
        // Example: a mode with ordinal 2 and duration 30 gives {START_TREATMENT ordinal, 2, 30},
        // while a duration of 300 keeps its low 8 bits and is sent as 44.
        byte mode = 0;
        byte duration = 0;
        if (request.getType() == CommandRequest.CommandType.START_TREATMENT) {
            mode = (byte) treatmentMode.ordinal();
            duration = (byte) treatmentDuration;
        }
        // The command byte is the enum ordinal, so reordering CommandType changes the values sent.
        connection.queueWrite(writeCharacteristic, new byte[] { (byte) request.getType().ordinal(), mode, duration });
    }
}
