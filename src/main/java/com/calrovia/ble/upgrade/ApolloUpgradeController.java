/*
 * Upgrades one device over a single connection, driven by CommandType steps. connectByAddress
 * starts parsing the firmware file and the connection together; the parser fills frames and
 * imageSize, and requestCommand turns each step into a characteristic write or an enabling
 * request. onNotification moves to nextCommand on an accepted DFU reply, and onIndication chains
 * the frame writes and records activation. handleDisconnect reports the final status and releases
 * the session. currentCommand, frames, imageSize and upgradeStatus are shared by these paths, so
 * the image-size and frame steps depend on parsing having finished first.
 */
package com.calrovia.ble.upgrade;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.core.file.FileParser;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Upgrades a device that logs in over the A5 protocol and takes its firmware on its own upgrade
 * service. The device's login is answered with its key; the upgrade-mode step enables the upgrade
 * service, and then the image goes over in the DFU steps: start, image size, init, receive, 20-byte
 * frames, validate, activate. The device answers a DFU command with 0x10, the command and a status
 * (1 accepted) and asks for more frames with 0x11.
 */
class ApolloUpgradeController extends BaseDeviceSession {
    final PacketProfileResolver protocolHandler;
    ProtocolType protocolType;
    /**
     * authKey and loginPacket feed the WRITE_AUTH_RESPONSE_FOR_WECHAT step, so loginPacket must be
     * set before that step runs.
     */
    String authKey;
    A6Packet loginPacket;
    boolean loginValid;
    boolean serviceEnabled;
    boolean wechatReady;
    boolean initPending;
    /**
     * Set when the activation command is written and cleared in onIndication, so only the
     * completion of that write marks success.
     */
    boolean waitingReply;
    /**
     * Starts at UNKNOWN; once it is UPGRADE_FAILURE, setUpgradeStatus ignores every later status.
     */
    private DeviceUpgradeStatus upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
    private final File firmwareFile;
    private final FileParser fileParser;
    /**
     * Null until the parser delivers frames, or after a new connect; each frame write takes the
     * first entry off the list.
     */
    private List<byte[]> frames;
    private int imageSize;
    private final BaseGattCallback gattCallback = new ApolloGattCallback(this);

    ApolloUpgradeController(Context context, String address, Queue queue, File firmwareFile) {
        super(address);
        init(context, address, queue);
        this.firmwareFile = firmwareFile;
        this.protocolHandler = new PacketProfileResolver(address, new ApolloAuthCallback(this));
        this.fileParser = new FileParser(new FileParseListener() {
            @Override
            public void onParseResult(int size, List<byte[]> parsed, int frameCount, byte[] image, String error) {
                // A failed parse ends the upgrade with code 2 and cancels the connection.
                if (parsed == null) {
                    setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
                    disconnect(DisconnectStatus.CANCEL);
                    return;
                }
                frames = parsed;
                imageSize = size;
                // requestCommand writes nothing for the image-size step while frames is null, so
                // that step is requested again here once the frames arrive.
                if (currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
                    requestCommand(currentCommand);
                }
            }
        });
    }

    @Override
    public void connectByAddress(String address, Queue queue, ConnectStatus status) {
        // Cleared so that the image-size step waits for this connection's parse result and not a
        // previous one.
        frames = null;
        fileParser.parse(firmwareFile, address);
        setUpgradeStatus(DeviceUpgradeStatus.CONNECT_DEVICE, 0);
        startConnect(address, queue, gattCallback, status);
    }

    @Override
    public DeviceUpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * A failure is final.
     */
    private void setUpgradeStatus(DeviceUpgradeStatus status, int code) {
        // This keeps a failure code from being overwritten; for example, a rejected DFU reply
        // followed by the disconnect still reports that reply's code, not 24.
        if (upgradeStatus == DeviceUpgradeStatus.UPGRADE_FAILURE) {
            return;
        }
        upgradeStatus = status;
        if (getUpgradeListener() != null) {
            getUpgradeListener().onUpgradeStatusChange(this, tag, status, code);
        }
    }

    void notifyConnectState(DeviceConnectState state) {
        updateConnectState(state);
        // CONNECTED_GATT and CONNECTING only update the internal state; the device callback hears
        // only the other states.
        if (getDeviceCallback() != null && state != DeviceConnectState.CONNECTED_GATT && state != DeviceConnectState.CONNECTING) {
            getDeviceCallback().onConnectStateChanged(tag, state, this);
        }
    }

    /**
     * The device drops the link when it has activated the new firmware; any other drop fails
     * the upgrade.
     */
    void handleDisconnect() {
        closeGatt();
        // onIndication sets UPGRADE_SUCCESS without notifying anyone, so the listener learns of
        // success here, with code 0, once the link drops. Any other drop reports failure code 24.
        if (upgradeStatus == DeviceUpgradeStatus.UPGRADE_SUCCESS) {
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_SUCCESS, 0);
        } else {
            setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 24);
        }
        release();
    }

    void writeCharacteristics(byte[] data, UUID characteristic, int writeType) {
        // Raw writes carry no packet profile or measure type.
        enqueueCommand(data, null, characteristic, writeType, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
    }

    void requestCommand(CommandType command) {
        // A null step cancels the session instead of stalling it.
        if (command == null) {
            disconnect(DisconnectStatus.CANCEL);
            return;
        }
        switch (command) {
            case SET_INDICATE_FOR_CHARACTERISTICS:
                serviceEnabled = false;
                enableCharacteristics(null, null);
                break;
            case WRITE_AUTH_RESPONSE_FOR_WECHAT:
                // The reply combines the login packet's response key with a packet built from "01"
                // and authKey.
                byte[] response = protocolHandler.buildResponse(loginPacket.getResponseKey(), PacketBuilder.build("01", authKey), authKey);
                writeCharacteristics(response, A6Constants.PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_UPGRADE_MODE_TO_DEVICE:
                setUpgradeStatus(DeviceUpgradeStatus.ENTER_UPGRADE_MODE, 0);
                List<String> upgradeService = new java.util.ArrayList<>();
                upgradeService.add("1531");
                // The list holds only the short id "1531", so only that service is enabled.
                enableCharacteristics(upgradeService, null);
                break;
            case WRITE_START_DFU_COMMAND:
                writeCharacteristics(new byte[]{1, 4}, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_IMAGE_SIZE_COMMAND:
                if (frames != null) {
                    // The size goes out as four little-endian bytes; for example, an imageSize of
                    // 70000 (0x11170) is written as 70 11 01 00.
                    writeCharacteristics(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(imageSize).array(),
                            A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                }
                break;
            case WRITE_INIT_DFU_COMMAND:
                writeCharacteristics(new byte[]{8, 6, 0}, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND:
                setUpgradeStatus(DeviceUpgradeStatus.UPGRADING, 0);
                writeCharacteristics(new byte[]{3}, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_FILE_DATA_TO_DEVICE:
                // Write-without-response; onIndication calls this step again after each completed
                // write while frames remain.
                writeCharacteristics(frames.remove(0), A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                break;
            case WRITE_VALIDATE_FIRMWARE_COMMAND:
                writeCharacteristics(new byte[]{4}, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            case WRITE_ACTIVATE_AND_RESET_COMMAND:
                // Set before the write, so that onIndication can tell this write's completion from
                // any other.
                waitingReply = true;
                writeCharacteristics(new byte[]{5}, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                break;
            // Nothing is sent; the session waits for the device.
            case WAITING_TO_RECEIVE_DATA:
                break;
            default:
                disconnect(DisconnectStatus.CANCEL);
                break;
        }
    }

    /**
     * A write on the upgrade service completed: frames go on while any are left, and the
     * activation ends the upgrade.
     */
    void onIndication(byte[] value, UUID characteristic) {
        // Each completed frame write sends the next frame. For example, with 3 frames there are
        // three writes, and after the last one the list is empty and the chain stops until the
        // device replies through onNotification.
        if (currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE && frames != null && !frames.isEmpty()) {
            requestCommand(currentCommand);
        } else if (currentCommand == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND && waitingReply) {
            waitingReply = false;
            // Assigned directly instead of through setUpgradeStatus, so no listener is told until
            // handleDisconnect.
            upgradeStatus = DeviceUpgradeStatus.UPGRADE_SUCCESS;
        }
    }

    /**
     * The device's answer to a DFU command.
     */
    void onNotification(UUID service, UUID characteristic, byte[] value) {
        // Values shorter than three bytes, or not starting with 0x10, are ignored here, and that
        // includes the device's 0x11 frame requests.
        if (value.length >= 3 && value[0] == 0x10) {
            if (value[2] == 1) {
                requestCommand(nextCommand());
            } else {
                // The device's status byte becomes the failure code; for example, a reply of 10 03
                // 06 fails the upgrade with code 6.
                setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, value[2]);
                disconnect(DisconnectStatus.CANCEL);
            }
        }
    }

    @Override
    protected void handleMessage(Message message) {
    }
}
