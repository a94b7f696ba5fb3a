/*
 * Runs a firmware upgrade from GATT events. Each callback reads or updates fields on the shared
 * FirmwareUpgrader and decides whether to run the next command. Service discovery checks the
 * services and starts the command sequence. Characteristic enable and disable completions advance
 * it. Replies on the DFU service move it through image size, file data and validation. The
 * upgrader's currentCommand, its reply flags and frameChunks are shared with the parse listener,
 * which also writes frameChunks and imageSize and reads currentCommand.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.DeviceGattService;

import java.util.UUID;

/**
 * Holds no state of its own; every decision reads or changes fields on the one upgrader passed in.
 */
class FirmwareUpgraderGattCallback extends BaseGattCallback {

    final FirmwareUpgrader upgrader;

    FirmwareUpgraderGattCallback(FirmwareUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onConnectStateChanged(String connectionInfo, DeviceConnectState connectState) {
        // The new state is recorded before any branch, so the upgrader sees DISCONNECTED even when
        // it is then reconnected or released.
        upgrader.updateConnectState(connectState);
        if (DeviceConnectState.DISCONNECTED == connectState) {
            // An interrupted upgrade is closed with REQUEST status and released rather than
            // reconnected.
            if (upgrader.isInterrupted()) {
                upgrader.disconnectWithStatus(DisconnectStatus.REQUEST);
                upgrader.release();
            } else {
                // A reconnect is tried only while gattConnection is non-null; otherwise the
                // disconnect stands.
                if (upgrader.gattConnection != null) {
                    upgrader.reconnect();
                }
            }
        }
    }

    @Override
    public void onServiceDiscovered(DeviceGattService gattService) {
        // dataEndSent is cleared on every discovery, including the one after a reconnect.
        upgrader.dataEndSent = false;
        String serviceUuids = GattFormatter.formatServices(gattService.getGattServices());
        // Unsupported services cancel the link, and no command is run.
        if (!ProtocolResolver.getInstance().isSupported(gattService.getGattServices())) {
            String message = "failed to upgrade device,unsupported service=" + serviceUuids;
            upgrader.printLogMessage(upgrader.getGeneralLogInfo(upgrader.deviceName,message,LogType.Warning_Message,null,true));
            upgrader.disconnectWithStatus(DisconnectStatus.CANCEL);
        } else {
            // Marking the session as UPGRADE chooses which command onCharacteristicStatusChanged
            // waits for before the first command from getNextCommand runs.
            upgrader.protocolType = ProtocolType.UPGRADE;
            upgrader.updateConnectState(DeviceConnectState.CONNECTED_SUCCESS);
            upgrader.executeCommand(upgrader.getNextCommand());
        }
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean useBroadcast, UUID serviceUUID, UUID characteristicUUID) {
        CommandType command = null;
        // A finished disable always moves straight to the next command.
        if (CharacteristicStatus.DISABLE_DONE == status) {
            command = upgrader.getNextCommand();
        } else if (CharacteristicStatus.ENABLE_DONE == status) {
            // indicateReady is set before the protocol checks, so both branches below see it as
            // true.
            upgrader.indicateReady = true;
            if(upgrader.protocolType == ProtocolType.UPGRADE) {
                if (!upgrader.indicateReady) {
                    return;
                }
                // If the enable completed the indicate step, currentCommand advances once. The
                // command runs only when it has reached WRITE_START_DFU_COMMAND; any other command
                // leaves the event ignored.
                if(upgrader.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS){
                    upgrader.currentCommand = upgrader.getNextCommand();
                }
                if(upgrader.currentCommand != CommandType.WRITE_START_DFU_COMMAND){
                    return;
                }
                command = upgrader.currentCommand;
            } else{
                // Outside the UPGRADE protocol, characteristicsSet must also be true, and the
                // awaited command is WRITE_UPGRADE_MODE_TO_DEVICE.
                if (!upgrader.indicateReady || !upgrader.characteristicsSet) {
                    return;
                }
                if(upgrader.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS){
                    upgrader.currentCommand = upgrader.getNextCommand();
                }
                if(upgrader.currentCommand != CommandType.WRITE_UPGRADE_MODE_TO_DEVICE){
                    return;
                }
                command = upgrader.currentCommand;
            }
        } else {
            // Any other characteristic status is ignored.
            return;
        }
        upgrader.executeCommand(command);
    }

    /**
     * Sent data needs no action here; progress comes from acknowledgements and DFU replies.
     */
    @Override
    public void onDataSent(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue) {

    }

    @Override
    public void onDataAcknowledged(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue, MeasureDataPacket measureDataPacket) {
        if (serviceUUID == null || characteristicUUID == null) {
            return;
        }
        // On the WeChat pedometer service, each acknowledged write sends the next frame, but only
        // while the link is present.
        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            if (upgrader.gattConnection == null) {
                return;
            }
            upgrader.sendNextCommand();
        } else if (serviceUUID.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            // On the DFU service, the written bytes and characteristic go to onWriteComplete.
            upgrader.onWriteComplete(byteValue, characteristicUUID);
        }
    }

    @Override
    public void onDfuDataReceived(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue) {
        if (serviceUUID == null || characteristicUUID == null) {
            return;
        }
        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            // Other notifications on the pedometer service go straight to deviceConfig.
            upgrader.deviceConfig.onDataReceived(characteristicUUID, byteValue);
        } else {
            if (serviceUUID.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
                BleLogger.printLog(this,"Receive Dfu command Data:" + ByteUtils.toHexString(byteValue), 1);
                // 17: the device asks for the next file data
                if (byteValue[0] == 17) {
                    // frameBlockCount restarts at 0, so each data request begins with the first packet.
                    // Nothing is sent if no packets are loaded yet.
                    upgrader.frameAcked =true;
                    upgrader.frameBlockCount = 0;
                    // The resend happens only while file data is the current command; in any other
                    // state the request just resets the counters.
                    if (upgrader.currentCommand ==CommandType.WRITE_FILE_DATA_TO_DEVICE && upgrader.frameChunks.size() > 0) {
                        upgrader.executeCommand(upgrader.currentCommand);
                    }
                // 16: reply to a DFU command, byte 1 tells which one
                }else if (byteValue[0] == 16) {
                    // Reply 4 loads the next pending file and splits it into 20-byte chunks. A
                    // null or zero-size file is removed from the queue but leaves frameChunks and
                    // imageSize unchanged.
                    if (byteValue[1] == 4) {
                        if (upgrader.remainingFiles.size() > 0) {
                            upgrader.firmwareFile = upgrader.remainingFiles.remove(0);
                            if(upgrader.firmwareFile != null && upgrader.firmwareFile.getFileSize() > 0) {
                                upgrader.frameChunks = ByteUtils.splitIntoChunks(upgrader.firmwareFile.getFileData(), 20);
                                upgrader.imageSize = upgrader.firmwareFile.getFileSize();
                                String message = "#onNextFirmwareUpdate=" + upgrader.firmwareFile.getUpgradeType() + ";" + " size=" + upgrader.firmwareFile.getFileSize();
                                upgrader.printLogMessage(upgrader.getGeneralLogInfo(upgrader.deviceName,message, LogType.Warning_Message,null,true));
                            }
                        }
                        // The validate command advances only on a reply 4 that arrives after
                        // validateSent is set. The first such reply only sets the flag, so replies
                        // 4 then 4 run getNextCommand once, on the second.
                        if(upgrader.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND){
                            if(upgrader.validateSent){
                                upgrader.executeCommand(upgrader.getNextCommand());
                            }else {upgrader.validateSent = true;}
                        }
                    }else if(byteValue[1] == 3){
                        // Reply 3 follows the same two-step rule for file data. With pendingAck
                        // false it is only set, and once set, each later reply 3 runs the next
                        // command.
                        if(upgrader.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
                            if(upgrader.pendingAck){
                                upgrader.executeCommand(upgrader.getNextCommand());
                            }else {
                                upgrader.pendingAck = true;
                            }
                        }
                    }else if(byteValue[1] == 1) {
                        // Reply 1 does the same for the image-size command through imageSizeAcked.
                        if(upgrader.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
                            if(upgrader.imageSizeAcked){
                                upgrader.executeCommand(upgrader.getNextCommand());
                            }else  upgrader.imageSizeAcked = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Connection info plays no part in the upgrade.
     */
    @Override
    public void onConnectionInfo(String byteValue) {

    }
}
