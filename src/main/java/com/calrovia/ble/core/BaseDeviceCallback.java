/*
 * Lets a session report an event under any of several names while an owner overrides one.
 * Delegating chains end in a single no-op, such as onConnectState to onStateChanged to the String
 * form of onConnectStateChanged. Overriding a middle link without calling super stops the call
 * from reaching the later links. Overloads that share a name but not a chain, such as the
 * data-received forms, are separate events.
 */
package com.calrovia.ble.core;

import com.calrovia.ble.bean.BaseDeviceProperty;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.CallerServiceState;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.DeviceConfigState;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.OperationCommand;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProductUserInfoType;
import com.calrovia.ble.protocol.session.BaseDeviceSession;

import java.util.List;

/**
 * What device sessions tell their owner: connection states, results, data and the questions the
 * app has to answer while pairing. Every method does nothing by default. Where two names stand for
 * one event, the first hands on to the second, so an owner may override either.
 */
public abstract class BaseDeviceCallback {

    // connection

    public void onConnectState(String address, DeviceConnectState state, BaseDeviceSession session) {
        // First of three links ending in the String form of onConnectStateChanged.
        onStateChanged(address, state, session);
    }

    public void onStateChanged(String address, DeviceConnectState state, BaseDeviceSession session) {
        onConnectStateChanged(address, state, session);
    }

    public void onConnectStateChanged(LsDeviceInfo device, DeviceConnectState state, BaseDeviceSession session) {
        // A null device is passed on as a null address, not dropped.
        onConnectStateChanged(device == null ? null : device.getMacAddress(), state, session);
    }

    /**
     * End of the connection chain; overriding it hears all four forms above.
     */
    public void onConnectStateChanged(String address, DeviceConnectState state, BaseDeviceSession session) {
    }

    public void onConnectionReleased(LsDeviceInfo device, BaseDeviceSession session) {
    }

    public void onConnectionLost(String address) {
    }

    public void onResumeScanning(LsDeviceInfo device, BaseDeviceSession session) {
    }

    public void onDeviceScanned(LsDeviceInfo device, int rssi) {
    }

    public void onDeviceLost(LsDeviceInfo device, int rssi) {
    }

    public void onStatusMessage(String message) {
    }

    public void onCallerServiceStateChange(String address, CallerServiceState state) {
        // Forwards to onCallerServiceStateChanged unchanged.
        onCallerServiceStateChanged(address, state);
    }

    public void onCallerServiceStateChanged(String address, CallerServiceState state) {
    }

    // pairing

    public void requestDeviceId(String address, OperationCommand command) {
        // Forwards to onRequestCommand; onPairingModeCommand is separate and hears nothing from
        // this chain.
        onRequestCommand(address, command);
    }

    public void onRequestCommand(String address, OperationCommand command) {
    }

    public void onPairingModeCommand(String address, OperationCommand command) {
    }

    public void requestBindState(String address) {
        // Forwards to onRequestBindState unchanged.
        onRequestBindState(address);
    }

    public void onRequestBindState(String address) {
    }

    public void requestUnbindState(String address) {
        // Forwards to onRequestUnbindState unchanged.
        onRequestUnbindState(address);
    }

    public void onRequestUnbindState(String address) {
    }

    /**
     * 0 is success; see PairedResultsCode for the others.
     */
    public void onPairResult(LsDeviceInfo device, int code) {
        // The code reaches onPairingResults unchanged; PairedResultsCode.getValue renders it for
        // logs, so 9 shows as PAIR_TIMEOUT(9) and 7 as UNKNOWN(7).
        onPairingResults(device, code);
    }

    public void onPairingResults(LsDeviceInfo device, int code) {
    }

    /**
     * 0 is success; see UnbindResultsStatus for the others.
     */
    public void onUnbindResult(LsDeviceInfo device, int code) {
    }

    public void onDeviceIdReceived(LsDeviceInfo device) {
    }

    public void requestProductUserInfo(LsDeviceInfo device, String deviceId, ProductUserInfoType type) {
    }

    public void onUserInfoUpdateResult(LsDeviceInfo device, String address, ProductUserInfoType type) {
    }

    public void onConfigResult(LsDeviceInfo device, DeviceConfigState state, int code) {
        // Forwards to onDeviceConfigResult unchanged.
        onDeviceConfigResult(device, state, code);
    }

    public void onDeviceConfigResult(LsDeviceInfo device, DeviceConfigState state, int code) {
    }

    /**
     * OperationNotifier passes the last byte of the device's hex payload here as an unsigned value
     * from 0 to 255.
     */
    public void onDeviceConfigStateChange(String address, DeviceConfigInfoType type, int state) {
    }

    // data

    public void onSyncStart(LsDeviceInfo device) {
    }

    /**
     * Not part of any chain, like the List overload below.
     */
    public void onDataReceived(LsDeviceInfo device, Object data) {
    }

    public void onDataReceived(String address, List measurements) {
    }

    public void onMeasureDataReceived(LsDeviceInfo device, String hexData, PacketProfile profile) {
        // Two links ending in onDataPacket; the Object and List overloads of onDataReceived are
        // never reached from here.
        onDataReceived(device, hexData, profile);
    }

    public void onDataReceived(LsDeviceInfo device, String hexData, PacketProfile profile) {
        onDataPacket(device, hexData, profile);
    }

    public void onDataPacket(LsDeviceInfo device, String hexData, PacketProfile profile) {
    }

    public void onPropertyReceived(LsDeviceInfo device, BaseDeviceProperty property, PacketProfile profile) {
        // Forwards to onDeviceProperty unchanged.
        onDeviceProperty(device, property, profile);
    }

    public void onDeviceProperty(LsDeviceInfo device, BaseDeviceProperty property, PacketProfile profile) {
    }

    public void onUserInfoReceived(LsDeviceInfo device, WeightUserInfo userInfo, PacketProfile profile) {
    }

    /**
     * 0 is success; 7 means not connected, 8 not supported, 24 lost with the connection.
     */
    public void onPushResult(String address, PacketProfile profile, int code) {
    }

    // firmware upgrade

    public void onUpgradeStatusChange(BaseDeviceSession session, String address, DeviceUpgradeStatus status, int code) {
        // Three links ending in onStatusChanged, the link DeviceUpgradeCenter overrides, so status
        // sent under any of the three names reaches its listener.
        onUpgradeStatusChanged(session, address, status, code);
    }

    public void onUpgradeStatusChanged(BaseDeviceSession session, String address, DeviceUpgradeStatus status, int code) {
        onStatusChanged(session, address, status, code);
    }

    public void onStatusChanged(BaseDeviceSession session, String address, DeviceUpgradeStatus status, int code) {
    }

    /**
     * The device dropped the link to restart in upgrade mode.
     */
    public void onEnterUpgradeMode(String address) {
        // Entering upgrade mode is reported through onComplete, so an owner overriding onComplete
        // hears it too.
        onComplete(address);
    }

    public void onComplete(String address) {
    }

    /**
     * Percent of the firmware sent.
     */
    public void onProgressUpdate(String address, int progress) {
        // Passes through onUpgradeProgress to onProgress, the link DeviceUpgradeCenter overrides.
        onUpgradeProgress(address, progress);
    }

    public void onUpgradeProgress(String address, int progress) {
        onProgress(address, progress);
    }

    /**
     * End of the progress chain; the percent arrives unchanged.
     */
    public void onProgress(String address, int progress) {
    }
}
