/*
 * Runs one BLE session with a scale or blood-pressure device that uses the A6 protocol: it
 * connects, walks the setup steps, syncs measurements and reports results through the base class
 * callback. runState is the step machine, and each step either writes a packet or moves on through
 * nextCommand. The handle*Response methods store what the device returns (auth key, user count,
 * init flags, register state) and rerun the current step when it was waiting for that data. Writes
 * go through a local cache queue whose head is the packet in flight; onPacketResult retries that
 * head or moves to the next. Lost links are retried after a five-second wait.
 */
package com.calrovia.ble.device.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.OnDeviceReadListener;
import com.calrovia.ble.bean.BaseDeviceProperty;
import com.calrovia.ble.bean.DeviceFeature;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.VoltageState;
import com.calrovia.ble.bean.WeightInitForA6;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceRegisterState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.AdvancedLogInfo;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.core.monitor.ConnectionMonitor;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.DeviceIdParser;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.device.protocol.ResultCode;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.DataParser;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.data.TimeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class A6DeviceSession extends BaseDeviceSession {

    /**
     * Cleared just before each five-second reconnect wait and checked after it, so a reconnect is
     * posted only while it is still false.
     */
    private boolean reconnectPending;
    /**
     * Holds NO_REGISTER until handleRegisterResponse stores the last byte of the device's register
     * reply; REGISTED makes the WRITE_REGISTER and REQUEST_DEVICE_ID steps skip themselves.
     */
    private int registerStatus = NO_REGISTER;
    private static final int NO_REGISTER = 0x00;
    private static final int REGISTED = 0x01;

    /**
     * Set by the READ_FEATURE_INFO step, so a later READ_DEVICE_INFO step skips its read.
     */
    private boolean featureRead = false;
    private String registerMsg = null;
    /**
     * Filled from the device id response and put into the auth packet by the WRITE_AUTH_RESPONSE
     * step.
     */
    private String authKey = "";
    /**
     * Set from the device's init request; while null, the WRITE_INIT_RESPONSE step sends nothing
     * and moves on.
     */
    WeightInitForA6 initConfig = null;
    private boolean autoReconnect;
    /**
     * Local cache of outgoing packets (not ACK writes). Its head is the packet handed to the base
     * queue and waiting for a result; later packets wait here until onPacketResult moves them on.
     */
    Queue commandQueue = new LinkedList();
    /**
     * 设备返回的实时电量
     */
    private int battery;
    /**
     * 从设备返回的userCount
     */
    private int userCount;
    /**
     * Both callbacks are built with this session, so GATT and data events come back into this
     * instance.
     */
    private BaseGattCallback gattCallback = new A6SyncWorkerCallback(this);
    private BaseDataCallback gattListener = new WifiCallback(this);
    GattClient gattClient;
    /**
     * Cleared when indications are set up and when a new link starts, so no old packet is counted
     * as waiting for a reply.
     */
    A6Packet pendingResponse;
    /**
     * 设备功能特征
     */
    DeviceFeature deviceFeature;

    /**
     * One-shot listener: handleVoltageValue clears it after the first voltage reply.
     */
    private OnDeviceReadListener mVoltageListener;

    /**
     * The base class is built and then initialised with the same address; the reconnect counter
     * and the last device and task start empty.
     */
    public A6DeviceSession(String deviceAddress, LsDeviceInfo deviceInfo, Context context) {
        super(deviceAddress);
        super.initialize(deviceAddress, deviceInfo, context);
        reconnectCount = 0;

        autoReconnect = false;
        lastBluetoothDevice = null;
        lastConnectTask = null;
    }

    /**
     * Stops and releases the session when shouldStop allows no retry. Otherwise it clears pending
     * writes and the packet timeout, marks the session FREE and posts a reconnect after five
     * seconds. The sleep blocks the calling thread for that time.
     */
    protected void recoverConnection() {
        if (shouldStop()) {
            disconnectDevice(DisconnectStatus.REQUEST);
            release();
            return;
        }

        // With no worker left there is nothing to reconnect.
        if (null == worker)
            return;

        clearCommands();
        cancelTimeout();
        LogManager.getInstance().record(deviceAddress, LogType.Abnormal_Disconnect, true, getReconnectMessage(), null);

        // connect and connectByAddress accept only FREE, so the reconnect that is posted later can
        // go ahead.
        connectStatus = ConnectStatus.FREE;
        try {
            reconnectPending = false;
            Thread.sleep(5 * 1000);
            if (null != worker && !reconnectPending) {
                mainHandler.post(reconnectRunnable);
            }
        } catch (InterruptedException e) {
            // If the sleep is interrupted, the same reconnect is scheduled through the handler
            // with the same five-second delay.
            LogManager.getInstance().record(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
            e.printStackTrace();
            if (null != worker && !reconnectPending)
                mainHandler.postDelayed(reconnectRunnable, 5 * 1000);
        }
    }

    @Override
    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    @Override
    public int getReconnectCount() {
        return reconnectCount;
    }

    @Override
    public void setCallback(BaseDeviceCallback callback) {
        this.callback = callback;
    }

    /**
     * 进行设备连接
     *
     * @param device
     */
    @Override
    public void connect(BluetoothDevice device, Queue queue, boolean autoReconnect, ConnectStatus status) {
        // Only a FREE session may start a connection; any other status is logged and the request
        // is dropped.
        if (ConnectStatus.FREE != connectStatus) {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request,status error=" + connectStatus, LogType.Warning_Message, null, false));
            return;
        }
        if (null == device || null == device.getAddress() || null == queue) {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request with BluetoothDevice=" + device, LogType.Warning_Message, null, false));
            return;
        }
        // Each connect resets the service type to ALL, builds a fresh GattClient and clears the
        // init flags and the indication flag, so nothing from the last link carries over.
        serviceType = GattServiceType.ALL;
        gattClient = new GattClient(device.getAddress(), gattListener);
        this.autoReconnect = autoReconnect;
        initConfig = null;
        indicating = false;
        super.connectInternal(device.getAddress(), queue, gattCallback, status);
    }

    /**
     * 进行设备连接
     *
     * @param address
     */
    @Override
    public void connectByAddress(String address, Queue queue, ConnectStatus status) {
        // Same FREE and argument checks as connect. This path does not reset serviceType or
        // autoReconnect.
        if (ConnectStatus.FREE != connectStatus) {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request,status error=" + connectStatus, LogType.Warning_Message, null, false));
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address) || null == queue) {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request with address=" + address, LogType.Warning_Message, null, false));
            return;
        }
        gattClient = new GattClient(address, gattListener);
        indicating = false;
        initConfig = null;
        // The address is cached before connecting; disconnectDevice removes it again.
        DeviceCacheManager.getInstance().cacheAddress(address);
        super.connectInternal(address, queue, gattCallback, status);
    }

    /**
     * When the connect times out and the link is already up, the timeout is only logged. If the
     * link is not up and Bluetooth is on, the GATT is closed and a reconnect is posted after five
     * seconds. With Bluetooth off, the timeout is only logged.
     */
    @Override
    protected void onConnectTimeout() {
        try {
            /**
             * 首选判断是否链接到系统，然后执行对应的降级策略
             */
            AdvancedLogInfo tempLog;
            if (DeviceConnectState.CONNECTED_SUCCESS == connectState) {
                tempLog = getAdvancedLogInfo(deviceAddress, "no permission to cancel device connection,state=" + connectState, LogType.Warning_Message, null, true);
            } else {
                if (BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
                    // The GATT is closed and the status set to FREE before the retry, because
                    // connect refuses any other status.
                    this.closeGatt();
                    clearCommands();
                    this.connectStatus = ConnectStatus.FREE;
                    try {
                        reconnectPending = false;
                        Thread.sleep(5 * 1000);
                        if (null != worker && !reconnectPending) {
                            mainHandler.post(reconnectRunnable);
                        }
                    } catch (InterruptedException e) {
                        LogManager.getInstance().record(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
                        e.printStackTrace();
                        if (null != worker && !reconnectPending)
                            mainHandler.postDelayed(reconnectRunnable, 5 * 1000);
                    }
                    return;
                } else {
                    tempLog = getSupperLogInfo(deviceAddress, "unhandle connection request,bluetooth status error..", LogType.Warning_Message, null, false);
                }
            }
            printLogMessage(tempLog);

        } catch (Exception e) {
            printLogMessage(getAdvancedLogInfo(deviceAddress, "faield to handle connection time out,has exception...", LogType.Warning_Message, null, false));
            e.printStackTrace();
        }
    }

    @Override
    public DeviceConnectState getConnectState() {
        return connectState;
    }

    /**
     * Teardown order: stop connection monitoring, stop base work, drop the packet timeout,
     * release, close the session, then disconnectDevice with REQUEST, which leaves the state as it
     * is but clears the cache entry.
     */
    @Override
    public void disconnect() {
        ConnectionMonitor.getInstance().stopMonitoring(deviceAddress);
        super.stopAll();
        cancelTimeout();
        this.release();
        super.closeSession();
        disconnectDevice(DisconnectStatus.REQUEST);
    }

    /**
     * With Bluetooth off, a retry starts only when LsBleManager reports state 255, and even then
     * the failure is logged and the method returns. With Bluetooth on, the counter goes up and a
     * new data-sync command queue is built.
     */
    @Override
    protected void reconnect() {
        try {
            if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
                if (LsBleManager.currentBluetoothState == 255) {/**状态发生变更,需要重新初始化蓝牙*/
                    printLogMessage(getGeneralLogInfo(deviceAddress, "bluetooth state reset=" + LsBleManager.currentBluetoothState + "; init reconnect[" + deviceAddress + "]", LogType.Reconnect_Message, null, true));
                    this.recoverConnection();
                }
                printLogMessage(getSupperLogInfo(deviceAddress, "failed to reconnect device,bluetooth unavailiable=" + LsBleManager.currentBluetoothState, LogType.Reconnect_Message, null, false));
                return;
            }
            this.prepareReconnect();

            // The counter only grows here; disconnectDevice resets it to zero.
            reconnectCount++;
            String logMsg = "sync reconnect,device=[" + deviceAddress + "]; count=" + reconnectCount;
            BleLogger.log(this, logMsg, 1);
            LogManager.getInstance().record(deviceAddress, LogType.Reconnect_Message, true, logMsg, null);

            Queue commandQueue = CommandQueueFactory.createDataSyncQueue(this.deviceInfo);
            BluetoothDevice device = BluetoothAdapterManager.getInstance().getBluetoothDevice(deviceAddress);
            // A known BluetoothDevice is preferred. connect needs connectStatus FREE, so the
            // status passed on is FREE whenever that connect goes ahead. Otherwise the session
            // connects by address with SYNCING.
            if (null != device)
                this.connect(device, commandQueue, this.autoReconnect, this.connectStatus);
            else
                this.connectByAddress(deviceAddress, commandQueue, ConnectStatus.SYNCING);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().record(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has exception...", null);
        }
    }

    /**
     * Sent without a write response and queued through the cache rules of enqueueCommand;
     * processQueue then drives the base queue.
     */
    @Override
    public void writeToCharacteristic(byte[] message, UUID serviceId, UUID charId) {
        enqueueCommand(message, serviceId, charId, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
        processQueue();
    }

    /**
     * Writes to any characteristic but the ACK one go through the cache. If the cache is empty,
     * the packet goes straight to the base queue. Otherwise it only waits. Example: A is written
     * on an empty cache and sent (size 1); B is cached only (size 2); a good result polls A, and B
     * is sent.
     */
    @Override
    protected synchronized void enqueueCommand(byte[] message, UUID serviceid, UUID chrid, int command, PacketProfile packetProfile, MeasureDataPacket packet) {
        QueuedPacket p = new QueuedPacket(message, serviceid, chrid, command, packetProfile, packet);
        if (!chrid.equals(A6Constants.DEVICE_A6_WRITE_ACK_UUID)) {
            if (commandQueue.size() == 0) {
                super.enqueueCommand(message, serviceid, chrid, command, packetProfile, packet);
            } else {
                printLogMessage(getGeneralLogInfo(deviceAddress, "Current command queue has task.Added command to cache queue=" + ByteUtils.bytesToHex(message), LogType.Warning_Message, null, false));
            }
            // Every cached write is added, including the one just sent, so the head stays the
            // packet in flight until onPacketResult polls it.
            commandQueue.add(p);
        } else {
            // ACK writes skip the cache so they never wait behind a data packet.
            super.enqueueCommand(message, serviceid, chrid, command, packetProfile, packet);
        }
    }

    /**
     * Upgrade status is not tracked in this session; callers get null.
     */
    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return null;
    }

    /**
     * The state is always stored. Callers are told only about success, disconnect or failure, and
     * only when a callback is set.
     */
    private void notifyState(DeviceConnectState connectState) {
        updateState(connectState);
        // A failure or disconnect during a SYNCING connection is not reported while the flow is
        // still connecting or enabling indications.
        if ((DeviceConnectState.CONNECTED_FAILED == connectState || DeviceConnectState.DISCONNECTED == connectState) && connectStatus == ConnectStatus.SYNCING && (currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS || currentCommand == CommandType.CONNECT_DEVICE)) {
            // failures while setting up the sync connection are not reported
        } else if ((DeviceConnectState.CONNECTED_SUCCESS == connectState || DeviceConnectState.DISCONNECTED == connectState || DeviceConnectState.CONNECTED_FAILED == connectState) && getCallback() != null) {
            getCallback().onStateChanged(getDeviceKey(), connectState, A6DeviceSession.this);
        }
    }

    /**
     * Carries out one setup step. A step that has nothing to send calls itself again with
     * nextCommand(), so several skipped steps can run in a row. A null step does nothing, and an
     * unknown step ends the link with CANCEL.
     */
    void runState(CommandType writeState) {
        if (null == writeState)
            return;

        switch (writeState) {
            case SET_INDICATE_FOR_CHARACTERISTICS:
                /**enable notification*/
                initConfig = null;
                indicating = false;
                pendingResponse = null;
                // Init data, the indication flag and the pending reply are cleared before
                // indications are enabled, so replies from a former link cannot match.
                super.indicateCharacteristic(null, serviceInfo.getEnableCharacteristics());
                break;
            case WRITE_REGISTER:
                // An already registered device needs no register packet, so the flow moves on.
                if (registerStatus == REGISTED) {/**discard action*/
                    runState(nextCommand());
                    break;
                }
                byte[] register = PacketBuilder.buildRegister(registerMsg, com.calrovia.ble.bean.constant.DeviceRegisterState.NORMAL_UNREGISTER);
                writeCharacteristic(gattClient.encrypt(register), A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                break;
            case READ_DEVICE_INFO:
                // The device info read happens only for the A6 protocol and only before features
                // are read; both other branches just advance.
                if (isA6Protocol() && !featureRead) {
                    super.readCharacteristic(ProtocolResolver.READ_DEVICE_INFO_CHARACTERISTIC);
                } else if (featureRead) {
                    runState(nextCommand());
                } else {
                    runState(nextCommand());
                }
                break;
            case READ_FEATURE_INFO:
                // Set before reading, so a later READ_DEVICE_INFO step is skipped even if this
                // read fails.
                featureRead = true;
                // Both characteristics are read while the feature set is unknown on the A6
                // protocol; otherwise only A640 is read.
                if (isA6Protocol() && null == deviceFeature) {
                    List<String> characters = new ArrayList<>();
                    characters.add("A641");
                    characters.add("A640");
                    readCharacteristics(characters);
                } else {
                    List<String> characters = new ArrayList<>();
                    characters.add("A640");
                    readCharacteristics(characters);
                }
                break;
            case WRITE_AUTH_RESPONSE:
                // The reply carries the authKey taken from the device id response; while none has
                // arrived, the initial empty key is used.
                byte[] auth = PacketBuilder.buildAuth(true, authKey, 0);
                writeCharacteristic(gattClient.encrypt(auth), A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                break;
            case WRITE_INIT_RESPONSE:
                WeightInitForA6 temp = null;
                // The reply needs the device's init request. Without it this step is skipped;
                // handleInitResponse reruns it if the flow is still here when the request arrives.
                if (null == initConfig) {
                    runState(nextCommand());
                    break;
                }
                {
                    temp = new WeightInitForA6();
                    // Only the fields the device asked for are filled in; the others stay at the
                    // defaults of WeightInitForA6.
                    if (initConfig.isMtu()) {
                        temp.setMtu(20);
                    }
                    if (initConfig.isSettingUtc()) {
                        // Current time in whole seconds, cut to an int.
                        temp.setUtc((int) (System.currentTimeMillis() / 1000));
                    }
                    if (initConfig.isSettingTimeZone()) {
                        // The formatted zone string is parsed as hex, so "08" gives 8 and "1C"
                        // gives 28.
                        temp.setTimeZone(Integer.parseInt(TimeUtil.formatTimeZone(GattFormatter.getTimeZone()), 16));
                    }
                    if (initConfig.isSettingTimeStamp()) {
                        temp.setTimeStamp(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay(), TimeUtil.getHour(), TimeUtil.getMinute(), TimeUtil.getSecond());
                    }
                }
                byte[] bytes = PacketBuilder.buildInit(temp);
                writeCharacteristic(gattClient.encrypt(bytes), A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                break;
            case WRITE_UTC_TIME:
                // Only the blood-pressure service gets a time packet; other devices skip this
                // step.
                if (A6Constants.SERVICE_UUID_A6_BPM.equals(serviceInfo.getServiceUuid())) {
                    byte[] utcBytes = GattClient.buildPacket(4354);
                    writeCharacteristic(gattClient.encrypt(utcBytes), A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                } else {
                    runState(nextCommand());
                }
                break;
            case START_MEASURE_DATA:
                // The sync command differs between the blood-pressure service and the scale
                // service.
                int syncCommand = 18689;
                if (!A6Constants.SERVICE_UUID_A6_BPM.equals(serviceInfo.getServiceUuid())) {/**电子秤*/
                    syncCommand = 18433;
                }
                /**user number starts from 1*/
                int tempUser = 1;
                // The user number starts at 1 and is replaced by the device info's number when
                // that is above 0. When all data is synced, the device's userCount is used.
                // Example: number 0 and no full sync gives 1; number 3, full sync and userCount 4
                // gives 4.
                if (deviceInfo.getDeviceUserNumber() > 0)
                    tempUser = deviceInfo.getDeviceUserNumber();
                if (deviceInfo.isSyncAllData()) {
                    tempUser = userCount;
                }
                printLogMessage(getGeneralLogInfo(deviceAddress, "sync data with userNumber:" + tempUser, LogType.Warning_Message, null, true));
                byte[] bts = PacketBuilder.buildMeasure(syncCommand, tempUser, true);
                writeCharacteristic(gattClient.encrypt(bts), A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                break;
            case REQUEST_DEVICE_ID:
                // A registered device needs no id step.
                if (registerStatus == REGISTED) {
                    runState(nextCommand());
                    break;
                }
                // With auto-register on, the stored register message is used by the WRITE_REGISTER
                // step that follows. Without it, the link is closed because an unregistered device
                // may not sync.
                if (deviceInfo.isAutoRegister()) {
                    registerMsg = deviceInfo.getRegisterMsg();
                    printLogMessage(getGeneralLogInfo(deviceAddress, "auto register for device:" + registerMsg, LogType.Warning_Message, null, false));
                    runState(nextCommand());
                } else {
                    printLogMessage(getGeneralLogInfo(deviceAddress, "no permission to sync data, not registered." + deviceInfo.getManufactureData(), LogType.Warning_Message, null, false));
                    disconnectDevice(DisconnectStatus.CLOSE);
                }

                break;
            case WAITING_TO_RECEIVE_DATA:
                BleLogger.log(this, "waiting for measurement data update.", 2);
                break;
            default:
                printLogMessage(getGeneralLogInfo(deviceAddress, "failed to handle next action,undefined:" + writeState, LogType.Warning_Message, null, true));
                disconnectDevice(DisconnectStatus.CANCEL);
                break;
        }
    }

    /**
     * Writes to the current service without a response, going through the cache rules of
     * enqueueCommand.
     */
    void writeCharacteristic(byte[] msg, UUID chrid) {
        enqueueCommand(msg, serviceInfo.getServiceUuid(), chrid, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
        processQueue();
    }

    private void sendWithProfile(byte[] msg, PacketProfile profile, MeasureDataPacket packetProfile) {
        // enqueueCommand locks the same monitor, so holding it here keeps the enqueue and
        // processQueue together. The message uses the default write type and carries its own
        // profile.
        synchronized (this) {
            enqueueCommand(msg, serviceInfo.getServiceUuid(), A6Constants.DEVICE_A6_WRITE_DATA_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, profile, packetProfile);
            processQueue();
        }
    }

    /**
     * arg1 value 1 is the one handleMessage hands to dispatchDataPackage, so the packet is
     * delivered on the handler thread.
     */
    void onIndicateTimeout(A6Packet packet) {
        Message msg = mainHandler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = packet;
        mainHandler.sendMessage(msg);
    }

    /**
     * A new link starts with no packet waiting for the device's ACK.
     */
    final void startDeviceInit() {
        // With the cache empty, the next write goes straight to the base queue instead of waiting
        // behind an old head.
        commandQueue.clear();
        pendingResponse = null;
    }

    /**
     * Reports 0 rather than failing when there is no cache queue.
     */
    final int queueSize() {
        return commandQueue != null ? commandQueue.size() : 0;
    }

    /**
     * Reads a setting reply: 2 bytes skipped, then a 2-byte big-endian command, then a result
     * flag. Replies under 5 bytes are logged and dropped. Example: 00 05 10 03 01 gives command
     * 4099, flag 1, a success.
     */
    final void handleSettingResponse(A6Packet packet) {
        byte[] contents = ByteUtils.hexToBytes(packet.getHexData());
        if (null == contents || contents.length < 5) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to parse setting response,format error=" + packet.getHexData(), LogType.Warning_Message, null, true));
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(contents).order(ByteOrder.BIG_ENDIAN);
        buffer.getShort();
        short command = buffer.getShort();
        byte flag = buffer.get();
        // Command 4098 ends here with nothing dispatched.
        if (command == 4098)
            return;
        if (flag == 1) {/**success*/
            protocolDispatcher().dispatch(deviceAddress, PacketProfile.getPacketCmd(command));
        } else {
            // Any flag other than 1 is dispatched for the same command with the extra code 9.
            protocolDispatcher().dispatch(deviceAddress, PacketProfile.getPacketCmd(command), 9);
        }
    }

    /**
     * <p>当发送错误时，重新发送该命令，否则发送队列中的下一条命令</p>
     *
     * @param resultCode
     */
    void onPacketResult(int resultCode) {
        // A result has arrived, so the pending packet timeout is dropped first.
        cancelTimeout();
        // On FAIL the head stays in the cache and the peek below sends it again; any other code
        // polls it off and the next packet goes out.
        if (ResultCode.FAIL.getCode() == resultCode) {/**retry*/
            printLogMessage(getGeneralLogInfo(deviceAddress, "resend packet ", LogType.Warning_Message, null, true));

        } else {
            commandQueue.poll();
        }

        // An empty cache gives null, and sendQueuedPacket then sends nothing.
        final QueuedPacket nextPacket = (QueuedPacket) commandQueue.peek();
        sendQueuedPacket(nextPacket);
    }

    /**
     * Removed from mainHandler by cancelTimeout, which onPacketResult, recoverConnection,
     * disconnect and disconnectDevice call.
     */
    Runnable timeoutTask = new PacketResendTask(this);

    private void cancelTimeout() {
        if (mainHandler != null)
            mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * 发送至待发送队列
     *
     * @param packet
     */
    void sendQueuedPacket(QueuedPacket packet) {
        // The packet goes to the base queue directly, skipping this class's enqueueCommand, so it
        // is not added to the cache a second time.
        if (null != packet) {
            super.enqueueCommand(packet.getContent(), packet.getService(), packet.getCharacteristic(), packet.getWriteMode(), packet.getCmdCode(), packet.getResponseType());
            processQueue();
        }
    }

    void handleDeviceIdResponse(A6Packet packet) {
        // The hex must hold at least 16 characters. Characters 4 to 15 form the auth key and 16 to
        // 17 the user count in hex. Example: "AABB11223344556607" gives key "112233445566" and
        // userCount 7.
        authKey = packet.getHexData().substring(4, 16);
        try {
            // A bad count only prints a trace and keeps the former userCount.
            userCount = Integer.parseInt(packet.getHexData().substring(16, 18), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deviceId = DeviceIdParser.parseDeviceId(authKey, deviceAddress);
        this.deviceInfo.setDeviceId(deviceId);

        getCallback().onDeviceIdReceived(deviceInfo);
        // If the flow is waiting at the auth step, it reruns now that the key is known.
        if (currentCommand == CommandType.WRITE_AUTH_RESPONSE) {
            runState(currentCommand);
        }
    }

    void handleInitResponse(A6Packet packet) {
        byte[] contents = ByteUtils.hexToBytes(packet.getHexData());
        initConfig = DataParser.parseWeightInit(contents);
        // Reruns the init step now that initConfig is set, so it builds and sends the reply
        // instead of skipping.
        if (currentCommand == CommandType.WRITE_INIT_RESPONSE) {
            runState(currentCommand);
        }
    }

    void handleRegisterResponse(A6Packet packet) {
        byte[] contents = ByteUtils.hexToBytes(packet.getHexData());
        if (null == contents) {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to parse register status,exception" + packet.getHexData(), LogType.Warning_Message, null, true));
            return;
        }
        // Only the last byte is used. contents must not be empty, since the null check does not
        // cover a zero-length array.
        registerStatus = ByteUtils.byteToInt(contents[contents.length - 1]);
        // When the device reports itself registered, the register message becomes the device id.
        if (registerStatus == REGISTED) {/**device reset.*/
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "reset device id=" + registerMsg + "(" + registerStatus + ")", LogType.Warning_Message, null, true));
            deviceInfo.setDeviceId(registerMsg);
        }
        // The current step is moved on here without running it.
        if (currentCommand == CommandType.WRITE_REGISTER)
            currentCommand = nextCommand();
    }

    private void handleVoltageValue(byte[] contents, Message msg) {
        // The battery level is kept in deviceInfo even when no listener is waiting.
        battery = DataParser.parseVoltage(contents).getBatteryPercentage();
        deviceInfo.setBattery(battery);
        if (null != mVoltageListener) {
            String logMessage = "call back voltage value >> " + battery + ", flag=" + VoltageState.toString(0);
            LogManager.getInstance().record(deviceAddress, LogType.Data_Parse, true, logMessage, null);
            mVoltageListener.onDeviceVoltageValue(contents, 0, 0f, battery);
            // Cleared after one call, so each readVoltage call gets one answer.
            this.mVoltageListener = null;
        }
    }

    /**
     * Stops base work, drops the timeout, resets the reconnect counter and removes the cached
     * address. Only statuses other than REQUEST update the state.
     */
    public void disconnectDevice(DisconnectStatus status) {
        super.stopAll();
        cancelTimeout();
        reconnectCount = 0;
        if (DisconnectStatus.REQUEST != status)
            updateState(status);
        DeviceCacheManager.getInstance().removeDevice(deviceAddress);
    }

    private void dispatchDataPackage(A6Packet packet) {
        if (null == packet) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to call back data package,is null...", LogType.Warning_Message, null, true));
            return;
        }
        // Packets whose command resolves to EXCEPTION are logged and dropped.
        PacketProfile repCmd = PacketProfileResolver.resolve(packet.getCommandHex());
        if (repCmd == PacketProfile.EXCEPTION) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to call back data package,has exception...", LogType.Warning_Message, null, true));
            return;
        }
        final String hexData = packet.getHexData();
        if (null != getCallback()) {
            getCallback().onDataReceived(deviceInfo, hexData, repCmd);
        }
    }

    @Override
    protected void onWriteResult(BluetoothGattMessage bd) {

    }

    @Override
    protected void onNotifyResult(BluetoothGattMessage bd) {

    }

    /**
     * On a read timeout with Bluetooth on, the link is ended with CANCEL; with Bluetooth off, it
     * is only logged.
     */
    @Override
    protected void onReadTimeout(BluetoothGattMessage bd) {
        printLogMessage(getSupperLogInfo(deviceAddress, "failed to read character,times out....", LogType.Read_Character, null, false));
        if (BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
            disconnectDevice(DisconnectStatus.CANCEL);
        } else {
            printLogMessage(getSupperLogInfo(deviceAddress, "unhandle read character request,bluetooth status error..", LogType.Warning_Message, null, false));
        }

    }

    /**
     * Routes by arg1: 3 for a voltage reply, 1 for a data packet, 4 for a property packet. Other
     * values, and messages with no obj, are ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (null == msg || null == msg.obj) {
            return;
        }
        if (3 == msg.arg1) {
            handleVoltageValue((byte[]) msg.obj, msg);
        } else if (1 == msg.arg1) {
            dispatchDataPackage((A6Packet) msg.obj);
        } else if (4 == msg.arg1) {
            A6Packet packet = (A6Packet) msg.obj;
            // The command hex is parsed as base 16 to choose the property profile used to parse
            // the data.
            PacketProfile cmd = DataParser.parseProfile(Integer.parseInt(packet.getCommandHex(), 16));
            BaseDeviceProperty mBaseDeviceProperty = DataParser.parseProperty(cmd, ByteUtils.hexToBytes(packet.getHexData()), this.deviceInfo);
            getCallback().onPropertyReceived(deviceInfo, mBaseDeviceProperty, cmd);
        }
    }

    /**
     * Reads the battery level and answers once through the listener. A null listener is ignored.
     */
    public void readVoltage(OnDeviceReadListener mBleResponseListener) {
        if (null == mBleResponseListener)
            return;
        // The listener is stored once the checks pass. Each failure path reports -1 values to it
        // straight away.
        if (getConnectState() != DeviceConnectState.CONNECTED_SUCCESS) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to read device voltage,status error >> " + getConnectState(), LogType.Read_Character, null, false));
            mBleResponseListener.onDeviceVoltageValue(null, -1, -1f, -1);
            return;
        }
        // Voltage may be read only once the flow is waiting for measurement data, so the read does
        // not cut into setup steps.
        if (currentCommand != CommandType.WAITING_TO_RECEIVE_DATA) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to read device voltage,flow >> " + currentCommand, LogType.Read_Character, null, false));
            mBleResponseListener.onDeviceVoltageValue(null, -1, -1f, -1);
            return;
        }
        // Stored before the read is queued, so the reply from handleVoltageValue can reach it.
        this.mVoltageListener = mBleResponseListener;
        List<String> characters = new ArrayList<String>();
        characters.add("A640");
        if (readCharacteristics(characters)) {
            processQueue();
        } else {
            // When the read cannot be queued, the listener is cleared so a later reply finds no
            // listener.
            this.mVoltageListener = null;
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to read device voltage,unsupported...", LogType.Read_Character, null, false));
            mBleResponseListener.onDeviceVoltageValue(null, -1, -1f, -1);
        }

    }

    /**
     * A push needs a message with a UUID. On a live link it is sent with the push response type;
     * otherwise the failure is dispatched with code 7 for that UUID.
     */
    @Override
    public void sendPushMessage(PushMessage message) {
        if (message == null || message.getUuid() == null)
            return;
        if (DeviceConnectState.CONNECTED_SUCCESS == this.connectState) {
            printLogMessage(getPrintLogInfo("push msg:" + message.toString(), 3));
            byte[] data = message.getData();
            // The message's UUID travels as the packet profile of the queued write.
            sendWithProfile(gattClient.encrypt(data), message.getUuid(), MeasureDataPacket.RESPONSE_PUSH_COMMAND);
        } else {
            printLogMessage(getPrintLogInfo("failed to send push msg:" + this.connectState, 1));
            protocolDispatcher().dispatch(deviceAddress, message.getUuid(), 7);
        }
    }
}
