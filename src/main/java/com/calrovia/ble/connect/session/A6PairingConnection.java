/*
 * Runs one A6-protocol pairing session over GATT. connect creates a GattClient packet writer and
 * starts the base connection. executeFlowStep then works through the base session's command order.
 * Each step reads characteristics, writes a packed protocol packet, or asks the device callback
 * and waits for the app's answer through onRegisterResult, confirmPairing or confirmUnbind.
 * Outgoing data packets queue in writePacket so only the head waits for an acknowledgement;
 * PacketCallbackHandler feeds acknowledgements to onPacketResult and device packets to the handle
 * methods. failPairing and notifyPairResult report a result to the callback only while pairResult
 * is still DEFAULT, and resetAndDisconnect stops all timers and tasks.
 */
package com.calrovia.ble.connect.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.calrovia.ble.bean.DeviceFeature;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.BindUserState;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceRegisterState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.OperationCommand;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.PairedConfirmState;
import com.calrovia.ble.bean.constant.PairedResultsCode;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.DeviceIdParser;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.device.protocol.ResultCode;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.data.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Pairing session that keeps answers from the app (register id and state, confirm state, user
 * number) and answers from the device (registerResult) in fields, which later flow steps read to
 * build packets or to skip steps.
 */
public class A6PairingConnection extends BaseDeviceSession {
    // data writer for pairing device
    GattClient packetWriter;
    // pairing register
    private String registerDeviceId = null;
    /**
     * Supplied by the app through onRegisterResult; the WRITE_REGISTER step packs it together with
     * registerDeviceId.
     */
    private DeviceRegisterState registerState = null;
    /**
     * Last byte of the device's register reply; 1 makes both REQUEST_DEVICE_ID and WRITE_REGISTER
     * skip straight to the next step, while the initial 0 lets them run.
     */
    private int registerResult = 0;
    // pairing confirm
    private PairedConfirmState pairedConfirmState;
    /**
     * Stays null until confirmPairing; when it and pairedConfirmState are both null,
     * REQUEST_BIND_STATE asks the app for them.
     */
    private Integer confirmUserNum;
    //Reconnect count
    int reconnectCount = 0;
    /**
     * DEFAULT means no result has been reported yet; notifyPairResult reports only in that state,
     * so the first reported result wins.
     */
    private PairingResult pairResult = PairingResult.DEFAULT;
    //cache
    A6Packet lastPacket;
    /**
     * Set when the READ_FEATURE_INFO step runs, so a later READ_DEVICE_INFO step skips its read.
     */
    private boolean featureRead = false;
    DeviceFeature deviceFeature = null;
    /**
     * Cleared, together with bindCode and lastPacket, each time the
     * SET_INDICATE_FOR_CHARACTERISTICS step starts a flow.
     */
    private Integer registerCode = null;
    private Integer bindCode = null;
    //当前需要发送的所有数据包
    Queue<QueuedPacket> packetQueue = new LinkedList<>();
    //packet callback
    private BaseDataCallback packetHandler = new PacketCallbackHandler(this);
    //GATT connect callback
    private BaseGattCallback connectCallback = new GattEventListener(this);
    //connect services
    private Queue connectServices;

    /**
     * Sets up the base session with address, device info and context, then nulls the base data and
     * status callbacks; results reach the app only through the device callback from
     * setDeviceCallback.
     */
    public A6PairingConnection(String macAddress, LsDeviceInfo deviceInfo, Context context) {
        super(macAddress);
        super.initialize(macAddress, deviceInfo, context);
        dataCallback = null;
        statusCallback = null;

    }

    /**
     * Removes the pending pairing timeout and reconnect runnables; it does nothing while handler
     * is null.
     */
    private void cancelReconnectTasks() {
        if (null != handler) {
            handler.removeCallbacks(pairingTimeoutTask);
            handler.removeCallbacks(reconnectRunnable);
        }
    }

    /**
     * Removes only the pending resendTask; onPacketResult calls this first, so a packet that was
     * acknowledged is not sent again.
     */
    private void cancelTimeoutTask() {
        if (null != handler) {
            handler.removeCallbacks(resendTask);
        }
    }

    @Override
    public void cancelPairing() {//cancel pair task
        // The result is reported only if the state is still PAIRING. REQUEST tells
        // resetAndDisconnect not to call disconnect, because the GATT disconnect and release run
        // explicitly below.
        failPairing(DisconnectStatus.REQUEST, PairingResult.FAILED_USER_CANCEL);
        super.clearTimers();
        cancelReconnectTasks();
        disconnectGatt();
        super.releaseGatt();

    }

    //连接超时提示任务
    Runnable pairingTimeoutTask = new A6PairingTimeoutTask(this);


    /**
     * Retries while reconnectCount is 0 or 1 by posting reconnectRunnable after 1000 ms. At 2 or
     * more it reports FAIL and DISCONNECTED. For example, after two calls to reconnect the count
     * is 2, so the next call gives up.
     */
    final void retryReconnect() {
        //连接次数小于2次时继续连接
        if (reconnectCount < 2) {
            printLogMessage(getPrintLogInfo("reconnect device with count=" + reconnectCount, 1));
            handler.postDelayed(reconnectRunnable, 1000);
            return;
        }
        printLogMessage(getPrintLogInfo("failed to reconnect device with count=" + reconnectCount, 1));
        // failPairing checks for PAIRING before anything here sets FREE, so the FAIL result is
        // reported. Its reset also sets reconnectCount back to 0.
        failPairing(DisconnectStatus.CANCEL, PairingResult.FAIL);
        connectStatus = ConnectStatus.FREE;
        if (null != getDeviceCallback()) {
            getDeviceCallback().onConnectStateChanged(getDeviceInfo(), DeviceConnectState.DISCONNECTED, this);
        }
    }

    Runnable resendTask = new ResendPacketTask(this);

    @Override
    protected void reconnect() {
        // With Bluetooth off it reports FAILED_BLUETOOTH_CLOSE instead of trying again.
        if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
            printLogMessage(getSupperLogInfo(deviceAddress, "failed to reconnect device,bluetooth status error..", LogType.Reconnect_Message, null, false));
            failPairing(DisconnectStatus.CANCEL, PairingResult.FAILED_BLUETOOTH_CLOSE);
        } else {
            // connect rejects every status except FREE, so the status is reset before the count is
            // raised and the saved copy of the services is reused in PAIRING mode.
            connectStatus = ConnectStatus.FREE;
            reconnectCount++;
            String logContent = "reconnect device with count=" + reconnectCount;
            printLogMessage(getSupperLogInfo(deviceAddress, logContent, LogType.Reconnect_Message, null, true));
            this.connect(deviceAddress, connectServices, ConnectStatus.PAIRING);
        }
    }

    @Override
    protected void onSessionTimeout() {

    }

    @Override
    public void setDeviceCallback(BaseDeviceCallback callback) {
        this.deviceCallback = callback;
    }

    /**
     * Answer to the device-id request. It is accepted only while currentCommand is WRITE_REGISTER;
     * otherwise it is logged and dropped. Running the step packs the stored id and state and
     * writes them.
     */
    public void onRegisterResult(String deviceId, DeviceRegisterState state) {
        if (CommandType.WRITE_REGISTER == currentCommand) {
            String content = "register device's id=" + deviceId + "; state=" + state;
            printLogMessage(getGeneralLogInfo(deviceAddress, content, LogType.Warning_Message, "", true));
            registerDeviceId = deviceId;
            registerState = state;
            executeFlowStep(currentCommand);
        } else {
            String content = "failed to register device's id,status error = " + currentCommand;
            printLogMessage(getGeneralLogInfo(deviceAddress, content, LogType.Warning_Message, null, false));
        }

    }

    /**
     * Accepted only while currentCommand is WRITE_BIND_NOTICE. It stores the confirm state and
     * user number for the bind packet and copies the number into deviceInfo and into its user info
     * when present.
     */
    public void confirmPairing(int userNum, PairedConfirmState state) {
        if (CommandType.WRITE_BIND_NOTICE == currentCommand) {
            String content = "pairing confirm,userNum =" + userNum + "; state = " + state;
            printLogMessage(getGeneralLogInfo(deviceAddress, content, LogType.Warning_Message, "", true));
            pairedConfirmState = state;
            confirmUserNum = userNum;
            //save deviceUserNumber
            if (null != deviceInfo.getUserInfo()) {
                deviceInfo.getUserInfo().setProductUserNumber(userNum);
            }
            deviceInfo.setDeviceUserNumber(userNum);
            //next
            executeFlowStep(currentCommand);
        } else {
            String content = "failed to send pairing confirm,status error =" + currentCommand;
            printLogMessage(getGeneralLogInfo(deviceAddress, content, LogType.Warning_Message, null, false));
        }
    }

    /**
     * Accepted only during WRITE_UNBIND_NOTICE. false ends pairing with FAILED_USER_CANCEL and a
     * CLOSE disconnect; true writes the unbind notice.
     */
    public void confirmUnbind(boolean unbindResult) {
        if (CommandType.WRITE_UNBIND_NOTICE == currentCommand) {
            if (!unbindResult) {
                failPairing(DisconnectStatus.CLOSE, PairingResult.FAILED_USER_CANCEL);
                return;
            }
            executeFlowStep(currentCommand);
        } else {
            String content = "input unbind state err, flow err..." + currentCommand;
            printLogMessage(getGeneralLogInfo(deviceAddress, content, LogType.Warning_Message, null, false));
        }
    }

    /**
     * A FAIL code leaves the head of the queue in place, so the same packet is sent again. Any
     * other code drops the acknowledged head. For example, with queue [A,B], a success ack removes
     * A and sends B. If the queue is empty, peek returns null and sendPacket does nothing.
     */
    void onPacketResult(int cmd) {
        cancelTimeoutTask();
        //包校验失败，重发同样的包
        if (cmd == ResultCode.FAIL.getCode()) {
            printLogMessage(getGeneralLogInfo(deviceAddress, "resend packet ", LogType.Warning_Message, null, true));
        } else {
            //发送下一个包
            packetQueue.poll();
        }
        sendPacket((QueuedPacket) packetQueue.peek());
    }

    /**
     * Calls the base writePacket directly because the packet is already in the queue; going
     * through the override would add it a second time.
     */
    void sendPacket(QueuedPacket packet) {
        if (null != packet) {
            super.writePacket(packet.getContent(), packet.getService(), packet.getCharacteristic(), packet.getWriteMode(), packet.getCmdCode(), packet.getResponseType());
            scheduleTimeout();
        }
    }

    /**
     * Hex characters 4 to 15 of the last device-id packet; the WRITE_AUTH_RESPONSE step sends them
     * back to the device.
     */
    private String deviceIdPart = "";

    void handleDeviceIdPacket(A6Packet packet) {
        // Takes six bytes after the first two of the content; a hex string shorter than 16
        // characters makes substring throw.
        deviceIdPart = packet.getHexContent().substring(4, 16);
        String deviceId = DeviceIdParser.parse(deviceIdPart, deviceAddress);
        deviceInfo.setDeviceId(deviceId);
        //写入身份验证响应
        if (currentCommand == CommandType.WRITE_AUTH_RESPONSE) {
            executeFlowStep(currentCommand);
        }
    }


    /**
     * Runs one flow step. Steps that write a packet wait for the device's reply packet; steps that
     * do not apply call themselves again with nextCommand(); the REQUEST_* steps move
     * currentCommand forward and wait for the app's answer method.
     */
    void executeFlowStep(final CommandType command) {

        switch (command) {
            case READ_DEVICE_INFO: {//读取设备信息
                // The device info is read only when feature reading is enabled and
                // READ_FEATURE_INFO has not run yet in this session.
                if (isFeatureReadEnabled() && !featureRead) {
                    //read device info
                    super.readCharacteristic(ProtocolResolver.READ_DEVICE_INFO_CHARACTERISTIC);
                } else {
                    executeFlowStep(nextCommand());
                }
            }
            break;
            case READ_FEATURE_INFO: {//读取设备特征信息
                //需要时读取功能码，否则直接执行下一步
                featureRead = true;
                if (isFeatureReadEnabled()) {
                    //read device feature
                    List permittedList = new ArrayList();
                    permittedList.add("A641");
                    permittedList.add("A640");
                    super.readCharacteristics(permittedList);
                } else {
                    executeFlowStep(nextCommand());
                }

            }
            break;
            case SET_INDICATE_FOR_CHARACTERISTICS: {//订阅写数据特征广播的通知
                // Start of a flow: clears the done flag and the cached codes and last packet
                // before subscribing, so nothing from an earlier attempt remains.
                flowDone = false;
                //reset flag
                registerCode = null;
                bindCode = null;
                lastPacket = null;
                super.setIndications(null, serviceProfile.getEnableCharacteristics());
            }
            break;
            case REQUEST_DEVICE_ID: {//命令类型为获取设备ID，通过数据回调，获取设备ID
                // 1 means the register reply said the id was already registered, so no new id is
                // requested.
                if (registerResult == 1) {
                    //非首次配对，无需获取id
                    executeFlowStep(nextCommand());
                } else {
                    //call back request deviceId
                    currentCommand = nextCommand();
                    String logInfo = "call back request deviceId,next flow " + currentCommand;
                    printLogMessage(getAdvancedLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, false));
                    getDeviceCallback().onRequestCommand(deviceInfo.getMacAddress(), OperationCommand.CMD_DEVICE_ID);
                }
            }
            break;
            case WRITE_REGISTER: {//注册DeviceID
                if (registerResult == 1) {
                    //非首次配对，无需注册
                    executeFlowStep(nextCommand());
                } else {
                    // Built from the id and state given to onRegisterResult, then wrapped by
                    // packetWriter.pack. The device's reply, command 0x2, goes to
                    // handleRegisterResult.
                    byte[] registerBytes = PacketBuilder.buildRegisterPacket(registerDeviceId, registerState);
                    byte[] response = packetWriter.pack(registerBytes);
                    sendRawData(response, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                }
            }
            break;
            case WRITE_AUTH_RESPONSE: {//写入设备身份验证信息
                // Echoes deviceIdPart, which handleDeviceIdPacket took from the device's id
                // packet.
                byte[] authPacket = PacketBuilder.buildAuthResponse(true, deviceIdPart, 1);
                byte[] response = packetWriter.pack(authPacket);
                sendRawData(response, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
            }
            break;
            case REQUEST_BIND_STATE: {//回调获取绑定信息
                //没有绑定码和配对回调结果
                if (pairedConfirmState == null && confirmUserNum == null) {
                    //call back requestBindingState
                    currentCommand = nextCommand();
                    String logInfo = "call back request bind state,next flow " + currentCommand;
                    printLogMessage(getAdvancedLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, false));
                    getDeviceCallback().onRequestBindState(deviceInfo.getMacAddress());
                } else {
                    executeFlowStep(nextCommand());
                }
            }
            break;
            case WRITE_BIND_NOTICE: {//配对结果
                // The device's reply, command 0x4, is handled by handleBindResponse, which ends
                // pairing.
                byte[] bindPacket = PacketBuilder.buildBindNotice(pairedConfirmState, confirmUserNum);
                byte[] response = packetWriter.pack(bindPacket);
                sendRawData(response, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
            }
            break;
            case WRITE_USER_INFO: {//首次配对设置用户信息（体脂秤）
                // User info is written only when deviceInfo carries it; otherwise the flow goes
                // straight on.
                WeightUserInfo userInfo = deviceInfo.getUserInfo();
                if (null != userInfo) {
                    DeviceConfigInfoType profile = DeviceConfigInfoType.A6_WEIGHT_SCALE_USER_INFO;
                    byte[] sendData = PacketBuilder.buildConfigInfo(profile, userInfo).getData();
                    sendData = packetWriter.pack(sendData);
                    String logInfo = "update user info on pairing mode " + ByteUtils.toHexString(sendData);
                    printLogMessage(getAdvancedLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, false));

                    sendRawData(sendData, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                } else {
                    printLogMessage(getAdvancedLogInfo(deviceAddress, "no user info update,next", LogType.Warning_Message, null, false));
                    executeFlowStep(nextCommand());
                }
            }
            break;
            case REQUEST_UNBIND_STATE: {//需要回调解绑结果
                // Unlike REQUEST_BIND_STATE, this step always asks the app and does not check for
                // an earlier answer.
                currentCommand = nextCommand();
                String logInfo = "call back request unbind state,next flow " + currentCommand;
                printLogMessage(getAdvancedLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, false));
                getDeviceCallback().onRequestUnbindState(deviceInfo.getMacAddress());
            }
            break;
            case WRITE_UNBIND_NOTICE: {//解绑
                byte[] unbindPacket = PacketBuilder.buildUnbindNotice(BindUserState.USER1);
                byte[] response = packetWriter.pack(unbindPacket);
                sendRawData(response, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
            }
            break;
            case WRITE_UTC_TIME: {
                // The time command is sent only when the service UUID matches the BPM service; any
                // other service skips this step.
                if (A6Constants.SERVICE_UUID_A6_BPM.equals(serviceProfile.getServiceUuid())) {
                    byte[] utcBytes = GattClient.buildCommand(4354);
                    byte[] data = packetWriter.pack(utcBytes);
                    sendRawData(data, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                } else {
                    executeFlowStep(nextCommand());
                }
            }
            break;
            case WRITE_DISCONNECT://连接完成后，需要断开
                // The normal end of the flow: reports SUCCESS if the state is still PAIRING, then
                // closes the connection.
                failPairing(DisconnectStatus.CLOSE, PairingResult.SUCCESS);
                break;
            default:
                // A command with no case here ends pairing with FAIL.
                String logInfo = "undefined action flow,cancel connection" + command;
                printLogMessage(getGeneralLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, true));
                failPairing(DisconnectStatus.CANCEL, PairingResult.FAIL);
                break;
        }
    }

    /**
     * Maps the result to a callback code: SUCCESS gives 0, TIMEOUT and REGISTER_FAIL give 9, FAIL
     * and FAILED_USER_CANCEL give 4, FAILED_BLUETOOTH_CLOSE gives 5, and any other value stays -2.
     * With no callback or an earlier result, nothing is reported, but the status is still set to
     * FREE.
     */
    void notifyPairResult(LsDeviceInfo deviceInfo, PairingResult results) {

        if (null != getDeviceCallback() && pairResult == PairingResult.DEFAULT) {
            pairResult = results;
            int code = -2;
            switch (results) {
                case SUCCESS:
                    code = 0;
                    break;
                case TIMEOUT:
                case REGISTER_FAIL:
                    code = 9;
                    break;
                case FAIL:
                case FAILED_USER_CANCEL:
                    code = 4;
                    break;
                case FAILED_BLUETOOTH_CLOSE:
                    code = 5;
                    break;
            }
            String logInfo = "call back paired results >> " + PairedResultsCode.getValue(code);
            printLogMessage(getGeneralLogInfo(deviceAddress, logInfo, LogType.Pair_Results, null, (results == PairingResult.SUCCESS)));
            getDeviceCallback().onPairingResults(deviceInfo, code);
        }
        connectStatus = ConnectStatus.FREE;
    }


    /**
     * The state is always stored, but the callback hears only about CONNECTED_SUCCESS,
     * DISCONNECTED and CONNECTED_FAILED.
     */
    void notifyConnectState(DeviceConnectState state) {
        setConnectState(state);
        if (DeviceConnectState.CONNECTED_SUCCESS == state || DeviceConnectState.DISCONNECTED == state || DeviceConnectState.CONNECTED_FAILED == state) {
            if (null != getDeviceCallback()) {
                getDeviceCallback().onConnectStateChanged(getDeviceInfo(), state, this);
            }
        }

    }

    /**
     * The result is reported only while the status is PAIRING; the cleanup and disconnect in
     * resetAndDisconnect run in every case.
     */
    void failPairing(DisconnectStatus disconnectStatus, PairingResult results) {
        if (ConnectStatus.PAIRING == connectStatus) {
            //notify pairing results
            printLogMessage(getPrintLogInfo("failed to pair device,status error >>" + getConnectStatus(), 1));
            notifyPairResult(deviceInfo, results);
        }
        resetAndDisconnect(disconnectStatus);

    }


    /**
     * Stops the base timers, the resend task and the reconnect tasks and sets reconnectCount back
     * to 0. A REQUEST status skips disconnect because its caller disconnects by itself.
     */
    void resetAndDisconnect(DisconnectStatus disconnectStatus) {
        super.clearTimers();
        cancelTimeoutTask();
        cancelReconnectTasks();
        reconnectCount = 0;
        if (DisconnectStatus.REQUEST != disconnectStatus) {
            disconnect(disconnectStatus);
        }

    }

    /**
     * Goes through the overridden writePacket, so data packets are queued and packets to the ACK
     * characteristic go out at once. It writes without response and schedules the timeout in both
     * cases.
     */
    void sendRawData(byte[] data, UUID uuid) {
        writePacket(data, serviceProfile.getServiceUuid(), uuid, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
        scheduleTimeout();
    }

    /**
     * Uses the last byte of the reply as registerResult. A result of 1 stores the app-supplied
     * registerDeviceId in deviceInfo. It only advances currentCommand past WRITE_REGISTER and does
     * not run the next step.
     */
    void handleRegisterResult(A6Packet packet) {
        byte[] resultCodes = ByteUtils.hexToBytes(packet.getHexContent());
        if (null == resultCodes) {
            String logInfo = "failed to parse register status,exception" + packet.getHexContent();
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), logInfo, LogType.Warning_Message, null, true));

            return;
        }
        registerResult = ByteUtils.toUnsignedInt(resultCodes[resultCodes.length - 1]);
        Log.e("LS-BLE", "register resutls >> " + registerResult);
        //id已经被注册时，更新APP端数据
        if (registerResult == 1) {
            String logInfo = "reset device id=" + registerDeviceId + "(" + registerResult + ")";
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), logInfo, LogType.Warning_Message, null, true));
            deviceInfo.setDeviceId(registerDeviceId);
        }
        if (currentCommand == CommandType.WRITE_REGISTER) {
            currentCommand = nextCommand();
        }
    }

    /**
     * Needs at least 3 bytes: a big-endian 2-byte setting command, then a state byte. For example,
     * "000401" gives cmd 0004 and state 1, which reports SUCCESS; any other state reports FAIL.
     * Both cases close the connection.
     */
    void handleBindResponse(A6Packet packet) {
        byte[] resultCodes = ByteUtils.hexToBytes(packet.getHexContent());
        if (null == resultCodes || resultCodes.length < 3) {
            String logInfo = "failed to parse setting response,format error=" + packet.getHexContent();
            printLogMessage(getGeneralLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, true));
            return;
        }
        ByteBuffer buffer1 = ByteBuffer.wrap(resultCodes).order(ByteOrder.BIG_ENDIAN);
        short settingCmd = buffer1.getShort();
        byte ret = buffer1.get();
        String logInfo = "response of bind resutls=" + String.format("%04X", (int) settingCmd) + "; state=" + ret;
        printLogMessage(getSupperLogInfo(deviceAddress, logInfo, LogType.Callback_Message, null, true));
        if (currentCommand == CommandType.WRITE_BIND_NOTICE) {
            currentCommand = nextCommand();
        }
        if (ret == 1) {
            notifyPairResult(deviceInfo, PairingResult.SUCCESS);
            resetAndDisconnect(DisconnectStatus.CLOSE);
        } else {
            notifyPairResult(deviceInfo, PairingResult.FAIL);
            resetAndDisconnect(DisconnectStatus.CLOSE);
        }

    }

    /**
     * Needs at least 5 bytes: a 2-byte sequence, a 2-byte command and a state byte, all
     * big-endian. For example, "0001110000" gives seq 1, cmd 1100 and state 0. The state is only
     * logged.
     */
    void handleSettingResponse(A6Packet packet) {
        byte[] resultCodes = ByteUtils.hexToBytes(packet.getHexContent());
        if (null == resultCodes || resultCodes.length < 5) {
            String logInfo = "failed to parse setting response,format error=" + packet.getHexContent();
            printLogMessage(getGeneralLogInfo(deviceAddress, logInfo, LogType.Warning_Message, null, true));
            return;
        }
        ByteBuffer buffer1 = ByteBuffer.wrap(resultCodes).order(ByteOrder.BIG_ENDIAN);
        short seq = buffer1.getShort();
        short settingCmd = buffer1.getShort();
        byte ret = buffer1.get();
        String logInfo = "response of setting cmd=" + String.format("%04X", (int) settingCmd) + "; state=" + ret;
        printLogMessage(getSupperLogInfo(deviceAddress, logInfo, LogType.Callback_Message, null, true));
        // The flow advances after a user-info or UTC write whatever state byte came back.
        if (this.currentCommand == CommandType.WRITE_USER_INFO || this.currentCommand == CommandType.WRITE_UTC_TIME) {
            executeFlowStep(nextCommand());
        }

    }


    @Override
    public int getReconnectCount() {
        return reconnectCount;
    }

    @Override
    public String getAddress() {
        return deviceAddress;
    }


    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return null;
    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    public void connect(BluetoothDevice device, Queue services, boolean removeService, ConnectStatus status) {

    }

    /**
     * Rejected unless the status is FREE, and also for an invalid address or null services. Each
     * accepted call creates a new GattClient and empties the send queue, so no packet from an
     * earlier connection is sent.
     */
    @Override
    public void connect(String address, Queue services, ConnectStatus status) {
        if (ConnectStatus.FREE != connectStatus) {
            //failed to send connect device request, status error=
            String logInfo = "failed to send connect device request,status error=" + connectStatus;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), logInfo, LogType.Warning_Message, null, false));
            return;
        }
        if (BluetoothAdapter.checkBluetoothAddress(address) && null != services) {
            packetWriter = new GattClient(address, packetHandler);
            packetQueue.clear();
            super.connect(address, services, connectCallback, status);
            // A copy of the services is kept so that reconnect can pass the same list again.
            connectServices = new LinkedList(services);
            //Reset done flag
            flowDone = false;
        } else {
            String logInfo = "failed to send connect device request with address=" + address;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), logInfo, LogType.Warning_Message, null, false));
        }
    }

    @Override
    public DeviceConnectState getConnectState() {
        return connectState;
    }

    @Override
    public void onPushMessage(PushMessage message) {

    }

    @Override
    protected void handleReadCharacteristic(BluetoothGattMessage message) {//handle read characteristic
        // This path is treated as a read timeout. With Bluetooth on, the connection is closed with
        // CANCEL and no pairing result is reported here.
        printLogMessage(getSupperLogInfo(deviceAddress, "failed to read character,times out....", LogType.Read_Character, null, false));
        if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
            printLogMessage(getSupperLogInfo(deviceAddress, "unhandle read character request,bluetooth status error..", LogType.Warning_Message, null, false));
        } else {
            resetAndDisconnect(DisconnectStatus.CANCEL);
        }
    }

    @Override
    protected void handleWriteCharacteristic(BluetoothGattMessage message) {//handle write characteristic

    }

    @Override
    protected void handleNotifyCharacteristic(BluetoothGattMessage message) {//handle notify characteristic

    }


    /**
     * 发送A6数据包,
     *
     * @param rawData            数据包的所有数据内容
     * @param serviceUUID        operation service UUID,写入特征需要
     * @param characteristicUUID operation character UUID
     * @param writeType          write type
     * @param packetProfile      packet profile
     * @param dataType           packet data type
     */
    @Override
    protected synchronized void writePacket(byte[] rawData, UUID serviceUUID, UUID characteristicUUID, int writeType, PacketProfile packetProfile, MeasureDataPacket dataType) {
        // Every packet not sent to the ACK characteristic waits in the queue for its
        // acknowledgement, and only the first one into an empty queue is sent at once. For
        // example, writing A then B sends only A; the ack for A lets onPacketResult send B. ACK
        // packets skip the queue.
        QueuedPacket packet = new QueuedPacket(rawData, serviceUUID, characteristicUUID, writeType, packetProfile, dataType);
        //only add data not reply packet to queue
        if (!characteristicUUID.equals(A6Constants.DEVICE_A6_WRITE_ACK_UUID)) {
            //add data packet to queue,wait reply packet
            if (packetQueue.size() == 0) {//发送首包数据
                super.writePacket(rawData, serviceUUID, characteristicUUID, writeType, packetProfile, dataType);
            }
            packetQueue.add(packet);

        } else {
            //reply packet send immediately
            super.writePacket(rawData, serviceUUID, characteristicUUID, writeType, packetProfile, dataType);
        }

    }

}
