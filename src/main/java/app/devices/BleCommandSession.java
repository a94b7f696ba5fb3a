/*
 * Turns BleManager listener callbacks into overridable hooks for a device-specific command
 * session, and keeps a first-in, first-out queue of command requests. attach registers the session
 * with a manager. Each data callback first calls a parsing hook (process or handle) and then a
 * plain on* hook. enqueue adds a request and then, under a private lock, calls onQueueEmpty, which
 * by default calls processNextCommand; subclasses take requests with pollRequest. disconnect
 * unregisters from the manager before calling onSessionDisconnected, and the manager's disconnect
 * callback goes through the same path.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import ble.gatt.BleManager;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.VUBleManager;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Base class for a command session with a BLE device. Commands are queued
 * and handed to the subclass for processing; the BLE manager callbacks are
 * forwarded to the subclass as well.
 */
public abstract class BleCommandSession implements BleManager.BleListener {

    /**
     * Holds a command type plus an optional payload, and which payload is present depends on the
     * constructor used. Only the Date constructor sets createdAt, so other requests report 0.
     */
    protected static final class CommandRequest {

        protected enum CommandType {
            GET_RECORD,
            SET_TIME,
            GET_MEASUREMENT_COUNT,
            START_MEASUREMENT,
            STOP_MEASUREMENT,
            GET_TREATMENT,
            START_TREATMENT,
            SET_VIBRATION_ON,
            SET_VIBRATION_OFF
        }

        private final CommandType type;
        private VUBleDevice.VUGetRecordCommand response;
        private Date timestamp;
        /**
         * Epoch milliseconds taken when a timestamped request is built; it is 0 for the other two
         * constructors.
         */
        private long createdAt;

        protected CommandRequest(CommandType type) {
            this.type = type;
        }

        protected CommandRequest(CommandType type, Date timestamp) {
            this.type = type;
            this.timestamp = timestamp;
            this.createdAt = System.currentTimeMillis();
        }

        protected CommandRequest(CommandType type, VUBleDevice.VUGetRecordCommand response) {
            this.type = type;
            this.response = response;
        }


        public long getCreatedAt() { return this.createdAt; }

        public VUBleDevice.VUGetRecordCommand getResponse() { return this.response; }

        public Date getTimestamp() { return this.timestamp; }

        public CommandRequest.CommandType getType() { return this.type; }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append(this.type).append(" ");
            // Only SET_TIME and GET_RECORD add a payload, so STOP_MEASUREMENT prints as
            // "STOP_MEASUREMENT " with a trailing space.
            switch (this.type) {
                case SET_TIME:
                    buffer.append(this.timestamp);
                    break;
                case GET_RECORD:
                    buffer.append(this.response);
                    break;
            }
            return buffer.toString();
        }
    }

    /**
     * Requests leave in insertion order; poll on this LinkedList returns null once it is empty.
     */
    private final Queue<CommandRequest> commandQueue = new LinkedList<>();
    protected VUBleManager.OnBleDataReceivedListener dataListener;
    protected BleManager connection;
    protected String name;
    protected boolean timeSet = false;
    protected boolean syncTimeAfterConnect = false;
    protected boolean commandPending = false;

    private final Object lock = new Object();

    public BleCommandSession(String name) {
        this.name = name;
    }

    public void attach(BleManager manager) {
        this.connection = manager;
        // Registering this instance routes every manager callback into the dispatchers below.
        // attach must run before disconnect, because disconnect dereferences connection.
        this.connection.addListener(this);
    }

    @Override
    public void onCharacteristicWriteComplete(BluetoothGattCharacteristic ch) {
        // The parsing hook sees a completed write before the general onCharacteristicWrite
        // notification.
        processCharacteristic( ch );
        onCharacteristicWrite( ch );
    }

    public void onCharacteristicWrite(BluetoothGattCharacteristic ch) { }

    public void onCharacteristicWriteFailed(BluetoothGattCharacteristic ch) { }

    public void onCharacteristicRead(BluetoothGattCharacteristic ch) { }

    public void onCharacteristicChanged(BluetoothGattCharacteristic ch) { }

    public void onDescriptorRead(BluetoothGattDescriptor descriptor) { }

    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) { }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
        onDescriptorRead(descriptor);
    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
        onDescriptorWrite(descriptor);
    }

    @Override
    public void onDeviceReady() { }

    public void onRefresh(boolean force) { }

    public void onReset() { }

    public void setSyncTimeAfterConnect(boolean enable) { this.syncTimeAfterConnect = enable; }

    /**
     * Returns null when no request is waiting, so callers must check before using the result.
     */
    protected CommandRequest pollRequest() {
        return this.commandQueue.poll();
    }

    /**
     * Runs after every enqueue, whatever the queue holds; the default simply forwards to
     * processNextCommand.
     */
    protected void onQueueEmpty() {
        processNextCommand();
    }

    protected void processNextCommand() { }

    public void processCharacteristic(BluetoothGattCharacteristic ch) { }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof BleCommandSession) {
            // Equality depends only on the runtime class name, so two sessions of the same
            // subclass are equal whatever their name or connection.
            return this.getClass().getCanonicalName().equals(obj.getClass().getCanonicalName());
        } else {
            return false;
        }
    }

    protected void drainQueue() {
        // Holding the lock means only one thread at a time runs onQueueEmpty and
        // processNextCommand for this session.
        synchronized (this.lock) {
            onQueueEmpty();
        }
    }

    public final void disconnect() {
        // Removing the listener first stops further callbacks before subclass cleanup runs. This
        // throws NullPointerException if attach was never called.
        connection.removeListener(this);
        onSessionDisconnected();
    }

    protected void onSessionDisconnected() { }

    @Override
    public void onDisconnected() {
        // A link drop reported by the manager takes the same route as an explicit disconnect, so
        // teardown belongs in onSessionDisconnected.
        disconnect();
    }

    public void onSessionConnected() { }

    @Override
    public void onConnected() {
        onSessionConnected();
    }

    public void onServiceListReceived(List list) { }

    public void onServicesDiscovered(List list) { }

    @Override
    public void onServicesDiscoveryComplete(List list) {
        // The same service list reaches both hooks, the received hook first and the discovered
        // hook second.
        onServiceListReceived(list);
        onServicesDiscovered(list);
    }

    public void onPaired(boolean paired) { }

    @Override
    public void onBondStateChanged(boolean paired) {
        onPaired(paired);
    }

    public void handleCharacteristicRead(BluetoothGattCharacteristic ch) { }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic ch) {
        handleCharacteristicRead(ch);
        onCharacteristicRead(ch);
    }

    public void handleCharacteristicNotification(BluetoothGattCharacteristic ch) { }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic ch) {
        handleCharacteristicNotification(ch);
        // Notifications and indications both end here, so a subclass that overrides only
        // onCharacteristicChanged sees both kinds.
        onCharacteristicChanged(ch);
    }

    public void handleCharacteristicIndication(BluetoothGattCharacteristic ch) { }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic ch) {
        handleCharacteristicIndication(ch);
        onCharacteristicChanged(ch);
    }

    /**
     * Sets the data listener to intercept the data from the protocol.
     */
    public void setDataListener(VUBleManager.OnBleDataReceivedListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Creates the characteristic with default configuration that will be used in further communication
     * with the device
     * @return characteristic to be used for session-based communication with device
     */
    BluetoothGattCharacteristic createCharacteristic() {
        UUID uuid = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
        // The characteristic gets only the write property and write permission, with no read or
        // notify capability declared.
        int properties = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int permissions = BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
        return characteristic;
    }

    protected void enqueue(CommandRequest request) {
        this.commandQueue.add( request );
        // Draining starts right away on the caller's thread, so processNextCommand runs inside
        // every enqueue call.
        drainQueue();
    }

    protected String toHexString(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for(byte b : buf) {
            // Each byte becomes two uppercase hex digits and a space. A negative byte is formatted
            // as unsigned, so (byte)-1 gives "FF ". An empty array yields an empty string, and
            // non-empty output ends with a space.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }
}
