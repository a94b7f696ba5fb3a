/*
 * Relays device callbacks from the Bluetooth layer to a PairingManager. Most events are packed
 * into an Android Message, with arg1 as a dispatch code and the payload in obj, arg2 or a Bundle,
 * and posted to manager.handler for handling on that handler's thread. Wi-Fi config results and
 * config state changes are handled inline instead. Each of these looks up the PairCallback for the
 * MAC, releases the pairing, closes the device's ProtocolHandler and drops the MAC from
 * manager.pairingDevices. Once no devices remain pairing, the manager is set to FREE.
 */
package com.calrovia.ble.pairing;

import android.os.Bundle;
import android.os.Message;

import com.calrovia.ble.PairCallback;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.bean.HandlerMessage;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.DeviceConfigState;
import com.calrovia.ble.bean.constant.ManagerStatus;
import com.calrovia.ble.bean.constant.OperationCommand;
import com.calrovia.ble.bean.constant.ProductUserInfoType;
import com.calrovia.ble.bean.constant.ProtocolType;

import java.util.List;

/**
 * Overrides the device event hooks of BaseDeviceCallback, and holds no state of its own beyond the
 * owning manager.
 */
class PairingEventRelay extends BaseDeviceCallback  {
    /**
     * Supplies the handler, the pairing set, the callback lookup and logging that every method
     * here uses.
     */
    final PairingManager manager;

    /// <summary>
    /// 血压命令启动协议的设备以去掉冒号的mac地址作为广播ID；
    /// </summary>
    @Override
    public void onDeviceScanned(LsDeviceInfo device, int rssi) {
        // The protocol type is matched case-insensitively, and the MAC must be non-null; for
        // example AA:BB:CC:DD:EE:FF gets broadcast ID AABBCCDDEEFF.
        if(device!=null&&ProtocolType.BLOOD_PRESSURE_COMMAND_START_PROTOCOL.toString().equalsIgnoreCase(device.getProtocolType())&&device.getMacAddress()!=null){
            device.setBroadcastID(device.getMacAddress().replace(":",""));
        }

        // The message comes from the handler, so sendMessage delivers it back to that same
        // handler.
        Message message = manager.handler.obtainMessage();
        message.obj = device;
        message.arg1 = 8;

        // The scanned device travels in obj and the signal strength in arg2, so no extra object is
        // built.
        message.arg2 = rssi;
        manager.handler.sendMessage(message);
    }

    /// <summary>
    /// WIFI 配置结果；
    /// </summary>
    /// <param name="status">WIFI配置是否成功；</param>
    @Override
    public void onDeviceConfigResult(LsDeviceInfo device, DeviceConfigState status, int protocolType) {

        if (device == null) {
            String msg = "failed to callback device config results....";
            manager.printLogMessage(manager.getGeneralLogInfo(null, msg, LogType.Warning_Message, null, true));
            return;
        }

        // The callback is fetched before releasePairing runs, so the reference is already held
        // when the result is delivered at the end.
        PairCallback target = manager.getPairCallback(device.getMacAddress());
        if (target == null) {
            String msg = "failed to callback config results,is null...";
            manager.printLogMessage(manager.getPrintLogInfo(msg, 1));
            return;
        }
        // Teardown happens before the callback is notified, so the device is already out of
        // pairingDevices when the result arrives.
        manager.releasePairing(device.getMacAddress());


        ProtocolHandler protocolHandler = manager.getProtocolHandler(device.getMacAddress());
        if(protocolHandler!=null ){
            protocolHandler.close();
        }

        manager.pairingDevices.remove(device.getMacAddress());
        if (manager.pairingDevices == null || manager.pairingDevices.size() == 0)
            manager.setStatus(ManagerStatus.FREE, "on paired results");


        // Only CONFIG_SUCCESS reports true; every other DeviceConfigState reaches the callback as
        // a failure.
        boolean success = (status == DeviceConfigState.CONFIG_SUCCESS);
        target.onWifiPasswordConfigResults(device,success,protocolType);
    }

    /// <summary>
    /// 用户信息修改结果；
    /// </summary>
    /// <param name="device">设备</param>
    /// <param name="type">用户信息类型</param>
    @Override
    public void onUserInfoUpdateResult(LsDeviceInfo device, String deviceMac, ProductUserInfoType type) {
        // Returning early on a null device means the cache is left unchanged and no message is
        // posted.
        if (device == null) {
            String msg = "failed to handle user info update result,is null...";
            manager.printLogMessage(manager.getGeneralLogInfo(null, msg, LogType.Warning_Message, null, true));
            return;
        }
        String msg = "update device user info=" + type + " in pairing mode; success!";
        manager.printLogMessage(manager.getGeneralLogInfo(device.getMacAddress(), msg, LogType.Push_Message, null, true));
        HandlerMessage handlerMessage = new HandlerMessage();
        handlerMessage.setLsDevice(device);
        handlerMessage.setUserInfoType(type);

        // The cache is updated synchronously on the calling thread, before the handler message is
        // queued.
        DeviceCacheManager.getInstance().onUserInfoUpdated(device.getMacAddress(), type);
        Message message = manager.handler.obtainMessage();
        message.obj = handlerMessage;
        message.arg1 = 12;
        manager.handler.sendMessage(message);
    }

    @Override
    public void onStatusMessage(String message) {
        // The raw status text is forwarded unchanged in obj.
        Message message2 = manager.handler.obtainMessage();
        message2.obj = message;
        message2.arg1 = 21;
        manager.handler.sendMessage(message2);
    }

    @Override
    public void onDeviceConfigStateChange(String macAddress, DeviceConfigInfoType infoType, int stateValue) {
        PairCallback target = manager.getPairCallback(macAddress);
        if (target != null) {
            // Other infoType values notify the callback of nothing, but the pairing is still
            // released and torn down below.
            if (DeviceConfigInfoType.CLEAR_USER_RECORDS == infoType)
                target.onClearUserRecordsStateChange(macAddress, stateValue);
            else if (DeviceConfigInfoType.UPDATE_DEVICE_UNIT == infoType)
                target.onDeviceUnitUpdateStateChange(macAddress, stateValue);

            manager.releasePairing(macAddress);

            ProtocolHandler protocolHandler = manager.getProtocolHandler(macAddress);
            if(protocolHandler!=null ){
                protocolHandler.close();
                // The MAC is removed from pairingDevices only when a protocol handler was found
                // for it.
                manager.pairingDevices.remove(macAddress);
            }



        } else {
            String msg = "failed to return paired results,is null...";
            manager.printLogMessage(manager.getPrintLogInfo(msg, 1));
        }
        // This check runs on both branches, so a missing callback can still return the manager to
        // FREE.
        if (manager.pairingDevices == null || manager.pairingDevices.size() == 0)
            manager.setStatus(ManagerStatus.FREE, "on paired results");
    }

    @Override
    public void onPairingModeCommand(String macAddress, OperationCommand command) {

        Message message = manager.handler.obtainMessage();

        Bundle bundle = new Bundle();
        bundle.putString("deviceMac", macAddress);
        // The command is carried as its int value, and the MAC is carried in the same Bundle
        // instead of obj.
        bundle.putInt("pairingMode", command.getValue());

        message.setData(bundle);
        message.arg1 = 20;
        manager.handler.sendMessage(message);
    }

    /// <summary>
    /// 设备推送数据；
    /// </summary>
    /// <param name="deviceMac">设备mac地址；</param>
    /// <param name="measurementList">数据列表；</param>
    @Override
    public void onDataReceived(String deviceMac, List measurementList) {
        // The measurement list is passed along untyped, and its element type is left to the
        // receiver.
        HandlerMessage handlerMessage = new HandlerMessage();
        handlerMessage.setMacAddress(deviceMac);
        handlerMessage.setData(measurementList);

        Message message = manager.handler.obtainMessage();
        message.obj = handlerMessage;
        message.arg1 = 9;
        manager.handler.sendMessage(message);
    }

    @Override
    public void onDeviceLost(LsDeviceInfo device, int rssi) {
        // Mirrors onDeviceScanned, with the device in obj and rssi in arg2, but without the
        // broadcast ID rewrite.
        Message message = manager.handler.obtainMessage();
        message.obj = device;
        message.arg1 = 22;
        message.arg2 = rssi;
        manager.handler.sendMessage(message);
    }

    @Override
    public void onConnectionLost(String macAddress) {
        // Only the MAC string is sent, because no device object is available for a lost
        // connection.
        Message message = manager.handler.obtainMessage();
        message.arg1 = 23;
        message.obj = macAddress;
        manager.handler.sendMessage(message);
    }

    /**
     * Package-private, so only code in this package can attach a relay to a manager.
     */
    PairingEventRelay(final PairingManager manager) {
        this.manager = manager;
    }
}
