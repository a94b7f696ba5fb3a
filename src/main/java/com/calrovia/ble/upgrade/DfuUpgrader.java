/*
 * Runs a firmware upgrade of a BLE device on top of the session base class, as a chain of workflow
 * steps. A connect call checks the firmware file, starts parsing it with FileParser, maps the
 * connect state to an upgrade phase and opens the link with UpgradeGattCallback. After that,
 * handleWorkflow sends the command for each step, onWriteResponse moves on to the next step, and
 * handleNotification deals with the device's login packet. Status changes go out through
 * setUpgradeStatus, where a failure is final. A dropped link in a connecting phase is retried 5 s
 * later, and progress reaches the listener through handler messages with arg1 3.
 */
package com.calrovia.ble.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.common.callback.model.CallbackResult;
import com.calrovia.ble.core.file.FileParser;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.command.CommandPackets;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.data.DataParser;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * The fields hexFrames, imageSize and frameCount get their contents from outside this class; here
 * they are only reset, read or drained. The methods below share them with the workflow state kept
 * in the base class.
 */
public class DfuUpgrader extends BaseDeviceSession {

    /**
     * A new handler, bound to connectionListener, is made on every accepted connect call.
     */
    ProtocolHandler connection;
    /**
     * This starts as UNKNOWN. setUpgradeStatus never replaces UPGRADE_FAILURE, but connectDevice,
     * connectByAddress and onWriteResponse also assign it directly.
     */
    private DeviceUpgradeStatus upgradeStatus;
    private File firmwareFile;
    /**
     * Its low byte becomes the second byte of the start-DFU command.
     */
    private int dfuType;
    /**
     * The first four bytes of its getBytes() fill bytes 4 to 7 of the image-size packet, so it
     * needs at least four bytes.
     */
    private String firmwareModel;
    ProtocolType protocolType;
    /**
     * release stops it and sets it to null.
     */
    private FileParser firmwareSender;
    /**
     * Each of these three listeners is built with this instance, so its callbacks can reach the
     * package-visible members.
     */
    private FileParseListener bleListener = new UpgradeFileParseListener(this);
    private BaseDataCallback connectionListener = new WechatMeasureCallback(this);
    private BaseGattCallback gattCallback = new UpgradeGattCallback(this);
    /**
     * WRITE_INIT_DFU_COMMAND's response clears it. After the last frame, the next workflow step is
     * only started while it is true.
     */
    boolean initPending;
    /**
     * Reset when indications are set up. Set after a login packet has been answered.
     */
    boolean loginPacketReceived;
    /**
     * Reset when indications are set up. handleNotification moves to upgrade mode only while this
     * is true.
     */
    boolean characteristicsIndicated;
    /// <summary>
    /// 文件的帧列表
    /// </summary>
    List hexFrames;
    /**
     * Counts write responses during frame streaming. Every sixth response is gated on frameSent.
     */
    int packetCounter;
    /// <summary>
    /// 文件字节大小
    /// </summary>
    int imageSize;
    /// <summary>
    /// 总帧数
    /// </summary>
    int frameCount;
    /// <summary>
    /// 每发送6个数据帧包检查一次，为真时继续发送下一帧
    /// </summary>
    boolean frameSent;
    boolean resetPending;

    /**
     * Calls the super constructor and then init with the same address. It clears the inherited
     * reconnect counter and pending request and response, and creates the file parser around
     * bleListener.
     */
    public DfuUpgrader(Context context, String deviceAddress, Queue connectionQueue, File file) {
        super(deviceAddress);
        super.init(context, deviceAddress, connectionQueue);

        this.upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
        reconnectCount = 0;
        pendingRequest = null;
        pendingResponse = null;
        firmwareFile = file; //升级固件文件
        firmwareSender = new FileParser(bleListener); //固件解析侦听器
    }

    @Override
    protected String getUpgradePath() {
        // Only the six DFU control steps have an upgrade path. For them, "operating/" and
        // "/command" are removed from the operating path, so "a/operating/b/command" becomes
        // "a/b". Any other step gives null.
        if (currentWorkflow == CommandType.WRITE_START_DFU_COMMAND
                || currentWorkflow == CommandType.WRITE_IMAGE_SIZE_COMMAND
                || currentWorkflow == CommandType.WRITE_INIT_DFU_COMMAND
                || currentWorkflow == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND
                || currentWorkflow == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND
                || currentWorkflow == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND) {
            return getOperatingPath().replace("operating/", "").replace("/command", "");
        }
        return null;
    }

    /**************************************************************************************************************/
    /************************************************** 功能方法 ******************************************************/


    @Override
    public void cancelUpgrade() {
        // An upgrade that already succeeded is not reported as a failure. Otherwise the code is 23
        // when the adapter is off or turning off, and 26 for any other cancel. setUpgradeStatus
        // drops the report if a failure was already set.
        if (DeviceUpgradeStatus.UPGRADE_SUCCESS != upgradeStatus) {
            String message = null;
            if (LsBleManager.currentBluetoothState == BluetoothAdapter.STATE_TURNING_OFF) {
                setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
                message = "cancel device upgrade process by bluetooth off...";
            } else if (LsBleManager.currentBluetoothState == BluetoothAdapter.STATE_OFF) {
                setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
                message = "cancel device upgrade process by bluetooth off...";
            } else {
                setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 26);
                message = "cancel device upgrade process by user...";
            }
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, true));
        }
        // This runs even after success. It stops the parser, cancels the connection, and then
        // closes with REQUEST, which skips disconnectDevice.
        release();
        super.cancelConnection();
        closeConnection(DisconnectStatus.REQUEST);
    }

    void setUpgradeStatus(DeviceUpgradeStatus status, int errorStatus) {
        // Failure is terminal. Every later change, including a success, is dropped and the
        // listener is not called. Any other status is stored and reported, even when it repeats
        // the current one.
        if (DeviceUpgradeStatus.UPGRADE_FAILURE == upgradeStatus) {
            return;
        }
        upgradeStatus = status;
        if (getUpgradeListener() != null) {
            getUpgradeListener().onUpgradeStatusChange(this, deviceId, status, errorStatus);
        }
    }

    @Override
    public void release() {
        super.release();

        // The null check makes a second release harmless.
        if (firmwareSender != null) {
            firmwareSender.stop();
            firmwareSender = null;
        }
    }

    private boolean canReconnect() {
        // Retries are allowed only with Bluetooth on, in one of the two connecting phases, and
        // while reconnectCount is 0 to 4. reconnectDevice adds one per attempt, so count 5 stops
        // the retries.
        if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled())
            return false;
        if (DeviceUpgradeStatus.CONNECT_DEVICE == upgradeStatus || DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == upgradeStatus) {
            if (reconnectCount <= 4) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getReconnectCount() {
        return reconnectCount;
    }

    @Override
    protected void reconnectDevice() {
        // With Bluetooth off, the upgrade fails with 23 and no reconnect is tried.
        boolean bleStateOn = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
        if (!bleStateOn) {
            printLogMessage(getGeneralLogInfo(deviceId, "no permission to reconnect upgrade device,ble status error...", LogType.Upgrade_Message, null, true));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
            closeConnection(DisconnectStatus.CANCEL);
            return;
        }

        // The connect state passed on follows the phase. An upgrade-mode device reconnects as
        // UPGRADING and a normal device as ENTER_UPGRADE_MODE, the reverse of the mapping in
        // connectDevice. workingStatus is set to FREE first, as it is after a finished disconnect.
        if (DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == upgradeStatus) {
            prepareReconnect();
            reconnectCount += 1;
            String message = "reconnect upgrade device[" + deviceAddress + "]; count=" + reconnectCount;
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Reconnect_Message, null, true));
            workingStatus = ConnectStatus.FREE;
            startConnect(deviceAddress, connectionQueue, gattCallback, ConnectStatus.UPGRADING);
        } else if (DeviceUpgradeStatus.CONNECT_DEVICE == upgradeStatus) {
            prepareReconnect();
            reconnectCount += 1;
            String message = "reconnect upgrade device[" + deviceAddress + "]; count=" + reconnectCount;
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Reconnect_Message, null, true));
            workingStatus = ConnectStatus.FREE;
            startConnect(deviceAddress, connectionQueue, gattCallback, ConnectStatus.ENTER_UPGRADE_MODE);
        } else {
            // Any other phase cannot be reconnected, so it fails with 24 and the link is
            // cancelled.
            String message = "failed to reconnect upgrade device,status error=" + upgradeStatus;
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, true));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 24);
            closeConnection(DisconnectStatus.CANCEL);
        }
    }

    @Override
    protected void onConnectTimeout() {
        // The timer is stopped first so it cannot fire again. With Bluetooth on, the GATT is
        // closed and handleDisconnect decides between a retry and a final result.
        stopConnectTimer();
        boolean bleStateOn = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
        if (!bleStateOn) {
            printLogMessage(getGeneralLogInfo(deviceId, "connect timeout,failed to upgrade device,ble status error...", LogType.Upgrade_Message, null, true));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
            closeConnection(DisconnectStatus.CANCEL);
            return;
        }
        closeGatt();
        handleDisconnect();
    }

    final void handleDisconnect() {
        // Removing the pending runnable first keeps at most one reconnect queued. When retrying is
        // allowed, it is posted again with a 5000 ms delay.
        handler.removeCallbacks(reconnectRunnable);
        if (canReconnect()) {
            handler.postDelayed(reconnectRunnable, 5000L);
            return;
        }
        String message = getOperatingPath();
        printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Abnormal_Disconnect, null, true));
        // A drop in any phase other than ENTER_UPGRADE_MODE or UPGRADE_SUCCESS is a failure. The
        // code is 23, with release, when Bluetooth is off, and 24 otherwise. workingStatus stays
        // as it was.
        if (DeviceUpgradeStatus.ENTER_UPGRADE_MODE != upgradeStatus && DeviceUpgradeStatus.UPGRADE_SUCCESS != upgradeStatus) {
            int errorStatus;
            if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
                release();
                errorStatus = 23;
            } else {
                errorStatus = 24;
            }
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, errorStatus);
            return;
        }
        // onWriteResponse stores UPGRADE_SUCCESS without telling the listener, so the listener
        // first hears of the success here, with error status 0.
        if (DeviceUpgradeStatus.UPGRADE_SUCCESS == upgradeStatus) {
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_SUCCESS, 0);
        }
        // Setting FREE lets the connect methods accept the next call. For ENTER_UPGRADE_MODE, the
        // listener's onEnterUpgradeMode is told as well.
        workingStatus = ConnectStatus.FREE;
        if (getUpgradeListener() != null && DeviceUpgradeStatus.ENTER_UPGRADE_MODE == upgradeStatus) {
            getUpgradeListener().onEnterUpgradeMode(deviceId);
        }
    }

    private void updateProgress(int total, int optSize, int optIndex) {
        // Progress only ever goes up. An equal or lower value returns early, so nothing is posted
        // twice. A new value is posted as arg1 3 and arg2 progress, which handleMessage passes on
        // to the progress listener.
        int newProgress = DataParser.calculateProgress(optSize, optIndex);
        if (progress != newProgress) {
            if (progress < newProgress) {
                progress = newProgress;
            } else {
                return;
            }
        } else {
            return;
        }
        Message message = handler.obtainMessage();
        message.arg1 = 3;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    /**************************************************************************************************************/
    /************************************************** 核心方法 ******************************************************/

    public void setImageInfo(int dfuType, String firmwareModel) {
        // This must be called before the start-DFU and image-size steps run, because they read
        // these two fields.
        this.dfuType = dfuType;
        this.firmwareModel = firmwareModel;
    }

    @Override
    public String getTag() {
        return deviceId;
    }

    /**
     * 检查固件文件并连接设备
     */
    @Override
    public void connectDevice(BluetoothDevice device, Queue globalConnectionQueue, boolean connectionPriorityHigh, ConnectStatus connectionStatus) {
        // A call is refused unless workingStatus is FREE. A missing file, or a path that is not a
        // regular file, fails with status 2 before any connect.
        if (ConnectStatus.FREE != workingStatus) {
            printLogMessage(getSupperLogInfo(deviceId, "no permission to connect device again,status error >>" + connectionStatus + "; currentStatus:" + workingStatus, LogType.Upgrade_Message, null, true));
            return;
        }
        if (firmwareFile == null || !firmwareFile.exists() || !firmwareFile.isFile()) {
            printLogMessage(getSupperLogInfo(deviceId, "failed to upgrade device,file error...", LogType.Upgrade_Message, null, true));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
            closeConnection(DisconnectStatus.CANCEL);
            return;
        }

        // The queue is copied for this session, but startConnect is still given the global queue.
        // hexFrames is set to null so the start-DFU response waits until the parser has filled it
        // again.
        connectionQueue = new LinkedList<>(globalConnectionQueue);
        hexFrames = null;
        // Parsing starts before the connection, so the frames can be ready by the time the
        // start-DFU response arrives.
        firmwareSender.parse(firmwareFile, deviceId);
        workingStatus = connectionStatus;
        // An ENTER_UPGRADE_MODE connect means the normal device is in the CONNECT_DEVICE phase.
        // Any other state means the device already runs in upgrade mode.
        upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
        if (ConnectStatus.ENTER_UPGRADE_MODE == connectionStatus)
            upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
        setUpgradeStatus(upgradeStatus, 0);
        deviceAddress = device.getAddress();
        connection = new ProtocolHandler(deviceId, connectionListener);
        super.startConnect(device.getAddress(), globalConnectionQueue, gattCallback, connectionStatus);

    }

    @Override
    protected void handleMessage(android.os.Message message) {
        // Only messages with arg1 3, the ones posted by updateProgress, are forwarded. Nothing is
        // forwarded while no progress listener is set.
        if (message == null || progressListener == null) return;
        int status = message.arg1;
        if (3 == status) {
            progressListener.onProgressUpdate(deviceId, message.arg2);
        }
    }

    /***
     * 连接设备
     *
     * @param mac 设备Mac地址
     */
    @Override
    public void connectByAddress(String mac, Queue globalConnectionQueue, ConnectStatus connectionStatus) {
        // Does the same as connectDevice, but takes the MAC address directly instead of a
        // BluetoothDevice.
        if (ConnectStatus.FREE != workingStatus) {
            printLogMessage(getSupperLogInfo(deviceId, "no permission to connect again,status error >>" + connectionStatus + "; currentStatus:" + workingStatus, LogType.Upgrade_Message, null, true));
            return;
        }
        if (firmwareFile == null || !firmwareFile.exists() || !firmwareFile.isFile()) {
            printLogMessage(getSupperLogInfo(deviceId, "failed to upgrade device,file error...", LogType.Upgrade_Message, null, true));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
            closeConnection(DisconnectStatus.CANCEL);
            return;
        }
        connectionQueue = new LinkedList<>(globalConnectionQueue);
        hexFrames = null;
        firmwareSender.parse(firmwareFile, deviceId);
        workingStatus = connectionStatus;
        upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
        if (ConnectStatus.ENTER_UPGRADE_MODE == connectionStatus) {
            upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
        }
        setUpgradeStatus(upgradeStatus, 0);
        deviceAddress = mac;
        connection = new ProtocolHandler(deviceId, connectionListener);
        super.startConnect(mac, globalConnectionQueue, gattCallback, connectionStatus);

    }

    @Override
    protected boolean acceptPacket(UUID service, int profile, byte[] data) {
        // Every packet is accepted, whatever its service, profile or content.
        return true;
    }

    @Override
    protected void onWrite(BluetoothGattMessage bleCharacteristic) {

    }

    @Override
    protected void onRead(BluetoothGattMessage characteristic) {

    }

    @Override
    protected void onDataReceived(BluetoothGattMessage characteristic) {

    }

    @Override
    public void onResult(CallbackResult result) {

    }

    /**
     * 将十六进制命令逐条写入微信计步器写通道
     */
    private void writeCharacteristics(List hexString, MeasureDataPacket dataPacket) {
        // An empty or null list sends nothing. The brackets are removed from each element's
        // toString(), so a list element [01, 02] becomes "01, 02". The entries are only queued as
        // response commands on the WeChat write characteristic; sending waits for a later
        // processWriteQueue call.
        if (hexString == null || hexString.size() <= 0)
            return;
        UUID serviceUuid = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
        UUID characteristicUuid = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
        int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        for (int i = 0; i < hexString.size(); i++) {
            String hex = hexString.get(i).toString().replace("[", "").replace("]", "");

            addWriteCommand(hex, serviceUuid, characteristicUuid, writeType, PacketProfile.PACKET_RESPONSE_COMMAND, dataPacket);
        }
    }

    private void writeCommand(byte[] bytes, UUID characteristicId, int option) {
        // The lock on this instance keeps queuing and processWriteQueue from interleaving when
        // writes come from different threads.
        synchronized (this) {
            int writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            // Any option other than WRITE_TYPE_NO_RESPONSE becomes WRITE_TYPE_DEFAULT.
            if (BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE != option) {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            }
            UUID serviceId = null;
            UUID characteristicUuid = null;
            // A5 and the two WeChat pedometer types always use the WeChat write characteristic and
            // ignore the argument. UPGRADE uses the given characteristic on the DFU service. Any
            // other type leaves both UUIDs null.
            if (protocolType == ProtocolType.A5 || protocolType == ProtocolType.WECHAT_PEDOMETER || protocolType == ProtocolType.WECHAT_CALL_PEDOMETER) {
                serviceId = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
                characteristicUuid = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
                characteristicId = characteristicUuid;
            } else if (protocolType == ProtocolType.UPGRADE) {
                characteristicUuid = characteristicId;
                serviceId = A6Constants.DEVICE_DFU_SERVICE_UUID;
            }
            addWriteData(bytes, serviceId, characteristicUuid, writeType, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
            processWriteQueue();
        }
    }

    public void closeConnection(DisconnectStatus disconnectStatus) {
        // Clears queued commands and the connect timer, and resets reconnectCount so a later
        // session gets its full retries. REQUEST skips disconnectDevice; cancelUpgrade, the caller
        // shown here that passes REQUEST, has already called cancelConnection.
        super.clearCommandQueue();
        super.stopConnectTimer();
        reconnectCount = 0;
        if (DisconnectStatus.REQUEST != disconnectStatus) {
            disconnectDevice(disconnectStatus);
        }
    }

    /**
     * 工作流程处理
     */
    void handleWorkflow(CommandType command) {
        // A null step fails the upgrade with status -1 and cancels the link.
        if (command == null) {
            //流程错误，直接断开BLE
            String message = "failed to handle working flow,program exception....";
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, false));
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, -1);
            closeConnection(DisconnectStatus.CANCEL);
            return;
        }

        switch (command) {
            case SET_INDICATE_FOR_CHARACTERISTICS: {
                loginPacketReceived = false;
                characteristicsIndicated = false;
                List chars = new ArrayList<String>();
                // A device already in upgrade mode under the UPGRADE protocol enables indications
                // with a null list and returns. Otherwise the list holds the single entry "FEC8".
                boolean isUpgardeMode = (DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == upgradeStatus
                        && protocolType == ProtocolType.UPGRADE);

                if (isUpgardeMode) {
                    setCharacteristicIndicate(null, protocolProfile.getEnableCharacteristics());
                    return;
                }
                chars.add("FEC8");

                setCharacteristicIndicate(chars, protocolProfile.getEnableCharacteristics());
                break;
            }
            case WRITE_UPGRADE_MODE_TO_DEVICE:
                // Moving to ENTER_UPGRADE_MODE makes the coming disconnect expected, so
                // handleDisconnect reports onEnterUpgradeMode instead of a failure.
                // processWriteQueue sends the commands that handleNotification queued.
                setUpgradeStatus(DeviceUpgradeStatus.ENTER_UPGRADE_MODE, 0);
                loginPacketReceived = false;
                processWriteQueue();
                break;
            case WRITE_START_DFU_COMMAND:
                // Only the low byte of dfuType is kept. For example, dfuType 4 sends {0x01, 0x04}.
                byte[] data = new byte[]{(byte) 0x01, (byte) dfuType};
                writeCommand(data, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_IMAGE_SIZE_COMMAND: {

                BleLogger.log(this, "upgrade Process >> write image size and check model to device.....", 3);
                String deviceModel = firmwareModel;

                // Builds an 8-byte packet: bytes 0 to 3 hold imageSize in little-endian order, and
                // bytes 4 to 7 hold the model bytes. For example, 123456 (0x1E240) with model
                // "ABCD" gives 40 E2 01 00 41 42 43 44. order() is set before asIntBuffer()
                // because the view takes the buffer's order when it is created.
                byte[] modelByte = deviceModel.getBytes();
                data = new byte[8];
                System.arraycopy(modelByte, 0, data, 4, 4);
                ByteBuffer bb = ByteBuffer.allocate(4);//Integer = 4 bytes
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.asIntBuffer().put(imageSize);
                System.arraycopy(bb.array(), 0, data, 0, 4);
                writeCommand(data, A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            }
            case WRITE_INIT_DFU_COMMAND: {
                BleLogger.log(this, "write init data to device.....", 3);
                // Copies the low two little-endian bytes of 6 after the leading 0x08, so the
                // packet is {0x08, 0x06, 0x00}.
                data = new byte[3];
                data[0] = 0x08;
                ByteBuffer bb = ByteBuffer.allocate(4);//Integer = 4 bytes
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.asIntBuffer().put(6);
                System.arraycopy(bb.array(), 0, data, 1, 2);
                writeCommand(data, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            }
            case WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND:
                data = new byte[]{0x03};
                writeCommand(data, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_FILE_DATA_TO_DEVICE: {
                // Logging stays paused for the whole stream and resumes in onWriteResponse after
                // the last frame. frameSent is cleared before each frame and must become true
                // again before the sixth-response gate lets sending go on.
                BleLogger.pauseLogging();
                frameSent = false;
                // This is the number of frames already sent. With frameCount 100 and 97 left, it
                // is 3, and progress is computed from (100, 3).
                int frameSize = frameCount - hexFrames.size();
                String message = "hex file frame count:" + frameCount + "; current frame number:" + frameSize;
                BleLogger.log(this, message, 3);
                updateProgress(imageSize, frameCount, frameSize);
                // hexFrames must not be empty here. onWriteResponse only repeats this step while
                // frames remain. Frames go out in order from the head, without waiting for write
                // responses.
                data = (byte[]) hexFrames.remove(0);
                writeCommand(data, A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                break;
            }
            case WRITE_VALIDATE_FIRMWARE_COMMAND:
                data = new byte[]{0x04};
                writeCommand(data, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_ACTIVATE_AND_RESET_COMMAND:
                data = new byte[]{0x05};
                writeCommand(data, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WAITING_TO_RECEIVE_DATA:
                BleLogger.log(this, "waiting to receive the measure data ...", 2);
                break;
            default:
                // An unexpected step cancels the link without setting a failure status.
                closeConnection(DisconnectStatus.CANCEL);
                break;
        }

    }

    void onWriteResponse(byte[] responseArray, UUID characteristicUuid) {
        final byte SA5_DFU_ACTIVATE_IMAGE_AND_RESET_REQUEST = 5;
        // The step after start-DFU must be the image-size step, or the link is cancelled. That
        // write is held back until the frames and imageSize are ready; if they are not, this
        // branch only logs and does not retry.
        if (currentWorkflow == CommandType.WRITE_START_DFU_COMMAND) {
            currentWorkflow = getNextWorkflow();
            if (currentWorkflow == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
                if (hexFrames != null && hexFrames.size() > 0 && imageSize > 0) {
                    handleWorkflow(currentWorkflow);
                } else {
                    String message = "Waiting for hex file processor.....,";
                    BleLogger.log(this, message, 3);
                }
            } else {
                closeConnection(DisconnectStatus.CANCEL);
            }
        } else if (currentWorkflow == CommandType.WRITE_INIT_DFU_COMMAND) {
            initPending = false;
            CommandType nextWorkFlow = getNextWorkflow();
            handleWorkflow(nextWorkFlow);
        } else if (currentWorkflow == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND) {
            // The receive-image response marks the upgrade as UPGRADING before streaming starts.
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADING, 0);
            CommandType nextWorkFlow = getNextWorkflow();
            handleWorkflow(nextWorkFlow);
        } else if (currentWorkflow == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
            // Each response while frames remain adds one to packetCounter. Responses 1 to 5 send
            // the next frame at once. Response 6, and every multiple of 6, continues only if
            // frameSent is true; otherwise sending stops there.
            if (hexFrames.size() > 0) {
                final int NewPacketReceivedInterval = 6;
                packetCounter += 1;
                if (packetCounter > 0 && packetCounter % NewPacketReceivedInterval == 0) {
                    // 每发送6帧后，仅在已确认时继续发送
                    if (frameSent) {
                        handleWorkflow(currentWorkflow);
                    }
                } else {
                    handleWorkflow(currentWorkflow);
                }
            } else {
                // After the last frame, logging resumes and the workflow moves on. The next step
                // is started only while initPending is true.
                BleLogger.resumeLogging();
                currentWorkflow = getNextWorkflow();
                if (initPending) {
                    handleWorkflow(currentWorkflow);
                }
            }
        } else if (currentWorkflow == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND) {
            // The first response byte must equal 5, or the activate command is sent again. A null
            // response skips this check.
            if (responseArray != null) {
                byte responseMode = responseArray[0];
                if (SA5_DFU_ACTIVATE_IMAGE_AND_RESET_REQUEST != responseMode) {
                    //RESTART SEQUENCE
                    printLogMessage(getSupperLogInfo(deviceId, "resend activate and reset command...", LogType.Program_Exception, null, true));
                    handleWorkflow(currentWorkflow);
                    return;
                }
            }
            CommandType nextWorkFlow = getNextWorkflow();
            currentWorkflow = nextWorkFlow;
            // The status is assigned directly, so the listener is told only when handleDisconnect
            // sees UPGRADE_SUCCESS.
            upgradeStatus = DeviceUpgradeStatus.UPGRADE_SUCCESS;
        }
    }

    void handleNotification(String data) {
        // After spaces are removed, the data needs at least 16 characters. Characters 8 to 11 are
        // read as a hex command and 12 to 15 as its data. For example, "2711" parses to 10001, the
        // login packet.
        String noSpaceString = data.replace(" ", "");
        String commandString = noSpaceString.substring(8, 12);
        int command = Integer.valueOf(commandString, 16);
        String commandData = noSpaceString.substring(12, 16);
        List characteristics = new ArrayList<String>();
        if (10001 == command) {
            //登陆包
            characteristics = CommandPackets.buildUpdateModeCommands(commandData);
            if ((characteristics == null || characteristics.size() == 0)) {
                closeConnection(DisconnectStatus.CANCEL);
                return;
            }
            writeCharacteristics(characteristics, MeasureDataPacket.UNKNOWN);
            loginPacketReceived = true;
            // The workflow moves on only when indications are set and the step is still
            // SET_INDICATE_FOR_CHARACTERISTICS. If the next step is not the upgrade-mode write,
            // the link is cancelled.
            if (characteristicsIndicated && currentWorkflow == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                CommandType nextWorkFlow = getNextWorkflow();
                currentWorkflow = nextWorkFlow;
                if (currentWorkflow == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) {
                    handleWorkflow(currentWorkflow);
                } else {
                    String message = "failed to write upgrade command,program exception...." + getOperatingPath() ;
                    printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, false));
                    closeConnection(DisconnectStatus.CANCEL);
                }
            } else {
                // This is logged in every case that did not move the workflow on, including a
                // first login that arrives before indications are set.
                String message = "repeat receive the login packet.....";
                printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, false));
            }
        } else {
            // For any other command, "FEC8" is queued as a command but not sent from here.
            characteristics = new ArrayList<String>();
            characteristics.add("FEC8");
            String message = "not login packet,close characteristic.....";
            printLogMessage(getGeneralLogInfo(deviceId, message, LogType.Upgrade_Message, null, true));
            writeCharacteristics(characteristics, MeasureDataPacket.UNKNOWN);
        }
    }

    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        // Returns the raw field, which can already read UPGRADE_SUCCESS before the listener has
        // been told.
        return upgradeStatus;
    }

}
