package com.calrovia.ble.protocol.session;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;

import java.util.UUID;

/**
 * The GATT events of one session, as its flow sees them. Each event has a first method, which a
 * session calls, and further names that the first one hands on to by default, so a subclass may
 * override whichever name it uses.
 */
public abstract class BaseGattCallback {

    /**
     * A connect request has gone out for the address.
     */
    public void onConnectRequested(String address) {
        onConnecting(address);
    }

    public void onConnecting(String address) {
    }

    public void onConnectStateChanged(String address, DeviceConnectState state) {
        onConnectionStateChanged(address, state);
    }

    public void onConnectionStateChanged(String address, DeviceConnectState state) {
        onConnectionStateChange(address, state);
    }

    public void onConnectionStateChange(String address, DeviceConnectState state) {
    }

    public void onServicesDiscovered(DeviceGattService service) {
        onServiceDiscovered(service);
    }

    public void onServiceDiscovered(DeviceGattService service) {
    }

    /**
     * Services are known and the session may start talking to the device.
     */
    public void onDeviceReady(String address) {
    }

    /**
     * A batch of reads, or of enable or disable requests, has completed; status tells which.
     */
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        onCharacteristicStatusChange(status, success, service, characteristic);
    }

    public void onCharacteristicStatusChange(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        onCharacteristicStatus(status, success, service, characteristic);
    }

    public void onCharacteristicStatus(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
    }

    /**
     * Every value the device notifies or indicates, before the session decides whether to take it.
     */
    public void onRawData(UUID service, UUID characteristic, byte[] value) {
    }

    public void onCharacteristicChanged(UUID service, UUID characteristic, byte[] value) {
        onDataNotified(service, characteristic, value);
    }

    public void onDataNotified(UUID service, UUID characteristic, byte[] value) {
        onDfuDataReceived(service, characteristic, value);
    }

    public void onDfuDataReceived(UUID service, UUID characteristic, byte[] value) {
    }

    /**
     * A write has been handed to the stack.
     */
    public void onDataSent(UUID service, UUID characteristic, byte[] value) {
    }

    public void onCharacteristicWrite(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        onDataResponse(service, characteristic, value, packet);
    }

    public void onDataResponse(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        onWriteComplete(service, characteristic, value, packet);
    }

    public void onWriteComplete(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        onDataAcknowledged(service, characteristic, value, packet);
    }

    public void onDataAcknowledged(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
    }

    public void onCharacteristicRead(UUID service, UUID characteristic, byte[] value) {
        onRead(service, characteristic, value);
    }

    public void onRead(UUID service, UUID characteristic, byte[] value) {
    }

    /**
     * A text message from the GATT layer.
     */
    public void onStatusMessage(String message) {
        onConnectionInfo(message);
    }

    public void onConnectionInfo(String message) {
        onGattEvent(message);
    }

    public void onGattEvent(String message) {
    }
}
