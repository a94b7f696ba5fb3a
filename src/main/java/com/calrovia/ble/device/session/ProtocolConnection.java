/*
 * Runs one device session as a state machine over GATT. Each event from ProtocolConnectionCallback
 * (services found, notify enabled, read done, write complete) leads to processNextStep or
 * handleState. These take the next CommandType from pollNextState and send the matching packet
 * through sendCommand to the discovered service. Pairing needs both the four-byte random number
 * and notification setup before the XOR reply goes out. Handler messages bring start-measuring
 * results (arg1 1) and notified measurement data (arg1 2) into handleMessage. currentState,
 * connectStatus, notifyEnabled and serviceUuid are shared with the callback classes in this
 * package, and failed links are retried by reconnect up to three times.
 */
package com.calrovia.ble.device.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calrovia.ble.OnStartMeasuringListener;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.data.DataReceiver;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.HandlerMessage;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProductUserInfoType;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.BluetoothGattMessage;

import java.util.Queue;
import java.util.UUID;

public class ProtocolConnection extends BaseDeviceSession {
    /**
     * When nonzero during pairing, it is copied into byte 2 of the user-info packet; resetState
     * sets it to 0 on each connect.
     */
    private int bindNumber;
    /**
     * First service in the discovered list, set in onServicesDiscovered; sendCommand writes to it,
     * so it must be set before any command is sent.
     */
    UUID serviceUuid;
    /**
     * Holds bytes 1 to 4 of the device's 0xA1 notification; it is XORed with the password for the
     * pairing reply and reallocated by resetState.
     */
    private byte[] randomNumber;
    /**
     * Together with notifyEnabled, decides when the session may move past notification setup.
     */
    private boolean randomReceived;
    /**
     * Rebuilt by resetState for each connection attempt; it parses notified measurement packets
     * and reports through dataCallback.
     */
    private DataReceiver dataReceiver;
    /**
     * Counts attempts made by reconnect; at 3 the session is released instead, and
     * handleDisconnect clears it to 0.
     */
    private int reconnectCount;
    /**
     * Resolved from the discovered services; picks the protocol-specific branches in
     * processNextStep, handleState and the callbacks.
     */
    ProtocolType protocolType;
    private BaseGattCallback connectionCallback = new ProtocolConnectionCallback(this);
    private OnStartMeasuringListener measuringListener;
    private final BaseDataCallback dataCallback = new ProtocolDataCallback(this);
    /**
     * Posted 3000 ms after the UTC write when delayed disconnect is set, and pushed back again by
     * each incoming data packet.
     */
    private Runnable disconnectTask = new DisconnectTask(this);
    /**
     * Set by setMeasuringListener and cleared once the start result is delivered; A3_3 devices get
     * the start command only while it is true.
     */
    private boolean measuringPending;

    public ProtocolConnection(String mac, LsDeviceInfo info, Context context) {
        super(mac);
        super.initialize(mac, info, context);
        reconnectCount = 0;
        pendingPacket = null;
        writePacket = null;
        measuringPending = false;
    }

    /**
     * Called by connectAddress before each attempt, so every connection starts with a zeroed
     * random number, no bind number, no flags and a fresh parser.
     */
    private void resetState() {
        notifyEnabled = false;
        notifyEnabled = false;
        randomNumber = new byte[4];
        bindNumber = 0;
        randomReceived = false;
        dataReceiver = new DataReceiver(deviceInfo, dataCallback);
    }

    /**
     * Asks the app through requestProductUserInfo for the cached settings of this device. Type
     * "04" uses pedometer user info, while "01" and "02" use weight user info plus vibration/voice
     * settings. Nothing is requested when there is no callback, nothing is cached, or the type is
     * another one.
     */
    private void sendUserInfo() {
        BaseDeviceCallback broadcastCallback = getDeviceCallback();
        if (broadcastCallback == null) return;

        if (deviceInfo.getDeviceType().equals("04")) {
            PedometerUserInfo pedometerUserInfo = DeviceCacheManager.getInstance().getPedometerUserInfo(deviceInfo, ConnectStatus.SYNCING);
            if (pedometerUserInfo == null) return;
            broadcastCallback.requestProductUserInfo(deviceInfo, pedometerUserInfo.getDeviceId(), ProductUserInfoType.PEDOMETER_USER_INFO);
        }
        else if (deviceInfo.getDeviceType().equals("02") ||
                deviceInfo.getDeviceType().equals("01")
        ) {

            WeightUserInfo weightUserInfo = DeviceCacheManager.getInstance().getWeightUserInfo(deviceInfo.getMacAddress());
            if (weightUserInfo != null) {
                broadcastCallback.requestProductUserInfo(deviceInfo, weightUserInfo.getDeviceId(), ProductUserInfoType.WEIGHT_USER_INFO);
            }

            // The vibration-voice request reuses the weight user's device id, so it needs both
            // cached entries.
            if (DeviceCacheManager.getInstance().getVibrationVoiceInfo(deviceInfo.getMacAddress()) == null
                    || weightUserInfo == null) return;
            broadcastCallback.requestProductUserInfo(deviceInfo, weightUserInfo.getDeviceId(), ProductUserInfoType.VIBRATION_VOICE);
        }
    }

    /**
     * Called from onWriteComplete after each write. From the state just written it chooses to send
     * the next command now, only record it and wait for another event, or defer it to
     * disconnectTask.
     */
    final void processNextStep() {
        // After the XOR pairing reply, a next state of WRITE_BIND_USER_NUMBER is only stored and
        // nothing is written; other sequences continue at once. The log keeps characters 4 to 7 of
        // the UUID, so "0000abcd-0000-1000-..." logs "abcd".
        if (currentState == CommandType.WRITE_XOR_RESULTS) {
            CommandType nextState = pollNextState();
            if (nextState == CommandType.WRITE_BIND_USER_NUMBER) {
                BleLogger.log(this, "Pro(A3)-Pair,service uuid-" + serviceUuid.toString().substring(4, 8), 3);
                currentState = nextState;
            } else {
                BleLogger.log(this, "Pro(A2)-Pair,service uuid-" + serviceUuid.toString().substring(4, 8), 3);
                handleState(nextState);
            }
        } else if (currentState == CommandType.WRITE_USER_INFO) {
            sendUserInfo();
            handleState(pollNextState());
        } else if (currentState == CommandType.WRITE_VIBRATION_VOICE) {
            sendUserInfo();
            handleState(pollNextState());
        } else if (currentState == CommandType.WRITE_ALARM_CLOCK) {
            PedometerAlarmClock alarmClock = DeviceCacheManager.getInstance().getAlarmClock(deviceInfo, ConnectStatus.SYNCING);
            BaseDeviceCallback broadcastCallback = getDeviceCallback();
            if (broadcastCallback != null && alarmClock != null) {
                broadcastCallback.requestProductUserInfo(deviceInfo, alarmClock.getDeviceId(), ProductUserInfoType.PEDOMETER_ALARM_CLOCK);
            }
            handleState(pollNextState());
        }
        else if (currentState == CommandType.WRITE_UTC_TIME) {
            // For the blood-pressure command-start protocol, the next state is recorded without
            // being handled, which leaves the session waiting for another event.
            if (deviceInfo.getProtocolType().equals(ProtocolType.BLOOD_PRESSURE_COMMAND_START_PROTOCOL.toString())) {
                currentState = pollNextState();
                return;
            }
            // With delayed disconnect, disconnectTask takes the next step 3000 ms later; removing
            // it first keeps a single pending copy.
            if (shouldDelayDisconnect()) {
                handler.removeCallbacks(disconnectTask);
                handler.postDelayed(disconnectTask, 3000);
            } else {
                handleState(pollNextState());
            }
        } else if (currentState == CommandType.WRITE_START_MEASURE_COMMAND_TO_DEVICE) {
            // The start-measure write succeeded, so handleMessage reports true to the listener as
            // an arg1 1 message.
            Message message = handler.obtainMessage();
            message.arg1 = 1;
            message.obj = true;
            handler.sendMessage(message);
            handleState(pollNextState());
        } else if (currentState == CommandType.WRITE_DISCONNECT) {
            currentState = pollNextState();
        } else {
            handleState(pollNextState());
        }
    }

    private boolean shouldDelayDisconnect() {
        return deviceInfo.isDelayDisconnect();
    }

    /**
     * Performs the action for one state. States that need no write call handleState again with the
     * next polled state, so a run of skipped states is handled in one call chain. A state with no
     * case here, for example FREE, cancels the session.
     */
    void handleState(CommandType nextState) {
        byte[] command = null;
        switch (nextState) {
            case READ_DEVICE_INFO:
                // The read result comes back through onRead, and READ_DONE then advances the
                // sequence.
                if (isReadDeviceInfoEnabled()) {
                    super.readCharacteristic(ProtocolResolver.READ_DEVICE_INFO_CHARACTERISTIC);
                } else {
                    handleState(pollNextState());
                }
                break;
            case RECEIVE_RANDOM_NUMBER:
                handleState(pollNextState());
                break;
            case WRITE_XOR_RESULTS:
                // The reply needs both the password and the random number; with either missing the
                // session is cancelled instead of left waiting.
                if (deviceInfo.getPassword() != null && randomNumber != null) {
                    command = PacketBuilder.buildXorResult(deviceInfo.getPassword(), randomNumber);
                    sendCommand(command);
                } else {
                    String mesage = "failed to send xor results,no password." + deviceInfo.toString();
                    printLogMessage(getGeneralLogInfo(macAddress, mesage, LogType.Warning_Message, null, true));
                    handleDisconnect(DisconnectStatus.CANCEL);
                }
                break;
            case SET_NOTIFY_FOR_CHARACTERISTICS:
                // Clearing the flag first means only the next ENABLE_DONE, which sets it again,
                // counts as completing this step.
                notifyEnabled = false;
                super.enableNotify(null, gattProfile.getEnableCharacteristics());
                break;
            case OPERATING_SET_NOTIFY_FOR_KITCHEN_SCALE:
                notifyEnabled = false;
                super.enableNotify(null, gattProfile.getEnableCharacteristics());
                break;
            case WRITE_START_MEASURE_COMMAND_TO_DEVICE:
                // Byte 88 is the start-measure command, sent only to A3_3 devices with a pending
                // request; all other cases skip this step.
                if (ProtocolType.A3_3 == protocolType && measuringPending) {
                    sendCommand(new byte[]{88});
                } else {
                    handleState(pollNextState());
                }
                break;
            case WRITE_USER_INFO:
                // During pairing with a nonzero bind number, byte 2 is overwritten when the packet
                // has at least 4 bytes. For example, bindNumber 5 turns {a,b,c,d} into {a,b,5,d}.
                byte[] userSetting = writePacket.toBytes();
                if (ConnectStatus.PAIRING == connectStatus) {
                    if (userSetting != null && userSetting.length > 3) {
                        if (bindNumber != 0) {
                            userSetting[2] = (byte) bindNumber;
                        }
                    }
                }
                sendCommand(userSetting);
                break;
            case WRITE_ALARM_CLOCK:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_VIBRATION_VOICE:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_USER_MESSAGE_TO_PEDOMETER:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_CURRENT_STATE_TO_PEDOMETER:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_TARGET_STATE_TO_PEDOMETER:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_UNIT_CONVERSION_TO_PEDOMETER:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_PEDOMETER_USER_INFO_DONE:
                // Only requests settings from the app and writes nothing, so the sequence
                // continues straight away.
                sendUserInfo();
                handleState(pollNextState());
                break;
            case WRITE_UTC_TIME:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_DISCONNECT:
                sendCommand(writePacket.toBytes());
                break;
            case WAITING_TO_RECEIVE_DATA:
                // Nothing is written; the session idles until onDataNotified delivers measurement
                // packets.
                BleLogger.log(this, "waiting to receive the measure data ...", 2);
                break;
            case WRITE_CURRENT_STATE_FOR_PEDOMETER_A2:
                sendCommand(writePacket.toBytes());
                break;
            case WRITE_BROADCAST_ID_ON_SYNC:
                // The packet is built only when a broadcast ID is set; otherwise command keeps its
                // null initial value.
                command = (deviceInfo.getBroadcastID() != null && deviceInfo.getBroadcastID().length() > 0) ? PacketBuilder.buildBroadcastId(deviceInfo.getBroadcastID()) : command;
                sendCommand(command);
                break;
            case PROCESSING_UPLOADED_RESULTS:
                // End of the sync sequence. Both state fields go back to FREE, so connectAddress
                // will accept the next request.
                BleLogger.log(this, "Done,data upload finish...", 1);
                currentState = CommandType.FREE;
                connectStatus = ConnectStatus.FREE;
                break;
            default:
                handleDisconnect(DisconnectStatus.CANCEL);
                break;
        }
    }

    /**
     * Runs after notifications are enabled. For blood-pressure command-start devices, one state is
     * polled; if it is the start-measure step, it becomes currentState and the session waits for
     * the device.
     */
    void handleCharacteristicStatus(CharacteristicStatus state) {
        if (protocolType == ProtocolType.BLOOD_PRESSURE_COMMAND_START_PROTOCOL) {
            CommandType nextState = pollNextState();
            if (nextState == CommandType.WRITE_START_MEASURE_COMMAND_TO_DEVICE) {
                currentState = nextState;
                BleLogger.log(this, "waiting for start to measuring,service uuid-" + GattFormatter.format(serviceUuid), 3);
            }
        }
        // Kitchen and generic fat protocols only record the next state. Other sync sessions
        // advance here only if the random number is already stored; clearing notifyEnabled makes
        // later checks fail until it is enabled again.
        if (protocolType == ProtocolType.KITCHEN_PROTOCOL || protocolType == ProtocolType.GENERIC_FAT) {
            currentState = pollNextState();
        } else if (connectStatus == ConnectStatus.SYNCING && randomReceived && notifyEnabled) {
            notifyEnabled = false;
            handleState(pollNextState());
        }
    }

    void storeRandomNumber(byte[] packet) {
        // Byte 0 is the 0xA1 marker and bytes 1 to 4 hold the number, so packets shorter than 5
        // bytes are ignored. For example, {A1,11,22,33,44} stores {11,22,33,44}.
        if (packet == null || packet.length < 5) {
            return;
        }
        randomNumber[0] = packet[1];
        randomNumber[1] = packet[2];
        randomNumber[2] = packet[3];
        randomNumber[3] = packet[4];
        randomReceived = true;
        // Covers the other order of arrival: the random number comes after notifications were
        // already enabled during sync.
        if (ConnectStatus.SYNCING == connectStatus && currentState == CommandType.SET_NOTIFY_FOR_CHARACTERISTICS) {
            if (randomReceived && notifyEnabled) handleState(pollNextState());
        }
    }

    /**
     * Always records the state. A failure or disconnect during sync while still connecting or
     * setting notifications is kept from the app callback. Other success, disconnect and failure
     * states are reported with the broadcast ID as device id when one is set.
     */
    void notifyConnectState(DeviceConnectState state) {
        updateConnectState(state);
        if (((DeviceConnectState.CONNECTED_FAILED == state) || DeviceConnectState.DISCONNECTED == state)
                && (ConnectStatus.SYNCING == connectStatus) &&
                (currentState == CommandType.SET_NOTIFY_FOR_CHARACTERISTICS || currentState == CommandType.CONNECT_DEVICE)) {
            // a connection lost while setting up is not reported to the callback
        }
        else if ((DeviceConnectState.CONNECTED_SUCCESS == state
                || DeviceConnectState.DISCONNECTED == state || DeviceConnectState.CONNECTED_FAILED == state) &&
                getDeviceCallback() != null) {
            String deviceId = getDeviceId();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getBroadcastID())) {
                deviceId = deviceInfo.getBroadcastID();
            }
            getDeviceCallback().onConnectStateChanged(deviceId, state, this);
        }
    }

    /**
     * Writes with the default write type to the download characteristic of serviceUuid, then runs
     * processQueue. Holding this object's lock keeps each call's write and queue run together.
     */
    private void sendCommand(byte[] command) {
        synchronized (this) {
            writeCharacteristic(command, serviceUuid, A6Constants.DOWNLOAD_INFORMATION_OR_COMMAND_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                    PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
            processQueue();
        }
    }

    /**
     * Stops timers and clears the retry count. Only statuses other than REQUEST reach
     * notifyDisconnect.
     */
    public void handleDisconnect(DisconnectStatus status) {
        super.cancelTimers();
        reconnectCount = 0;
        if (DisconnectStatus.REQUEST != status) notifyDisconnect(status);
    }

    /**
     * Stops timers, drops the GATT link and pending commands, then clears the retry count through
     * handleDisconnect with REQUEST, which sends no disconnect notice.
     */
    @Override
    public void disconnect() {
        super.cancelTimers();
        disconnectGatt();
        super.clearCommandQueue();
        handleDisconnect(DisconnectStatus.REQUEST);
    }

    /**
     * Accepted only when the session is FREE, the address is valid and a queue is given; rejected
     * requests are only logged. On acceptance it resets pairing state and bonds the device when
     * binding is supported, then passes connectionCallback to the base connect.
     */
    @Override
    public void connectAddress(String mac, Queue queue, ConnectStatus action) {
        if (ConnectStatus.FREE != connectStatus) {
            String mesage = "failed to send connect device request,status error=" + connectStatus;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), mesage, LogType.Warning_Message, null, false));
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac) || (queue == null)) {
            String mesage = "failed to send connect device request with address=" + mac;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), mesage, LogType.Warning_Message, null, false));
            return;
        }
        resetState();
        BluetoothDevice cachedDevice = BluetoothAdapterManager.getInstance().getRemoteDevice(mac);
        if (cachedDevice != null && deviceInfo != null && deviceInfo.isSupportedBinding()) {
            BluetoothAdapterManager.getInstance().bindDevice(cachedDevice);
        }
        super.connect(mac, queue, connectionCallback, action);
    }

    @Override
    public void connect(BluetoothDevice device, Queue queue, boolean isPaired, ConnectStatus connectAction) {

    }

    /**
     * With Bluetooth off, or a link that already succeeded, nothing is done. Otherwise GATT is
     * closed and refreshed, and the session is set FREE so the retry passes connectAddress.
     * reconnectTask then runs after 5000 ms.
     */
    @Override
    protected void onConnectTimeout() {
        if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
            String mesage = "unhandle connection request,bluetooth status error..";
            printLogMessage(getSupperLogInfo(macAddress, mesage, LogType.Reconnect_Message, null, false));
            return;
        }
        if (DeviceConnectState.CONNECTED_SUCCESS == connectState) {
            String mesage = "no permission to cancel device connection,state=" + connectState;
            printLogMessage(getAdvancedLogInfo(macAddress, mesage, LogType.Warning_Message, null, true));
            return;
        }
        closeGatt();
        refreshGatt();
        connectStatus = ConnectStatus.FREE;
        handler.postDelayed(reconnectTask, 5000);
    }

    /**
     * The count rises before each attempt: the first call makes it 1, and the fourth call finds 3,
     * so the link is torn down and the app is told the connection was released. Each attempt
     * builds a fresh data-sync queue and connects in SYNCING mode.
     */
    @Override
    protected void reconnect() {
        if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
            printLogMessage(getSupperLogInfo(macAddress, "failed to reconnect device," +
                            "bluetooth status error..",
                    LogType.Reconnect_Message, null,
                    false));
            return;
        }
        if (reconnectCount >= 3) {
            String mesage = "no permission to reconnect=" + macAddress + "; count=" + reconnectCount;
            printLogMessage(getGeneralLogInfo(macAddress, mesage, LogType.Reconnect_Message, null, true));
            handleDisconnect(DisconnectStatus.REQUEST);
            disconnectGatt();
            if (getDeviceCallback() != null) getDeviceCallback().onConnectionReleased(deviceInfo, this);
            return;
        }
        resetConnectState();
        // connectAddress rejects any status other than FREE, so this must come before the call.
        connectStatus = ConnectStatus.FREE;
        ++reconnectCount;
        String mesage = "reconnect device with count=" + reconnectCount;
        printLogMessage(getSupperLogInfo(macAddress, mesage, LogType.Reconnect_Message, null, true));
        Queue queue = CommandQueueFactory.createDataSyncQueue(deviceInfo);
        connectAddress(macAddress, queue, ConnectStatus.SYNCING);
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGattMessage msg) {

    }

    @Override
    protected void onCharacteristicChanged(BluetoothGattMessage msg) {

    }

    @Override
    protected void onReadCharacterTimeout(BluetoothGattMessage msg) {

    }

    /**
     * An arg1 of 1 carries a Boolean start result, delivered once to the listener, which is then
     * dropped. An arg1 of 2 carries a HandlerMessage whose bytes and characteristic go to
     * dataReceiver.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg == null || msg.obj == null) return;
        if (1 == msg.arg1) {
            boolean success = (Boolean) msg.obj;
            if (measuringListener != null) {
                measuringPending = false;
                measuringListener.onStartMeasuringResults(macAddress, success);
                measuringListener = null;
            }
        } else if (2 == msg.arg1) {
            // Each data packet pushes the delayed disconnect 3000 ms further, so the link stays up
            // while data keeps arriving.
            if (shouldDelayDisconnect()) {
                handler.removeCallbacks(disconnectTask);
                handler.postDelayed(disconnectTask,3000);
            }
            HandlerMessage packet = (HandlerMessage) msg.obj;
            byte[] value = (byte[]) packet.getData();
            UUID uuid = packet.getCharacteristicName();
            dataReceiver.parseData(value, uuid);
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {

    }

    @Override
    public DeviceConnectState getConnectState() {
        return connectState;
    }

    @Override
    public int getReconnectCount() {
        return reconnectCount;
    }

    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return null;
    }

    @Override
    public void setDeviceCallback(BaseDeviceCallback callback) {
        super.deviceCallback = callback;
    }

    @Override
    public String getMacAddress() {
        return super.macAddress;
    }

    /**
     * Must be set before the start-measure state is reached for an A3_3 device to be sent the
     * start command.
     */
    public void setMeasuringListener(OnStartMeasuringListener listener) {
        measuringPending = true;
        this.measuringListener = listener;
    }
}
