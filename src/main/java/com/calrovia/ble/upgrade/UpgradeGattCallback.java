/*
 * Turns GATT events into steps of a DFU upgrade held in the shared DfuUpgrader.
 * onServicesDiscovered resolves the protocol. A device already on UPGRADE goes straight to the
 * next command; any other device first gets writeCharacteristics with ["FEC8"] and waits for
 * DISABLE_DONE. onCharacteristicStatusChanged steps from SET_INDICATE_FOR_CHARACTERISTICS to
 * WRITE_START_DFU_COMMAND or WRITE_UPGRADE_MODE_TO_DEVICE. DFU notifications in
 * onCharacteristicChanged then drive handleWorkflow through the commands and frame sends. Data and
 * responses on the WECHAT-named service go to the connection handler and the write queue instead.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device connection and data communication
 */
class UpgradeGattCallback extends BaseGattCallback {

    final DfuUpgrader controller;

    UpgradeGattCallback(DfuUpgrader controller) {
        this.controller = controller;
    }

    /**
     * no support
     */
    @Override
    public void onGattEvent(String address) {
        // no support
    }

    @Override
    public void onConnectionStateChanged(String address, DeviceConnectState deviceState) {

        // The new state is passed to the controller for every change, before the disconnect
        // handling.
        controller.updateConnectState(deviceState);
        if (DeviceConnectState.DISCONNECTED == deviceState) {
            // A user-requested disconnect closes with REQUEST and releases the controller;
            // otherwise handleDisconnect runs only while a device is still set.
            if (controller.isUserDisconnect()) {
                controller.disconnect(DisconnectStatus.REQUEST);
                controller.release();
            } else {
                if (controller.device != null)
                    controller.handleDisconnect();
            }
        }
    }

    /**
     * Handles characteristic data received from the device
     */
    @Override
    public void onCharacteristicChanged(UUID uuid, UUID characteristic, byte[] characteristicValue) {

        if (uuid == null || characteristic == null)
            return;

        // Data on the WECHAT-named service goes to the controller's connection handler, DFU
        // service data is decoded below, and data from any other service is ignored.
        if (uuid.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            controller.connection.handleData(characteristic, characteristicValue);
        } else if (uuid.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {

            String bser = "Receive Dfu command Data:" + ByteUtils.toHexString(characteristicValue);

            BleLogger.log(this, bser, 1);

            // The first byte is the op code; for op code 16 the second byte is the response code.
            // Only op codes 16 and 17 change the workflow; any other op code is just logged.
            byte opCode = characteristicValue[0];

            if (opCode == 16) { // response to a dfu command

                byte opRespCode = characteristicValue[1];

                // Response codes 1 and 4 advance to the next command. Code 3 sets initPending and
                // runs the current step again only if it is WRITE_VALIDATE_FIRMWARE_COMMAND. Any
                // other code changes nothing.
                if (opRespCode == 1) {
                    controller.handleWorkflow(controller.nextCommand());

                } else if (opRespCode == 3) {
                    controller.initPending = true;
                    if (controller.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND) {
                        controller.handleWorkflow(controller.currentCommand);
                    }
                } else if (opRespCode == 4) {
                    controller.handleWorkflow(controller.nextCommand());
                }
            } else if (opCode == 17) {
                // Op code 17 sets frameSent and resets packetCounter to 0. The next frame is sent
                // only while the step is WRITE_FILE_DATA_TO_DEVICE and hexFrames still holds
                // frames, so an empty list leaves the workflow where it is.
                controller.frameSent = true;
                controller.packetCounter = 0;
                // send next frame
                if (controller.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE
                        && controller.hexFrames.size() > 0) {
                    controller.handleWorkflow(controller.currentCommand);
                }
            }
        }
    }


    @Override
    public void onRawData(UUID service, UUID characteristic, byte[] data) {

    }


    @Override
    public void onDataResponse(UUID serviceUUID, UUID characteristicUUID, byte[] characteristicValue,
                               MeasureDataPacket dataPackages) {
        if (serviceUUID == null || characteristicUUID == null)
            return;

        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {

            // The next queued write is sent only while the link still exists.
            if (controller.gattConnection != null) {
                controller.processWriteQueue();
            }
        } else if (serviceUUID.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            // DFU write responses go to onWriteResponse with the value before the characteristic
            // UUID.
            controller.onWriteResponse(characteristicValue, characteristicUUID);
        }
    }

    /**
     * Service discovery succeed and notify service status
     */
    @Override
    public void onServicesDiscovered(DeviceGattService deviceService) {

        // The formatted service list is used only in the log messages below.
        String serviceStatus = GattFormatter.formatServices(deviceService.getGattServices());

        ProtocolType protocolType = ProtocolResolver.getInstance().resolveProtocol(deviceService.getGattServices());

        controller.protocolType = protocolType;
        // An UNKNOWN protocol cancels the connection and returns before CONNECTED_SUCCESS is
        // reported.
        if (controller.protocolType == ProtocolType.UNKNOWN) {
            String message = "faield to parse device's proto from " + serviceStatus;
            controller.printLogMessage(controller.getGeneralLogInfo(controller.tag, message,
                    LogType.Warning_Message, null, true));
            controller.disconnect(DisconnectStatus.CANCEL);
            return;
        } else {

            String message = "device's protocol=" + protocolType + "; services " + serviceStatus;
            controller.printLogMessage(controller.getGeneralLogInfo(controller.tag, message, LogType.Data_Parse, null,
                    true));
        }

        controller.updateConnectState(DeviceConnectState.CONNECTED_SUCCESS);

        // A device resolving to UPGRADE clears resetPending and calls handleWorkflow with the next
        // command at once. Any other protocol sets resetPending, so the same call is made later
        // when onCharacteristicStatusChanged receives DISABLE_DONE.
        if (ProtocolType.UPGRADE == protocolType) {
            controller.resetPending = false;
            controller.handleWorkflow(controller.nextCommand());
        }
        else {
            controller.resetPending = true;
            List<String> characteristics = new ArrayList<String>();
            characteristics.add("FEC8");
            controller.writeCharacteristics(characteristics, deviceService.getEnableCharacteristics());
        }
    }

    /**
     * service state change callback
     */
    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean isIndication, UUID service, UUID characteristic) {
        // DISABLE_DONE counts only while resetPending is set, and clearing the flag keeps a
        // repeated DISABLE_DONE from advancing the workflow twice.
        if (CharacteristicStatus.DISABLE_DONE == status && controller.resetPending) {
            controller.resetPending = false;
            controller.handleWorkflow(controller.nextCommand());
            return;
        }
        if (CharacteristicStatus.ENABLE_DONE != status)
            return;

        // characteristicsIndicated is set on every ENABLE_DONE, before the protocol branch.
        controller.characteristicsIndicated = true;
        if (controller.protocolType == ProtocolType.UPGRADE) {

            if (!controller.characteristicsIndicated)
                return;

            // On the UPGRADE protocol the command after SET_INDICATE_FOR_CHARACTERISTICS runs only
            // if it is WRITE_START_DFU_COMMAND; any other current step is left untouched.
            if (controller.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                controller.currentCommand = controller.nextCommand();
            }
            if (controller.currentCommand != CommandType.WRITE_START_DFU_COMMAND)
                return;

            controller.handleWorkflow(controller.currentCommand);

        }
        else {

            // On other protocols nothing proceeds until loginPacketReceived is also set. Then
            // SET_INDICATE_FOR_CHARACTERISTICS advances, and only WRITE_UPGRADE_MODE_TO_DEVICE is
            // passed to handleWorkflow.
            if (!controller.characteristicsIndicated || !controller.loginPacketReceived)
                return;

            if (controller.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                controller.currentCommand = controller.nextCommand();
            }

            if (controller.currentCommand != CommandType.WRITE_UPGRADE_MODE_TO_DEVICE)
                return;

            controller.handleWorkflow(controller.currentCommand);

        }
    }

}
