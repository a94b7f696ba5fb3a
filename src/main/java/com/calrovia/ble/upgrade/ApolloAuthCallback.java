/*
 * Reacts to authentication packets by storing the auth key and login packet on the shared
 * ApolloUpgradeController and moving its command sequence forward. onLoginPacketReceived checks
 * the login packet's CRC. A failed check is answered by writing a built response back to the
 * device. A valid one, once the service is enabled, moves from SET_INDICATE_FOR_CHARACTERISTICS to
 * WRITE_AUTH_RESPONSE_FOR_WECHAT. onPacketReceived then records the auth key, reports
 * CONNECTED_SUCCESS and requests WRITE_UPGRADE_MODE_TO_DEVICE only when wechatReady is set. All
 * state lives on the controller and is also read and written by ApolloGattCallback, which sets
 * protocolType, serviceEnabled and wechatReady.
 */
package com.calrovia.ble.upgrade;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.command.CommandType;

/**
 * Callback for device authentication
 */
class ApolloAuthCallback extends BaseDataCallback {

    /**
     * Shared controller whose fields hold the workflow state that this callback and
     * ApolloGattCallback both read and change.
     */
    final ApolloUpgradeController controller;

    ApolloAuthCallback(ApolloUpgradeController controller) {
        this.controller = controller;
    }

    @Override
    public void onPacketReceived(String address, A6Packet a6Packet) {

        if (a6Packet == null)
            return;

        // Once ApolloGattCallback has switched protocolType to APOLLO_UPGRADE, later packets are
        // only logged and the auth steps below are skipped.
        if (controller.protocolType == ProtocolType.APOLLO_UPGRADE) {
            String message = "warning,repeat receive measure data from device....." + a6Packet.toString();
            LogManager.getInstance().writeLog(controller.logTag, LogType.Upgrade_Message,
                    true, message, null);
            BleLogger.log(this, message, 2);
            return;
        }
        controller.authKey = a6Packet.getAuthKey();
        controller.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);
        // Only the auth-response step is advanced here; a packet arriving at any other step leaves
        // currentCommand as it is.
        if (controller.currentCommand == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {

            controller.currentCommand = controller.nextCommand();
        }
        // Upgrade mode is requested only when both conditions hold; if wechatReady is still false,
        // ApolloGattCallback.onDataResponse sets it and makes the same request from currentCommand
        // alone.
        if (controller.currentCommand == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE && controller.wechatReady) {

            controller.requestCommand(controller.currentCommand);
        }
    }

    @Override
    public void onLoginPacketReceived(String address, A6Packet loginPacket) {
        // A null login packet ends the session: the failure is logged and the link is dropped with
        // CANCEL.
        if (loginPacket == null) {
            String message = "failed to upgrade device,login package exception.....";
            controller.printLogMessage(controller.getGeneralLogInfo(controller.tag, message,
                    LogType.Upgrade_Message, null, true));
            controller.disconnect(DisconnectStatus.CANCEL);
            return;
        }

        // The packet and its auth key are stored before the CRC check, so they are kept even when
        // the check fails.
        controller.loginPacket = loginPacket;
        controller.authKey = controller.loginPacket.getAuthKey();
        boolean crcSuccess = loginPacket.isCrcValid();
        if (crcSuccess){
            controller.loginValid = true;
        }else {
            BleLogger.log(this, "Error,failed to receive auth request packet...reason crc error", 1);
            // On a CRC failure a reply is built from the start string "00" and the auth key,
            // wrapped with the packet's response key by protocolHandler, and written to the A5
            // write characteristic; loginValid stays false and the workflow does not advance.
            String startStr = "00";
            byte[] requestData = PacketBuilder.build(startStr, controller.authKey);
            String responseKey = loginPacket.getResponseKey();
            byte[] response = controller.protocolHandler.buildResponse(responseKey, requestData, controller.authKey);
            controller.writeCharacteristics(response, A6Constants.PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return;
        }

        // Nothing advances until onCharacteristicStatusChanged has set serviceEnabled; that method
        // performs the same step once loginValid is true, so either callback can move the sequence
        // on.
        if (controller.serviceEnabled) {
            if (controller.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {

                controller.currentCommand = controller.nextCommand();
            }
            // Any step other than the auth response at this point cancels the connection.
            if (controller.currentCommand == CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT) {

                controller.requestCommand(controller.currentCommand);
            }else{
                controller.disconnect(DisconnectStatus.CANCEL);
            }
        }
    }
}
