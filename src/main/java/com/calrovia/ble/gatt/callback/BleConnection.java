/*
 * Holds one GATT link and a queue of operations that run strictly one at a time, as the Android
 * stack takes a single outstanding GATT operation per link. processNext starts the head of the
 * queue and arms a ten-second timeout. The finish methods run when the stack reports a result;
 * they clear the in-flight mark, pass the result to the session's callback and, after a read or a
 * write, start the next operation. A disconnect, a new service discovery or closing the link drops
 * every queued operation. Subclasses supply the session hooks and decide which notifications count
 * as data.
 */
package com.calrovia.ble.gatt.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.gatt.CharacteristicHelper;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The GATT link of one session. GATT operations wait in messageQueue and run one at a time; the
 * head is the one in flight until the stack reports its result. Results go to the session's
 * BaseGattCallback. A read batch reports READ_DONE after its last read, and an enable or disable
 * batch ENABLE_DONE or DISABLE_DONE after its last descriptor write: the last message of a batch
 * carries that status as its action. The session hears of the link itself through the hooks.
 */
public abstract class BleConnection {
    /**
     * An operation the stack has not answered within this time counts as lost.
     */
    static final long MESSAGE_TIMEOUT = 10 * 1000L;

    /**
     * The prefix of every log line; close passes it to the event handler as the link's address.
     */
    final String tag;
    /**
     * The head is the operation in flight; removing it from the queue anywhere lets processNext
     * start the next.
     */
    final LinkedList<BluetoothGattMessage> messageQueue = new LinkedList<>();
    final BaseGattCallback gattCallback;
    /**
     * processNext starts nothing while this is null, and dispatchData then finds no service.
     */
    BluetoothGatt connectedGatt;
    BluetoothGatt currentGatt;
    DeviceGattService gattService;
    /**
     * Set after a write completes; cleared when a connect request is sent or a non-empty
     * notification arrives.
     */
    boolean waiting;
    long connectTime;
    /**
     * Counts as in flight only while it is still in messageQueue.
     */
    private BluetoothGattMessage inFlight;
    /**
     * finishCharacteristic reads this value, so dispatchData has to run before it for the same
     * notification.
     */
    private boolean lastAccepted;
    private final GattEventHandler eventHandler = new GattEventHandler(this);
    /**
     * Bound to the main looper, so the timeout always fires on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable messageTimeout = new Runnable() {
        @Override
        public void run() {
            // When nothing is in flight the message is null: remove(null) changes nothing, and the
            // log shows null.
            BluetoothGattMessage message = inFlight;
            inFlight = null;
            messageQueue.remove(message);
            printLogMessage(getGeneralLogInfo(tag, "gatt operation timed out: " + (message == null ? null : message.describe()), LogType.Gatt_Message, null, false));
            // The session hears of the timeout before the next operation starts, so it can react
            // to the loss first.
            onMessageTimeout(message);
            processNext();
        }
    };

    protected BleConnection(String tag, BaseGattCallback callback) {
        this.tag = tag;
        this.gattCallback = callback;
    }

    // hooks of the session

    protected abstract void onLinkConnected(BluetoothGatt gatt);

    protected abstract void onLinkLost(int status);

    /**
     * service is null, or has nothing usable, when discovery failed.
     */
    protected abstract void onServicesReady(int status, DeviceGattService service);

    protected abstract boolean acceptData(UUID service, UUID characteristic, byte[] value);

    protected abstract void onMessageFailed(BluetoothGattMessage message);

    protected abstract void onMessageTimeout(BluetoothGattMessage message);

    // link

    public void connect(Context context, BluetoothDevice device) {
        // autoConnect false asks for a direct connection over LE; the call returns before the link
        // is up, and the event handler gets the new gatt at once.
        BluetoothGatt gatt = device.connectGatt(context, false, eventHandler, BluetoothDevice.TRANSPORT_LE);
        eventHandler.onConnected(gatt, device.getAddress());
    }

    void onConnected(BluetoothGatt gatt) {
        // Resets the attempt's state before the request is logged and reported.
        connectTime = 0;
        waiting = false;
        onMessage("connect request sent to " + tag);
    }

    public void disconnect() {
        // Only asks the stack to disconnect; the queue stays until the disconnect is reported.
        if (connectedGatt != null) {
            connectedGatt.disconnect();
        }
    }

    /**
     * Gives the link up: the stack reports nothing further for it.
     */
    public void close() {
        BluetoothGatt gatt = connectedGatt;
        if (gatt != null) {
            gatt.close();
        }
        // The event handler is told the link is gone even when there was no gatt to close.
        eventHandler.onDisconnected(tag);
    }

    void onDisconnected(String address) {
        // The timeout goes first so it cannot fire on a queue that has just been cleared.
        handler.removeCallbacks(messageTimeout);
        messageQueue.clear();
        inFlight = null;
        connectedGatt = null;
        currentGatt = null;
    }

    void onMessage(String message) {
        BleLogger.log(this, "[" + tag + "] " + message, 3);
        if (gattCallback != null) {
            gattCallback.onStatusMessage(message);
        }
    }

    public BluetoothGatt getGatt() {
        return connectedGatt;
    }

    void handleConnectedState(BluetoothGatt gatt, int status, int newState) {
        // The session gets the gatt before discovery starts, so it holds it when the services
        // arrive.
        onLinkConnected(gatt);
        onMessage("discovering services of " + tag);
        gatt.discoverServices();
    }

    void handleDisconnectedState(BluetoothGatt gatt, int status, int newState) {
        // Queued operations get no result; the session only hears the disconnect status through
        // onLinkLost.
        handler.removeCallbacks(messageTimeout);
        messageQueue.clear();
        inFlight = null;
        onLinkLost(status);
    }

    /**
     * Operations queued for the previous set of services are dropped.
     */
    void prepareServices() {
        handler.removeCallbacks(messageTimeout);
        messageQueue.clear();
        inFlight = null;
    }

    void handleServices(BluetoothGatt gatt, int status, DeviceGattService service) {
        onServicesReady(status, service);
    }

    // queue

    /**
     * Queues the operation and starts it when nothing else is in flight.
     */
    public void enqueue(BluetoothGattMessage message) {
        // Added at the tail, so it starts at once only when the queue was empty.
        messageQueue.add(message);
        processNext();
    }

    public LinkedList<BluetoothGattMessage> getMessageQueue() {
        return messageQueue;
    }

    BluetoothGattMessage getPendingMessage() {
        return messageQueue.peek();
    }

    BluetoothGattMessage getMessage(boolean remove) {
        return remove ? messageQueue.poll() : messageQueue.peek();
    }

    /**
     * Starts the head of the queue unless it is already in flight. An operation the stack refuses
     * is dropped and reported, and the next one starts.
     */
    public void processNext() {
        while (true) {
            // Checking membership means an in-flight message removed from the queue by other code
            // no longer blocks the link.
            if (inFlight != null && messageQueue.contains(inFlight)) {
                return;
            }
            inFlight = null;
            BluetoothGattMessage message = messageQueue.peek();
            // While connectedGatt is null, messages only wait; a later processNext call starts
            // them.
            if (message == null || connectedGatt == null) {
                return;
            }
            inFlight = message;
            // The timeout is re-armed for each operation that starts, replacing any earlier one.
            if (start(message)) {
                handler.removeCallbacks(messageTimeout);
                handler.postDelayed(messageTimeout, MESSAGE_TIMEOUT);
                return;
            }
            // The loop goes on after a refusal, so a queue of three refused operations fails all
            // three within this one call.
            messageQueue.remove(message);
            inFlight = null;
            printLogMessage(getGeneralLogInfo(tag, "gatt operation refused: " + message.describe(), LogType.Gatt_Message, null, false));
            onMessageFailed(message);
        }
    }

    private boolean start(BluetoothGattMessage message) {
        BluetoothGattCharacteristic characteristic = message.getCharacteristic();
        BluetoothGatt gatt = connectedGatt;
        // A message without a characteristic counts as refused.
        if (characteristic == null) {
            return false;
        }
        CharacteristicStatus action = message.getAction();
        // READ_DONE is an ordinary read that also marks the end of a read batch.
        if (action == CharacteristicStatus.READ_CHARACTERISTIC || action == CharacteristicStatus.READ_DONE) {
            return gatt.readCharacteristic(characteristic);
        }
        if (action == CharacteristicStatus.WRITE_CHARACTERISTIC) {
            byte[] value = message.getDataPacket().getContent();
            characteristic.setValue(value);
            if (gattCallback != null) {
                // Reported before the stack is asked, so onDataSent fires even when the write is
                // then refused.
                gattCallback.onDataSent(message.getServiceUuid(), characteristic.getUuid(), value);
            }
            return gatt.writeCharacteristic(characteristic);
        }
        // Any other action is a descriptor write that switches notification or indication on or
        // off.
        boolean enable = message.getEnabled();
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(A6Constants.DESCRIPTOR_UUID);
        // setCharacteristicNotification only registers the characteristic locally; the descriptor
        // write below is what tells the device.
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        // Indication is chosen whenever the characteristic supports it, even if it can notify too.
        boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Returns null when nothing was in flight, as after a timeout, so a late result then reports
     * no READ_DONE.
     */
    private BluetoothGattMessage finish() {
        handler.removeCallbacks(messageTimeout);
        BluetoothGattMessage message = inFlight;
        inFlight = null;
        return message;
    }

    // results, from the stack's callback

    boolean dispatchData(UUID characteristic, int type, byte[] value) {
        // The service is found by searching every service of the link; it is null when the link is
        // closed or the characteristic is unknown, and acceptData still gets called.
        BluetoothGattCharacteristic found = connectedGatt == null ? null : CharacteristicHelper.findCharacteristic(connectedGatt.getServices(), characteristic);
        UUID service = found == null || found.getService() == null ? null : found.getService().getUuid();
        lastAccepted = acceptData(service, characteristic, value);
        return lastAccepted;
    }

    void finishCharacteristic(UUID service, UUID characteristic, byte[] value) {
        // Null or empty notifications are dropped before waiting is cleared.
        if (value == null || value.length == 0 || gattCallback == null) {
            return;
        }
        waiting = false;
        // Every notification goes out as raw data; only one that acceptData approved also goes out
        // as changed data.
        gattCallback.onRawData(service, characteristic, value);
        if (lastAccepted) {
            gattCallback.onCharacteristicChanged(service, characteristic, value);
        }
    }

    void finishRead(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattMessage message = finish();
        if (gattCallback != null) {
            gattCallback.onCharacteristicRead(service, characteristic, value);
            // READ_DONE is reported only for the last read of a batch, and counts as a success
            // when the value is not null.
            if (message != null && message.getAction() == CharacteristicStatus.READ_DONE) {
                gattCallback.onCharacteristicStatusChanged(CharacteristicStatus.READ_DONE, value != null, service, characteristic);
            }
        }
        processNext();
    }

    void finishWrite(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        finish();
        waiting = true;
        if (gattCallback != null) {
            gattCallback.onCharacteristicWrite(service, characteristic, value, packet);
        }
        processNext();
    }

    /**
     * A descriptor write finished; the status is the action of the message, and only the last of
     * a batch is passed on.
     */
    void handleCharacteristicStatus(CharacteristicStatus status, UUID service, UUID characteristic) {
        finish();
        // Called for every descriptor write, but reportStatus passes on only the end-of-batch
        // statuses.
        reportStatus(status, true, service, characteristic);
    }

    void reportStatus(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        // Statuses other than these three are dropped without a report.
        if (gattCallback != null && (status == CharacteristicStatus.ENABLE_DONE || status == CharacteristicStatus.DISABLE_DONE
                || status == CharacteristicStatus.READ_DONE)) {
            gattCallback.onCharacteristicStatusChanged(status, success, service, characteristic);
        }
    }

    /**
     * A batch whose last operation failed still reports its end, as unsuccessful.
     */
    protected void reportFailedBatch(BluetoothGattMessage message) {
        // Nothing is reported when the message's action is not one of the three end statuses.
        reportStatus(message.getAction(), false, message.getServiceUuid(), message.getCharacteristicUuid());
    }

    // log

    String statusText() {
        return "link " + tag + (connectedGatt != null ? " open" : " closed") + ", queued=" + messageQueue.size();
    }

    String getGeneralLogInfo(String tag, String message, LogType type, String remark, boolean success) {
        // Tag "A1", message "x", no type or remark and success false give "[A1] x (failed)".
        return "[" + tag + "] " + (type != null ? type + ": " : "") + message + (remark != null ? " (" + remark + ")" : "")
                + (success ? "" : " (failed)");
    }

    String getSupperLogInfo(String tag, String message, LogType type, String remark, boolean success) {
        return getGeneralLogInfo(tag, message, type, remark, success);
    }

    String getPrintLogInfo(String message, int level) {
        return "[" + tag + "] " + message;
    }

    void printLogMessage(String message) {
        // Level 1 for a line ending in "(failed)", the suffix getGeneralLogInfo adds, and level 3
        // otherwise.
        BleLogger.log(this, message, message.endsWith("(failed)") ? 1 : 3);
    }
}
