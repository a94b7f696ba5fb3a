/*
 * Reads the manufacturer, model and serial strings from the device information service and hands
 * them to the data listener as one VUDeviceInfo. onServiceListReceived looks up the three
 * characteristics in the first matching service and calls readDeviceInfo, which queues a read for
 * each one found and counts them. Each read completion passes through handleReadResult, which
 * fills the shared deviceInfo. When the completed count reaches the queued count, it delivers the
 * object, clears the reading flag and tells the connection this processor is ready.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUDeviceInfo;

import java.util.List;
import java.util.UUID;

public class DeviceInfoProcessor extends BleCommandSession {
    private static final UUID deviceInfoServiceUuid = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    private static final UUID manufacturerNameUuid = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    private static final UUID modelNumberUuid = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    private static final UUID serialNumberUuid = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    /**
     * Set while queued reads are outstanding; a readDeviceInfo call during that time returns at
     * once without queuing anything.
     */
    private boolean reading = false;
    private BluetoothGattCharacteristic manufacturerCharacteristic;
    private BluetoothGattCharacteristic modelCharacteristic;
    private BluetoothGattCharacteristic serialCharacteristic;
    /**
     * Number of reads queued by the current readDeviceInfo run; handleReadResult compares
     * completedReadCount with it to detect the last answer.
     */
    private int pendingReadCount;
    private int completedReadCount;
    /**
     * One instance serves the whole life of the processor and goes to the listener after every
     * run, so a field whose characteristic was not read keeps its value from an earlier run.
     */
    private VUDeviceInfo deviceInfo = new VUDeviceInfo();

    public DeviceInfoProcessor(String mac) {
        super(mac);
    }

    @Override
    public void onConnected() {
    }

    @Override
    protected void onSessionDisconnected() {
    }

    @Override
    protected void onQueueEmpty() {
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic ch) {

    }

    public synchronized void readDeviceInfo() {
        // Read manufacturer, model and serial number from the Device Information Service
        if (reading) return;
        // Counters restart at zero so counts left from a previous run cannot end this one early.
        pendingReadCount = 0;
        completedReadCount = 0;

        reading = true;

        if (manufacturerCharacteristic != null) {
            // Same as incrementing, since the count was just reset to zero.
            pendingReadCount = 1;
            Log.v("DeviceInfoProcessor", "read manufacture name");
            connection.queueRead(manufacturerCharacteristic);
        }
        if (modelCharacteristic != null) {
            pendingReadCount++;
            Log.v("DeviceInfoProcessor", "read model no");
            connection.queueRead(modelCharacteristic);
        }
        if (serialCharacteristic != null) {
            pendingReadCount++;
            Log.v("DeviceInfoProcessor", "read serial no");
            connection.queueRead(serialCharacteristic);
        }
        // With no characteristic found no read callback will arrive, so the flag is cleared and
        // readiness is signalled here; the listener gets no VUDeviceInfo in this case.
        if (pendingReadCount == 0) {
            reading = false;
            this.connection.onListenerReady(this);
        }

    }

    private void notifyDeviceInfo(VUDeviceInfo deviceInfo) {
        if (dataListener != null)
            dataListener.onDataReceived(name, deviceInfo);
    }

    private void handleReadResult(BluetoothGattCharacteristic characteristic) {
        // The three UUID checks are independent; a read of any other characteristic matches none
        // of them but still counts toward completion below.
        if (manufacturerNameUuid.equals(characteristic.getUuid())) {
            String manufacturerName = characteristic.getStringValue(0);
            // trim strips surrounding whitespace from the string the device sent.
            deviceInfo.setManufacturer(manufacturerName.trim());
        }

        if (modelNumberUuid.equals(characteristic.getUuid())) {
            String modelNumber = characteristic.getStringValue(0);
            deviceInfo.setModel(modelNumber.trim());
        }

        if (serialNumberUuid.equals(characteristic.getUuid())) {
            String serial = characteristic.getStringValue(0);
            deviceInfo.setSerial(serial.trim());
        }

        // Example: if only the model and serial characteristics exist, pendingReadCount is 2; the
        // first callback brings completedReadCount to 1 and the second to 2, which triggers
        // delivery.
        completedReadCount++;
        if (completedReadCount == pendingReadCount) {
            deviceInfo.setMacAddress(name);
            notifyDeviceInfo(deviceInfo);
            reading = false;
            // Readiness is reported only after the listener has been given the result.
            this.connection.onListenerReady(this);
        }
    }

    @Override
    public void onPaired(boolean paired) {

    }

    @Override
    public void onServiceListReceived(List list) {
        Log.v("DeviceInfoProcessor", "on Service Discovered");
        pendingReadCount = 0;
        completedReadCount = 0;
        // The raw list is cast to GATT services; the return below means only the first service
        // whose UUID equals the device information service is used.
        for (final BluetoothGattService service : (List<BluetoothGattService>) list) {
            if (service != null && service.getUuid() != null) {
                if (deviceInfoServiceUuid.equals(service.getUuid())) {
                    manufacturerCharacteristic = service.getCharacteristic(manufacturerNameUuid);
                    modelCharacteristic = service.getCharacteristic(modelNumberUuid);
                    serialCharacteristic = service.getCharacteristic(serialNumberUuid);
                    // Start reading the characteristics that were found
                    readDeviceInfo();
                    return;
                }
            }
        }
        // No device information service in the list, so readiness is reported without reading or
        // notifying anything.
        this.connection.onListenerReady(this);
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
        Log.v("DeviceInfoProcessor", "onCharacteristicRead");
        handleReadResult(characteristic);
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
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
    }
}
