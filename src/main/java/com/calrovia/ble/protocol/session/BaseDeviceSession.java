/*
 * Runs one device connection as a queue of command steps over a single GATT link and reports to a
 * BaseGattCallback. startConnect copies the caller's step queue, tears down any earlier link,
 * opens a new Link and arms a connect timeout. The Link drops state callbacks from any link that
 * is no longer current; on service discovery it stores the profile and tells the callback the
 * device is ready. Reads, enable or disable batches and writes become BluetoothGattMessages on the
 * link's queue, and failed or timed-out ones reach overridable hooks by kind. disconnect, release
 * and the status-based disconnect tear the link down to different depths.
 */
package com.calrovia.ble.protocol.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandItem;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.common.OperationNotifier;
import com.calrovia.ble.common.callback.model.CallbackResult;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.gatt.CharacteristicHelper;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.gatt.callback.BleConnection;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.DataPacket;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * A connection to one device that runs a queue of CommandType steps over GATT. The subclasses
 * drive their flows from their BaseGattCallback and call the base under the names each of them
 * uses, so one operation or value often has several names here: fields of one group are always
 * set together, and aliases hand on to one method.
 * <p>
 * Connecting copies the step queue, takes its CONNECT_DEVICE step and opens the link; the
 * callback hears of the link's states, the discovered services and every GATT result. Reads,
 * writes and enable requests are queued on the link and run one at a time; a read or enable
 * batch ends with a READ_DONE, ENABLE_DONE or DISABLE_DONE status.
 */
public abstract class BaseDeviceSession extends ProtocolHandler {
    /**
     * A connect attempt that has not discovered services by then is given up.
     */
    static final long CONNECT_TIMEOUT = 30 * 1000L;
    /**
     * How long scheduleTimeout waits before onSessionTimeout.
     */
    static final long SESSION_TIMEOUT = 10 * 1000L;

    // the device address, under each name the sessions read it by
    public String deviceAddress;
    public String macAddress;
    public String address;
    public String deviceName;
    public String logTag;
    public String deviceId;

    /**
     * Set only by the init methods, and handed to the link's connect by startConnect.
     */
    public Context context;
    /**
     * The session's handler on the main looper; handleMessage receives its messages. worker is
     * the same handler while the session is alive, and null once it is released.
     */
    public Handler handler;
    public Handler mainHandler;
    public Handler worker;
    /**
     * Runs reconnect(); reconnectTask is the same object. stopTimers, stopReconnect and
     * releaseLink remove it from handler.
     */
    public final Runnable reconnectRunnable;
    public final Runnable reconnectTask;

    // the link: gattConnection and gattClient are one object, bluetoothGatt its open gatt
    public BleConnection gattConnection;
    public BleConnection gattClient;
    public BluetoothGatt bluetoothGatt;
    public BluetoothDevice bluetoothDevice;
    public BluetoothDevice device;
    public BluetoothDevice lastBluetoothDevice;
    public BaseGattCallback activeGattCallback;

    // the steps: the copy of the queue being run, the caller's queue, the step taken last
    public Queue commandQueue;
    /**
     * Set only by the queue form of init, as its own copy; startConnect does not read it and runs
     * the queue it is passed instead.
     */
    public Queue connectionQueue;
    /**
     * Each startConnect creates it empty, and clearPendingCommandQueue empties it; this class adds
     * nothing to it.
     */
    public Queue sendQueue;
    /**
     * writePacket and commandData both hold the item nextCommand took last, or null once the queue
     * is empty.
     */
    public CommandItem writePacket;
    public CommandItem commandData;
    /**
     * setStep writes all six step fields together; the getters, getDevicePath and the status text
     * read currentCommand.
     */
    public CommandType currentCommand;
    public CommandType currentFlow;
    public CommandType currentState;
    public CommandType currentStep;
    public CommandType currentWorkflow;
    public CommandType commandType;
    public Object pendingData;
    public Object pendingPacket;
    public Object pendingRequest;
    public Object pendingResponse;
    public Runnable pendingTask;
    public Runnable lastConnectTask;

    // what the session is connected for, and how the link stands
    public ConnectStatus connectStatus = ConnectStatus.FREE;
    public ConnectStatus status = ConnectStatus.FREE;
    public ConnectStatus workingStatus = ConnectStatus.FREE;
    /**
     * Only updateConnectState writes it, and it is null until the first connect or state change.
     */
    public DeviceConnectState connectState;

    // the discovered services
    public DeviceGattService serviceProfile;
    /**
     * setProfile writes all six together after a successful discovery; isA6Protocol,
     * isReadDeviceInfoEnabled and queueNotify read deviceProfile.
     */
    public DeviceGattService serviceInfo;
    public DeviceGattService deviceProfile;
    public DeviceGattService gattProfile;
    public DeviceGattService gattServices;
    public DeviceGattService protocolProfile;
    public GattServiceType serviceType = GattServiceType.ALL;
    public GattServiceType gattServiceType = GattServiceType.ALL;
    public String packetVersion;

    /**
     * Only read in this class, by canReconnect and the status text.
     */
    public int reconnectCount;
    public int retryCount;
    public int progress;
    /**
     * Set by disconnect() and cleared by startConnect; every isCancelled-style getter returns it.
     */
    public boolean cancelled;
    /**
     * Set by stopReconnect and cleared by startConnect; this class does not otherwise read it.
     */
    public boolean reconnectCancelled;
    public boolean ackPending;
    public boolean flowDone;
    public boolean characteristicsEnabled;
    public boolean characteristicsReady;
    public boolean notifyEnabled;
    public boolean indicating;

    // who hears of the session
    public BaseDeviceCallback deviceCallback;
    public BaseDeviceCallback callback;
    /**
     * setDeviceCallback does not write dataCallback, statusCallback or dataListener, and
     * getDataCallback and getStatusListener return deviceCallback and stateListener instead.
     */
    public BaseDeviceCallback dataCallback;
    public BaseDeviceCallback statusCallback;
    public BaseDeviceCallback stateListener;
    public BaseDeviceCallback progressListener;
    public BaseDataCallback dataListener;

    /**
     * When startConnect last opened a link, in milliseconds since the epoch; 0 before the first
     * attempt.
     */
    private long lastConnectTime;
    /**
     * Stays 0 until services are first discovered, which makes the time test in canReconnect fail.
     */
    private long lastCacheTime;
    /**
     * Posted by startConnect. It is removed when the link is lost, when services are ready, by
     * cancelConnect and by stopTimers, so it only fires for an attempt that stalls before
     * discovery finishes.
     */
    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            printLogMessage(getGeneralLogInfo(deviceAddress, "connect timed out", LogType.Warning_Message, null, false));
            onConnectTimeout();
        }
    };
    /**
     * Posted only by scheduleTimeout and removed only by it and stopTimers.
     */
    private final Runnable sessionTimeout = new Runnable() {
        @Override
        public void run() {
            onSessionTimeout();
        }
    };

    protected BaseDeviceSession(String address) {
        // setAddress also writes the inherited tag, so the Link reports under the address from
        // construction on.
        super(address, null);
        setAddress(address);
        // Bound to the main looper, so handleMessage and every runnable posted to this handler run
        // on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseDeviceSession.this.handleMessage(msg);
            }
        };
        mainHandler = handler;
        worker = handler;
        reconnectRunnable = new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        };
        reconnectTask = reconnectRunnable;
    }

    private void setAddress(String value) {
        // The inherited tag is written too, so the Link's reports use the same address as every
        // alias here.
        deviceAddress = macAddress = address = deviceName = logTag = deviceId = tag = value;
    }

    private void setStep(CommandType step) {
        // nextCommand is the only caller, so all six step fields always hold the last polled step,
        // or null.
        currentCommand = currentFlow = currentState = currentStep = currentWorkflow = commandType = step;
    }

    private void setConnectStatus(ConnectStatus value) {
        // Called by startConnect with the caller's status and by the two disconnect paths with
        // FREE.
        connectStatus = status = workingStatus = value;
    }

    private void setProfile(DeviceGattService service) {
        // Called only from onServicesReady, after a discovery that succeeded.
        serviceProfile = serviceInfo = deviceProfile = gattProfile = gattServices = protocolProfile = service;
    }

    // setup

    public void init(String address, LsDeviceInfo info, Context context) {
        setAddress(address);
        // deviceInfo is the inherited field that parseDeviceInfo fills in; connectionQueue and the
        // callbacks are left as they are.
        this.deviceInfo = info;
        this.context = context;
    }

    public void initialize(String address, LsDeviceInfo info, Context context) {
        init(address, info, context);
    }

    public void initSession(String address, LsDeviceInfo info, Context context) {
        init(address, info, context);
    }

    /**
     * For sessions that work from a step queue alone, such as firmware upgrades.
     */
    public void init(Context context, String address, Queue queue) {
        setAddress(address);
        this.context = context;
        // A copy, so later changes to the caller's queue do not reach it; a null queue stays null.
        this.connectionQueue = queue == null ? null : new LinkedList(queue);
    }

    public void initialize(Context context, String address, Queue queue) {
        init(context, address, queue);
    }

    public void initSession(Context context, String address, Queue queue) {
        init(context, address, queue);
    }

    public void setDeviceCallback(BaseDeviceCallback callback) {
        // Sets the four fields the getters below read, so they always change together.
        this.deviceCallback = callback;
        this.callback = callback;
        this.stateListener = callback;
        this.progressListener = callback;
    }

    public void setCallback(BaseDeviceCallback callback) {
        setDeviceCallback(callback);
    }

    /**
     * An overload apart from onNotify(PushMessage), the empty end of the push chain; this one
     * replaces the callbacks.
     */
    public void onNotify(BaseDeviceCallback callback) {
        setDeviceCallback(callback);
    }

    public BaseDeviceCallback getCallback() {
        return callback;
    }

    public BaseDeviceCallback getDeviceCallback() {
        return deviceCallback;
    }

    /**
     * Returns deviceCallback, not the dataCallback field; the getters below it do the same.
     */
    public BaseDeviceCallback getDataCallback() {
        return deviceCallback;
    }

    public BaseDeviceCallback getPushCallback() {
        return deviceCallback;
    }

    public BaseDeviceCallback getWorkerListener() {
        return deviceCallback;
    }

    public BaseDeviceCallback getUpgradeListener() {
        return deviceCallback;
    }

    public BaseDeviceCallback getUpgradeCallback() {
        return deviceCallback;
    }

    public BaseDeviceCallback getStatusListener() {
        return stateListener;
    }

    public OperationNotifier getOperationNotifier() {
        // Wraps the callback as it is now, on each call; a later setDeviceCallback does not change
        // a notifier already handed out.
        return new OperationNotifier(deviceCallback);
    }

    public OperationNotifier protocolDispatcher() {
        return getOperationNotifier();
    }

    // connecting

    public void connect(BluetoothDevice device, Queue queue, boolean option, ConnectStatus status) {
        connectDevice(device, queue, option, status);
    }

    public void connectDevice(BluetoothDevice device, Queue queue, boolean option, ConnectStatus status) {
        onConnectionEstablished(device, queue, option, status);
    }

    public void onConnectionEstablished(BluetoothDevice device, Queue queue, boolean option, ConnectStatus status) {
        // option is not used, and device must not be null since its address is read here.
        connect(device.getAddress(), queue, status);
    }

    public void connect(String address, Queue queue, ConnectStatus status) {
        connectAddress(address, queue, status);
    }

    public void connectAddress(String address, Queue queue, ConnectStatus status) {
        connectByAddress(address, queue, status);
    }

    public void connectByAddress(String address, Queue queue, ConnectStatus status) {
        // Connects with activeGattCallback as the last startConnect left it, which is null before
        // any connect with a callback and after release().
        startConnect(address, queue, activeGattCallback, status);
    }

    /**
     * Runs a copy of the queue; the caller's queue is left as it is. The queue's CONNECT_DEVICE
     * step is taken here, so the callback's first nextCommand gives the step after it.
     */
    public void startConnect(String address, Queue queue, BaseGattCallback callback, ConnectStatus status) {
        setAddress(address);
        // Address and status are set before anything can fail, so even a failed attempt leaves
        // them in place.
        setConnectStatus(status);
        cancelled = false;
        reconnectCancelled = false;
        // Restores worker after an earlier release() set it to null.
        worker = handler;
        activeGattCallback = callback;
        // A null queue becomes an empty one, so a later nextCommand returns null and calls onIdle
        // instead of failing.
        commandQueue = queue == null ? new LinkedList() : new LinkedList(queue);
        sendQueue = new LinkedList();
        CommandItem first = (CommandItem) commandQueue.peek();
        // For a queue CONNECT_DEVICE, A, B this sets currentCommand to CONNECT_DEVICE and leaves A
        // at the head; a queue not starting with CONNECT_DEVICE keeps its first step for the
        // callback.
        if (first != null && first.getType() == CommandType.CONNECT_DEVICE) {
            nextCommand();
        }
        BluetoothDevice remote = BluetoothAdapterManager.getInstance().getRemoteDevice(address);
        // Stops the timers and closes and drops the earlier link before the new one exists, so the
        // earlier Link fails current() and its late state callbacks are ignored.
        releaseLink();
        // With no device the attempt ends here without a link: gattConnection stays null, so
        // reads, writes and processQueue do nothing until the next connect.
        if (remote == null) {
            printLogMessage(getGeneralLogInfo(address, "failed to connect, no device for the address", LogType.Warning_Message, null, false));
            updateConnectState(DeviceConnectState.CONNECTED_FAILED);
            if (callback != null) {
                callback.onConnectStateChanged(address, DeviceConnectState.CONNECTED_FAILED);
            }
            return;
        }
        bluetoothDevice = device = lastBluetoothDevice = remote;
        // The Link keeps its own reference to callback; of the report paths here only
        // onConnectTimeout reads activeGattCallback.
        gattConnection = gattClient = new Link(address, callback);
        lastConnectTime = System.currentTimeMillis();
        updateConnectState(DeviceConnectState.CONNECTING);
        if (callback != null) {
            callback.onConnectRequested(address);
        }
        // Armed before connect is called, so an attempt that never calls back still fails after
        // CONNECT_TIMEOUT, 30 000 ms.
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        gattConnection.connect(context, remote);
        // Read straight after connect; onLinkConnected sets it again from the connected gatt.
        bluetoothGatt = gattConnection.getGatt();
    }

    public void connect(String address, Queue queue, BaseGattCallback callback, ConnectStatus status) {
        startConnect(address, queue, callback, status);
    }

    public void connectDevice(String address, Queue queue, BaseGattCallback callback, ConnectStatus status) {
        startConnect(address, queue, callback, status);
    }

    public void connectInternal(String address, Queue queue, BaseGattCallback callback, ConnectStatus status) {
        startConnect(address, queue, callback, status);
    }

    public void connectWithCallback(String address, Queue queue, BaseGattCallback callback, ConnectStatus status) {
        startConnect(address, queue, callback, status);
    }

    /**
     * How the link reports to this session.
     */
    private class Link extends BleConnection {
        private final BaseGattCallback gattCallback;

        Link(String address, BaseGattCallback callback) {
            super(address, callback);
            this.gattCallback = callback;
        }

        private boolean current() {
            // The state callbacks below return early when this is false; the failure and timeout
            // handlers do not check it.
            return gattConnection == this;
        }

        @Override
        protected void onLinkConnected(BluetoothGatt gatt) {
            if (!current()) {
                return;
            }
            bluetoothGatt = gatt;
            // connectTimeout stays armed here, so CONNECT_TIMEOUT also covers the wait for service
            // discovery.
            updateConnectState(DeviceConnectState.CONNECTED_GATT);
            if (gattCallback != null) {
                gattCallback.onConnectStateChanged(tag, DeviceConnectState.CONNECTED_GATT);
            }
        }

        @Override
        protected void onLinkLost(int gattStatus) {
            if (!current()) {
                return;
            }
            // A lost link ends the attempt, so the timeout is removed and does not later report
            // CONNECTED_FAILED as well.
            handler.removeCallbacks(connectTimeout);
            updateConnectState(DeviceConnectState.DISCONNECTED);
            if (gattCallback != null) {
                gattCallback.onConnectStateChanged(tag, DeviceConnectState.DISCONNECTED);
            }
        }

        @Override
        protected void onServicesReady(int gattStatus, DeviceGattService service) {
            if (!current()) {
                return;
            }
            handler.removeCallbacks(connectTimeout);
            // A null profile counts as a failed discovery. The gatt is closed but the Link stays
            // current, so later callbacks from it are still handled.
            if (service == null || !service.getDiscoveredSucceed()) {
                printLogMessage(getGeneralLogInfo(tag, "no usable services, status=" + gattStatus, LogType.Discover_Service, null, false));
                closeGatt();
                updateConnectState(DeviceConnectState.CONNECTED_FAILED);
                if (gattCallback != null) {
                    gattCallback.onConnectStateChanged(tag, DeviceConnectState.CONNECTED_FAILED);
                }
                return;
            }
            // The profile is stored before the callback hears of it, so isA6Protocol and
            // enableCharacteristics with a null queue already work inside onServicesDiscovered.
            setProfile(service);
            lastCacheTime = System.currentTimeMillis();
            if (gattCallback != null) {
                gattCallback.onServicesDiscovered(service);
                // On this path onDeviceReady always follows onServicesDiscovered.
                gattCallback.onDeviceReady(tag);
            }
        }

        @Override
        protected boolean acceptData(UUID service, UUID characteristic, byte[] value) {
            // The characteristic UUID goes in acceptPacket's first parameter and type is always 0;
            // the service UUID is not passed on.
            return acceptPacket(characteristic, 0, value);
        }

        @Override
        protected void onMessageFailed(BluetoothGattMessage message) {
            // A refused operation first goes through the kind-based hooks, then reportFailedBatch
            // runs with the same message.
            onGattCommandFailure(message);
            reportFailedBatch(message);
        }

        @Override
        protected void onMessageTimeout(BluetoothGattMessage message) {
            onGattCommandTimeout(message);
            // Unlike a refusal, a timeout with no message skips reportFailedBatch;
            // onGattCommandTimeout ignores null itself.
            if (message != null) {
                reportFailedBatch(message);
            }
        }
    }

    // hooks the subclasses override

    protected abstract void handleMessage(Message message);

    protected void onConnectTimeout() {
        // cancelConnection runs before the status is checked, so an override can set the status to
        // FREE to keep the failure from being reported.
        cancelConnection();
        // A session that retries, or has already ended, is FREE again and reports nothing here.
        if (connectStatus == ConnectStatus.FREE) {
            return;
        }
        updateConnectState(DeviceConnectState.CONNECTED_FAILED);
        if (activeGattCallback != null) {
            // Reported through activeGattCallback, which release() nulls, so a released session
            // stays silent here.
            activeGattCallback.onConnectStateChanged(deviceAddress, DeviceConnectState.CONNECTED_FAILED);
        }
    }

    /**
     * By default a connect timeout stops the attempt.
     */
    protected void cancelConnection() {
        cancelConnect();
    }

    /**
     * Runs SESSION_TIMEOUT after the last scheduleTimeout.
     */
    protected void onSessionTimeout() {
    }

    /**
     * The step queue has run out.
     */
    protected void onIdle() {
    }

    /**
     * reconnectRunnable runs this; the names below hand on one to the next.
     */
    protected void reconnect() {
        retryConnect();
    }

    protected void retryConnect() {
        reconnectDevice();
    }

    protected void reconnectDevice() {
        reconnectSyncing();
    }

    protected void reconnectSyncing() {
        onReconnect();
    }

    /**
     * The empty end of the reconnect chain; a subclass that overrides any name above takes over
     * the chain from there.
     */
    protected void onReconnect() {
    }

    protected void cancelReconnect() {
        // stopReconnect also sets reconnectCancelled.
        stopReconnect();
    }

    /**
     * Whether a notified value is passed on to the callback.
     */
    protected boolean acceptPacket(UUID service, int type, byte[] data) {
        // When called from the Link, the first parameter carries the characteristic UUID, whatever
        // its name.
        return acceptNotification(service, type, data);
    }

    protected boolean acceptNotification(UUID characteristic, int type, byte[] data) {
        // By default every notified value is passed on.
        return true;
    }

    /**
     * A GATT operation the stack refused. Handled like one that got no answer.
     */
    protected void onGattCommandFailure(BluetoothGattMessage message) {
        onGattCommandTimeout(message);
    }

    /**
     * A GATT operation that got no answer, handed on by its kind: a read to onReadTimeout, a
     * write to onCharacteristicWrite and an enable or disable request to onCharacteristicChanged.
     */
    protected void onGattCommandTimeout(BluetoothGattMessage message) {
        if (message == null) {
            // A null message reaches no hook.
            return;
        }
        CharacteristicStatus action = message.getAction();
        // READ_DONE, the last read of a batch, is handled like any other read.
        if (action == CharacteristicStatus.READ_CHARACTERISTIC || action == CharacteristicStatus.READ_DONE) {
            onReadTimeout(message);
        } else if (action == CharacteristicStatus.WRITE_CHARACTERISTIC) {
            onCharacteristicWrite(message);
        } else {
            // This branch takes ENABLE_CHARACTERISTIC, DISABLE_CHARACTERISTIC, their DONE statuses
            // and any other action, so a failed enable ends in onDataUpdate.
            onCharacteristicChanged(message);
        }
    }

    protected void onReadTimeout(BluetoothGattMessage message) {
        onReadCharacterTimeout(message);
    }

    protected void onReadCharacterTimeout(BluetoothGattMessage message) {
        onReadCharacteristicTimeout(message);
    }

    protected void onReadCharacteristicTimeout(BluetoothGattMessage message) {
        handleReadCharacteristic(message);
    }

    protected void handleReadCharacteristic(BluetoothGattMessage message) {
        handleGattRead(message);
    }

    protected void handleGattRead(BluetoothGattMessage message) {
        handleCharacteristicRead(message);
    }

    protected void handleCharacteristicRead(BluetoothGattMessage message) {
        onRead(message);
    }

    /**
     * The empty end of the read chain: unless a subclass overrides one of its names, a failed read
     * is dropped here.
     */
    protected void onRead(BluetoothGattMessage message) {
    }

    protected void onCharacteristicWrite(BluetoothGattMessage message) {
        onWriteResult(message);
    }

    protected void onWriteResult(BluetoothGattMessage message) {
        handleWriteCharacteristic(message);
    }

    protected void handleWriteCharacteristic(BluetoothGattMessage message) {
        handleGattWrite(message);
    }

    protected void handleGattWrite(BluetoothGattMessage message) {
        handleCharacteristicWrite(message);
    }

    protected void handleCharacteristicWrite(BluetoothGattMessage message) {
        onWrite(message);
    }

    /**
     * The empty end of the write chain: by default a failed or unanswered write stops here.
     */
    protected void onWrite(BluetoothGattMessage message) {
    }

    protected void onCharacteristicChanged(BluetoothGattMessage message) {
        onNotifyResult(message);
    }

    protected void onNotifyResult(BluetoothGattMessage message) {
        handleNotifyCharacteristic(message);
    }

    protected void handleNotifyCharacteristic(BluetoothGattMessage message) {
        handleGattNotify(message);
    }

    protected void handleGattNotify(BluetoothGattMessage message) {
        handleCharacteristicChange(message);
    }

    protected void handleCharacteristicChange(BluetoothGattMessage message) {
        onDataReceived(message);
    }

    protected void onDataReceived(BluetoothGattMessage message) {
        onDataUpdate(message);
    }

    /**
     * The empty end of the enable and disable chain; by default nothing happens.
     */
    protected void onDataUpdate(BluetoothGattMessage message) {
    }

    /**
     * A message the app pushes to the device; sessions that send pushes override one of these.
     */
    public void onPushMessage(PushMessage message) {
        sendPushMessage(message);
    }

    public void sendPushMessage(PushMessage message) {
        onPushCommandNotify(message);
    }

    public void onPushCommandNotify(PushMessage message) {
        onPushCommand(message);
    }

    public void onPushCommand(PushMessage message) {
        handlePushMessage(message);
    }

    public void handlePushMessage(PushMessage message) {
        onNotify(message);
    }

    /**
     * By default a push message is dropped here.
     */
    public void onNotify(PushMessage message) {
    }

    /**
     * The result of an operation the session started; nothing by default.
     */
    public void onResult(CallbackResult result) {
    }

    public void cancelPairing() {
        // Each of these three ends the session as disconnect() does, setting cancelled and
        // dropping the callbacks.
        disconnect();
    }

    public void cancelUpgrade() {
        disconnect();
    }

    public void resetSync() {
        disconnect();
    }

    // state

    public DeviceConnectState getConnectState() {
        return connectState;
    }

    public DeviceConnectState getDeviceConnectState() {
        return connectState;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public DeviceUpgradeStatus getUpgradeStatus() {
        // This class keeps no upgrade status, so this is null unless a subclass overrides it.
        return null;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void updateConnectState(DeviceConnectState state) {
        // The only writer of connectState, and it notifies no one; the callers in this class
        // report to the callback separately.
        connectState = state;
    }

    public void setConnectState(DeviceConnectState state) {
        updateConnectState(state);
    }

    public void updateState(DeviceConnectState state) {
        updateConnectState(state);
    }

    protected void dispatchConnectState(DeviceConnectState state) {
        updateConnectState(state);
    }

    public void resetConnectState() {
        // Resets to CONNECTING, not to null, so getConnectState reads as an attempt in progress.
        updateConnectState(DeviceConnectState.CONNECTING);
    }

    @Override
    public boolean isBackgroundConnectMode() {
        // True only while the session was connected with SYNCING; either disconnect path sets
        // FREE.
        return connectStatus == ConnectStatus.SYNCING;
    }

    /**
     * Set by disconnect(): the caller ended the session.
     */
    public boolean isCancelled() {
        // The next startConnect clears it again, so it only speaks of the session since the last
        // connect.
        return cancelled;
    }

    public boolean isCancelRequested() {
        return cancelled;
    }

    public boolean isUserDisconnect() {
        return cancelled;
    }

    public boolean isDisconnectRequested() {
        return cancelled;
    }

    public boolean isActiveDisconnect() {
        return cancelled;
    }

    public boolean isConnectionCancelled() {
        return cancelled;
    }

    public boolean isInterrupted() {
        return cancelled;
    }

    public boolean shouldStop() {
        return cancelled;
    }

    /**
     * Whether the connected device speaks A6: its main service is an A6 service.
     */
    public boolean isA6Protocol() {
        // With no profile yet the UUID is null and both equals calls return false, so a session is
        // not A6 before discovery.
        UUID service = deviceProfile == null ? null : deviceProfile.getServiceUuid();
        return A6Constants.DEVICE_SERVICE_UUID_A6.equals(service) || A6Constants.SERVICE_UUID_A6_BPM.equals(service);
    }

    public boolean isFeatureReadEnabled() {
        return isA6Protocol();
    }

    public boolean shouldReadCharacteristic() {
        return isA6Protocol();
    }

    public boolean isReadDeviceInfoEnabled() {
        // false before services are discovered.
        return deviceProfile != null && deviceProfile.hasReadCharacteristics();
    }

    public boolean hasDeviceInfoToRead() {
        return isReadDeviceInfoEnabled();
    }

    /**
     * Another attempt is allowed while fewer than maxCount were made, or while the device was
     * last connected less than minutes ago.
     */
    public boolean canReconnect(int maxCount, int minutes) {
        // Example: maxCount 3, minutes 5, three attempts made and services found 2 minutes ago
        // gives 3 < 3 false, then 120 000 < 300 000 true, so a retry is allowed. With
        // lastCacheTime still 0, only the count decides.
        return reconnectCount < maxCount || System.currentTimeMillis() - lastCacheTime < minutes * 60 * 1000L;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * When the device's services were last discovered.
     */
    public long getLastCacheTime() {
        return lastCacheTime;
    }

    // names

    public String getAddress() {
        return deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getMacAddress() {
        return deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTag() {
        return tag;
    }

    public String getDeviceKey() {
        return deviceAddress;
    }

    /**
     * The session's place in its flow, as "address/operating/step/command".
     */
    public String getDevicePath() {
        // Example: address C4:7C with step CONNECT_DEVICE gives
        // C4:7C/operating/CONNECT_DEVICE/command; with no step taken, the step reads null.
        return deviceAddress + "/operating/" + currentCommand + "/command";
    }

    public String currentPath() {
        return getDevicePath();
    }

    protected String getOperatingPath() {
        return getDevicePath();
    }

    protected String getUpgradePath() {
        return getOperatingPath();
    }

    public String getProtocolFlowInfo() {
        return getDevicePath();
    }

    public String getConnectStatusInfo() {
        // Reads like status=SYNCING, state=CONNECTED_GATT, step=null, reconnects=0 when the enums
        // print their names and no step has been taken.
        return "status=" + connectStatus + ", state=" + connectState + ", step=" + currentCommand + ", reconnects=" + reconnectCount;
    }

    public String getStatusText() {
        return getConnectStatusInfo();
    }

    public String getConnectInfo() {
        return getConnectStatusInfo();
    }

    public String getReconnectMessage() {
        return "reconnect " + deviceAddress + ", " + getConnectStatusInfo();
    }

    public String getDisconnectReason() {
        return "link lost, " + getConnectStatusInfo();
    }

    // steps

    /**
     * Takes the next step of the queue and keeps its item in writePacket and commandData; null
     * once the queue is empty.
     */
    public CommandType nextCommand() {
        // A null queue, before any connect, is handled like an empty one.
        CommandItem item = commandQueue == null ? null : (CommandItem) commandQueue.poll();
        writePacket = commandData = item;
        setStep(item == null ? null : item.getType());
        // onIdle runs on every call that finds the queue empty, not only the first, so it can run
        // more than once.
        if (item == null) {
            onIdle();
        }
        // Returns the step type; the item with its data is in writePacket and commandData.
        return currentCommand;
    }

    public CommandType nextFlow() {
        return nextCommand();
    }

    public CommandType nextStep() {
        return nextCommand();
    }

    public CommandType pollNextState() {
        return nextCommand();
    }

    public CommandType getNextWorkflow() {
        return nextCommand();
    }

    public CommandType getNextCommand() {
        return nextCommand();
    }

    public CommandType nextCommandType() {
        return nextCommand();
    }

    // GATT operations

    private List<BluetoothGattService> services() {
        // Empty when there is no link or no gatt, so reads and UUID lookups find nothing instead
        // of failing.
        BluetoothGatt gatt = gattConnection == null ? null : gattConnection.getGatt();
        return gatt == null ? Collections.<BluetoothGattService>emptyList() : gatt.getServices();
    }

    private static String shortName(UUID uuid) {
        // Takes characters 4 to 8 of a base Bluetooth UUID: 00002a24-0000-1000-8000-00805f9b34fb
        // gives 2A24.
        return uuid.toString().substring(4, 8).toUpperCase();
    }

    private boolean queue(List<BluetoothGattCharacteristic> characteristics, CharacteristicStatus action, CharacteristicStatus last, boolean enable) {
        // An empty list or no link queues nothing and returns false.
        if (characteristics.isEmpty() || gattConnection == null) {
            return false;
        }
        for (int i = 0; i < characteristics.size(); i++) {
            BluetoothGattMessage message = new BluetoothGattMessage(gattConnection.getGatt());
            message.setCharacteristic(characteristics.get(i));
            // Only the last message gets the batch's done status, so three reads give
            // READ_CHARACTERISTIC, READ_CHARACTERISTIC, READ_DONE, and a batch of one is just its
            // done message.
            message.setAction(i == characteristics.size() - 1 ? last : action);
            message.setEnabled(enable);
            gattConnection.enqueue(message);
        }
        return true;
    }

    /**
     * Reads each readable characteristic whose short name, or whose service's short name, is
     * listed; false when none is found.
     */
    public boolean readCharacteristics(List names) {
        List<BluetoothGattCharacteristic> found = new ArrayList<>();
        for (BluetoothGattService service : services()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Names are compared with equals against upper-case short names, so a listed 2a24
                // matches nothing; listing a service's short name reads every readable
                // characteristic in it. names must not be null while services are known.
                boolean named = names.contains(shortName(characteristic.getUuid())) || names.contains(shortName(service.getUuid()));
                if (named && CharacteristicHelper.isReadable(characteristic)) {
                    found.add(characteristic);
                }
            }
        }
        return queue(found, CharacteristicStatus.READ_CHARACTERISTIC, CharacteristicStatus.READ_DONE, false);
    }

    public void readCharacteristic(String name) {
        readCharacteristics(Collections.singletonList(name));
    }

    public boolean requestCharacteristics(List names) {
        return readCharacteristics(names);
    }

    public boolean addReadCommands(List names) {
        return readCharacteristics(names);
    }

    /**
     * null reads the whole device information service.
     */
    public void readDeviceInfo(List names) {
        // The default list holds only READ_DEVICE_INFO_CHARACTERISTIC, which is matched like any
        // other short name.
        readCharacteristics(names == null ? Collections.singletonList(ProtocolResolver.READ_DEVICE_INFO_CHARACTERISTIC) : names);
    }

    /**
     * Stores what the device information service returned in the device info.
     */
    public void parseDeviceInfo(UUID service, UUID characteristic, byte[] value) {
        // Values from any other service, or with no device info to fill, are ignored.
        if (deviceInfo == null || value == null || !A6Constants.DEVICEINFO_SERVICE_UUID.equals(service)) {
            return;
        }
        // Decoded with the platform default charset; trim also drops spaces, line ends and
        // trailing NUL bytes, since all of them are at or below the space character.
        String text = new String(value).trim();
        String name = shortName(characteristic);
        // 2A24, 2A26 and 2A29 are the standard Bluetooth model number, firmware revision and
        // manufacturer name strings; any other characteristic of the service is ignored.
        if ("2A24".equals(name)) {
            deviceInfo.setModelNumber(text);
        } else if ("2A26".equals(name)) {
            deviceInfo.setFirmwareVersion(text);
        } else if ("2A29".equals(name)) {
            deviceInfo.setManufactureData(text);
        }
    }

    public void onCharacteristicRead(UUID service, UUID characteristic, byte[] value) {
        parseDeviceInfo(service, characteristic, value);
    }

    public void handleReadResult(UUID service, UUID characteristic, byte[] value) {
        parseDeviceInfo(service, characteristic, value);
    }

    /**
     * Asks the device to notify or indicate on characteristics. The candidates are the given
     * queue, of characteristics or their UUIDs, or else the services' enable queue; names, when
     * not null, keep only those with a listed short name. false when none is left.
     */
    public boolean enableCharacteristics(List names, Queue characteristics) {
        return queueNotify(names, characteristics, true);
    }

    public boolean disableCharacteristics(List names, Queue characteristics) {
        return queueNotify(names, characteristics, false);
    }

    private boolean queueNotify(List names, Queue characteristics, boolean enable) {
        // Only a null queue falls back to the profile's enable list; an empty queue gives no
        // candidates and so false. With no profile as well, the list is empty.
        Collection candidates = characteristics != null ? characteristics
                : deviceProfile != null ? deviceProfile.getEnableCharacteristics() : Collections.emptyList();
        List<BluetoothGattCharacteristic> found = new ArrayList<>();
        for (Object candidate : candidates) {
            // A UUID is looked up among the link's services and skipped when it is not found; any
            // other entry must be a BluetoothGattCharacteristic or the cast fails.
            BluetoothGattCharacteristic characteristic = candidate instanceof UUID
                    ? CharacteristicHelper.findCharacteristic(services(), (UUID) candidate) : (BluetoothGattCharacteristic) candidate;
            // found.contains uses equals, so a repeat is queued once. Example: names [2A35] over
            // UUIDs for 2A35 and 2A36 queues one message, ENABLE_DONE.
            if (characteristic != null && !found.contains(characteristic)
                    && (names == null || names.contains(shortName(characteristic.getUuid())))) {
                found.add(characteristic);
            }
        }
        // Enable batches set enabled true and end in ENABLE_DONE; disable batches set it false and
        // end in DISABLE_DONE.
        return enable ? queue(found, CharacteristicStatus.ENABLE_CHARACTERISTIC, CharacteristicStatus.ENABLE_DONE, true)
                : queue(found, CharacteristicStatus.DISABLE_CHARACTERISTIC, CharacteristicStatus.DISABLE_DONE, false);
    }

    public boolean setIndications(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    public boolean indicateCharacteristics(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    public boolean indicateCharacteristic(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    public boolean enableNotify(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    public boolean setIndicateForCharacteristics(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    /**
     * The candidates are all characteristics of the gatt's services.
     */
    public boolean setIndicateForCharacteristics(List names, BluetoothGatt gatt) {
        // Candidates are the characteristics of the gatt passed in, not of the session's link. A
        // null gatt gives an empty queue, which returns false rather than falling back to the
        // profile's enable list.
        Queue all = new LinkedList();
        if (gatt != null) {
            for (BluetoothGattService service : gatt.getServices()) {
                all.addAll(service.getCharacteristics());
            }
        }
        return enableCharacteristics(names, all);
    }

    public boolean setCharacteristicIndicate(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    public boolean sendPacketList(List names, Queue characteristics) {
        return enableCharacteristics(names, characteristics);
    }

    /**
     * Asks the device to stop notifying on the named characteristics.
     */
    public boolean writeCharacteristics(List names, Queue characteristics) {
        return disableCharacteristics(names, characteristics);
    }

    private void queueWrite(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        // Without a link, an open gatt or data, the write is logged and dropped, and the caller is
        // not told.
        if (gattConnection == null || gattConnection.getGatt() == null || data == null) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "no link to write " + ByteUtils.toHexString(data), LogType.Write_Response, null, false));
            return;
        }
        // The DataPacket carries the write mode, profile and expected reply with the bytes; the
        // message's payload is the same bytes as hex text.
        BluetoothGattMessage message = new BluetoothGattMessage(gattConnection.getGatt(), new DataPacket(data, service, characteristic, writeType, profile, response));
        message.setAction(CharacteristicStatus.WRITE_CHARACTERISTIC);
        message.setPayload(ByteUtils.toHexString(data));
        gattConnection.enqueue(message);
    }

    /**
     * Queues a write and starts it when the link is idle. writeType 1 writes without response.
     */
    protected void enqueueCommand(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        queueWrite(data, service, characteristic, writeType, profile, response);
    }

    /**
     * hex is the bytes as hex text.
     */
    protected void enqueueCommand(String hex, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        // Converted to bytes first, so from here it takes the same path as the byte form.
        enqueueCommand(ByteUtils.hexToBytes(hex), service, characteristic, writeType, profile, response);
    }

    protected void writePacket(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        queueWrite(data, service, characteristic, writeType, profile, response);
    }

    public void writeCharacteristic(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        enqueueCommand(data, service, characteristic, writeType, profile, response);
    }

    public void addWriteData(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        enqueueCommand(data, service, characteristic, writeType, profile, response);
    }

    public void addWriteCommand(String hex, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        enqueueCommand(hex, service, characteristic, writeType, profile, response);
    }

    public void sendPacket(byte[] data, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        enqueueCommand(data, service, characteristic, writeType, profile, response);
    }

    public void sendPacket(String hex, UUID service, UUID characteristic, int writeType, PacketProfile profile, MeasureDataPacket response) {
        enqueueCommand(hex, service, characteristic, writeType, profile, response);
    }

    public void writeToCharacteristic(byte[] data, UUID service, UUID characteristic) {
        sendData(data, service, characteristic);
    }

    public void sendData(byte[] data, UUID service, UUID characteristic) {
        writeData(data, service, characteristic);
    }

    public void writeData(byte[] data, UUID service, UUID characteristic) {
        // Uses WRITE_TYPE_NO_RESPONSE and marks no profile and no expected reply.
        enqueueCommand(data, service, characteristic, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
    }

    /**
     * Starts the next queued GATT operation unless one is in flight.
     */
    public void processQueue() {
        if (gattConnection != null) {
            // Does nothing without a link; whether an operation is already in flight is left to
            // the link.
            gattConnection.processNext();
        }
    }

    public void processNextTask() {
        processQueue();
    }

    public void executeNextCommand() {
        processQueue();
    }

    public void sendNext() {
        processQueue();
    }

    public void startSending() {
        processQueue();
    }

    public void sendNextCommand() {
        processQueue();
    }

    public void flushWrites() {
        processQueue();
    }

    public void processWriteQueue() {
        processQueue();
    }

    public void continueQueue() {
        processQueue();
    }

    /**
     * The queued GATT operation at the head, taken off when remove is set; null when none.
     */
    public BluetoothGattMessage nextPacket(boolean remove) {
        if (gattConnection == null) {
            return null;
        }
        // With an empty queue, poll and peek return null as well.
        return remove ? gattConnection.getMessageQueue().poll() : gattConnection.getMessageQueue().peek();
    }

    public Queue getPendingCommandQueue() {
        return gattConnection == null ? null : gattConnection.getMessageQueue();
    }

    /**
     * Arms onSessionTimeout, replacing an earlier arming.
     */
    public void scheduleTimeout() {
        // Removing first makes this a restartable watchdog: calls at 0 s and 4 s make
        // onSessionTimeout run once, at 14 s.
        handler.removeCallbacks(sessionTimeout);
        handler.postDelayed(sessionTimeout, SESSION_TIMEOUT);
    }

    // ending

    public void stopTimers() {
        // Removes all three posted runnables; one that is already running is not stopped.
        handler.removeCallbacks(connectTimeout);
        handler.removeCallbacks(sessionTimeout);
        handler.removeCallbacks(reconnectRunnable);
    }

    public void clearTimers() {
        stopTimers();
    }

    public void cancelTimers() {
        stopTimers();
    }

    public void resetTimer() {
        stopTimers();
    }

    public void stopConnectTimer() {
        stopTimers();
    }

    /**
     * Also tells a reconnect that is waiting to start not to.
     */
    public void stopReconnect() {
        // The flag is set even when no reconnect is posted; startConnect clears it.
        reconnectCancelled = true;
        handler.removeCallbacks(reconnectRunnable);
    }

    /**
     * Drops queued GATT operations.
     */
    public void clearPendingCommandQueue() {
        if (gattConnection != null) {
            // Only the GATT operations and sendQueue are cleared; the step queue is kept, so
            // nextCommand still returns the remaining steps.
            gattConnection.getMessageQueue().clear();
        }
        if (sendQueue != null) {
            sendQueue.clear();
        }
    }

    public void clearCommands() {
        clearPendingCommandQueue();
    }

    public void clearCommandQueue() {
        clearPendingCommandQueue();
    }

    public void clearPendingOperations() {
        clearPendingCommandQueue();
    }

    public void forceClearAllCaches() {
        clearPendingCommandQueue();
    }

    public void releaseResources() {
        // Stops the timers and drops queued operations but leaves the link and the gatt open.
        stopTimers();
        clearPendingCommandQueue();
    }

    public void stopAll() {
        releaseResources();
    }

    public void stopWorkflow() {
        releaseResources();
    }

    public void disconnectGatt() {
        if (gattConnection != null) {
            // Asks the link to drop the connection but keeps the Link and its gatt; closeGatt
            // closes the gatt.
            gattConnection.disconnect();
        }
    }

    /**
     * Closes the gatt; the link object stays, so the session still counts as connecting or
     * connected until it is released.
     */
    public void closeGatt() {
        if (gattConnection != null) {
            gattConnection.close();
        }
        // Cleared even without a link, so bluetoothGatt is null after any close through here.
        bluetoothGatt = null;
    }

    public void closeGattClient() {
        closeGatt();
    }

    public void releaseGatt() {
        closeGatt();
    }

    /**
     * The next connect gets a fresh device object for the address.
     */
    public void refreshGatt() {
        BluetoothAdapterManager.getInstance().refreshDevice(bluetoothDevice);
    }

    public void cancelConnect() {
        // The timeout is removed first so it cannot fire and call cancelConnection again during
        // teardown; the link is disconnected before the gatt is closed.
        handler.removeCallbacks(connectTimeout);
        disconnectGatt();
        closeGatt();
    }

    public void stopConnect() {
        cancelConnect();
    }

    public void stopConnecting() {
        cancelConnect();
    }

    private void releaseLink() {
        // Timers and queues are cleared while gattConnection still exists, then the gatt is
        // closed, and only then is the Link dropped, so its late state callbacks fail current().
        releaseResources();
        closeGatt();
        gattConnection = gattClient = null;
    }

    public void prepareReconnect() {
        releaseLink();
    }

    public void resetConnection() {
        releaseLink();
    }

    public void resetSession() {
        releaseLink();
    }

    /**
     * Gives up the link and the callback; the session reconnects no more.
     */
    public void release() {
        releaseLink();
        // With the callback gone, onConnectTimeout has no one to report to and connectByAddress
        // connects without a callback; lastBluetoothDevice is kept.
        activeGattCallback = null;
        bluetoothDevice = device = null;
        // A null worker marks the session as released until the next startConnect sets it again.
        worker = null;
    }

    public void closeSession() {
        release();
    }

    public void releaseConnection() {
        release();
    }

    public void closeConnection() {
        release();
    }

    /**
     * The caller ends the session.
     */
    public void disconnect() {
        // Set first, so code running during the teardown already sees the session as cancelled.
        cancelled = true;
        // The link is disconnected before release() closes and drops it; after that there is no
        // link left to disconnect.
        disconnectGatt();
        release();
        updateConnectState(DeviceConnectState.DISCONNECTED);
        // No callback is told here; notifyDisconnect is the path that reports.
        setConnectStatus(ConnectStatus.FREE);
    }

    public void disconnectDevice() {
        disconnect();
    }

    public void requestDisconnect() {
        disconnect();
    }

    /**
     * Ends the session with a status; the names below hand on one to the next. The link is closed
     * and the session is FREE again, but no one is told: notifyDisconnect also tells.
     */
    public void disconnect(DisconnectStatus status) {
        closeConnection(status);
    }

    public void closeConnection(DisconnectStatus status) {
        disconnectDevice(status);
    }

    public void disconnectDevice(DisconnectStatus status) {
        closeWithStatus(status);
    }

    public void closeWithStatus(DisconnectStatus status) {
        handleDisconnect(status);
    }

    public void handleDisconnect(DisconnectStatus status) {
        // An overload apart from updateState(DeviceConnectState), which only sets the state.
        updateState(status);
    }

    public void updateState(DisconnectStatus status) {
        printLogMessage(getGeneralLogInfo(deviceAddress, "end session with " + status, LogType.Connect_State_Change, null, true));
        // Unlike disconnect(), this leaves cancelled unset and keeps activeGattCallback, the
        // device and worker, so connectByAddress can connect again with the same callback.
        disconnectGatt();
        releaseLink();
        updateConnectState(DeviceConnectState.DISCONNECTED);
        setConnectStatus(ConnectStatus.FREE);
    }

    public void notifyDisconnect(DisconnectStatus status) {
        updateState(status);
        if (deviceCallback != null) {
            // Told through the three-argument callback, with the session itself, after the link is
            // already closed.
            deviceCallback.onConnectStateChanged(deviceAddress, DeviceConnectState.DISCONNECTED, this);
        }
    }

    @Override
    public void close() {
        // Once the base class has closed, the session ends as a caller's disconnect would, with
        // cancelled set and the callbacks dropped.
        super.close();
        disconnect();
    }
}
