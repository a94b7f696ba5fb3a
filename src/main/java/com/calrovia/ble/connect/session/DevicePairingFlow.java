/*
 * Drives a BLE pairing or unbinding conversation with a device as an ordered list of CommandType
 * steps. runFlow performs the step in currentFlow and then either recurses into the next step,
 * waits for the app, or writes a packet and waits. Steps that need an app decision advance
 * currentFlow first and call back. confirmDeviceId, confirmPairing and confirmUnbind resume only
 * when currentFlow matches, and handleWriteCompletion moves on once a queued write finishes and a
 * device result is known. Non-ACK writes go through pendingPackets so only one is in flight, and
 * notifyPairResult reports a single outcome per session before teardown through
 * disconnectWithResult or finishConnection.
 */
package com.calrovia.ble.connect.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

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
import com.calrovia.ble.bean.constant.UnbindResultsStatus;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.command.CommandItem;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.device.session.A6Packet;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.data.ByteUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import static com.calrovia.ble.core.log.type.LogType.Pair_Results;
import static com.calrovia.ble.core.log.type.LogType.Read_Character;
import static com.calrovia.ble.core.log.type.LogType.Reconnect_Message;
import static com.calrovia.ble.core.log.type.LogType.Warning_Message;

/**
 * Session for one device address; connect must be called while connectStatus is FREE, and each
 * later step runs on that connection's command queue.
 */
public class DevicePairingFlow extends BaseDeviceSession {
    GattClient dataSender;
    /**
     * Rebuilt on every connect with the target address and writeListener; encodes every step
     * payload and every ACK before it is written.
     */
    GattClient encoder;
    /**
     * 设备特性
     */
    DeviceFeature feature;
    /**
     * Gates the RECEIVE_AUTH step and its write-completion handling; cleared whenever indications
     * are set up again.
     */
    boolean authPassed;

    /**
     * Device result codes: 1 means success and 2 means failure in handleWriteCompletion, and null
     * means no result yet. All three are cleared when indications are set up.
     */
    Integer registerResult;
    Integer bindResult;
    Integer unbindResult;
    /**
     * Together with confirmUserNumber, null means the app has not answered yet, so
     * REQUEST_BIND_STATE calls back to ask; confirmPairing fills both.
     */
    private PairedConfirmState confirmState;
    private Integer confirmUserNumber;
    /**
     * While both this and registerState are null, REQUEST_DEVICE_ID asks the app; confirmDeviceId
     * fills them in for WRITE_REGISTER.
     */
    private String registerDeviceId = null;
    private DeviceRegisterState registerState = null;
    /**
     * RECEIVE_REGISTER_RESULT advances only while this is true; it is reset to false when
     * indications are set up.
     */
    boolean registerPending = false;

    /**
     * Copy of the commands from the last connect, replayed by retryConnect so a reconnect repeats
     * the same steps.
     */
    private Queue connectQueue;
    /**
     * 检测是否为绑定模式标记 true为绑定模式
     */
    private boolean bindMode = false;
    /**
     * Latches the first reported outcome; notifyPairResult reports only while this is DEFAULT, and
     * nothing in this class sets it back.
     */
    private PairingResult pairState = PairingResult.DEFAULT;

    /**
     * Set as soon as READ_FEATURE_INFO runs, so a later READ_DEVICE_INFO pass skips the
     * characteristic read and logs the cached info.
     */
    private boolean featureCached = false;
    /**
     * Key passed to PacketBuilder.buildAuth in the WRITE_AUTH_RESPONSE step.
     */
    String authKey = "";
    /**
     * Non-ACK packets waiting to be written; the head is the packet already handed to the base
     * writer, and it is cleared on each connect.
     */
    Queue pendingPackets = new LinkedList();
    /**
     * Zero at construction and after finishConnection, raised by one in each retryConnect;
     * reconnectDevice stops scheduling retries once it reaches 2.
     */
    int reconnectCount;
    private BaseDataCallback writeListener = new PairingDataCallback(this);
    private BaseGattCallback connectListener = new PairingGattCallback(this);

    /**
     * Clears the inherited command and send queues, so the session holds no steps until connect
     * supplies them.
     */
    public DevicePairingFlow(String address, LsDeviceInfo deviceInfo, Context context) {
        super(address);
        super.initSession(address, deviceInfo, context);
        reconnectCount = 0;
        commandQueue = null;
        sendQueue = null;
    }

    /**
     * Acts only while currentFlow is WRITE_BIND_NOTICE, the step REQUEST_BIND_STATE moves to
     * before asking the app. It stores the choice, copies the user number onto the user info (when
     * present) and the device info, then runs that step to write the bind notice.
     */
    public void confirmPairing(int userNo, PairedConfirmState type) {
        if (CommandType.WRITE_BIND_NOTICE == currentFlow) {
            printLogMessage(getGeneralLogInfo(deviceId, "device pair,app input confirm, state=" + type, Warning_Message, "", true));
            this.confirmState = type;
            this.confirmUserNumber = userNo;
            if (deviceInfo.getUserInfo() != null) deviceInfo.getUserInfo().setProductUserNumber(userNo);
            deviceInfo.setDeviceUserNumber(userNo);
            runFlow(currentFlow);
        } else {
            printLogMessage(getGeneralLogInfo(deviceId, "input pairing state err, flow err..." + currentFlow, Warning_Message, null, false));
        }
    }

    /**
     * Acts only while currentFlow is WRITE_REGISTER, the step REQUEST_DEVICE_ID moves to before
     * asking the app; it stores the id and state and runs the register write.
     */
    public void confirmDeviceId(String id, DeviceRegisterState state) {
        if (CommandType.WRITE_REGISTER == currentFlow) {
            printLogMessage(getGeneralLogInfo(deviceId, "device pair,app input deviceId success", Warning_Message, "", true));
            this.registerDeviceId = id;
            this.registerState = state;
            runFlow(currentFlow);
        } else {
            printLogMessage(getGeneralLogInfo(deviceId, "input deviceId err, flow err..." + currentFlow, Warning_Message, null, false));
        }
    }

    /**
     * Recomputed on every connect, so bindMode always matches the current command list.
     */
    private void initFlowState() {
        ackPending = false;
        ackPending = false;
        bindMode = hasBindNoticeFlow();
    }

    /**
     * Iterates the inherited commandQueue, so connect calls this only after handing the commands
     * to connectDevice. Any WRITE_BIND_NOTICE step means bind mode; otherwise the session is
     * treated as an unbind.
     */
    private boolean hasBindNoticeFlow() {
        for (CommandItem item : (Queue<CommandItem>) super.commandQueue) {
            if (item.getType() == CommandType.WRITE_BIND_NOTICE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the timeout and reconnect tasks; pending resends are removed separately by
     * cancelResend.
     */
    private void clearHandlerTasks() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(reconnectTask);
        }
    }

    final void cancelResend() {
        if (handler != null) {
            printLogMessage(getGeneralLogInfo(deviceId, "cancel resend", Warning_Message, null, true));
            handler.removeCallbacks(resendTask);
        }
    }

    /**
     * With reconnectCount at 0 or 1 it schedules reconnectTask after 1000 ms. At 2 it fails the
     * pairing, forces FREE and reports DISCONNECTED to the callback.
     */
    protected final void reconnectDevice() {
        if (reconnectCount < 2) {
            printLogMessage(getPrintLogInfo("reconnect device with count=" + reconnectCount, 1));
            handler.postDelayed(reconnectTask, 1000);
        } else {
            printLogMessage(getPrintLogInfo("failed to reconnect device with count=" + reconnectCount, 1));
            disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.FAIL);
            connectStatus = ConnectStatus.FREE;
            if (getCallback() != null) {
                getCallback().onConnectState(getAddress(), DeviceConnectState.DISCONNECTED, this);
            }
        }
    }

    /**
     * Called when a write finishes. If nextPacket(false) yields a queued packet, it is sent and
     * step handling waits for its completion. Otherwise the current step decides whether the
     * device's result has already arrived and whether to advance.
     */
    final void handleWriteCompletion() {
        if (nextPacket(false) != null) {
            sendNext();
            return;
        }
        switch (this.currentFlow) {
            case RECEIVE_REGISTER_RESULT:
                // Null means the write completed before the device's result; the step is left as
                // is and nothing advances here.
                if (registerResult != null) {
                    // 1 moves on to the next step and 2 fails with REGISTER_FAIL; any other code
                    // neither advances nor fails.
                    switch (registerResult) {
                        case 1:
                            runFlow(nextFlow());
                            break;
                        case 2:
                            disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.REGISTER_FAIL);
                            break;
                    }
                } else {
                    printLogMessage(getGeneralLogInfo(deviceId, "write complete slower than ACK", Warning_Message, null, true));
                }
                return;
            case RECEIVE_AUTH:
                if (authPassed) {
                    // After a passed auth the next step must be WRITE_AUTH_RESPONSE; any other
                    // step is only logged and not run.
                    currentFlow = nextFlow();
                    if (CommandType.WRITE_AUTH_RESPONSE == currentFlow) {
                        runFlow(currentFlow);
                    } else {
                        printLogMessage(getPrintLogInfo("receive auth flow err,currentWorkingflow:" + currentFlow, 2));
                    }
                } else {
                    printLogMessage(getGeneralLogInfo(deviceId, "write complete slower than ACK", Warning_Message, null, true));
                }
                break;
            case USER_INFO_CONFIRM:
            case RECEIVE_BIND_RESULT:
                if (bindResult != null) {
                    // The outcome is reported for codes 1 and 2, and the flow advances for any
                    // code; notifyPairResult ignores repeats once a result is latched.
                    switch (bindResult) {
                        case 1:
                            notifyPairResult(deviceInfo, PairingResult.SUCCESS);
                            break;
                        case 2:
                            notifyPairResult(deviceInfo, PairingResult.FAIL);
                            break;
                    }
                    runFlow(nextFlow());
                } else {
                    printLogMessage(getGeneralLogInfo(deviceId, "write complete slower than ACK", Warning_Message, null, true));
                }
                return;
            case RECEIVE_UNBIND_RESULT:
                if (unbindResult != null) {
                    // Same handling as the bind result, applied to the unbind outcome.
                    switch (unbindResult) {
                        case 1: //解绑成功
                            notifyPairResult(deviceInfo, PairingResult.SUCCESS);
                            break;
                        case 2://解绑失败
                            notifyPairResult(deviceInfo, PairingResult.FAIL);
                            break;
                    }
                    runFlow(nextFlow());
                } else {
                    printLogMessage(getGeneralLogInfo(deviceId, "write complete slower than ACK", Warning_Message, null, true));
                }
                return;
            default:
                break;
        }

    }

    /**
     * Both strings are read as hex after colons are stripped from address, XORed and left-padded to
     * 12 characters. For example, "000000000001" and "00:00:00:00:00:03" give 3 ^ 1 = 2, padded to
     * "000000000002". Non-hex input throws NumberFormatException.
     */
    String xorAddress(String randomHex, String address) {
        address = address.replace(":", "");
        long addressValue = Long.parseLong(address, 16);
        return ByteUtils.padLeft(Long.toHexString(addressValue ^ Long.parseLong(randomHex, 16)), 12);
    }

    /**
     * Performs one step. Local steps recurse into nextFlow() immediately, app-dependent steps
     * advance currentFlow and call back, and write steps return so handleWriteCompletion can
     * continue. The recursion continues until a write, a wait or a disconnect.
     */
    void runFlow(CommandType flow) {
        switch (flow) {
            case REQUEST_DEVICE_ID: //注册信息
                // With no id or state yet, currentFlow moves to the following step before the
                // callback, so confirmDeviceId finds it there; if values already exist, the
                // request is skipped.
                if (registerDeviceId == null && registerState == null) {//如果没有deviceId 就等待应用层设置deviceId
                    currentFlow = nextFlow();
                    printLogMessage(getAdvancedLogInfo(deviceId, "call back request deviceId,next flow " + currentFlow, Warning_Message, null, false));
                    this.getCallback().requestDeviceId(deviceInfo.getMacAddress(), OperationCommand.CMD_DEVICE_ID);
                } else {
                    runFlow(nextFlow());
                }
                return;
            case WRITE_REGISTER: //写入注册信息
                byte[] regPayload = PacketBuilder.buildRegister(registerDeviceId, registerState);
                byte[] regTransferdata = encoder.encode(regPayload);
                this.writeData(regTransferdata, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                return;
            case RECEIVE_REGISTER_RESULT:
                // Waits here unless registerPending is already true; otherwise the flow is resumed
                // elsewhere.
                if (registerPending)
                    runFlow(nextFlow());
                return;
            case READ_DEVICE_INFO: //读取设备信息
                // The device info characteristic is read only when the base allows reads and
                // feature info has not been reached in this session.
                if (shouldReadCharacteristic() && !featureCached) {
                    this.readCharacteristic(ProtocolResolver.READ_DEVICE_INFO_CHARACTERISTIC);
                } else {
                    if (featureCached) {
                        printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "R<<cache deviceInfo=" + deviceInfo, Warning_Message, null, false));
                    }
                    runFlow(nextFlow());
                }
                return;
            case READ_FEATURE_INFO: //读取设备特性
                // Marked before the check, so any later pass through READ_DEVICE_INFO uses the
                // cached info.
                featureCached = true;
                // Only the A641 characteristic is requested when no feature has been cached;
                // otherwise the step is skipped.
                if (shouldReadCharacteristic() && feature == null) {
                    List list = new ArrayList<>();
                    list.add("A641");
                    this.requestCharacteristics(list);
                } else {
                    if (feature != null) {
                        printLogMessage(getGeneralLogInfo(deviceId, "R<<cache feature=" + feature, Warning_Message, null, false));
                    }
                    this.runFlow(this.nextFlow());
                }
                return;
            case REQUEST_UNBIND_STATE:
                // Always asks the app; the next step is expected to be WRITE_UNBIND_NOTICE, where
                // confirmUnbind resumes.
                currentFlow = nextFlow();
                printLogMessage(getAdvancedLogInfo(deviceId, "call back request unbind state,next flow " + currentFlow, Warning_Message, null, false));
                this.getCallback().requestUnbindState(deviceInfo.getMacAddress());
                return;
            case REQUEST_BIND_STATE:
                // The app is asked only when neither confirmState nor confirmUserNumber is set; if
                // either is set the request is skipped.
                if (confirmState == null && confirmUserNumber == null) {
                    currentFlow = nextFlow();
                    printLogMessage(getAdvancedLogInfo(deviceId, "call back request bind state,next flow " + currentFlow, Warning_Message, null, false));
                    this.getCallback().requestBindState(deviceInfo.getMacAddress());
                } else {
                    runFlow(nextFlow());
                }
                return;
            case WRITE_BIND_NOTICE: {
                // Builds the notice from the app's choice and user number; confirmUserNumber is
                // unboxed here.
                byte[] content = PacketBuilder.buildBindNotice(confirmState, confirmUserNumber.intValue());
                byte[] buf = encoder.encode(content);
                writeData(buf, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                return;
            }
            case WRITE_USER_INFO: {
                WeightUserInfo userInfo = deviceInfo.getUserInfo();
                // Without user info nothing is written; the flow jumps straight to
                // RECEIVE_BIND_RESULT and acknowledges with a positive ACK.
                if (userInfo == null) {
                    printLogMessage(getAdvancedLogInfo(deviceId, "no need to update user info,next", Warning_Message, null, false));
                    currentFlow = CommandType.RECEIVE_BIND_RESULT;
                    sendAck(true);
                    return;
                }
                byte[] content = PacketBuilder.buildUserInfo(DeviceConfigInfoType.A6_WEIGHT_SCALE_USER_INFO, userInfo).getData();
                byte[] buf = encoder.encode(content);
                printLogMessage(getAdvancedLogInfo(deviceId, "update user info on pairing mode " + ByteUtils.toHexString(buf), Warning_Message, null, false));
                writeData(buf, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
            }
            return;
            // Waiting steps write nothing; handleWriteCompletion checks their result fields and
            // advances.
            case RECEIVE_BIND_RESULT:
            case RECEIVE_UNBIND_RESULT:
            case USER_INFO_CONFIRM:
                return;
            case WRITE_DISCONNECT: //断开连接
                disconnectWithResult(DisconnectStatus.CLOSE, PairingResult.SUCCESS);
                return;
            case SET_INDICATE_FOR_CHARACTERISTICS: //设置监听通道
                // Clears all per-connection flags and results before enabling indications, so
                // values from an earlier attempt cannot advance this one.
                authPassed = false;
                ackPending = false;
                registerPending = false;
                registerResult = null;
                bindResult = null;
                unbindResult = null;
                this.indicateCharacteristics(null, PairingCharacteristics.getIndicateCharacteristics());
                return;
            case WRITE_UNBIND_NOTICE: //解绑
                // Unbinds the USER1 slot.
                byte[] content = PacketBuilder.buildUnbindNotice(BindUserState.USER1);
                byte[] buf = encoder.encode(content);
                writeData(buf, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                return;
            case WRITE_AUTH_RESPONSE: //发送认证信息
                //bindMode  在连接时 初始化会通过commandQueue 判断是否为绑定模式
                if (bindMode) {
                    if (feature.isBind()) {
                        byte[] pkt = PacketBuilder.buildAuth(true, authKey, 1);
                        byte[] encodedPkt = encoder.encode(pkt);
                        writeData(encodedPkt, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                    } else {
                        disconnectWithResult(DisconnectStatus.CLOSE, PairingResult.FAIL);
                        return;
                    }
                } else {
                    if (feature.isUnbind()) {
                        byte[] pkt = PacketBuilder.buildAuth(true, authKey, 2);
                        byte[] encodedPkt = encoder.encode(pkt);
                        writeData(encodedPkt, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID);
                    } else {
                        disconnectWithResult(DisconnectStatus.CLOSE, PairingResult.FAIL);
                        return;
                    }
                }
                return;
            case RECEIVE_AUTH: //接受握手
                // The positive ACK is sent only once auth has passed and an ACK is pending;
                // otherwise the step waits.
                if (authPassed && ackPending) {
                    sendAck(true);
                }
                return;
            default:
                // Any step without a case cancels the session with FAIL.
                disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.FAIL);
                return;
        }
    }

    /**
     * Writes through the base writer directly, so the packet does not pass through the
     * pendingPackets queue of this class's writePacket.
     */
    void sendPacket(A6Packet packet) {
        if (packet != null) {
            super.writePacket(packet.getContent(), packet.getService(), packet.getCharacteristic(), packet.getWriteMode(), packet.getCmdCode(), packet.getResponseType());
            this.sendNext();
        }
    }

    /**
     * Reports once per session while pairState is DEFAULT. In bind mode SUCCESS maps to 0, FAIL
     * and user cancel to 4, Bluetooth off to 5, and timeout and register failure to 9. In unbind
     * mode timeout maps to 8 and FAIL to -1, and REGISTER_FAIL stays -2. The status is set to FREE
     * even when nothing is reported.
     */
    void notifyPairResult(LsDeviceInfo deviceInfo, PairingResult state) {
        if (getCallback() != null && pairState == PairingResult.DEFAULT) {
            pairState = state;
            int value = -2;
            if (bindMode) {
                switch (state) {
                    case SUCCESS:
                        value = 0;
                        break;
                    case FAIL:
                    case FAILED_USER_CANCEL:
                        value = 4;
                        break;
                    case FAILED_BLUETOOTH_CLOSE:
                        value = 5;
                        break;
                    case TIMEOUT:
                    case REGISTER_FAIL:
                        value = 9;
                        break;
                }
                printLogMessage(getGeneralLogInfo(deviceId, "call back paired results >> " + PairedResultsCode.getValue(value), Pair_Results, null, PairingResult.SUCCESS == state));
                getCallback().onPairResult(deviceInfo, value);
            } else {
                switch (state) {
                    case SUCCESS:
                        value = 0;
                        break;
                    case FAIL:
                        value = -1;
                        break;
                    case FAILED_USER_CANCEL:
                        value = 4;
                        break;
                    case FAILED_BLUETOOTH_CLOSE:
                        value = 5;
                        break;
                    case TIMEOUT:
                        value = 8;
                        break;
                }
                printLogMessage(getGeneralLogInfo(deviceId, "call back unbind results >> " + UnbindResultsStatus.getValue(value), Pair_Results, null, PairingResult.SUCCESS == state));
                getCallback().onUnbindResult(deviceInfo, value);
            }
        }
        connectStatus = ConnectStatus.FREE;
    }

    /**
     * A result is reported only while the status is PAIRING, so a session already set FREE tears
     * down silently.
     */
    void disconnectWithResult(DisconnectStatus type, PairingResult state) {
        if (ConnectStatus.PAIRING == connectStatus) {
            printLogMessage(getPrintLogInfo("failed to pair device,status error >>" + getStatusText(), 1));
            notifyPairResult(deviceInfo, state);
        }
        finishConnection(type);
    }

    /**
     * Every state goes to the base dispatcher, but only connected, disconnected and connect-failed
     * states reach the callback.
     */
    void onConnectStateChanged(DeviceConnectState status) {
        dispatchConnectState(status);
        if ((DeviceConnectState.CONNECTED_SUCCESS == status
                || DeviceConnectState.DISCONNECTED == status
                || DeviceConnectState.CONNECTED_FAILED == status)
                && getCallback() != null) {
            getCallback().onConnectState(getAddress(), status, this);
        }
    }


    /**
     * Releases resources, removes resend, timeout and reconnect tasks, and resets the retry count.
     * REQUEST skips handleDisconnect because cancelPairing disconnects and closes GATT itself.
     */
    private void finishConnection(DisconnectStatus type) {
        super.releaseResources();
        cancelResend();
        clearHandlerTasks();
        reconnectCount = 0;
        if (DisconnectStatus.REQUEST != type) {
            this.handleDisconnect(type);
        }
    }

    /**
     * Goes to the ACK characteristic, which writePacket sends at once without queueing.
     */
    void sendAck(boolean state) {
        byte[] buf = encoder.encode(state);
        this.writeData(buf, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_ACK_UUID);
    }

    @Override
    protected void onIdle() {
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Reports FAILED_USER_CANCEL if still pairing, then tears down the connection directly and
     * closes GATT.
     */
    @Override
    public void cancelPairing() {
        disconnectWithResult(DisconnectStatus.REQUEST, PairingResult.FAILED_USER_CANCEL);
        super.releaseResources();
        clearHandlerTasks();
        disconnect();
        super.closeGatt();
    }

    /**
     * Acts only at WRITE_UNBIND_NOTICE. A refusal closes with FAILED_USER_CANCEL, and consent runs
     * the step that writes the unbind notice.
     */
    public void confirmUnbind(boolean result) {
        if (CommandType.WRITE_UNBIND_NOTICE == currentFlow) {
            if (!result) {
                disconnectWithResult(DisconnectStatus.CLOSE, PairingResult.FAILED_USER_CANCEL);
                return;
            }
            runFlow(currentFlow);
        } else {
            printLogMessage(getGeneralLogInfo(deviceId, "input unbind state err, flow err..." + currentFlow, Warning_Message, null, false));
        }
    }

    @Override
    public void onNotify(BaseDeviceCallback cb) {
        this.callback = cb;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    public void connect(String address, Queue commands, ConnectStatus type) {
        // A new connection starts only from FREE with a valid address string and a non-null
        // command list; every other case is only logged.
        if (connectStatus == ConnectStatus.FREE) {
            if (BluetoothAdapter.checkBluetoothAddress(address) && commands != null) {
                // A new encoder and an emptied packet queue keep state from an earlier attempt out
                // of this one.
                encoder = new GattClient(address, writeListener);
                pendingPackets.clear();
                super.connectDevice(address, commands, connectListener, type);
                connectQueue = new LinkedList<>(commands);
                this.initFlowState();
                return;
            }
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request with address=" + address, Warning_Message, null, false));
        } else {
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), "failed to send connect device request,status error=" + connectStatus, Warning_Message, null, false));
        }
    }

    @Override
    public void writeData(byte[] bytes, UUID service, UUID characteristic) {
        this.writePacket(bytes, service, characteristic, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
        this.sendNext();
    }

    @Override
    synchronized
    protected void writePacket(final byte[] data, final UUID service, final UUID characteristic, final int writeMode, final PacketProfile cmdCode, final MeasureDataPacket responseType) {
        A6Packet packet = new A6Packet(data, service, characteristic, writeMode, cmdCode, responseType);
        //ACK消息不放入队列
        if (!characteristic.equals(A6Constants.DEVICE_A6_WRITE_ACK_UUID)) {
            if (pendingPackets.size() == 0) {
                super.writePacket(data, service, characteristic, writeMode, cmdCode, responseType);
            }
            pendingPackets.add(packet);
        } else {
            super.writePacket(data, service, characteristic, writeMode, cmdCode, responseType);
        }
    }

    @Override
    protected void onReadTimeout(BluetoothGattMessage message) {
        printLogMessage(getSupperLogInfo(deviceId, "failed to read character,times out....", Read_Character, null, false));
        if (!BluetoothAdapterManager.getInstance().isEnabled()) {
            printLogMessage(getSupperLogInfo(deviceId, "unhandle read character request,bluetooth status error..", Warning_Message, null, false));
            return;
        }
        finishConnection(DisconnectStatus.CANCEL);
    }

    @Override
    protected void onCharacteristicChanged(BluetoothGattMessage message) {

    }

    @Override
    protected void onCharacteristicWrite(BluetoothGattMessage message) {

    }

    @Override
    protected void retryConnect() {
        if (BluetoothAdapterManager.getInstance().isEnabled()) {
            connectStatus = ConnectStatus.FREE;
            this.reconnectCount += 1;
            printLogMessage(getSupperLogInfo(deviceId, "reconnect device with count=" + reconnectCount, Reconnect_Message, null, true));
            this.connect(deviceId, connectQueue, ConnectStatus.PAIRING);
        } else {
            printLogMessage(getSupperLogInfo(deviceId, "failed to reconnect device,bluetooth status error..", Reconnect_Message, null, false));
            disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.FAILED_BLUETOOTH_CLOSE);
        }
    }

    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return null;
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
    public void onConnectionEstablished(BluetoothDevice device, Queue commands, boolean status, ConnectStatus type) {

    }

    @Override
    public void onPushMessage(PushMessage msg) {

    }

    /**
     * Both tasks are bound to this session; clearHandlerTasks removes timeoutTask and cancelResend
     * removes resendTask.
     */
    Runnable timeoutTask = new ConnectTimeoutTask(this);
    Runnable resendTask = new PairingResendTask(this);

}
