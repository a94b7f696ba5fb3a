package com.calrovia.ble.upgrade;

import com.calrovia.ble.common.log.BleLogger;
import com.calrovia.ble.common.log.constant.LogType;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.data.MeasureDataPacket;
import com.calrovia.ble.protocol.worker.BaseGattCallback;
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
 * Drives the upgrade command sequence from connection events, characteristic status changes and
 * DFU notifications.
 */
class UpgradeGattCallback2 extends BaseGattCallback {

    final FirmwareUpgrader upgrader;

    UpgradeGattCallback2(FirmwareUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onConnectStateChanged(String connectionInfo, DeviceConnectState connectState) {
        upgrader.updateConnectState(connectState);
        // After a disconnect, an interrupted upgrade is disconnected and released. Otherwise a
        // reconnect is tried only while a connection object exists.
        if (DeviceConnectState.DISCONNECTED == connectState) {
            if (upgrader.isInterrupted()) {
                FirmwareUpgrader.disconnect(upgrader,DisconnectStatus.REQUEST);
                upgrader.release();
            } else {
                if (upgrader.connection != null) {
                    upgrader.reconnect();
                }
            }
        }
    }

    @Override
    public void onServiceDiscovered(DeviceGattService gattService) {
        // Cleared before the support check, so it is reset on both outcomes.
        upgrader.serviceDiscovering = false;
        String serviceUuids = GattFormatter.formatServices(gattService.getGattServices());
        if (!ProtocolResolver.getInstance().isSupported(gattService.getGattServices())) {
            String message = "failed to upgrade device,unsupported service=" + serviceUuids;
            upgrader.printLogMessage(upgrader.getGeneralLogInfo(upgrader.deviceLogTag,message,LogType.Warning_Message,null,true));
            FirmwareUpgrader.disconnect(upgrader,DisconnectStatus.CANCEL);
        } else {
            // UPGRADE selects the DFU branch when characteristic enabling completes.
            upgrader.protocolType = ProtocolType.UPGRADE;
            upgrader.updateConnectState(DeviceConnectState.CONNECTED_SUCCESS);
            FirmwareUpgrader.sendCommand(upgrader,upgrader.getNextCommand());
        }
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean useBroadcast, UUID serviceUUID, UUID characteristicUUID) {
        CommandType command = null;
        // Only DISABLE_DONE and ENABLE_DONE can lead to a command. Any other status sends nothing.
        if (CharacteristicStatus.DISABLE_DONE == status) {
            command = upgrader.getNextCommand();
        } else if (CharacteristicStatus.ENABLE_DONE == status) {
            upgrader.characteristicEnabled = true;
            if(upgrader.protocolType == ProtocolType.UPGRADE) {
                if (!upgrader.characteristicEnabled) {
                    return;
                }
                // The indicate-enabling step is skipped past. In UPGRADE mode only the start-DFU
                // command is sent from here.
                if(upgrader.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS){
                    upgrader.currentCommand = upgrader.getNextCommand();
                }
                if(upgrader.currentCommand != CommandType.WRITE_START_DFU_COMMAND){
                    return;
                }
                command = upgrader.currentCommand;
            } else{
                // Outside UPGRADE mode, the service must also be ready, and only the upgrade-mode
                // command is sent.
                if (!upgrader.characteristicEnabled || !upgrader.serviceReady) {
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
            return;
        }
        FirmwareUpgrader.sendCommand(upgrader,command);
    }

    @Override
    public void onDataSent(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue) {

    }

    @Override
    public void onDataAcknowledged(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue, MeasureDataPacket measureDataPacket) {
        if (serviceUUID == null || characteristicUUID == null) {
            return;
        }
        // On the WeChat pedometer service, each acknowledged write sends the next frame, but only
        // while the characteristic returned by getCharacteristic(false) is present.
        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            if (upgrader.getCharacteristic(false) == null) {
                return;
            }
            upgrader.sendNextFrame();
        } else if (serviceUUID.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            FirmwareUpgrader.handleDfuResponse(upgrader,byteValue, characteristicUUID);
        }
    }

    @Override
    public void onDfuDataReceived(UUID serviceUUID, UUID characteristicUUID, byte[] byteValue) {
        if (serviceUUID == null || characteristicUUID == null) {
            return;
        }
        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            // Other notifications on the pedometer service go straight to dataListener.
            upgrader.dataListener.onDataReceived(characteristicUUID, byteValue);
        } else {
            if (serviceUUID.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
                BleLogger.printLog(this,"Receive Dfu command Data:" + ByteUtils.toHexString(byteValue), 1);
                // 17: the device asks for the next file data
                if (byteValue[0] == 17) {
                    // dataIndex restarts at 0, so each data request begins with the first packet.
                    // Nothing is sent if no packets are loaded yet.
                    upgrader.waitingForData =true;
                    upgrader.dataIndex = 0;
                    if (upgrader.currentCommand ==CommandType.WRITE_FILE_DATA_TO_DEVICE && upgrader.dataPackets.size() > 0) {
                        FirmwareUpgrader.sendCommand(upgrader,upgrader.currentCommand);
                    }
                // 16: reply to a DFU command, byte 1 tells which one
                }else if (byteValue[0] == 16) {
                    // Reply 4 loads the next pending file and splits it into 20-byte chunks. A
                    // null or zero-size file is removed from the queue but leaves dataPackets and
                    // fileSize unchanged.
                    if (byteValue[1] == 4) {
                        if (upgrader.pendingFiles.size() > 0) {
                            upgrader.currentFile = upgrader.pendingFiles.remove(0);
                            if(upgrader.currentFile != null && upgrader.currentFile.getFileSize() > 0) {
                                upgrader.dataPackets = ByteUtils.splitIntoChunks(upgrader.currentFile.getFileData(), 20);
                                upgrader.fileSize = upgrader.currentFile.getFileSize();
                                String message = "#onNextFirmwareUpdate=" + upgrader.currentFile.getUpgradeType() + ";" + " size=" + upgrader.currentFile.getFileSize();
                                upgrader.printLogMessage(upgrader.getGeneralLogInfo(upgrader.dfuLogTag,message, LogType.Warning_Message,null,true));
                            }
                        }
                        // Each of the reply kinds 4, 3 and 1 moves to the next command only on its
                        // second matching reply. The first reply only sets its acked flag.
                        if(upgrader.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND){
                            if(upgrader.validateAcked){
                                FirmwareUpgrader.sendCommand(upgrader,upgrader.getNextCommand());
                            }else {upgrader.validateAcked = true;}
                        }
                    }else if(byteValue[1] == 3){
                        if(upgrader.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
                            if(upgrader.fileDataAcked){
                                FirmwareUpgrader.sendCommand(upgrader,upgrader.getNextCommand());
                            }else {
                                upgrader.fileDataAcked = true;
                            }
                        }
                    }else if(byteValue[1] == 1) {
                        if(upgrader.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
                            if(upgrader.imageSizeAcked){
                                FirmwareUpgrader.sendCommand(upgrader,upgrader.getNextCommand());
                            }else  upgrader.imageSizeAcked = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConnectionInfo(String byteValue) {

    }
}
