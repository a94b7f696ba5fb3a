/*
 * Connects to a device and writes Wi-Fi SSID and password packets, then reports the outcome
 * through the device callback's onConfigResult. connect checks for FREE status and a valid
 * address, then hands the command queue and a WifiConfigGattListener to connectWithCallback.
 * handleStep runs each flow step, and sendNextWifiPacket writes the remaining packets from
 * commandData's list one at a time. Failures go through finishWithStatus, which reports a config
 * failure if still configuring, releases resources and cancels pending tasks. reconnect rebuilds
 * the queue from the stored ssid and password, so setSsid and setPassword must be called first.
 */
package com.calrovia.ble.connect.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.DeviceConfigState;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.command.CommandType;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class WifiConfigConnection extends BaseDeviceSession {
    /**
     * Last reported config state; notifyConfigResult compares against it to suppress repeated
     * failures.
     */
    private DeviceConfigState configState;
    /**
     * Listener passed to connectWithCallback on every connect, including reconnects.
     */
    private BaseGattCallback callbackListener = new WifiConfigGattListener(this);
    /**
     * Removed from the handler by cancelPendingTasks together with reconnectRunnable.
     */
    Runnable timeoutTask = new WifiConfigTimeoutTask(this);
    /**
     * Incremented by reconnect and reset to 0 by finishWithStatus; retryReconnect stops retrying
     * once it reaches 5.
     */
    private int reconnectCount;
    /**
     * Read by reconnect to rebuild the command queue; null unless setSsid was called.
     */
    private String ssid;
    private String password;
    /**
     * Target characteristic of every SSID and password packet written by writeWifiSsidPassword.
     */
    UUID writeUuid;
    ProtocolType protocolType;

    /**
     * commandData starts null, and the Wi-Fi steps in handleStep and sendNextWifiPacket read its
     * packet list, so it must be set before those steps run.
     */
    public WifiConfigConnection(String deviceAddress, LsDeviceInfo deviceInfo, Context context) {
        super(deviceAddress);
        super.init(deviceAddress, deviceInfo, context);
        reconnectCount = 0;
        this.pendingData = null;
        this.commandData = null;
    }

    /**
     * Without a handler there is nothing to cancel; otherwise both the timeout and any pending
     * reconnect are dropped.
     */
    private void cancelPendingTasks() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(reconnectRunnable);
        }
    }

    /**
     * Posts reconnectRunnable after 1000 ms while the count is below 5. With counts 0 to 4 a retry
     * is scheduled; at 5 the session finishes with CANCEL, becomes FREE and reports DISCONNECTED
     * to the callback.
     */
    final void retryReconnect() {
        if (reconnectCount < 5) {
            printLogMessage(getPrintLogInfo("reconnect device with count=" + reconnectCount, 1));

            handler.postDelayed(reconnectRunnable, 1000);
        } else {
            printLogMessage(getPrintLogInfo("failed to reconnect device with count=" + reconnectCount, 1));
            finishWithStatus(DisconnectStatus.CANCEL);
            this.connectStatus = ConnectStatus.FREE;
            if (getDeviceCallback() != null)
                getDeviceCallback().onConnectStateChanged(getDeviceId(), DeviceConnectState.DISCONNECTED, this);
        }
    }

    /**
     * Writes and removes the next packet of the current step's list. When the SSID list is empty
     * the next step is run through handleStep. When the password list is empty only currentCommand
     * is advanced, without running that step here.
     */
    final void sendNextWifiPacket() {
        if (currentCommand == CommandType.WRITE_WIFI_SSID) {
            if (commandData.getPacketList() != null && commandData.getPacketList().size() > 0) {
                writeWifiSsidPassword((byte[]) commandData.getPacketList().remove(0));
            } else {
                handleStep(nextCommand());
            }
        } else if (currentCommand == CommandType.WRITE_WIFI_PASSWORD) {
            if (commandData.getPacketList() != null && commandData.getPacketList().size() > 0)
                writeWifiSsidPassword((byte[]) commandData.getPacketList().remove(0));
            else {
                currentCommand = nextCommand();
            }
        }
    }

    void handleStep(CommandType flowStep) {
        switch (flowStep) {
            case READ_DEVICE_INFO:
                // When there is no device info to read, the step is skipped by recursing into the
                // next one.
                if (hasDeviceInfoToRead()) {
                    super.readDeviceInfo((List) null);
                } else handleStep(nextCommand());
                break;

            case SET_INDICATE_FOR_CHARACTERISTICS:
                // Cleared so the enable completion seen later belongs to this connection.
                characteristicsEnabled = false;
                super.setIndicateForCharacteristics(null, deviceProfile.getEnableCharacteristics());
                break;

            case WRITE_WIFI_SSID:
                ArrayList wifiSsidArray = commandData.getPacketList();
                // A missing or empty list ends the session with CANCEL instead of writing nothing.
                if (wifiSsidArray == null || wifiSsidArray.size() <= 0) {
                    this.printLogMessage(getGeneralLogInfo(deviceAddress, "failed to write wifi ssid,is null...", LogType.Warning_Message, null, true));
                    finishWithStatus(DisconnectStatus.CANCEL);
                } else {
                    writeWifiSsidPassword((byte[]) commandData.getPacketList().remove(0));
                }
                break;

            case WRITE_WIFI_PASSWORD:
                ArrayList wifiPwdArray = commandData.getPacketList();
                if (wifiPwdArray == null || wifiPwdArray.size() <= 0) {
                    this.printLogMessage(getGeneralLogInfo(deviceAddress, "failed to write wifi password,is null...", LogType.Warning_Message, null, true));
                    finishWithStatus(DisconnectStatus.CANCEL);
                } else {
                    writeWifiSsidPassword((byte[]) commandData.getPacketList().remove(0));
                }
                break;

            // Reaching this step counts as a failed configuration. The error code is 24, or 23
            // when the adapter is off, and the session then finishes with CANCEL.
            case WAITING_FOR_DISCONNECT:
                BleLogger.log(this, "failed to config device's wifi password...", 1);

                int errorCode = 24;
                boolean isPowerOn = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
                if (!isPowerOn) {
                    errorCode = 23;
                }

                notifyConfigResult(this.deviceInfo, DeviceConfigState.CONFIG_FAILURE, errorCode);
                finishWithStatus(DisconnectStatus.CANCEL);
                break;

            // Any step not handled above ends the session.
            default:
                finishWithStatus(DisconnectStatus.CANCEL);
                break;
        }
    }


    void notifyConfigResult(LsDeviceInfo deviceInfo, DeviceConfigState connectState, int error) {
        // a repeated failure is reported only once
        if (configState != connectState || DeviceConfigState.CONFIG_FAILURE != connectState) {
            this.configState = connectState;
            String logTitle = "call back config results >> failure";
            boolean isSuccess = false;
            if (DeviceConfigState.CONFIG_SUCCESS == connectState) {
                isSuccess = true;
                logTitle = "call back config results >> success";
            }
            this.printLogMessage(getGeneralLogInfo(deviceAddress, logTitle, LogType.Pair_Results, null, isSuccess));

            if (getDeviceCallback() != null)
                getDeviceCallback().onConfigResult(this.deviceInfo, connectState, error);
            // Setting FREE lets a later connect pass its status check, and it also keeps
            // finishWithStatus from reporting a second failure.
            this.connectStatus = ConnectStatus.FREE;
        }
    }

    /**
     * The next task starts right after the write is issued, without waiting for a write callback.
     */
    private void writeWifiSsidPassword(byte[] dataValue) {
        writeCharacteristic(dataValue, writeUuid, A6Constants.WRITE_WIFI_SSID_PASSWORD, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
        processNextTask();
    }


    /**
     * Every state is recorded through updateConnectState, but only CONNECTED_SUCCESS, DISCONNECTED
     * and CONNECTED_FAILED are forwarded to the callback.
     */
    protected void dispatchConnectState(DeviceConnectState connectState) {
        updateConnectState(connectState);
        if (DeviceConnectState.CONNECTED_SUCCESS == connectState
                || DeviceConnectState.DISCONNECTED == connectState
                || DeviceConnectState.CONNECTED_FAILED == connectState) {
            System.err.println("callback device connect state >>" + connectState);
            if (getDeviceCallback() != null) {
                getDeviceCallback().onConnectStateChanged(getDeviceId(), connectState, this);
            }
        }
    }

    private void finishWithStatus(DisconnectStatus disconnectStatus) {
        // A failure is reported only if configuration was still in progress. If a failure was
        // already reported, notifyConfigResult set the status to FREE and this branch is skipped.
        if (ConnectStatus.CONFIG_WIFI_PASSWORD == this.connectStatus) {
            printLogMessage(getPrintLogInfo("failed to config device,status error >>" + getConnectStatusInfo(), 1));
            notifyConfigResult(this.deviceInfo, DeviceConfigState.CONFIG_FAILURE, 24);
        }
        super.releaseResources();
        cancelPendingTasks();
        this.reconnectCount = 0;
        // REQUEST skips closeWithStatus, because requestDisconnect has already called
        // disconnectDevice.
        if (DisconnectStatus.REQUEST != disconnectStatus) {
            closeWithStatus(disconnectStatus);
        }
    }

    /**
     * Handler messages are ignored by this session.
     */
    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void requestDisconnect() {
        // Pending tasks are cancelled first so no timeout or reconnect fires after the disconnect
        // begins.
        cancelPendingTasks();
        this.resetSession();
        super.disconnectDevice();
        finishWithStatus(DisconnectStatus.REQUEST);
    }

    @Override
    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    @Override
    public DeviceConnectState getConnectState() {
        return this.connectState;
    }

    @Override
    protected void reconnect() {
        // With Bluetooth off, the failure is reported with code 23 and the session ends instead of
        // reconnecting.
        boolean isPowerOn = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
        if (!isPowerOn) {
            this.printLogMessage(getSupperLogInfo(this.deviceAddress, "failed to reconnect device,bluetooth status error..", LogType.Reconnect_Message, null, false));
            this.notifyConfigResult(deviceInfo, DeviceConfigState.CONFIG_FAILURE, 23);
            finishWithStatus(DisconnectStatus.CANCEL);
            return;
        }
        // The status is set to FREE before calling connect, because connect rejects any other
        // status.
        this.connectStatus = ConnectStatus.FREE;
        reconnectCount++;
        String logTitle = "reconnect device with count=" + reconnectCount;
        this.printLogMessage(this.getSupperLogInfo(deviceAddress, logTitle, LogType.Reconnect_Message, null, true));
        // The queue is built fresh from the stored password and ssid, passed in that order.
        Queue commands = CommandQueueFactory.createWifiConfigQueue(this.password, this.ssid);
        this.connect(deviceAddress, commands, ConnectStatus.CONFIG_WIFI_PASSWORD);
    }

    @Override
    protected void cancelReconnect() {
    }

    /**
     * This overload does nothing here; connect(String, Queue, ConnectStatus) is the path that
     * starts a connection.
     */
    @Override
    public void connectDevice(BluetoothDevice dev, final Queue commands, final boolean isFirstDevice, final ConnectStatus coStatus) {
    }


    @Override
    public void connect(final String address, final Queue commands, final ConnectStatus coStatus) {
        // Only a FREE session may connect, which stops a second connect while one is in progress.
        if (ConnectStatus.FREE != connectStatus) {
            String logTitle = "failed to send connect device request,status error=" + connectStatus;
            this.printLogMessage(getGeneralLogInfo(this.deviceInfo.getMacAddress(), logTitle, LogType.Warning_Message, null, false));
            return;
        }
        // Both an invalid MAC string and a null queue are logged and ignored.
        if (!BluetoothAdapter.checkBluetoothAddress(address) || commands == null) {
            String logTitle = "failed to send connect device request with address=" + address;
            this.printLogMessage(getGeneralLogInfo(this.deviceInfo.getMacAddress(), logTitle, LogType.Warning_Message, null, false));
            return;
        }
        // Cleared so the enable tracked for this connection starts from false.
        characteristicsEnabled = false;
        super.connectWithCallback(address, commands, callbackListener, coStatus);
    }


    @Override
    public void sendPushMessage(final PushMessage command) {
    }

    @Override
    public void setDeviceCallback(final BaseDeviceCallback callback) {
        this.deviceCallback = callback;
    }

    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return null;
    }

    @Override
    public int getReconnectCount() {
        return reconnectCount;
    }

    /**
     * GATT read, write and notify messages passed to these hooks are ignored by this session.
     */
    @Override
    protected void handleGattRead(BluetoothGattMessage device) {
    }

    @Override
    protected void handleGattWrite(BluetoothGattMessage message) {
    }

    @Override
    protected void handleGattNotify(BluetoothGattMessage message) {
    }

    /**
     * Stored for reconnect, which passes it to CommandQueueFactory.createWifiConfigQueue.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
