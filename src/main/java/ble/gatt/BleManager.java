/*
 * Keeps one BLE GATT connection to a VUBleDevice. It connects with an optional timeout, runs GATT
 * operations one at a time through a command queue, and turns each GATT callback into a local
 * broadcast plus calls on the registered BleListener objects. A bond-state receiver registered in
 * the constructor tracks pairing, and close() ends the instance. The commandBusy flag starts true
 * and is set true again on every disconnect, so queued commands wait until onServicesDiscovered
 * first releases the queue. Each later command is released by its matching callback, by the sleep
 * thread or by the bond receiver.
 */
package ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.utility.AppContext;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

// 作用：負責連線設定、指令排隊、GATT 回呼、狀態廣播與資源釋放
public class BleManager {

    /**
     * Set only by a connect call that passes every check, and cleared by close(). Every broadcast
     * carries it. The connection callback closes the GATT object and returns when it is null.
     */
    private VUBleDevice vuBleDevice;
    /**
     * Connection state enum.
     */
    private int connectionState;
    /**
     * Recorded after connectGatt is called. In the code shown it is only read by the BOND_BONDING
     * log line.
     */
    private String connectedAddress;
    private LocalBroadcastManager localBroadcastManager;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Assigned from connectGatt. handleDisconnect closes it but keeps the reference, while close()
     * closes it and sets it to null under gattLock. Most operations treat null as "no connection"
     * and return false.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice bluetoothDevice;

    /**
     * The bond receiver is registered before Bluetooth setup is attempted, so it is registered
     * even when setup fails. close() has to unregister it in every case.
     */
    public BleManager() {
        connectionState = STATE_DISCONNECTED;

        AppContext.getContext().registerReceiver(bondStateReceiver,
                                                 new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        listeners = new ArrayList<>();
        // new Handler() binds to the Looper of the constructing thread, so that thread must have
        // one. Both the GATT callbacks (passed to connectGatt) and the connect timeout run on this
        // handler.
        handler = new Handler();

        // A failure is only logged and the object is still returned. connect() and disconnect()
        // then return early because bluetoothAdapter is null.
        if (!initBluetooth()) {
            Log.e(TAG, "BLE Not Initialize");
        }
    }

    public VUBleDevice getVuBleDevice() {
        return vuBleDevice;
    }

    /**
     * Reuses an existing BluetoothManager but fetches the adapter again on every call.
     * localBroadcastManager is set only when both the manager and the adapter are available, so
     * every broadcast helper depends on a successful run.
     */
    public boolean initBluetooth() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) AppContext.getContext().getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param device the device to connect
     * @return Return true if the connection is initiated successfully. The connection result is reported
     * asynchronously through the {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth. BluetoothGatt, int, int)} callback.
     */
    public boolean connect(final VUBleDevice device, final int timeoutSeconds) {
        // Checks run in order: adapter present, MAC format valid, state is STATE_DISCONNECTED,
        // remote device obtained. Each failing check returns false before any field is changed.
        if (bluetoothAdapter == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }

        final String address = device.getMacAddress();
        if (!Utility.isValidateMacAddress(address)) {
            Log.w(TAG, address + " is not a valid Bluetooth address.");
            return false;
        }

        // STATE_CONNECTING, STATE_CONNECTED and STATE_DISCONNECTING all refuse a new connect. Only
        // handleDisconnect moves the state back to STATE_DISCONNECTED.
        if (connectionState != STATE_DISCONNECTED) {
            Log.v(TAG, "Can't connect, Connecting State " + connectionState);
            return false;
        }

        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);

        if (bluetoothDevice == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }

        // Stored only once the call is accepted, so a refused call leaves the current device alone.
        this.vuBleDevice = device;
        Log.d(TAG, device.getMacAddress() + " create a new connection.");
        // Set before connectGatt so that a second connect issued during this attempt is refused by
        // the state check above.
        connectionState = STATE_CONNECTING;

        // autoConnect is false, so this is a direct connection attempt over the LE transport with
        // the 1M PHY. Its callbacks are delivered on this object's handler.
        bluetoothGatt = bluetoothDevice.connectGatt(AppContext.getContext(), false, gattCallback,
                                                    BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK,
                                                    handler);

        connectedAddress = address;

        // Zero or negative means no timeout. For example, 10 becomes 10000 ms.
        // onConnectionStateChange(CONNECTED) or handleDisconnect cancels the task before it fires.
        if (timeoutSeconds > 0) {
            long delay = TimeUnit.SECONDS.toMillis(timeoutSeconds);
            handler.postDelayed(connectTimeoutTask, delay);
        }

        return true;
    }

    /**
     * Removes any pending connect timeout and has no effect when none is posted.
     */
    public void cancelConnectTimeout() {
        handler.removeCallbacks(connectTimeoutTask);
    }

    /**
     * Runs on the handler thread. While still connecting, disconnect() takes its STATE_CONNECTING
     * branch, which tears the connection down locally with status 0.
     */
    private final Runnable connectTimeoutTask = () -> {
        if (vuBleDevice == null) {
            Log.w(TAG, "connect timeout expired, device unknown");
            return;
        }

        Log.v(TAG, vuBleDevice.getMacAddress() + " timeout expired");
        disconnect();
    };

    /**
     * No callback is expected for an attempt that never connected, so STATE_CONNECTING is torn
     * down right here. STATE_CONNECTED only requests the disconnect, and cleanup waits for
     * onConnectionStateChange to report STATE_DISCONNECTED. Other states change nothing.
     */
    public void disconnect() {
        if (bluetoothAdapter == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return;
        }

        switch (connectionState) {
            case STATE_CONNECTING:
                Log.v(TAG, "\tdevice NOT connected, call onDisconnect");
                handleDisconnect(0);
                break;

            case STATE_CONNECTED:
                bluetoothGatt.disconnect();
                // update the connection state
                connectionState = STATE_DISCONNECTING;
                break;
            default:
                break;
        }

        // Reached whenever both null checks pass, whatever the state. This restarts the
        // device-ready count for the next connection.
        readyCount = 0;
    }

    /**
     * If no GATT object exists, only the bond receiver is unregistered. Otherwise it ends this
     * instance: the bond receiver is unregistered and the listener list set to null. The listener
     * methods cannot be used afterwards.
     */
    public void close() {
        if (bluetoothGatt == null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so a repeated close() is absorbed here.
            try {
                AppContext.getContext().unregisterReceiver(bondStateReceiver);
            } catch (IllegalArgumentException ignore) {
            }
            return;
        }
        Log.v(TAG, "Ble Utility close");
        AppContext.getContext().unregisterReceiver(bondStateReceiver);

        vuBleDevice = null;
        // Errors from BluetoothGatt.close() are swallowed, so the reference is always cleared.
        // Callbacks that arrive afterwards see a null GATT object or a null device and return
        // early.
        synchronized (gattLock) {
            try {
                bluetoothGatt.close();
            } catch (Throwable ignore) {
            }
            bluetoothGatt = null;
        }

        listeners.clear();
        listeners = null;
    }

    /**
     * The flag is raised before the request. If the stack refuses it, the flag drops at once and a
     * CONNECTED event starts discovery normally. If the flag is still set when CONNECTED arrives,
     * discovery waits for onMtuChanged.
     */
    public void requestMtu(int mtu) {
        mtuPending = true;
        if (!bluetoothGatt.requestMtu(mtu)) {
            mtuPending = false;
        }
    }

    /**
     * Returns null when there is no GATT object. Listeners of onServicesDiscoveryComplete receive
     * this value as it is.
     */
    private List getServices() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    /**
     * Sends within the app through LocalBroadcastManager. The device extra is null when no device
     * is set.
     */
    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void broadcastStatus(final String action, final int status) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        intent.putExtra(EXTRA_BLE_STATUS, status);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The hex string and the raw bytes are attached only for a non-null, non-empty value. With an
     * empty value, receivers see neither EXTRA_DATA nor EXTRA_BYTE_ARRAY. Unlike the error and
     * descriptor variants, this one sends even with no device set.
     */
    private void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        intent.putExtra(EXTRA_CHARACTERISTIC, characteristic);
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid());
        intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid());
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, Utility.byte2Hex(data));
            intent.putExtra(EXTRA_BYTE_ARRAY, data);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends nothing when no device is set. Otherwise it carries the same identifiers as a success
     * broadcast plus the GATT status instead of the data.
     */
    private void broadcastCharacteristicError(final String action, final BluetoothGattCharacteristic characteristic,
                                              final int status) {
        if (vuBleDevice == null) {
            return;
        }

        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        intent.putExtra(EXTRA_CHARACTERISTIC, characteristic);
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid());
        intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid());
        intent.putExtra(EXTRA_BLE_STATUS, status);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The service UUID is reached through the descriptor's characteristic. Data extras follow the
     * same non-empty rule as broadcastCharacteristic.
     */
    private void broadcastDescriptor(final String action, final BluetoothGattDescriptor descriptor) {
        if (vuBleDevice == null) {
            return;
        }

        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        intent.putExtra(EXTRA_DESCRIPTOR, descriptor);
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        intent.putExtra(EXTRA_DESCRIPTOR_UUID, descriptor.getUuid());
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid());
        intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid());
        final byte[] data = descriptor.getValue();
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, Utility.byte2Hex(data));
            intent.putExtra(EXTRA_BYTE_ARRAY, data);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    private void broadcastDescriptorError(final String action, final BluetoothGattDescriptor descriptor,
                                          final int status) {
        if (vuBleDevice == null) {
            return;
        }

        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BLE_DEVICE, vuBleDevice);
        intent.putExtra(EXTRA_DESCRIPTOR, descriptor);
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        intent.putExtra(EXTRA_DESCRIPTOR_UUID, descriptor.getUuid());
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid());
        intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid());
        intent.putExtra(EXTRA_BLE_STATUS, status);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Its return value decides whether the CREATE_BOND command holds the queue. True means pairing
     * started and the bond receiver must release the queue. False (no device, already bonded, or
     * the request refused) lets processQueue move on at once.
     */
    private boolean createBond() {
        if (bluetoothDevice == null) {
            return false;
        }

        // BOND_BONDED is handled here and in the bond receiver. Listeners get onPaired(true) and
        // no new pairing request is made.
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            for (BleListener listener : listeners) {
                listener.onBondStateChanged(true);
            }

            return false;
        }

        Log.v(TAG, "starting pairing");
        // A refused request returns false, so the queue is released right away and no bond
        // broadcast is awaited.
        boolean status = bluetoothDevice.createBond();
        if (!status) {
            Log.w(TAG, "Creating bond failed");
        }

        return status;
    }

    /**
     * Null and repeated listeners are ignored. Each listener is kept once, in the order added, and
     * is called in that order.
     */
    public void addListener(final BleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final BleListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Expects vuBleDevice to be set. Clearing the queue drops every pending command. A later
     * connection must therefore queue its commands again.
     */
    private void handleDisconnect(int status) {
        connectionState = STATE_DISCONNECTED;
        vuBleDevice.setConnectionState(VUBleDevice.STATE_DISCONNECTED);

        commandQueue.clear();
        // Holds the queue closed until the next onServicesDiscovered, so commands queued while
        // disconnected or reconnecting are not sent on a dead link.
        commandBusy = true;
        readyCount = 0;
        // The reference is kept after closing. A later disconnect() still passes its null check,
        // but the state is now STATE_DISCONNECTED, so it only resets readyCount.
        bluetoothGatt.close();
        broadcastStatus(ACTION_GATT_DISCONNECTED, status);
        cancelConnectTimeout();
        for (BleListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    /**
     * Shares the lock of this instance with processQueue. A command runs at once only when nothing
     * is in flight; otherwise it waits in FIFO order.
     */
    private synchronized void enqueue(final GattCommand command) {
        commandQueue.add(command);
        processQueue();
    }

    /**
     * Keeps at most one command in flight. The busy flag is set before the command is issued and
     * cleared by its completion path. A command whose issue call returns false is skipped at once.
     * For example, with [READ of a characteristic lacking PROPERTY_READ, WRITE] queued, the read
     * returns false, busy drops, and the recursive call issues the write.
     */
    private synchronized void processQueue() {
        if (commandBusy) {
            return;
        }
        final GattCommand command = (GattCommand) commandQueue.poll();
        if (command == null) {
            return;
        }

        commandBusy = true;

        boolean status = false;
        switch (command.type) {
            case READ_CHARACTERISTIC:
                status = readCharacteristic(command.characteristic);
                break;
            case WRITE_CHARACTERISTIC:
                status = writeCharacteristic(command.characteristic, command.value);
                break;

            case ENABLE_NOTIFICATIONS:
                status = enableNotifications(command.characteristic);
                break;
            case ENABLE_INDICATIONS:
                status = enableIndications(command.characteristic);
                break;
            case READ_DESCRIPTOR:
                status = readDescriptor(command.descriptor);
                break;
            case WRITE_DESCRIPTOR:
                // The value is copied onto the descriptor when the command runs, not when it is
                // queued.
                command.descriptor.setValue(command.value);
                status = writeDescriptor(command.descriptor);
                break;

            // createBond returns false when the device is already bonded, so the queue moves on at
            // once. When pairing does start, the queue stays blocked until the bond receiver sees
            // BOND_BONDED.
            case CREATE_BOND:
                status = createBond();
                break;

            // The wait runs on its own thread so the handler thread is not blocked. For example,
            // queueSleep(500) followed by queueWrite issues the write about 500 ms later, from the
            // sleep thread, through the synchronized processQueue.
            case SLEEP:
                final SleepThread thread = new SleepThread(command.sleepMillis, new SleepCallback() {
                    @Override
                    public void onSleepFinished() {
                        commandBusy = false;
                        processQueue();
                    }
                });
                thread.start();
                status = true;
                break;
            default:
                break;
        }
        // For a false status no callback will come to release the queue, so it is released here
        // and the next command is tried.
        if (!status) {
            commandBusy = false;
            processQueue();
        }
    }

    /**
     * A sleep holds the queue for the given milliseconds between the command before it and the
     * command after it.
     */
    public void queueSleep(long millis) {
        enqueue(new GattCommand(GattCommand.CommandType.SLEEP, millis));
    }

    /**
     * Pairing runs in queue order, so commands queued after it wait until the bond outcome arrives
     * in the bond receiver.
     */
    public void queueBond() {
        enqueue(new GattCommand(GattCommand.CommandType.CREATE_BOND));
    }

    public void queueEnableIndications(BluetoothGattCharacteristic gattCharacteristic) {
        enqueue(new GattCommand(GattCommand.CommandType.ENABLE_INDICATIONS, gattCharacteristic));
    }

    /**
     * Completes through onDescriptorWrite, because enabling writes the configuration descriptor.
     */
    public void queueEnableNotifications(BluetoothGattCharacteristic gattCharacteristic) {
        enqueue(new GattCommand(GattCommand.CommandType.ENABLE_NOTIFICATIONS, gattCharacteristic));
    }

    public void queueRead(BluetoothGattCharacteristic gattCharacteristic) {
        enqueue(new GattCommand(GattCommand.CommandType.READ_CHARACTERISTIC, gattCharacteristic));
    }

    /**
     * The value goes to the characteristic only when the command reaches the head of the queue.
     */
    public void queueWrite(BluetoothGattCharacteristic gattCharacteristic, final byte[] value) {
        enqueue(new GattCommand(GattCommand.CommandType.WRITE_CHARACTERISTIC, gattCharacteristic,
                                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, value));
    }

    /**
     * Requires PROPERTY_INDICATE. Local routing through setCharacteristicNotification is switched
     * on before the descriptor check, so a missing descriptor returns false with routing already
     * on. The writeDescriptor result becomes the queue status, and its completion arrives in
     * onDescriptorWrite.
     */
    private boolean enableIndications(final BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }

        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            return false;
        }

        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CC_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            return bluetoothGatt.writeDescriptor(descriptor);
        } else {
            return false;
        }
    }

    /**
     * Same sequence as enableIndications, but it requires PROPERTY_NOTIFY and writes the
     * notification value. It also returns false when the adapter is missing.
     */
    private boolean enableNotifications(final BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null || characteristic == null) {
            return false;
        }

        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return false;
        }

        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CC_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return bluetoothGatt.writeDescriptor(descriptor);
        } else {
            return false;
        }
    }

    /**
     * Requires PROPERTY_READ. The value arrives later in onCharacteristicRead, which also releases
     * the queue.
     */
    private boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }

        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }

        Log.v(TAG, "read Characteristic " + characteristic.getUuid());

        return bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Either write property is accepted. The value is set on the shared characteristic object just
     * before the write and is what onCharacteristicWrite broadcasts.
     */
    private boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        if (characteristic == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }

        final int charaProp = characteristic.getProperties();
        if ((charaProp & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) ==
                0) {
            return false;
        }

        characteristic.setValue(value);
        Log.v(TAG, "write Characteristic " + characteristic.getUuid() + " " + Utility.byte2Hex(value));

        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Completion arrives in onDescriptorRead.
     */
    private boolean readDescriptor(final BluetoothGattDescriptor descriptor) {
        if (bluetoothGatt == null || descriptor == null) {
            return false;
        }

        Log.v(TAG, "Read Descriptor " + descriptor.getUuid());
        return bluetoothGatt.readDescriptor(descriptor);
    }

    private boolean writeDescriptor(final BluetoothGattDescriptor bluetoothGattDescriptor) {
        if (bluetoothGatt == null || bluetoothGattDescriptor == null) {
            return false;
        }

        Log.v(TAG, "Write Descriptor " + bluetoothGattDescriptor.getUuid());
        return bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
    }

    /**
     * Runs on the handler given to connectGatt. Each completion callback clears commandBusy, which
     * is how the queue advances.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            Log.v(TAG, "onConnectionStateChange status:" + status + " newState:" + newState);

            // A callback that arrives after close() has nothing to report against, so it only
            // closes the GATT object passed in.
            if (vuBleDevice == null) {
                gatt.close();
                Log.e(TAG, "ConnectionStateChange, can't get vuBleDevice");
                return;
            }

            final String address = vuBleDevice.getMacAddress();
            // The timeout is cancelled first so it cannot fire on a live link. The queue stays
            // closed here and opens only after discovery completes.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                cancelConnectTimeout();
                Log.v(TAG, address + " device connected");
                connectionState = STATE_CONNECTED;
                broadcastStatus(ACTION_GATT_CONNECTED, status);
                for (BleListener listener : listeners) {
                    listener.onConnected();
                }

                if (!mtuPending) {
                    Log.v(TAG, "attempting to start service discovery:" + bluetoothGatt.discoverServices());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.v(TAG, address + " device disconnected " + status);
                handleDisconnect(status);
            }
        }

        // Because commandBusy starts true and handleDisconnect sets it true, this callback is what
        // first opens the queue after a connection. A failed discovery opens it too.
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // The busy flag is cleared and the next command started before this result is
            // broadcast. Listeners may therefore run while the following operation is already in
            // flight. The other completion callbacks, except onCharacteristicRead, use the same order.
            commandBusy = false;
            processQueue();

            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
                for (final BleListener listener : listeners) {
                    listener.onServicesDiscoveryComplete(getServices());
                }
            } else {
                broadcastAction(ACTION_GATT_ERROR_SERVICE_DISCOVER);
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        // Unlike the other completions, listeners and the broadcast run before the queue advances.
        // They therefore see this read's value before the next command is issued.
        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic
                characteristic, final int status) {

            Log.v(TAG, "onCharacteristicRead " + characteristic.getUuid().toString() + " " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastCharacteristic(ACTION_GATT_ON_CHARACTERISTIC_READ, characteristic);
                for (final BleListener listener : listeners) {
                    listener.onCharacteristicReadComplete(characteristic);
                }
            } else {
                broadcastCharacteristicError(ACTION_GATT_ERROR_CHARACTERISTIC_READ, characteristic, status);
            }
            commandBusy = false;
            processQueue();
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic
                characteristic, final int status) {
            Log.v(TAG, "onCharacteristicWrite " + characteristic.getUuid().toString() + " " + status);
            commandBusy = false;
            processQueue();

            // The queue has already been released above, so a failed write still lets the next
            // command run. Only an error broadcast is sent, and no listener is called.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastCharacteristic(ACTION_GATT_ON_CHARACTERISTIC_WRITE, characteristic);
                for (final BleListener listener : listeners) {
                    listener.onCharacteristicWriteComplete(characteristic);
                }
            } else {
                broadcastCharacteristicError(ACTION_GATT_ERROR_CHARACTERISTIC_WRIT, characteristic, status);
            }
        }

        // The log line formats the descriptor's value whatever the status.
        @Override
        public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                     final int status) {
            Log.v(TAG, "on Descriptor read " + descriptor.getUuid() + ", value: " + Utility.byte2Hex(descriptor.getValue()));

            commandBusy = false;
            processQueue();

            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastDescriptor(ACTION_GATT_ON_DESCRIPTOR_READ, descriptor);
                for (final BleListener listener : listeners) {
                    listener.onDescriptorReadComplete(descriptor);
                }
            } else {
                broadcastDescriptorError(ACTION_GATT_ERROR_DESCRIPTOR_READ, descriptor, status);
            }
        }

        // Completions of ENABLE_NOTIFICATIONS and ENABLE_INDICATIONS land here as well, because
        // both write the configuration descriptor.
        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                      final int status) {
            Log.v(TAG, "onDescriptorWrite " + descriptor.getUuid().toString() + " " + status);
            commandBusy = false;
            processQueue();

            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastDescriptor(ACTION_GATT_ON_DESCRIPTOR_WRITE, descriptor);
                for (final BleListener listener : listeners) {
                    listener.onDescriptorWriteComplete(descriptor);
                }
            } else {
                broadcastDescriptorError(ACTION_GATT_ERROR_DESCRIPTOR_WRITE, descriptor, status);
            }

        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            Log.v(TAG, "onCharacteristicChanged " + characteristic.getUuid().toString());
            // We assume notifications unless we receive it as an indication.
            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CC_UUID);
            // Reads the locally cached descriptor value. ENABLE_NOTIFICATION_VALUE starts with 1
            // and is routed as a notification. ENABLE_INDICATION_VALUE starts with 2 and, being 2
            // bytes long, is routed as an indication. Any missing value or other length falls back
            // to notification.
            if (descriptor == null || descriptor.getValue() == null || descriptor.getValue().length != 2 ||
                    descriptor.getValue()[0] == 1) {
                broadcastCharacteristic(ACTION_GATT_CHAR_NOTIFICATION, characteristic);
                for (final BleListener listener : listeners) {
                    listener.onCharacteristicNotification(characteristic);
                }
            } else {
                broadcastCharacteristic(ACTION_GATT_CHAR_INDICATION, characteristic);
                for (final BleListener listener : listeners) {
                    listener.onCharacteristicIndication(characteristic);
                }
            }
        }

        // Clears the pending flag and requests discovery on every MTU callback, whatever the
        // status. When discovery already began at connect time, this requests it again.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.v(TAG, "onMtuChanged -> " + mtu);
            mtuPending = false;
            Log.v(TAG, "attempting to start service discovery:" + gatt.discoverServices());
        }
    };
    /**
     * FIFO of GattCommand objects. It is added to and polled under this instance's lock, and
     * handleDisconnect empties it.
     */
    private final Queue commandQueue = new LinkedList();
    /**
     * Volatile because it is written from the handler thread, the sleep thread and the bond
     * receiver. True means a command is in flight or the queue is closed.
     */
    private volatile boolean commandBusy = true;
    // Set by requestMtu(int); while true, service discovery waits for onMtuChanged.
    private boolean mtuPending;
    /**
     * Registered for every bond change on the system, so it filters to the device of the current
     * GATT object. Once close() nulls that object, every event is ignored.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

            // Events for other devices are dropped without touching the queue.
            if (bluetoothGatt == null ||
                    !device.getAddress().equals(bluetoothGatt.getDevice().getAddress())) {
                return;
            }

            Log.i(TAG, "Bond state changed for: " + device.getName() + " new state: " + bondState + " previous: " +
                    previousBondState);
            switch (bondState) {
                case BluetoothDevice.BOND_NONE:
                    // Pairing that was in progress and failed or was declined releases a queued
                    // CREATE_BOND.
                    if (previousBondState == BluetoothDevice.BOND_BONDING) {
                        commandBusy = false;
                        processQueue();
                    }
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Log.v(TAG, "BOND_BONDING " + connectedAddress);
                    break;
                case BluetoothDevice.BOND_BONDED:
                    for (final BleListener listener : listeners) {
                        listener.onBondStateChanged(true);
                    }

                    // A queued CREATE_BOND holds the queue until this point. The bonded state
                    // releases it, as does BOND_NONE after BOND_BONDING; BOND_BONDING leaves
                    // later commands waiting.
                    commandBusy = false;
                    processQueue();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fires device-ready once the count of calls from registered listeners equals the listener
     * count. With 3 listeners, the third call does it. Calls are counted, not distinct listeners,
     * and disconnect() or a dropped link resets the count.
     */
    public void onListenerReady(final BleListener listener) {
        // Calls from listeners that are not registered are not counted, but the comparison below
        // still runs.
        if (listeners.contains(listener)) {
            readyCount++;
        }
        // Equality means the event fires once per count. With 2 listeners and 3 calls it fires on
        // the second call, and the third gives 3 ≠ 2. With no listeners, 0 == 0 makes any call
        // fire it.
        if (readyCount == listeners.size()) {
            vuBleDevice.setConnectionState(VUBleDevice.STATE_CONNECT_READY);
            for (BleListener l : listeners) {
                l.onDeviceReady();
            }

            // Blocks the calling thread for 100 ms between the listener callbacks and the
            // broadcast.
            SystemClock.sleep(100L);
            broadcastAction(ACTION_DEVICE_READY);
        }
    }

    /**
     * Callbacks come from the GATT handler thread, from the bond receiver, or from the caller of
     * onListenerReady, in the order the listeners were added.
     */
    public interface BleListener {
        void onDisconnected();

        void onDeviceReady();

        void onCharacteristicWriteComplete(BluetoothGattCharacteristic characteristic);

        void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic);

        void onConnected();

        /**
         * Receives the raw list from getServices, which is null when no GATT object exists.
         */
        void onServicesDiscoveryComplete(List services);

        void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor);

        void onDescriptorReadComplete(BluetoothGattDescriptor descriptor);

        void onCharacteristicNotification(BluetoothGattCharacteristic characteristic);

        void onCharacteristicIndication(BluetoothGattCharacteristic characteristic);

        /**
         * The code shown only ever passes true, both from createBond when already bonded and from
         * the BOND_BONDED broadcast.
         */
        void onBondStateChanged(boolean paired);
    }

    /**
     * Created in the constructor and set to null by close(). Every loop over it assumes close()
     * has not run.
     */
    private ArrayList<BleListener> listeners;

    /**
     * Performs a queued SLEEP on a fresh thread per command, then calls back to reopen the queue.
     * A null callback means the thread only waits.
     */
    private static class SleepThread extends Thread {
        private final SleepCallback callback;
        private final long durationMillis;

        SleepThread(long durationMillis, SleepCallback callback) {
            this.durationMillis = durationMillis;
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();
            SystemClock.sleep(this.durationMillis);

            if (callback == null) {
                return;
            }

            callback.onSleepFinished();
        }
    }

    /**
     * One queued operation. type selects which of the other fields processQueue reads; the rest
     * stay null or zero.
     */
    protected static final class GattCommand {
        private final CommandType type;
        private final BluetoothGattCharacteristic characteristic;
        private final BluetoothGattDescriptor descriptor;
        private final byte[] value;
        private int flags;
        private long sleepMillis;

        /**
         * Formats the type followed by the fields that matter for it. For example, a 500 ms sleep
         * gives "SLEEP 500" and a bond gives "CREATE_BOND ".
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(type).append(" ");
            String charaString = "";
            String descString = "";
            if (characteristic != null) {
                charaString = characteristic.getUuid().toString();
            }

            if (descriptor != null) {
                descString = descriptor.getUuid().toString();
            }

            switch (type) {
                case CREATE_BOND:
                    break;
                case SLEEP:
                    builder.append(sleepMillis);
                    break;
                case WRITE_CHARACTERISTIC:
                    builder.append(charaString).append(" ").append(Utility.byte2Hex(value));
                    break;
                case ENABLE_INDICATIONS:
                case ENABLE_NOTIFICATIONS:
                case READ_CHARACTERISTIC:
                    builder.append(charaString);
                    break;
                case READ_DESCRIPTOR:
                    builder.append(charaString).append(" ").append(descString);
                    break;
                case WRITE_DESCRIPTOR:
                    // Shows the descriptor's current value, which is the command's value only
                    // after processQueue has run it.
                    builder.append(charaString).append(" ").append(descString).append(" ").append(Utility.byte2Hex(descriptor.getValue()));
                    break;
            }
            return builder.toString();
        }

        private enum CommandType {
            CREATE_BOND,
            SLEEP,
            WRITE_CHARACTERISTIC,
            READ_CHARACTERISTIC,
            WRITE_DESCRIPTOR,
            READ_DESCRIPTOR,
            ENABLE_NOTIFICATIONS,
            ENABLE_INDICATIONS
        }

        private GattCommand(CommandType type) {
            this.type = type;
            characteristic = null;
            descriptor = null;
            value = null;
            flags = 0;
        }

        /**
         * Only this constructor sets sleepMillis. All others leave it at 0.
         */
        private GattCommand(CommandType type, long sleepMillis) {
            this.type = type;
            characteristic = null;
            descriptor = null;
            value = null;
            flags = 0;
            this.sleepMillis = sleepMillis;
        }

        private GattCommand(CommandType type, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            this.type = type;
            characteristic = bluetoothGattCharacteristic;
            descriptor = null;
            value = null;
            flags = 0;
        }

        /**
         * Used by queueWrite, which passes WRITE_TYPE_DEFAULT as flags.
         */
        private GattCommand(CommandType type, BluetoothGattCharacteristic bluetoothGattCharacteristic, int flags,
                            byte[] value) {
            this.type = type;
            characteristic = bluetoothGattCharacteristic;
            descriptor = null;
            this.value = value;
            this.flags = 0;
        }
    }

    /**
     * Called from the sleep thread once the delay ends. The implementation in processQueue reopens
     * the queue.
     */
    interface SleepCallback {
        void onSleepFinished();
    }

    private static final String TAG = "VMManager";

    /**
     * Action names for the local broadcasts. Each carries EXTRA_BLE_DEVICE, and the error actions
     * also carry EXTRA_BLE_STATUS.
     */
    private static final String ACTION_GATT_CONNECTED = "com.lormetro.managermentsdk.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.lormetro.managermentsdk.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED =
            "com.lormetro.managermentsdk.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_GATT_ON_CHARACTERISTIC_READ =
            "com.lormetro.managermentsdk.ACTION_GATT_ON_CHARACTERISTIC_READ";
    private static final String ACTION_GATT_ON_CHARACTERISTIC_WRITE =
            "com.lormetro.managermentsdk.ACTION_GATT_ON_CHARACTERISTIC_WRITE";
    private static final String ACTION_GATT_CHAR_NOTIFICATION =
            "com.lormetro.managermentsdk.ACTION_GATT_CHAR_NOTIFICATION";
    private static final String ACTION_GATT_CHAR_INDICATION =
            "com.lormetro.managermentsdk.ACTION_GATT_CHAR_INDICATION";
    private static final String ACTION_DEVICE_READY = "com.lormetro.managermentsdk.ACTION_DEVICE_READY";
    private static final String ACTION_GATT_ON_DESCRIPTOR_READ =
            "com.lormetro.managermentsdk.ACTION_GATT_ON_DESCRIPTOR_READ";
    private static final String ACTION_GATT_ON_DESCRIPTOR_WRITE =
            "com.lormetro.managermentsdk.ACTION_GATT_ON_DESCRIPTOR_WRITE";

    private static final String ACTION_GATT_ERROR_CHARACTERISTIC_WRIT =
            "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_WRIT";
    private static final String ACTION_GATT_ERROR_CHARACTERISTIC_READ =
            "com.lormetro.managermentsdk.ACTION_GATT_ERROR_CHARACTERISTIC_READ";
    private static final String ACTION_GATT_ERROR_DESCRIPTOR_WRITE =
            "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_WRITE";
    private static final String ACTION_GATT_ERROR_DESCRIPTOR_READ =
            "com.lormetro.managermentsdk.ACTION_GATT_ERROR_DESCRIPTOR_READ";

    private static final String ACTION_GATT_ERROR_SERVICE_DISCOVER =
            "com.lormetro.managermentsdk.ACTION_GATT_ERROR_SERVICE_DISCOVER";

    private static final String EXTRA_BLE_DEVICE = "com.lormetro.managermentsdk.EXTRA_BLE_DEVICE";
    private static final String EXTRA_CHARACTERISTIC = "com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC";
    private static final String EXTRA_CHARACTERISTIC_UUID = "com.lormetro.managermentsdk.EXTRA_CHARACTERISTIC_UUID";
    private static final String EXTRA_SERVICE_UUID = "com.lormetro.managermentsdk.EXTRA_SERVICE_UUID";
    /**
     * EXTRA_DATA holds the hex form and EXTRA_BYTE_ARRAY the raw bytes. Both are present only when
     * the value is non-empty.
     */
    private static final String EXTRA_DATA = "com.lormetro.managermentsdk.EXTRA_DATA";
    private static final String EXTRA_BYTE_ARRAY = "com.lormetro.managermentsdk.EXTRA_BYTE_ARRAY";
    private static final String EXTRA_DESCRIPTOR = "com.lormetro.managermentsdk.EXTRA_DESCRIPTOR";
    private static final String EXTRA_DESCRIPTOR_UUID = "com.lormetro.managermentsdk.EXTRA_DESCRIPTOR_UUID";
    private static final String EXTRA_BLE_STATUS = "com.lormetro.managermentsdk.EXTRA_BLE_STATUS";
    /**
     * The standard client characteristic configuration descriptor. Enabling notifications or
     * indications writes it, and onCharacteristicChanged reads its cached value.
     */
    private final static UUID CC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Values for connectionState. connect moves DISCONNECTED to CONNECTING, the callback moves it
     * to CONNECTED, disconnect to DISCONNECTING, and handleDisconnect back to DISCONNECTED.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTING = 3;

    /**
     * Counts onListenerReady calls from registered listeners. disconnect() and handleDisconnect
     * reset it to 0.
     */
    private int readyCount = 0;

    private final Handler handler;
    /**
     * Held while the GATT object is closed and set to null in close().
     */
    final Object gattLock = new Object();
}
