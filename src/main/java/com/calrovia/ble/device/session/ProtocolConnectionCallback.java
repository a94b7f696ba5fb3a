/*
 * Receives GATT events for one ProtocolConnection and turns them into steps of its state machine.
 * Service discovery resolves the protocol and starts the command sequence, each completed write
 * calls processNextStep, and read completion and notify-enable move the sequence on. Notified
 * packets are sorted by their first byte into pairing random numbers, user info, or measurement
 * data passed to the owner's handler. An unexpected disconnect closes GATT and either releases the
 * session after upload or schedules a reconnect in 5000 ms.
 */
package com.calrovia.ble.device.session;

import android.os.Message;

import com.calrovia.ble.bean.HandlerMessage;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.TimeUtil;
import com.calrovia.ble.gatt.DeviceGattService;

import java.util.UUID;

class ProtocolConnectionCallback extends BaseGattCallback {
    final ProtocolConnection owner;

    ProtocolConnectionCallback(ProtocolConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onCharacteristicStatus(CharacteristicStatus status, boolean on, UUID serviceUuid, UUID uuid) {
        // During sync, a finished read tells the app the sync started, then the sequence advances.
        if (CharacteristicStatus.READ_DONE == status) {
            if (ConnectStatus.SYNCING == owner.connectStatus && owner.getDeviceCallback() != null) {
                owner.getDeviceCallback().onSyncStart(owner.deviceInfo);
            }
            owner.handleState(owner.pollNextState());
        } else if (CharacteristicStatus.ENABLE_DONE == status) {
            // The flag must be set before handleCharacteristicStatus, which checks it.
            owner.notifyEnabled = true;
            owner.handleCharacteristicStatus(status);
        }
    }

    @Override
    public void onServicesDiscovered(DeviceGattService gattService) {
        // The first service is used for writes, while protocol resolution looks at the whole list;
        // a list it cannot match cancels the session.
        owner.serviceUuid = (UUID) gattService.getGattServices().get(0);
        owner.protocolType = ProtocolResolver.getInstance().resolveProtocol(gattService.getGattServices());
        if (owner.protocolType != null) {
            owner.deviceInfo.setProtocolType(owner.protocolType.toString());
            String logMessage = "current discovered service-" + owner.serviceUuid + " ;protocol type-" + owner.protocolType;
            // Success is reported only once the protocol is known, before the first command is
            // started.
            owner.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);
            BleLogger.log(this, logMessage, 3);
            owner.handleState(owner.pollNextState());
        } else {
            String logError = "Error,failed to get device protocol..." + gattService.getGattServices().toString();
            BleLogger.log(this, logError, 1);
            owner.handleDisconnect(DisconnectStatus.CANCEL);
        }
    }

    @Override
    public void onConnecting(String deviceId) {
        owner.resetConnectState();
    }

    @Override
    public void onConnectStateChanged(String deviceId, DeviceConnectState state) {
        owner.notifyConnectState(state);
        if (DeviceConnectState.DISCONNECTED == state) {
            // A disconnect the session asked for ends here without a retry.
            if (owner.isActiveDisconnect()) {
                owner.handleDisconnect(DisconnectStatus.REQUEST);
                owner.disconnectGatt();
                return;
            }
            // The loss is handled only while a GATT client is still held; it is recorded as an
            // abnormal disconnect and the client is closed.
            if (owner.bluetoothGatt != null) {
                LogManager.getInstance().record(owner.macAddress, LogType.Abnormal_Disconnect, true, owner.getConnectInfo(), null);
                owner.closeGatt();
                // An A3_3 device dropping the link during the start-measure step is reported to
                // the listener as a successful start.
                if (ProtocolType.A3_3 == owner.protocolType && owner.currentState == CommandType.WRITE_START_MEASURE_COMMAND_TO_DEVICE) {
                    Message msg = owner.handler.obtainMessage();
                    msg.arg1 = 1;
                    msg.obj = true;
                    owner.handler.sendMessage(msg);
                }
                // Once upload processing was reached, the session is released instead of retried.
                // Otherwise connectStatus is set FREE so the reconnect will pass connectAddress.
                if (CommandType.PROCESSING_UPLOADED_RESULTS == owner.currentState) {
                    owner.handleDisconnect(DisconnectStatus.REQUEST);
                    owner.disconnectGatt();
                    if (owner.getDeviceCallback() != null) {
                        owner.getDeviceCallback().onConnectionReleased(owner.deviceInfo, owner);
                    }
                } else {
                    owner.connectStatus = ConnectStatus.FREE;
                    owner.handler.postDelayed(owner.reconnectTask, 5000);
                }
            }
        }
    }

    @Override
    public void onDataNotified(UUID serviceUuid, UUID uuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        // A packet starting with 0xA1 carries the pairing random number, and one starting with
        // 0xC0 carries user info; anything else is treated as measurement data.
        if (value[0] == (byte) 0xA1) {
            BleLogger.log(this, "receive push data(0xa1) random—" + ByteUtils.toHexString(value), 3);
            owner.storeRandomNumber(value);
        } else if (value[0] == (byte) 0xC0) {
            BleLogger.log(this, "receive push data(0xc0) user info—" + ByteUtils.toHexString(value), 3);
            WeightUserInfo userInfo = TimeUtil.parseWeightUserInfo(value);
            if (owner.getDeviceCallback() != null) {
                owner.getDeviceCallback().onUserInfoReceived(owner.deviceInfo, userInfo, PacketProfile.A3_PRODUCT_USER_INFO);
            }
        } else {
            BleLogger.log(this, "measurement data is being uploaded.", 3);
            // Measurement data goes through the handler as arg1 2, so parsing runs in
            // handleMessage rather than in this callback.
            HandlerMessage packet = new HandlerMessage();
            packet.setCharacteristicName(uuid);
            packet.setData(value);
            Message msg = owner.handler.obtainMessage();
            msg.arg1 = 2;
            msg.obj = packet;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onWriteComplete(UUID service, UUID uuid, byte[] command, MeasureDataPacket info) {
        // Every completed write moves the state machine on, whatever was written.
        owner.processNextStep();
    }

    @Override
    public void onRead(UUID service, UUID deviceService, byte[] value) {
        owner.handleReadResult(service, deviceService, value);
        owner.processQueue();
    }
}
