/*
 * Turns GATT events into steps of the Apollo upgrade held in the shared ApolloUpgradeController.
 * onServicesDiscovered resolves the protocol from the discovered services. If an upgrade is
 * already running it goes straight to WRITE_UPGRADE_MODE_TO_DEVICE; otherwise it calls
 * writeCharacteristics with the list ["A501"] and the controller's enable characteristics.
 * onCharacteristicStatusChanged then steps the command sequence as ENABLE_DONE and DISABLE_DONE
 * statuses arrive. onDataResponse and onCharacteristicChanged pass A5 service data to the protocol
 * handler and DFU service data to the controller. The flags serviceEnabled, loginValid,
 * wechatReady, initPending and protocolType are shared with ApolloAuthCallback, and each step
 * checks currentCommand before calling nextCommand or requestCommand.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.DeviceGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device connection and data communication
 */
class ApolloGattCallback extends BaseGattCallback {

    /**
     * Shared controller that holds all workflow state and performs the writes and disconnects
     * requested here.
     */
    final ApolloUpgradeController controller;

    ApolloGattCallback(ApolloUpgradeController controller) {
        this.controller = controller;
    }

    @Override
    public void onGattEvent(String address) {
        // no support
    }

    @Override
    public void onConnectionStateChanged(String address, DeviceConnectState deviceState) {
        // Every state change is reported through notifyConnectState before the disconnect handling
        // below runs.
        controller.notifyConnectState(deviceState);
        if (DeviceConnectState.DISCONNECTED == deviceState) {
            // A disconnect the user asked for is closed with REQUEST status and the controller is
            // released; any other disconnect goes to handleDisconnect, but only while a device is
            // still set.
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
        // Notifications with a missing service, characteristic or value are dropped.
        if (uuid == null || characteristic == null || characteristicValue == null)
            return;
        // A5 service data is parsed by the protocol handler with the tag "AA01", DFU service data
        // goes to onNotification, and notifications from any other service are ignored.
        if (uuid.equals(A6Constants.PEDOMETER_SERVICE_UUID_A5)) {
            controller.protocolHandler.parseData(characteristic, characteristicValue, "AA01");
        } else if (uuid.equals(A6Constants.APOLLO_DEVICE_DFU_SERVICE_UUID)) {
            controller.onNotification(uuid,characteristic,characteristicValue);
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

        // A response on the A5 service sets wechatReady, the flag
        // ApolloAuthCallback.onPacketReceived also needs before requesting upgrade mode; here the
        // request is made from currentCommand alone.
        if (serviceUUID.equals(A6Constants.PEDOMETER_SERVICE_UUID_A5)) {
            controller.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);
            controller.wechatReady = true;
            if (controller.currentCommand == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {

                controller.currentCommand = controller.nextCommand();
            }

            if (controller.currentCommand == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) {

                controller.requestCommand(controller.currentCommand);
            }
        } else if (serviceUUID.equals(A6Constants.APOLLO_DEVICE_DFU_SERVICE_UUID)) {
            // DFU responses go to onIndication with the value first and the characteristic UUID
            // second, the reverse of the order received.
            controller.onIndication(characteristicValue, characteristicUUID);
        }
    }

    /**
     * Service discovery succeed and notify service status
     */
    @Override
    public void onServicesDiscovered(DeviceGattService deviceService) {

        // waitingReply is cleared first, so it is cleared even when the protocol turns out to be
        // UNKNOWN.
        controller.waitingReply = false;

        String serviceStatus = GattFormatter.formatServices(deviceService.getGattServices());

        // The protocol is resolved from the same service list that is formatted for the log
        // messages.
        ProtocolType protocolType = ProtocolResolver.getInstance().resolveProtocol(deviceService.getGattServices());

        controller.protocolType = protocolType;
        // An UNKNOWN protocol cancels the connection and returns before CONNECTED_SUCCESS is
        // reported.
        if (controller.protocolType == ProtocolType.UNKNOWN) {
            String message = "failed to parse device's proto from " + serviceStatus;
            controller.printLogMessage(controller.getGeneralLogInfo(controller.tag, message,
                    LogType.Warning_Message, null, true));
            controller.disconnect(DisconnectStatus.CANCEL);
            return;
        } else {
            String message = "device's proto=" + protocolType + "; services=" + serviceStatus;
            controller.printLogMessage(controller.getSupperLogInfo(controller.tag, message, LogType.Data_Parse, null,
                    true));
        }

        controller.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);

        DeviceUpgradeStatus upgradeStatus = controller.getUpgradeStatus();

        // When the controller reports UPGRADING, the indication setup is skipped. The next command
        // must be WRITE_UPGRADE_MODE_TO_DEVICE, and serviceEnabled and loginValid are set directly
        // so later checks see the login as done. Any other next command cancels the connection.
        if (upgradeStatus == DeviceUpgradeStatus.UPGRADING) {
            CommandType requestType = controller.nextCommand();
            if (requestType == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) {
                controller.serviceEnabled = true;
                controller.loginValid = true;
                controller.requestCommand(requestType);
            } else {
                String message = "failed to enable upgrade service,work flow error >> " + requestType;
                controller.printLogMessage(controller.getGeneralLogInfo(controller.tag, message,
                        LogType.Program_Exception, null, true));
                controller.disconnect(DisconnectStatus.CANCEL);
            }
        } else {

            // initPending marks the characteristic write below, so that a later DISABLE_DONE
            // status in onCharacteristicStatusChanged requests the next command.
            controller.initPending = true;
            List<String> characteristics = new ArrayList<String>();
            characteristics.add("A501");
            controller.writeCharacteristics(characteristics, controller.serviceInfo.getEnableCharacteristics());
        }
    }

    /**
     * service state change callback
     */
    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean isIndication, UUID service, UUID characteristic) {
        // A DISABLE_DONE while initPending is set clears the flag and requests the next command; a
        // DISABLE_DONE without it, and every status other than ENABLE_DONE, is ignored.
        if (CharacteristicStatus.DISABLE_DONE == status && controller.initPending) {
            controller.initPending = false;
            controller.requestCommand(controller.nextCommand());
            return;
        }
        if (CharacteristicStatus.ENABLE_DONE != status)
            return;

        controller.serviceEnabled = true;
        // Once the protocol is APOLLO_UPGRADE, further ENABLE_DONE events only set serviceEnabled.
        if (ProtocolType.APOLLO_UPGRADE == controller.protocolType)
            return;

        // ENABLE_DONE during WRITE_UPGRADE_MODE_TO_DEVICE switches protocolType to APOLLO_UPGRADE,
        // which also makes ApolloAuthCallback ignore later packets, and then requests the
        // following command.
        if (controller.currentCommand == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) {
            controller.protocolType = ProtocolType.APOLLO_UPGRADE;
            controller.requestCommand(controller.nextCommand());
            return;
        }

        // From here the auth steps proceed only after loginValid is set, either by a CRC-valid
        // login packet in ApolloAuthCallback or by the UPGRADING path in onServicesDiscovered.
        if (!controller.serviceEnabled || !controller.loginValid)
            return;

        // Example: at SET_INDICATE_FOR_CHARACTERISTICS with a valid login, the command advances.
        // If it becomes WRITE_AUTH_RESPONSE_FOR_WECHAT it is requested and the method returns. A
        // WRITE_UPGRADE_MODE_TO_DEVICE step is requested below, and any other step is left
        // waiting.
        if (controller.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {

            controller.currentCommand = controller.nextCommand();
            if (controller.currentCommand == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {
                controller.requestCommand(controller.currentCommand);
                return;
            }
        }

        if (controller.currentCommand != CommandType.WRITE_UPGRADE_MODE_TO_DEVICE)
            return;
        controller.requestCommand(controller.currentCommand);
    }

}
