/*
 * Runs one Bluetooth LE session with a pedometer-class device on top of BaseDeviceSession. It
 * connects, walks a step-driven handshake (currentStep and nextStep) for either A5-style or
 * WeChat-style packets, answers the device's packets and passes parsed data, voltage readings,
 * heart-rate sync results and push outcomes to the worker listener and the operation notifier.
 * Outgoing writes are queued with enqueueCommand and started with executeNextCommand. Several
 * handlers share state: currentStep, characteristicsReady, wechatAuthReceived, the upgrade fields
 * and one-shot listener fields that are cleared once fired. A connect overload must run first,
 * because it resets per-connection flags and builds the packetCodec that later replies use.
 */
package com.calrovia.ble.device.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.OnDeviceReadListener;
import com.calrovia.ble.OnDeviceUpgradeListener;
import com.calrovia.ble.OnSettingListener;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.PedometerVoltage;
import com.calrovia.ble.bean.PhoneStateMessage;
import com.calrovia.ble.bean.SportNotify;
import com.calrovia.ble.bean.VoltageState;
import com.calrovia.ble.bean.constant.CallerServiceState;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.PhoneState;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bean.constant.RealtimeHeartRateDataSyncState;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.common.OperationNotifier;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.core.log.AdvancedLogInfo;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.common.phone.CallServiceManager;
import com.calrovia.ble.common.upgrade.DeviceUpgradeCenter;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.codec.PacketCodec;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.packet.DataPacket;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.protocol.command.CommandPackets;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.DataParser;
import com.calrovia.ble.util.GattServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/* 连接步哥相关管理类*/

public class PedometerSyncWorker extends BaseDeviceSession {

    /**
     * Copied from isBackgroundToSync in the BluetoothDevice connect overload. For the two WeChat
     * pedometer types it narrows gattServiceType to CALL_SERVICE, reconnectSyncing passes it on
     * again, and pushAlarmClock uses it to report success at once.
     */
    private boolean callServiceRequested;
    /**
     * Set only by enableMeasureData and cleared by both connect overloads and disconnect. While
     * true, onCharacteristicNotified re-runs the characteristic setup step instead of advancing
     * the flow.
     */
    private boolean measureDataEnabled;
    /**
     * One-shot voltage callback. readVoltage sets it, and it is fired and nulled by handleMessage
     * (arg1 3) or onReadCharacteristicTimeout; disconnect nulls it without calling it.
     */
    private OnDeviceReadListener voltageListener;
    /**
     * Rebuilt on every connect with the target address and packetCallback; every A5 reply and push
     * is framed through its encode method, using the current packetVersion.
     */
    PacketCodec packetCodec;

    /**
     * Changed to START or STOP in syncRealtimeHeartRate before the characteristic write is
     * confirmed; reset to UNKNOWN by the constructor, both connect overloads and resetSync.
     */
    RealtimeHeartRateDataSyncState heartRateSyncState;
    /**
     * Pending heart-rate sync callback. notifyHeartRateSyncState fires it once and nulls it, and
     * disconnect drops it without calling it.
     */
    private OnSettingListener heartRateSyncListener;

    /**
     * upgradeStatus, upgradeFile and upgradeListener are set together by startUpgrade and cleared
     * by connect; the upgrade checks below require UPGRADING plus a non-null file and listener.
     */
    DeviceUpgradeStatus upgradeStatus;
    File upgradeFile;
    /**
     * Set to true when reconnectSyncing skips a reconnect because an upgrade is running; reset to
     * false on connect and before each reconnect attempt.
     */
    boolean upgradeBlocksReconnect;
    OnDeviceUpgradeListener upgradeListener;
    /**
     * Gates ANCS and call-message pushes in handlePushCommand. It is set only in the setup step
     * when measureDataEnabled holds. When disconnect finds it true, it clears it and reports the
     * caller service as unavailable.
     */
    boolean characteristicEnabled;
    /**
     * Last parsed voltage. It is kept across connections, and while isValid holds, readVoltage
     * answers from it without any GATT read.
     */
    private PedometerVoltage lastVoltage;
    /**
     * Taken from deviceInfo on each connect; the CALL_SERVICE narrowing in the BluetoothDevice
     * overload checks it.
     */
    ProtocolType connectProtocolType;
    /**
     * Set once a WeChat packet with cmd id 10003 arrives, and cleared on each connect.
     */
    boolean wechatInitDone;
    private SportNotify sportNotify;
    /**
     * The three callback objects are created once per worker and receive this worker, so they
     * outlive single connections.
     */
    private OnDeviceUpgradeListener upgradeCallback = new UpgradeStateForwarder(this);
    private BaseGattCallback connectCallback = new PedometerGattCallback(this);
    BaseDataCallback packetCallback = new PedometerDataCallback(this);

    /**
     * Most per-connection fields (upgradeStatus, connectProtocolType, packetCodec) stay null until
     * a connect overload runs; only counters, pending data and the heart-rate state are set here.
     */
    public PedometerSyncWorker(String address, LsDeviceInfo deviceInfo, Context context) {
        super(address);
        super.init(address, deviceInfo, context);
        reconnectCount = 0;
        callServiceRequested = false;
        pendingData = null;
        pendingResponse = null;
        characteristicEnabled = false;
        lastVoltage = null;
        heartRateSyncState = RealtimeHeartRateDataSyncState.UNKNOWN;
    }

    /**
     * Latest A5 packet seen by handleA5Packet. The WRITE_AUTH_RESPONSE step reads its command
     * package, so that step needs at least one A5 packet to have arrived first.
     */
    A6Packet lastDataPackage;
    /**
     * Selects the write service in sendPacket and the branch taken by each push helper and by
     * flushPendingWrites; it is distinct from connectProtocolType.
     */
    ProtocolType protocolType;
    /**
     * Set when the WeChat cmd id 10001 packet arrives. Together with characteristicsReady it
     * decides which event sends the login reply: whichever of the two comes second.
     */
    boolean wechatAuthReceived;

    /**
     * Only a connected call-service session that is idle in WAITING_TO_RECEIVE_DATA may switch to
     * measured data; any other state only logs a warning.
     */
    public void enableMeasureData() {
        if (getDeviceConnectState() != DeviceConnectState.CONNECTED_SUCCESS) {
            printLogMessage(getPrintLogInfo("failed to enable measured data character,not connect...", 1));
            return;
        }
        if (GattServiceType.CALL_SERVICE == gattServiceType && CommandType.WAITING_TO_RECEIVE_DATA == currentStep) {
            // The state drops back to CONNECTED_GATT, and the flag is set before the disable
            // request. When onCharacteristicNotified later runs with the flag set, it returns the
            // flow to SET_INDICATE_FOR_CHARACTERISTICS and enables the user-defined
            // characteristics.
            updateConnectState(DeviceConnectState.CONNECTED_GATT);
            printLogMessage(getGeneralLogInfo(deviceAddress, "enable data character,start sync data now....", LogType.Warning_Message, null, true));
            measureDataEnabled = true;
            List<String> characters = new ArrayList<String>();
            characters.add("A501");
            characters.add("FEC8");
            disableCharacteristics(characters, gattServices.getEnableCharacteristics());
            return;
        }
        String errorMessage = "no permission to enable measured data character,type =" + gattServiceType + "; flow >>" + currentStep;
        printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Warning_Message, null, false));
    }

    /**
     * Failures are reported through the same callback as (null, -1, -1, -1) rather than thrown, so
     * callers always hear back on the rejected paths.
     */
    public void readVoltage(OnDeviceReadListener callback) {
        // A valid cached reading is returned without touching the device. Example: flag 3 gives 3
        // & 2 = 2, so the device-reported percentage is used; flag 1 gives 0, so the percentage is
        // computed from the voltage.
        if (lastVoltage != null && lastVoltage.isValid()) {
            int cachedFlag = lastVoltage.getFlag();
            int cachedPrecent = (cachedFlag & 2) == 2 ? lastVoltage.getBatteryPercentage() : DataParser.getBatteryPercentage(deviceInfo, lastVoltage.getValue());
            callback.onDeviceVoltageValue(lastVoltage.getSourceData(), cachedFlag, lastVoltage.getValue(), cachedPrecent);
            return;
        }
        // Reads are refused only while an upgrade is fully set up, meaning status, file and
        // listener are all present.
        if (DeviceUpgradeStatus.UPGRADING == upgradeStatus) {
            if (upgradeFile != null && upgradeListener != null) {
                String errorMessage = "no permission to read device's voltage,status error >> " + upgradeStatus;
                printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Read_Character, null, false));
                callback.onDeviceVoltageValue(null, -1, -1, -1);
                return;
            }
        }
        // Both conditions must hold to reject. For example, CONNECTED_GATT with step
        // WAITING_TO_RECEIVE_DATA still passes and goes on to the read.
        if (getDeviceConnectState() != DeviceConnectState.CONNECTED_SUCCESS && CommandType.WAITING_TO_RECEIVE_DATA != currentStep) {
            String errorMessage = "failed to read device voltage,status error >> " + getDeviceConnectState() + " ;flow >> " + currentStep;
            printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Read_Character, null, false));
            callback.onDeviceVoltageValue(null, -1, -1, -1);
            return;
        }

        // The listener is stored before the read is issued, so the response handled in
        // handleMessage can find it.
        voltageListener = callback;
        List<String> requestCharacters = new ArrayList<String>();
        requestCharacters.add("FCC8");
        boolean isSuccess = super.readCharacteristics(requestCharacters);
        if (!isSuccess) {
            String errorMessage = "failed to read device voltage,unsupported...." + gattServices.getGattServices();
            printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Read_Character, null, false));
            callback.onDeviceVoltageValue(null, -1, -1, -1);
        }
    }


    /**
     * Error codes: 7 when not connected or not idle in WAITING_TO_RECEIVE_DATA, 8 when the
     * heart-rate characteristic cannot be toggled. A request matching the recorded state succeeds
     * at once with deviceId.
     */
    public void syncRealtimeHeartRate(boolean isOpen, OnSettingListener callback) {
        if (getDeviceConnectState() != DeviceConnectState.CONNECTED_SUCCESS || CommandType.WAITING_TO_RECEIVE_DATA != currentStep) {
            String errorMessage = "failed to sync real time heart rate data,state=" + getDeviceConnectState() + "; step=" + currentStep;
            printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Operating_Msg, null, false));
            callback.onFailure(7);
            return;
        }
        if (RealtimeHeartRateDataSyncState.START == heartRateSyncState && isOpen) {
            callback.onSuccess(deviceId);
            return;
        }
        if (RealtimeHeartRateDataSyncState.STOP == heartRateSyncState && !isOpen) {
            callback.onSuccess(deviceId);
            return;
        }
        // While a toggle is still pending, a second request only replaces the listener and sends
        // nothing; the earlier callback is then never invoked, and the new one receives the
        // pending result.
        if (heartRateSyncListener != null) {
            heartRateSyncListener = callback;
            String errorMessage = "no permission to sync realtime heart rate again,status=" + isOpen;
            printLogMessage(getGeneralLogInfo(deviceId, errorMessage, LogType.Operating_Msg, null, true));
            return;
        }
        List<String> requestCharacters = new ArrayList<String>();
        requestCharacters.add("2A37");
        Queue requestGattQueue = gattServices.getEnableCharacteristics();
        boolean isSupported = isOpen ? enableCharacteristics(requestCharacters, requestGattQueue) : disableCharacteristics(requestCharacters, requestGattQueue);
        if (!isSupported) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to sync real time heart rate data,unsupported", LogType.Operating_Msg, null, false));
            callback.onFailure(8);
            return;
        }
        // The new state is recorded before the device confirms. The result arrives later through
        // onCharacteristicNotified, onCharacteristicWritten, onGattCommandFailure or
        // onGattCommandTimeout.
        heartRateSyncState = isOpen ? RealtimeHeartRateDataSyncState.START : RealtimeHeartRateDataSyncState.STOP;
        heartRateSyncListener = callback;
        String errorMessage = "try to sync realtime heart rate,status=" + (isOpen ? "Enable" : "Disable");
        printLogMessage(getSupperLogInfo(deviceId, errorMessage, LogType.Operating_Msg, null, true));
        // Starts the queued enable or disable command; enableCharacteristics and
        // disableCharacteristics only queue it.
        executeNextCommand();
    }

    /**
     * Code 7 is reported when not connected. If checkUpgradeRequest refuses, this method returns
     * without calling the listener itself.
     */
    public void startUpgrade(File upgradeFile, OnDeviceUpgradeListener listener) {
        if (DeviceConnectState.CONNECTED_SUCCESS != connectState) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to upgrade device,not connected...", LogType.Upgrade_Message, null, false));
            listener.onDeviceUpdradeStateChange(deviceAddress, DeviceUpgradeStatus.UPGRADE_FAILURE, 7);
            return;
        }
        final boolean canUpgrade = ProtocolResolver.getInstance().checkUpgradeRequest(deviceAddress, upgradeFile, listener);
        if (!canUpgrade) {
            return;
        }
        boolean resetBleService = ProtocolResolver.getInstance().supportsServiceUpgrade(upgradeFile);
        // With service upgrade support, the A701 characteristic is enabled on the live link, and
        // onCharacteristicWritten hands the stored file to DeviceUpgradeCenter. Otherwise the link
        // is torn down with resetSync, and retryConnection starts the upgrade once
        // isConnectionCancelled reports true.
        if (resetBleService) {
            printLogMessage(getSupperLogInfo(deviceAddress, "enable upgrade service from sync worker...", LogType.Upgrade_Message, null, true));
            this.upgradeFile = upgradeFile;
            this.upgradeListener = listener;
            upgradeStatus = DeviceUpgradeStatus.UPGRADING;
            List<String> requestCharacters = new ArrayList<String>();
            requestCharacters.add("A701");
            super.enableCharacteristics(requestCharacters, gattServices.getEnableCharacteristics());
        } else {
            printLogMessage(getGeneralLogInfo(deviceAddress, "send cancel connection request for upgrade ...", LogType.Upgrade_Message, null, true));
            this.upgradeFile = upgradeFile;
            this.upgradeListener = listener;
            upgradeStatus = DeviceUpgradeStatus.UPGRADING;
            resetSync();
        }

    }

    @Override
    public void connect(BluetoothDevice device, Queue queue, boolean isBackgroundToSync, ConnectStatus virtualStatus) {
        // Only an idle worker (ConnectStatus.FREE) may start a connection; repeated calls while
        // busy are logged and ignored.
        if (ConnectStatus.FREE != connectStatus) {
            String errorMessage = "failed to send connect device request,status error=" + connectStatus;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), errorMessage, LogType.Warning_Message, null, false));
            return;
        }
        if (device == null || device.getAddress() == null || queue == null) {
            String errorMessage = "failed to send connect device request with BluetoothDevice=" + device;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), errorMessage, LogType.Warning_Message, null, false));
            return;
        }
        // Per-connection state is reset here, before any GATT traffic, so flags from a previous
        // link cannot leak into the new handshake.
        heartRateSyncState = RealtimeHeartRateDataSyncState.UNKNOWN;
        measureDataEnabled = false;
        gattServiceType = GattServiceType.ALL;
        packetCodec = new PacketProfileResolver(device.getAddress(), packetCallback);
        this.callServiceRequested = isBackgroundToSync;
        packetVersion = null;
        characteristicsReady = false;
        connectProtocolType = ProtocolType.valueOf(deviceInfo.getProtocolType());
        wechatInitDone = false;
        characteristicEnabled = false;
        upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
        upgradeFile = null;
        upgradeListener = null;
        upgradeBlocksReconnect = false;
        // Only the two WeChat pedometer types in a background sync use the call-service subset;
        // everything else keeps GattServiceType.ALL.
        if ((ProtocolType.WECHAT_CALL_PEDOMETER == connectProtocolType || ProtocolType.WECHAT_PEDOMETER == connectProtocolType)) {
            if (this.callServiceRequested) {
                gattServiceType = GattServiceType.CALL_SERVICE;
            }
        }

        // Listeners hear CONNECTING before the base class starts the GATT connection.
        onConnectStateChanged(DeviceConnectState.CONNECTING);
        DeviceCacheManager.getInstance().markConnecting(device.getAddress());
        BluetoothDevice cachedDevice = BluetoothAdapterManager.getInstance().getCachedDevice(device.getAddress());
        if (cachedDevice != null) {
            // The cached device is refreshed only on even reconnect counts. For example, counts 0,
            // 2 and 4 refresh and counts 1 and 3 do not, which alternates refreshed and plain
            // attempts.
            if (reconnectCount % 2 == 0) {
                BluetoothAdapterManager.getInstance().refreshDevice(cachedDevice);
            }
        }

        super.connectDevice(device.getAddress(), queue, connectCallback, virtualStatus);
    }

    @Override
    protected void reconnectSyncing() {
        try {
            //当前正在进行升级不进行重连
            if (DeviceUpgradeStatus.UPGRADING == upgradeStatus && upgradeFile != null && upgradeListener != null) {
                upgradeBlocksReconnect = true;
                String logMessage = "no permission to reconnect device,upgrade status error >> " + upgradeStatus;
                printLogMessage(getSupperLogInfo(deviceAddress, logMessage, LogType.Reconnect_Message, null, false));
                return;
            }
            if (BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {

                // When canReconnect refuses, the worker gives up: it disconnects quietly
                // (REQUEST), clears caches and hands the device back to scanning through
                // onResumeScanning.
                boolean reconnectABle = super.canReconnect(5, 3);
                if (!reconnectABle) {
                    String loggerMsg = "resume scanning=" + reconnectCount + " ;lastCacheTime:" + getLastCacheTime() + "; from[" + deviceAddress + "]";
                    printLogMessage(getGeneralLogInfo(deviceAddress, loggerMsg, LogType.Cancel_Reconnect, null, true));
                    disconnect(DisconnectStatus.REQUEST);
                    forceClearAllCaches();
                    getWorkerListener().onResumeScanning(deviceInfo, this);
                    return;
                }
                prepareReconnect();
                upgradeBlocksReconnect = false;
                // The count is incremented before connect, so the first reconnect runs with an odd
                // count and skips the device refresh in connect.
                reconnectCount++;
                String loggerMsg = "reconnect syncing device[" + deviceAddress + "]; count=" + reconnectCount;
                BleLogger.log(this, loggerMsg, 1);
                LogManager.getInstance().addLog(deviceAddress, LogType.Reconnect_Message, true, loggerMsg, null);
                // A fresh data-sync command queue is built for each attempt. The BluetoothDevice
                // overload keeps callServiceRequested and the current connectStatus; the address
                // overload is the fallback and forces SYNCING.
                Queue opts = CommandQueueFactory.createDataSyncQueue(deviceInfo);
                BluetoothDevice cachedDevice = BluetoothAdapterManager.getInstance().getBluetoothDevice(deviceAddress);
                if (cachedDevice != null) {
                    connect(cachedDevice, opts, callServiceRequested, connectStatus);
                    return;
                }
                connect(deviceAddress, opts, ConnectStatus.SYNCING);
            } else {
                AdvancedLogInfo advancedLogInfo;
                // A Bluetooth state of 255 triggers retryConnection. The failure message below is
                // still logged afterwards in every unavailable case.
                if (LsBleManager.currentBluetoothState == 255) {
                    String loggerMsg = "bluetooth state reset=" + LsBleManager.currentBluetoothState + "; init reconnect[" + deviceAddress + "]";
                    advancedLogInfo = getGeneralLogInfo(deviceAddress, loggerMsg, LogType.Reconnect_Message, null, true);
                    printLogMessage(advancedLogInfo);
                    retryConnection();
                }

                String errorMessage = "failed to reconnect device,bluetooth unavailiable=" + LsBleManager.currentBluetoothState;
                advancedLogInfo = getSupperLogInfo(deviceAddress, errorMessage, LogType.Reconnect_Message, null, false);
                printLogMessage(advancedLogInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addLog(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has exception...", null);
        }
    }

    /**
     * Runs on the calling thread and can block it for 5 seconds in Thread.sleep before posting
     * reconnectRunnable to handler.
     */
    final void retryConnection() {
        //取消连接的情况，立即返回，不进行扫描连接
        if (isConnectionCancelled()) {
            // A cancelled connection is torn down quietly. For devices without service upgrade
            // support, a pending upgrade is then started through DeviceUpgradeCenter, with
            // upgradeCallback forwarding its state.
            disconnect(DisconnectStatus.REQUEST);
            forceClearAllCaches();
            //正在升级，通知升级状态
            if (!ProtocolResolver.getInstance().supportsServiceUpgrade(upgradeFile)) {
                if (DeviceUpgradeStatus.UPGRADING == upgradeStatus) {
                    if (upgradeListener != null) {
                        printLogMessage(getGeneralLogInfo(deviceAddress, "send upgrade notification from sync worker...", LogType.Upgrade_Message, null, true));
                        DeviceUpgradeCenter.getInstance().startUpgrade(deviceAddress, upgradeFile, upgradeCallback);
                    }
                }
            }
            return;
        }
        // Same give-up path as in reconnectSyncing: quiet disconnect, cache clear and back to
        // scanning.
        boolean reconnectABle = super.canReconnect(5, 3);
        if (!reconnectABle) {
            String loggerMsg = "resume scanning=" + reconnectCount + "; lastCacheTime:" + getLastCacheTime() + "; from[" + deviceAddress + "]";
            printLogMessage(getGeneralLogInfo(deviceAddress, loggerMsg, LogType.Cancel_Reconnect, null, true));
            disconnect(DisconnectStatus.REQUEST);
            forceClearAllCaches();
            getWorkerListener().onResumeScanning(deviceInfo, this);
            return;
        }

        // Nothing is scheduled unless a GATT callback is still active. The status is set to FREE
        // so the guard in connect will accept the attempt that reconnectRunnable makes.
        if (activeGattCallback != null) {
            closeGatt();
            LogManager.getInstance().addLog(deviceAddress, LogType.Abnormal_Disconnect, true, getProtocolFlowInfo(), null);
            connectStatus = ConnectStatus.FREE;
            try {
                // reconnectCancelled is cleared just before the wait, so only a cancel that
                // happens during the 5 seconds stops the post.
                reconnectCancelled = false;
                Thread.sleep(5000l);
                if (activeGattCallback != null && !reconnectCancelled) {
                    handler.post(reconnectRunnable);
                }
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the same reconnect is scheduled with a 5-second
                // delay instead.
                LogManager.getInstance().addLog(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
                e.printStackTrace();
                if (activeGattCallback != null && !reconnectCancelled) {
                    handler.postDelayed(reconnectRunnable, 5000l);
                }
            }
        }

    }

    @Override
    public void onPushCommand(PushMessage message) {
        if (message == null || message.getPacketProfile() == null) {
            return;
        }
        printLogMessage(getPrintLogInfo("on push command notify with obj >>" + message.toString(), 3));
        if (DeviceConnectState.CONNECTED_SUCCESS == connectState) {
            if (PacketProfile.QUERY_DEVICE_CONFIG_INFO == message.getPacketProfile() && !"AA01".equalsIgnoreCase(packetVersion)) {
                getOperationNotifier().notifyPushFailure(deviceAddress, message.getPacketProfile(), 7);
            } else {
                handlePushCommand(message);
            }

        } else {
            getOperationNotifier().notifyPushFailure(deviceAddress, message.getPacketProfile(), 7);
        }

    }


    @Override
    protected void onReadCharacteristicTimeout(BluetoothGattMessage msg) {
        AdvancedLogInfo advancedLogInfo = getSupperLogInfo(deviceAddress, "failed to read character,times out....", LogType.Read_Character, null, false);
        printLogMessage(advancedLogInfo);
        if (!BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
            advancedLogInfo = getSupperLogInfo(deviceAddress, "unhandle read character request,bluetooth status error..", LogType.Warning_Message, null, false);
            printLogMessage(advancedLogInfo);
            if (voltageListener != null) {
                voltageListener.onDeviceVoltageValue(null, -1, -1, -1);
                voltageListener = null;
            }
        } else {
            executeNextCommand();
            if (voltageListener != null) {
                voltageListener.onDeviceVoltageValue(null, -1, -1, -1);
                voltageListener = null;
            }
        }
    }

    @Override
    public void resetSync() {
        super.forceClearAllCaches();
        super.stopReconnect();
        disconnect(DisconnectStatus.REQUEST);
        heartRateSyncState = RealtimeHeartRateDataSyncState.UNKNOWN;
    }


    @Override
    protected void cancelConnection() {
        try {
            AdvancedLogInfo advancedLogInfo;
            if (DeviceConnectState.CONNECTED_SUCCESS == connectState) {
                String errormessage = "no permission to cancel device connection,state=" + connectState;
                advancedLogInfo = getAdvancedLogInfo(deviceAddress, errormessage, LogType.Warning_Message, null, true);
            } else {
                // Both inner paths return early, so the final log line is written only in the
                // connected case or when Bluetooth is unavailable.
                if (BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
                    disconnectGatt();
                    closeGatt();
                    connectStatus = ConnectStatus.FREE;
                    try {
                        reconnectCancelled = false;
                        Thread.sleep(5000l);
                        if (activeGattCallback != null && !reconnectCancelled) {
                            // The count is tripled before the retry. Examples: 1 becomes 3, 2
                            // becomes 6, and 0 stays 0. Odd or even, this also decides whether
                            // connect refreshes the cached device.
                            reconnectCount += (reconnectCount * 2);
                            handler.post(reconnectRunnable);
                        }
                        return;
                    } catch (InterruptedException e) {
                        LogManager.getInstance().addLog(deviceAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
                        e.printStackTrace();
                        if (activeGattCallback != null && !reconnectCancelled) {
                            handler.postDelayed(reconnectRunnable, 5000l);
                        }
                        return;
                    }
                }
                advancedLogInfo = getSupperLogInfo(deviceAddress, "unhandle connection request,bluetooth status error..", LogType.Warning_Message, null, false);
            }

            printLogMessage(advancedLogInfo);

        } catch (Exception e) {
            AdvancedLogInfo advancedLogInfo = getAdvancedLogInfo(deviceAddress, "faield to handle connection time out,has exception...", LogType.Warning_Message, null, false);
            printLogMessage(advancedLogInfo);
            e.printStackTrace();
        }

    }

    @Override
    protected void onGattCommandFailure(BluetoothGattMessage msg) {
        if (msg != null && msg.getAction() == CharacteristicStatus.ENABLE_CHARACTERISTIC) {
            if (msg.getCharacteristicUuid() != null && A6Constants.STANDARD_HEART_RATE_MEASUREMENT_UUID.equals(msg.getCharacteristicUuid())) {
                String err = "failed to sync heart rate,timeout";
                AdvancedLogInfo advancedLogInfo = getSupperLogInfo(deviceId, err, LogType.Callback_Message, null, true);
                printLogMessage(advancedLogInfo);
                notifyHeartRateSyncState(false, 28);
                executeNextCommand();
            }
        }
    }

    @Override
    protected void onGattCommandTimeout(BluetoothGattMessage msg) {
        if (msg != null && msg.getAction() == CharacteristicStatus.ENABLE_CHARACTERISTIC) {
            if (msg.getCharacteristicUuid() != null && A6Constants.STANDARD_HEART_RATE_MEASUREMENT_UUID.equals(msg.getCharacteristicUuid())) {
                String err = "failed to sync heart rate,timeout";
                AdvancedLogInfo advancedLogInfo = getSupperLogInfo(deviceId, err, LogType.Callback_Message, null, true);
                printLogMessage(advancedLogInfo);
                notifyHeartRateSyncState(false, 28);
                executeNextCommand();
            }
        }
    }

    /**
     * Resets the count to 2, an even value, so the next connect refreshes the cached device. It
     * does not stop a reconnect already in progress.
     */
    public void resetReconnectCount() {
        String logMessage = "reset device's reconnect count:" + reconnectCount + "; time=" + getLastConnectTime();
        printLogMessage(getSupperLogInfo(deviceAddress, logMessage, LogType.Warning_Message, null, true));
        reconnectCount = 2;
    }

    /**
     * The queue size is read once, and exactly that many entries are removed. Only write messages
     * that carry a DataPacket are checked; those not matched below are dropped without notice.
     */
    private void flushPendingWrites() {
        Queue writeCharacterQueue = getPendingCommandQueue();
        if (writeCharacterQueue == null) {
            return;
        }
        if (writeCharacterQueue.size() == 0) {
            return;
        }
        int pendingCount = writeCharacterQueue.size();
        for (int i = 0; i < pendingCount; i++) {
            BluetoothGattMessage msg = (BluetoothGattMessage) writeCharacterQueue.remove();
            if (msg == null) {
                continue;
            }
            if (msg.getAction() != CharacteristicStatus.WRITE_CHARACTERISTIC) {
                continue;
            }
            DataPacket packageItem = msg.getDataPacket();
            if (packageItem == null) {
                continue;
            }
            // Code 24 reports dropped pushes: A5 push commands, and alarm-clock pushes on the two
            // WeChat pedometer types.
            if (protocolType == ProtocolType.A5 && MeasureDataPacket.RESPONSE_PUSH_COMMAND == packageItem.getResponseType()) {
                getOperationNotifier().notifyPushFailure(deviceAddress, packageItem.getCmdCode(), 24);

            } else if ((ProtocolType.WECHAT_CALL_PEDOMETER == protocolType || ProtocolType.WECHAT_PEDOMETER == protocolType) && PacketProfile.PUSH_ALARM_CLOCK_TO_PEDOMETER == packageItem.getCmdCode()) {
                getOperationNotifier().notifyPushFailure(deviceAddress, packageItem.getCmdCode(), 24);
            }
        }
        // The base queue is cleared after the loop, which also removes anything added while it
        // ran.
        clearPendingCommandQueue();
    }

    @Override
    public void connect(String device, Queue queue, ConnectStatus virtualStatus) {
        if (ConnectStatus.FREE != connectStatus) {
            String errorMessage = "failed to send connect device request,status error=" + connectStatus;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), errorMessage, LogType.Warning_Message, null, false));
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(device) || queue == null) {
            String errorMessage = "failed to send connect device request with address=" + device;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), errorMessage, LogType.Warning_Message, null, false));
            return;
        }
        // Resets the same per-connection fields as the other overload, in a slightly different
        // order, before reporting CONNECTING.
        packetCodec = new PacketProfileResolver(device, packetCallback);
        heartRateSyncState = RealtimeHeartRateDataSyncState.UNKNOWN;
        measureDataEnabled = false;

        packetVersion = null;
        characteristicsReady = false;
        wechatInitDone = false;
        characteristicEnabled = false;
        connectProtocolType = ProtocolType.valueOf(deviceInfo.getProtocolType());
        upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
        upgradeFile = null;
        upgradeListener = null;
        upgradeBlocksReconnect = false;
        onConnectStateChanged(DeviceConnectState.CONNECTING);
        DeviceCacheManager.getInstance().markConnecting(device);
        BluetoothDevice cachedDevice = BluetoothAdapterManager.getInstance().getCachedDevice(device);
        if (cachedDevice != null) {
            // Uses the same even-count refresh rule as the BluetoothDevice overload.
            if (reconnectCount % 2 == 0) {
                BluetoothAdapterManager.getInstance().refreshDevice(cachedDevice);
            }
        }

        super.connectDevice(device, queue, connectCallback, virtualStatus);
    }

    /**
     * Dispatches one handshake step. Some cases move the flow on at once (by recursion or
     * executeNextCommand); others wait for a device event to call back in.
     */
    void handleProtocolStep(CommandType step) {
        if (step == null) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to handle protocol step,is null", LogType.Warning_Message, null, true));
            return;
        }
        switch (step) {
            case READ_DEVICE_INFO:
                // Device info is not read here; the flow moves straight to the following step.
                handleProtocolStep(nextStep());
                return;
            case SET_INDICATE_FOR_CHARACTERISTICS: {
                // Handshake flags are cleared so that the auth reply waits for both a fresh auth
                // packet and fresh characteristic writes.
                packetVersion = null;
                characteristicEnabled = false;
                wechatAuthReceived = false;
                characteristicsReady = false;
                if (CallServiceManager.getInstance().isCallServiceEnabled(deviceAddress)) {
                    gattServiceType = GattServiceType.CALL_SERVICE;
                }
                Queue queue;
                // In measured-data mode the queue is built for the user-defined characteristics,
                // then the type returns to ALL and characteristicEnabled is set, which allows ANCS
                // and call pushes.
                if (measureDataEnabled) {
                    // enable the user defined characteristics, then fall back to all services
                    gattServiceType = GattServiceType.USER_DEFINED;
                    queue = GattServiceUtils.createServiceQueue(gattServices.getAllCharacteristics(), gattServiceType);
                    gattServiceType = GattServiceType.ALL;
                    characteristicEnabled = true;
                } else if (GattServiceType.CALL_SERVICE == gattServiceType || GattServiceType.USER_DEFINED == gattServiceType) {
                    queue = GattServiceUtils.createServiceQueue(gattServices.getAllCharacteristics(), gattServiceType);
                } else {
                    // For GattServiceType.ALL a null queue is passed, leaving the choice of
                    // characteristics to enableCharacteristics.
                    queue = null;
                }
                enableCharacteristics(null, queue);
                return;
            }
            case WRITE_AUTH_RESPONSE: {
                BleLogger.log(this, "Reply logon request..........", 3);
                // Needs lastDataPackage from handleA5Packet, because the reply reuses that
                // packet's command package and the current packetVersion.
                byte[] datasources = PacketBuilder.toAuthResponse("01", packetVersion);
                String commandPackage = lastDataPackage.getCommandPackage();
                sendPacket(packetCodec.encode(commandPackage, datasources, packetVersion), false, PacketProfile.PACKET_RESPONSE_COMMAND, MeasureDataPacket.RESPONSE_A5_AUTH);
                return;
            }
            // The WeChat replies were already queued by handleWechatPacket, so these steps only
            // start the queue.
            case WRITE_AUTH_RESPONSE_FOR_WECHAT:
                executeNextCommand();
                return;
            case WRITE_INIT_RESPONSE_FOR_WECHAT:
                executeNextCommand();
                return;
            case WAITING_TO_RECEIVE_DATA:
                BleLogger.log(this, "waiting to receive the measure data ...", 2);
                return;
            // An unexpected step ends the session with CANCEL, which notifies listeners, unlike
            // REQUEST.
            default:
                BleLogger.log(this, "Error,failed to handle next working flow..." + getProtocolFlowInfo(), 3);
                disconnect(DisconnectStatus.CANCEL);
                return;
        }
    }

    /**
     * Handles one A5 packet. An unparseable command is logged and not acknowledged. Otherwise the
     * packet is remembered and its version becomes the packetVersion for all later encodes.
     */
    void handleA5Packet(A6Packet packet) {
        String command = packet.getCommand();
        String commandPackage = packet.getCommandPackage();
        if (PacketProfileResolver.parsePacketProfile(command) == PacketProfile.EXCEPTION) {
            String errorMessage = "failed to parse data package command,has exception..." + packet.toString();
            printLogMessage(getGeneralLogInfo(deviceAddress, errorMessage, LogType.Warning_Message, null, true));
            return;
        }
        // The command is parsed as hex to compare with profile values; for example "0A" gives 10.
        int commandValue = Integer.parseInt(command, 16);
        lastDataPackage = packet;
        packetVersion = packet.getPacketVersion();
        if (PacketProfile.PEDOMETER_DEVIE_INFO.getCommndValue() == commandValue) {
            // Device-info packets are answered with the cached user info, or with PacketBuilder's
            // defaults when none is cached.
            PedometerUserInfo userInfo = DeviceCacheManager.getInstance().getPedometerUserInfo(deviceAddress);
            byte[] datasources = PacketBuilder.toUserInfoData(userInfo == null ? PacketBuilder.getDefaultUserInfo() : userInfo);
            sendPacket(packetCodec.encode(commandPackage, datasources, packetVersion), false, PacketProfile.PACKET_RESPONSE_COMMAND, MeasureDataPacket.RESPONSE_A5_DATA_CONFIRM);
            return;
        }
        if (PacketProfile.SPORTS_MODE_NOTIFY.getCommndValue() == commandValue) {
            handleSportsModeNotify(packet);
            return;
        }
        // Every other command gets a generic confirmation that echoes the command.
        byte[] datasources = PacketBuilder.toDataConfirm("01", command);
        sendPacket(packetCodec.encode(commandPackage, datasources, packetVersion), false, PacketProfile.PACKET_RESPONSE_COMMAND, MeasureDataPacket.RESPONSE_A5_DATA_CONFIRM);
    }

    private void handleSportsModeNotify(A6Packet packet) {
        String sourceValue = packet.getData();
        String dataValue = sourceValue;
        // AA01 packets carry four extra hex characters in front of the payload; for example
        // "0102ABCD" becomes "ABCD".
        if ("AA01".equalsIgnoreCase(packet.getPacketVersion())) {
            dataValue = new String(packet.getData().substring(4));
        }

        sportNotify = DataParser.parseSportNotify(dataValue);
        if (sportNotify == null) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to parse sports mode,has exception...", LogType.Warning_Message, null, false));
        } else {
            String commandPackage = packet.getCommandPackage();
            // Request type 1 only logs and sends nothing; type 2 is answered at once; other types
            // are ignored.
            if (sportNotify.getRequestType() == 1) {
                printLogMessage(getGeneralLogInfo(deviceAddress, "waiting for gps state and positioning confirm......", LogType.Warning_Message, null, false));
            } else if (sportNotify.getRequestType() == 2) {
                printLogMessage(getGeneralLogInfo(deviceAddress, "response sport status notify...", LogType.Warning_Message, null, false));
                byte[] dataPacket = null;
                byte[] datasources = PacketBuilder.toSportNotifyResponse(sportNotify, null);
                dataPacket = packetCodec.encode(commandPackage, datasources, packetVersion);
                sendPacket(dataPacket, false, PacketProfile.PACKET_RESPONSE_COMMAND, MeasureDataPacket.RESPONSE_A5_DATA_CONFIRM);
            }
        }
    }

    /**
     * Routes one parsed data packet: config-info uploads and reminder confirmations go to the
     * operation notifier, and everything else goes to the worker listener.
     */
    private void callBackDataPackage(final A6Packet packet) {
        if (packet == null) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to call back data package,is null...", LogType.Warning_Message, null, true));
            return;
        }
        PacketProfile profile = PacketProfileResolver.parsePacketProfile(packet.getCommand());
        if (profile == PacketProfile.EXCEPTION) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "failed to call back data package,has exception...", LogType.Warning_Message, null, true));
            return;
        }
        boolean hasExtraHeader = "AA01".equalsIgnoreCase(packet.getPacketVersion());
        String payload = packet.getData();
        if (hasExtraHeader) {
            payload = payload.substring(4);
        }

        if (profile == PacketProfile.UPLOAD_DEVICE_CONFIG_INFO) {
            // Hex characters 2 to 4 of the payload give the config type; for example payload
            // "01030A" yields "03".
            String agrHex = payload.substring(2, 4);
            DeviceConfigInfoType infoType = DataParser.parseDeviceConfigInfoType(agrHex);
            getOperationNotifier().notifyDeviceConfigInfo(deviceAddress, payload, infoType);
            return;
        } else if (PacketProfile.KCHIING_REMINDER_CONFIRM == profile) {
            // The third byte decides the result: 1 means success, and any other value is reported
            // as failure with its unsigned value (for example 0xF0 gives 240). Fewer than three
            // bytes count as failure with code 0.
            byte[] resultbytes = ByteUtils.hexToBytes(payload);
            boolean success = false;
            int code = 0;
            if (resultbytes == null || resultbytes.length < 3) {
                code = 0;
                success = false;
            } else {
                code = ByteUtils.toUnsignedInt(resultbytes[2]);
                success = resultbytes[2] == 1;
            }
            OperationNotifier operationNotify = getOperationNotifier();
            if (success) {
                operationNotify.notifyPushSuccess(deviceAddress, PacketProfile.PUSH_KCHIING_REMINDER);
            } else {
                operationNotify.notifyPushFailure(deviceAddress, PacketProfile.PUSH_KCHIING_REMINDER, code);
            }
            return;
        }

        // Unmatched profiles are forwarded with the header-stripped payload; if no listener is
        // set, they are dropped.
        if (getWorkerListener() != null) {
            getWorkerListener().onDataReceived(deviceInfo, payload, profile);
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        //在此处处理数据转换和解析出来的二进制数据
        if (3 == msg.arg1) {
            //电量数据
            byte[] bytes = (byte[]) msg.obj;
            // The reading is cached even when nobody is waiting, so a later readVoltage can answer
            // from it.
            lastVoltage = DataParser.parseVoltage(bytes);
            lastVoltage.setSourceData(bytes);
            int flag = lastVoltage.getFlag();
            float voltage = lastVoltage.getValue();
            if (voltageListener != null) {
                // flag bit 0x02 marks a battery percentage reported by the device
                int precent = (flag & 2) == 2 ? lastVoltage.getBatteryPercentage() : DataParser.getBatteryPercentage(deviceInfo, voltage);
                voltageListener.onDeviceVoltageValue(bytes, flag, voltage, precent);
                voltageListener = null;
                String logMessage = "call back voltage value >> [" + voltage + "," + precent + "%], flag=" + VoltageState.toString(flag);
                LogManager.getInstance().addLog(deviceAddress, LogType.Data_Parse, true, logMessage, null);
            }
        } else if (1 == msg.arg1) {
            callBackDataPackage((A6Packet) msg.obj);
        }
    }

    /**
     * A heart-rate characteristic event confirms a pending sync. Any other event either restarts
     * setup (measured-data mode) or advances the handshake.
     */
    void onCharacteristicNotified(CharacteristicStatus state, UUID uuid, UUID characteristicUuid) {
        if (characteristicUuid != null && characteristicUuid.equals(A6Constants.STANDARD_HEART_RATE_MEASUREMENT_UUID)) {
            notifyHeartRateSyncState(true, 0);
            executeNextCommand();
            return;
        }
        if (measureDataEnabled) {
            currentStep = CommandType.SET_INDICATE_FOR_CHARACTERISTICS;
            handleProtocolStep(currentStep);
        } else {
            handleProtocolStep(nextStep());
        }

    }

    /**
     * The state is stored first. Failure and disconnect states then mark the caller service
     * unavailable and fail a pending heart-rate sync with code 24.
     */
    void onConnectStateChanged(DeviceConnectState state) {
        updateConnectState(state);
        if (DeviceConnectState.CONNECTED_FAILED == state || DeviceConnectState.DISCONNECTED == state) {

            if (getWorkerListener() != null) {
                getWorkerListener().onCallerServiceStateChanged(deviceAddress, CallerServiceState.UNAVAILABLE);
            }
            // During a syncing connection that is still in CONNECT_DEVICE or characteristic setup,
            // the method returns here. The heart-rate listener is not failed, and the worker
            // listener is not told about this failed or disconnected state.
            if (connectStatus == ConnectStatus.SYNCING) {
                if (currentStep == CommandType.SET_INDICATE_FOR_CHARACTERISTICS || currentStep == CommandType.CONNECT_DEVICE) {
                    return;
                }
            }
            notifyHeartRateSyncState(false, 24);
        }

        // Only these four states are forwarded; CONNECTED_GATT, for example, is stored but not
        // reported.
        if (DeviceConnectState.CONNECTED_SUCCESS == state || DeviceConnectState.DISCONNECTED == state || DeviceConnectState.CONNECTED_FAILED == state || DeviceConnectState.CONNECTING == state) {
            if (getWorkerListener() != null) {
                getWorkerListener().onConnectStateChanged(getDeviceKey(), state, this);
            }
        }

    }

    /**
     * Called after a characteristic write. A heart-rate write confirms the sync, an upgrade in
     * progress is handed to DeviceUpgradeCenter, and otherwise the handshake may continue.
     */
    void onCharacteristicWritten(CharacteristicStatus state, UUID uuid, UUID characteristicUuid) {
        if (characteristicUuid != null && characteristicUuid.equals(A6Constants.STANDARD_HEART_RATE_MEASUREMENT_UUID)) {
            notifyHeartRateSyncState(true, 0);
            executeNextCommand();
            return;
        }
        //正在升级，通知升级状态
        if (DeviceUpgradeStatus.UPGRADING == upgradeStatus && upgradeFile != null && upgradeListener != null) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "send upgrade notification from sync worker...", LogType.Upgrade_Message, null, true));
            //升级过程中，发送升级请求...
            DeviceUpgradeCenter.getInstance().startUpgrade(deviceAddress, upgradeFile, upgradeCallback);

        } else {
            // Characteristics are marked ready. If the WeChat auth packet came earlier, the login
            // reply delayed by handleWechatPacket is sent now. Only the two auth steps run here;
            // any other next step is only stored in currentStep.
            characteristicsReady = true;
            if (wechatAuthReceived && currentStep == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                //延后发送登录请求...
                currentStep = nextStep();
                if (currentStep == CommandType.WRITE_AUTH_RESPONSE || currentStep == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {
                    handleProtocolStep(currentStep);
                }
            }
        }

    }

    /**
     * Releases the base connection first. Pending voltage and heart-rate listeners are dropped
     * without being called, and queued writes are flushed so that dropped pushes are reported with
     * code 24.
     */
    public void disconnect(DisconnectStatus status) {
        super.releaseConnection();
        heartRateSyncListener = null;
        voltageListener = null;
        measureDataEnabled = false;
        flushPendingWrites();
        if (characteristicEnabled && getWorkerListener() != null) {
            characteristicEnabled = false;
            getWorkerListener().onCallerServiceStateChanged(deviceAddress, CallerServiceState.UNAVAILABLE);
        }
        // A REQUEST disconnect is silent; every other status is reported through notifyDisconnect.
        if (DisconnectStatus.REQUEST != status) {
            notifyDisconnect(status);
        }
        DeviceCacheManager.getInstance().markDisconnected(deviceAddress);
    }

    /**
     * Synchronized on this worker, the same monitor as sendPacket, so push framing and queueing do
     * not interleave with other sends.
     */
    private void handlePushCommand(PushMessage message) {
        synchronized (this) {
            byte[] dataPacket = null;
            PacketProfile profile = message.getPacketProfile();
            // ProtocolResolver decides from protocolType, gattServiceType and profile; a denied
            // push is reported with code 8.
            if (ProtocolResolver.isPushPermitted(protocolType, gattServiceType, profile)) {
                if (PacketProfile.PUSH_ANCS_MESSAGE == profile) {
                    // ANCS and call pushes need characteristicEnabled. Without it they are only
                    // logged, and no failure reaches the notifier.
                    if (!characteristicEnabled) {
                        printLogMessage(getGeneralLogInfo(deviceAddress, "no permission to send ancs message to device,characteristic no enable...", LogType.Warning_Message, null, true));
                        return;
                    }
                    sendPacket(message.getData(), true, profile, MeasureDataPacket.RESPONSE_CALL_MESSAGE);
                } else if (PacketProfile.PUSH_CALL_MESSAGE == profile) {
                    if (!characteristicEnabled) {
                        printLogMessage(getGeneralLogInfo(deviceAddress, "no permission to send call message to device,characteristic no enable...", LogType.Warning_Message, null, true));
                        return;
                    }

                    PhoneStateMessage callStateObj = message.getPhoneStateMessage();
                    sendCallMessage(callStateObj.getCallNumber(), callStateObj.getPhoneState());
                } else if (PacketProfile.PUSH_ALARM_CLOCK_TO_PEDOMETER == profile) {
                    pushAlarmClock(message);
                } else if (PacketProfile.PUSH_CALLS_TO_REMIND_TO_PEDOMETER == profile) {
                    sendCallsRemindPush(message);
                } else {
                    // Generic pushes are framed with the 8000 header; config-info queries expect
                    // RESPONSE_QUERY_MESSAGE instead of the push response.
                    dataPacket = packetCodec.encode("8000", message.getData(), packetVersion);
                    MeasureDataPacket responseCommand = MeasureDataPacket.RESPONSE_PUSH_COMMAND;
                    if (PacketProfile.QUERY_DEVICE_CONFIG_INFO == profile) {
                        responseCommand = MeasureDataPacket.RESPONSE_QUERY_MESSAGE;
                    }
                    sendPacket(dataPacket, false, profile, responseCommand);
                }

            } else {
                AdvancedLogInfo advancedLogInfo = getPrintLogInfo("no permission to write push command to device with protocol =" + protocolType, 1);
                printLogMessage(advancedLogInfo);
                getOperationNotifier().notifyPushFailure(deviceAddress, profile, 8);
            }
        }
    }

    /**
     * For WeChat call pedometers, the first byte of the message's data array is overwritten with
     * 0x92 in place before it is split into raw commands. In handleWechatPacket, a datatype of 92
     * identifies the calls-remind confirmation. Other protocol types send nothing.
     */
    private void sendCallsRemindPush(PushMessage message) {
        byte[] dataPacket = message.getData();
        if (ProtocolType.WECHAT_CALL_PEDOMETER == protocolType) {
            dataPacket[0] = (byte) 0x92;
            sendWechatPackets(CommandPackets.buildRawCommands(dataPacket), MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
            executeNextCommand();
        } else if (ProtocolType.A5 == protocolType) {
            byte[] packet = packetCodec.encode("8000", dataPacket, packetVersion);
            sendPacket(packet, false, PacketProfile.PUSH_CALLS_TO_REMIND_TO_PEDOMETER, MeasureDataPacket.RESPONSE_PUSH_COMMAND);
        }

    }

    /**
     * A ringing state sends the number split into packets, and any other state sends one fixed
     * six-byte packet. Both write to the ANCS characteristic.
     */
    private void sendCallMessage(String number, PhoneState state) {
        UUID service = A6Constants.PEDOMETER_ANCS_SERVICE_UUID;
        UUID character = A6Constants.PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID;
        PacketProfile cmd = PacketProfile.PUSH_CALL_MESSAGE;
        MeasureDataPacket response = MeasureDataPacket.RESPONSE_CALL_MESSAGE;
        if (state == PhoneState.RINGING) {
            List<String> array = PacketProfileResolver.toCallMessagePackets(number);
            // A number that cannot be packed is dropped with a log entry; nothing is reported to
            // the notifier.
            if (array == null) {
                BleLogger.log(this, "Warning,failed to send telephony call message to device..reason call message" + array, 1);
                return;
            }
            AdvancedLogInfo log = new AdvancedLogInfo();
            log.setTime(System.currentTimeMillis());
            log.setType(1);
            for (String packet : array) {
                enqueueCommand(ByteUtils.toBytes(packet.toCharArray()), service, character, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, cmd, response);
            }
            // Packets always stay queued; the queue is started only once characteristicsReady is
            // set, otherwise a later command runs them.
            if (characteristicsReady) {
                executeNextCommand();
            }
        } else {
            byte[] dataPacket = new byte[]{1, 4, 1, 2, 0, 3};
            enqueueCommand(dataPacket, service, character, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, cmd, response);
            if (characteristicsReady) {
                executeNextCommand();
            }
        }
    }

    /**
     * WeChat call pedometers send the message's packets, or the defaults from CommandPackets when
     * the list is empty. Success is reported here only for a background call-service session;
     * otherwise it comes from the 8C reply in handleWechatPacket.
     */
    private void pushAlarmClock(PushMessage message) {
        if (ProtocolType.WECHAT_CALL_PEDOMETER == protocolType) {
            List<String> queue = message.getPackets();
            if (queue == null || queue.size() == 0) {
                queue = CommandPackets.buildDefaultCommands();
            }
            sendWechatPackets(queue, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
            executeNextCommand();
            if (callServiceRequested && gattServiceType == GattServiceType.CALL_SERVICE) {
                getOperationNotifier().notifyPushSuccess(deviceAddress, PacketProfile.PUSH_ALARM_CLOCK_TO_PEDOMETER);
            }
        } else if (ProtocolType.A5 == protocolType) {
            byte[] dataPacket = message.getData();
            byte[] packet = packetCodec.encode("8000", dataPacket, packetVersion);
            sendPacket(packet, false, message.getPacketProfile(), MeasureDataPacket.RESPONSE_PUSH_COMMAND);
        }
    }

    /**
     * Only enqueues; callers run executeNextCommand. Square brackets are stripped from each entry,
     * so "[0102]" becomes "0102".
     */
    private void sendWechatPackets(List<String> array, MeasureDataPacket responseCommand) {
        if (array == null || array.size() <= 0) {
            return;
        }
        UUID service = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
        UUID character = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
        for (int index = 0; index < array.size(); index++) {
            String packet = array.get(index);
            packet = packet.toString().replace("[", "");
            packet = packet.replace("]", "");
            enqueueCommand(packet, service, character, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, PacketProfile.PACKET_RESPONSE_COMMAND, responseCommand);
        }

    }

    /**
     * The write target depends on ancsService and protocolType; a protocol type not matched below
     * leaves service and characteristic null. The packet is queued and the queue started in one
     * step.
     */
    private void sendPacket(byte[] packet, boolean ancsService, PacketProfile cmd, MeasureDataPacket response) {
        synchronized (this) {
            UUID service = null;
            UUID character = null;
            if (ancsService) {
                service = A6Constants.PEDOMETER_ANCS_SERVICE_UUID;
                character = A6Constants.PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID;
            } else {
                if (protocolType == ProtocolType.A5) {
                    service = A6Constants.PEDOMETER_SERVICE_UUID_A5;
                    character = A6Constants.PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID;
                } else if (protocolType == ProtocolType.WECHAT_PEDOMETER || protocolType == ProtocolType.WECHAT_CALL_PEDOMETER || protocolType == ProtocolType.WECHAT_WEIGHT_SCALE) {
                    service = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
                    character = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
                }
            }

            enqueueCommand(packet, service, character, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, cmd, response);
            executeNextCommand();
        }
    }

    /**
     * Handles WeChat packets by cmd id: 10001 carries auth, 10003 init, and 10002 data. Other ids
     * are ignored.
     */
    final void handleWechatPacket(A6Packet packetObj) {
        List<String> sendPacket = null;
        if (10001 == packetObj.getCmdId()) {
            sendPacket = CommandPackets.buildCommandList(packetObj.getCommandPackage());
            sendWechatPackets(sendPacket, MeasureDataPacket.RESPONSE_WECHAT_AUTH);
            // The auth reply is queued here, but the step advances only if the characteristics are
            // already ready; otherwise onCharacteristicWritten advances it later.
            wechatAuthReceived = true;
            if (characteristicsReady) {
                //延后发送登录请求...
                currentStep = nextStep();
                if (currentStep == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {
                    handleProtocolStep(currentStep);
                } else {
                    String err = "next step is error when receive auth pqcket >> " + getProtocolFlowInfo();
                    printLogMessage(getGeneralLogInfo(deviceAddress, err, LogType.Program_Exception, null, false));
                    disconnect(DisconnectStatus.CANCEL);
                }
            }

        } else if (10003 == packetObj.getCmdId()) {
            // The device is reported as CONNECTED_SUCCESS as soon as the init packet arrives,
            // before the time-sync reply is sent.
            wechatInitDone = true;
            onConnectStateChanged(DeviceConnectState.CONNECTED_SUCCESS);
            sendPacket = CommandPackets.buildTimeSyncCommands(packetObj.getCommandPackage());
            sendWechatPackets(sendPacket, MeasureDataPacket.RESPONSE_WECHAT_INIT);
            if (currentStep == CommandType.WRITE_INIT_RESPONSE_FOR_WECHAT) {
                handleProtocolStep(currentStep);
            }
        } else if (10002 == packetObj.getCmdId()) {
            // The first data packet after init moves the flow into WAITING_TO_RECEIVE_DATA. A data
            // packet at any other step is treated as missing login, and the session is cancelled.
            if (currentStep == CommandType.WRITE_INIT_RESPONSE_FOR_WECHAT) {
                currentStep = nextStep();
            }
            if (currentStep == CommandType.WAITING_TO_RECEIVE_DATA) {
                PacketProfile cmd = CommandPackets.parseProfile(packetObj.getCommand());
                if (PacketProfile.PEDOMETER_DATA_80 == cmd || PacketProfile.PEDOMETER_DATA_C7 == cmd) {
                    //登录成功后，发送用户信息...
                    writeUserInfo(packetObj);
                    executeNextCommand();
                    if (getWorkerListener() != null) {
                        getWorkerListener().onDataReceived(deviceInfo, packetObj.getData(), cmd);
                    }
                } else if (PacketProfile.PEDOMETER_DATA_8C == cmd) {
                    // Hex characters 2 to 4 of the data give the datatype. 92 confirms a
                    // calls-remind push; anything else confirms an alarm-clock push.
                    String datatype = packetObj.getData().substring(2, 4);
                    sendPacket = CommandPackets.buildSwitchCommandWithPrefix(packetObj.getCommandPackage(), true, packetObj.getCommand(), datatype);
                    PacketProfile obd = PacketProfile.PUSH_ALARM_CLOCK_TO_PEDOMETER;
                    if ("92".equalsIgnoreCase(datatype)) {
                        obd = PacketProfile.PUSH_CALLS_TO_REMIND_TO_PEDOMETER;
                    }
                    getOperationNotifier().notifyPushSuccess(deviceAddress, obd);
                    sendWechatPackets(sendPacket, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
                    executeNextCommand();
                } else {
                    sendPacket = CommandPackets.buildSwitchCommand(packetObj.getCommandPackage(), true, packetObj.getCommand());
                    sendWechatPackets(sendPacket, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
                    if (getWorkerListener() != null) {
                        getWorkerListener().onDataReceived(deviceInfo, packetObj.getData(), cmd);
                    }
                    executeNextCommand();
                }
            } else {
                String err = "no login packet were received,reject connection  >> " + getProtocolFlowInfo();
                printLogMessage(getGeneralLogInfo(deviceAddress, err, LogType.Warning_Message, null, false));
                disconnect(DisconnectStatus.CANCEL);
            }
        }
    }

    /**
     * With cached user info, height is multiplied by 100 (for example 1.75 becomes 175.0) and sent
     * with weight and weekly step target; without it, the command is echoed back.
     */
    private void writeUserInfo(A6Packet packetObj) {
        PedometerUserInfo userInfo = DeviceCacheManager.getInstance().getPedometerUserInfo(deviceAddress);
        List<String> array = null;
        AdvancedLogInfo log = null;
        if (userInfo != null) {
            float weight = userInfo.getWeight();
            float height = userInfo.getHeight() * 100;
            int targetSteps = userInfo.getWeekTargetSteps();
            String packetItem = CommandPackets.buildHexCommand(packetObj.getCommand(), weight, height, targetSteps, 0);
            array = CommandPackets.buildSwitchCommand(packetObj.getCommandPackage(), true, packetItem);
            String message = "write user info{height=" + height + ", weight=" + weight + ", stepsTarget=" + targetSteps + "}, cmd=" + packetObj.getCommand();
            log = getSupperLogInfo(deviceId, message, LogType.Operating_Msg, null, true);
        } else {
            array = CommandPackets.buildSwitchCommand(packetObj.getCommandPackage(), true, packetObj.getCommand());
            log = getSupperLogInfo(deviceId, "write default user info = " + packetObj.getCommand(), LogType.Operating_Msg, null, true);
        }
        printLogMessage(log);
        sendWechatPackets(array, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
    }


    /**
     * Fires the pending heart-rate listener once and then clears it. On success it passes
     * deviceAddress, while the early-success paths in syncRealtimeHeartRate pass deviceId.
     */
    private void notifyHeartRateSyncState(boolean isSuccess, int code) {
        if (heartRateSyncListener == null) {
            return;
        }
        String message = "callback realtime heart rate sync state=" + isSuccess + "[" + code + "]";
        printLogMessage(getSupperLogInfo(deviceId, message, LogType.Callback_Message, null, true));

        if (isSuccess) {
            heartRateSyncListener.onSuccess(deviceAddress);
        } else {
            heartRateSyncListener.onFailure(code);
        }
        heartRateSyncListener = null;
    }

}
