package com.calrovia.ble.gatt.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.gatt.notify.ConnectionNotifier;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.gatt.GattCallbackBase;

import java.util.UUID;

/**
 * Forwards GATT callbacks to the BleConnection and keeps its gatt references and message queue in
 * step. The callbacks that touch the queue are synchronized, so one result is fully handled before
 * the next starts.
 */
class GattEventHandler extends GattCallbackBase {
    final BleConnection manager;

    GattEventHandler(BleConnection connection) {
        this.manager = connection;
    }

    @Override
    public void onConnected(BluetoothGatt gatt, String address) {
        // Stored before manager.onConnected runs, so that method and the later mismatch check in
        // onConnectionStateChange see this gatt.
        this.manager.connectedGatt = gatt;
        this.manager.onConnected(gatt);
    }

    @Override
    public void onDisconnected(String address) {
        this.manager.onDisconnected(address);
    }

    @Override
    public void onMessage(String message) {
        this.manager.onMessage(message);
    }

    @Override
    public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID serviceUUID = null;
        UUID characteristicUUID = null;
        byte[] value = null;
        try {
            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
            if (value != null && value.length != 0) {
                // The waiting flag is cleared only when a non-empty value arrives. Empty
                // notifications leave it set.
                GattEventHandler.this.manager.waiting = false;
                String str = ByteUtils.toHexString(value);
                String data = "onChanged=" + str + "; length=" + value.length + "; from=" + GattFormatter.uuidToString(characteristicUUID);
                BleLogger.log(this, data, 3);
                // data from a gatt other than the current one is tagged with that gatt
                if (GattEventHandler.this.manager.currentGatt != null && gatt != null && !GattEventHandler.this.manager.currentGatt.equals(gatt))
                    str = GattFormatter.gattToString(gatt) + "{" + str + "}";
                // Received data is recorded only when dispatchData accepts it. The record uses the
                // possibly gatt-tagged string.
                if (GattEventHandler.this.manager.dispatchData(characteristicUUID, 0, value))
                    LogManager.getInstance().record(GattEventHandler.this.manager.tag, LogType.Receive_Data, true, str, GattFormatter.uuidToString(characteristicUUID));
            } else {
                String log = GattEventHandler.this.manager.getGeneralLogInfo(GattEventHandler.this.manager.tag, "failed to get characteristic data....", LogType.Gatt_Message, null, true);
                GattEventHandler.this.manager.printLogMessage(log);
            }

        } catch (Exception e) {
            e.printStackTrace();
            String str = "failed to get characteristic data,has exception >> " + e.toString();
            String log = GattEventHandler.this.manager.getGeneralLogInfo(GattEventHandler.this.manager.tag, str, LogType.Gatt_Message, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
        } finally {
            GattEventHandler.this.manager.finishCharacteristic(serviceUUID, characteristicUUID, value);
        }
    }


    @Override
    public synchronized void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = null;
        UUID characteristicUUID = null;
        UUID serviceUUID = null;
        try {
            BluetoothGattMessage pendingMessage = manager.getPendingMessage();
            // The pending message leaves the queue before the value is parsed, so it is gone even
            // if parsing fails.
            GattEventHandler.this.manager.messageQueue.remove(pendingMessage);
            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
            // If value is null, value.length throws here. The catch logs it, and finishRead still
            // runs with a null value.
            String resultString = "onRead=" + ByteUtils.toHexString(value) + "; length=" + value.length + "; from=" + GattFormatter.uuidToString(serviceUUID) + "[" + GattFormatter.uuidToString(characteristicUUID) + "]; status=" + status;
            String log = GattEventHandler.this.manager.getSupperLogInfo(GattEventHandler.this.manager.tag, resultString, LogType.Read_Character, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
        } catch (Exception e) {
            e.printStackTrace();
            String str = "failed to read characteristic,excepetion >> " + e.toString() + " ; data=" + ByteUtils.toHexString(value);
            String log = GattEventHandler.this.manager.getSupperLogInfo(GattEventHandler.this.manager.tag, str, LogType.Read_Character, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
        } finally {
            GattEventHandler.this.manager.finishRead(serviceUUID, characteristicUUID, value);
        }
    }



    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Stays UNKNOWN when there is no pending message or it carries no data packet.
        MeasureDataPacket dataPacketType = MeasureDataPacket.UNKNOWN;
        byte[] value = null;
        UUID characteristicUUID = null;
        UUID serviceUUID = null;
        try {
            BluetoothGattMessage pendingMessage = GattEventHandler.this.manager.getPendingMessage();
            if (pendingMessage != null && pendingMessage.getDataPacket() != null)
                dataPacketType = pendingMessage.getDataPacket().getResponseType();
            GattEventHandler.this.manager.messageQueue.remove(GattEventHandler.this.manager.getPendingMessage());

            String str = (status == BluetoothGatt.GATT_SUCCESS ? "write success" : "write failed") + " with status >> " + status + "; data=" + ByteUtils.toHex(characteristic.getValue());
            GattEventHandler.this.manager.printLogMessage(GattEventHandler.this.manager.getPrintLogInfo(str, 3));

            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
        } catch (Exception e) {
            e.printStackTrace();
            String str = "faield to parse write characteristic callback,has exception >> " + e.toString();
            String log = GattEventHandler.this.manager.getGeneralLogInfo(GattEventHandler.this.manager.tag, str, LogType.Write_Response, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
        } finally {
            // Runs even after an exception, so finishWrite may get null UUIDs and a null value.
            GattEventHandler.this.manager.finishWrite(serviceUUID, characteristicUUID, value, dataPacketType);
        }
    }



    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Callbacks without a device address are ignored completely, and currentGatt is left
        // unchanged.
        if (gatt == null || gatt.getDevice() == null || gatt.getDevice().getAddress() == null)
            return;
        // currentGatt follows the latest callback's gatt even when it differs from connectedGatt.
        // That mismatch is only logged below, and handling continues.
        this.manager.currentGatt = gatt;
        String mac = gatt.getDevice().getAddress();
        String str = GattFormatter.connectionStateToString(gatt, status, newState, mac);
        String log = GattEventHandler.this.manager.getSupperLogInfo(GattEventHandler.this.manager.tag, str, LogType.Connect_State_Change, null, true);
        GattEventHandler.this.manager.printLogMessage(log);
        if (this.manager.connectedGatt != null && !this.manager.connectedGatt.equals(gatt)) {
            String errMsg = "gatt exception,createObj=" + GattFormatter.gattToString(this.manager.connectedGatt) + "; thisObj=" + GattFormatter.gattToString(gatt);
            String msg = GattEventHandler.this.manager.getGeneralLogInfo(GattEventHandler.this.manager.tag, errMsg, LogType.Program_Exception, null, true);
            GattEventHandler.this.manager.printLogMessage(msg);
        }
        // Only a successful status together with STATE_CONNECTED counts as connected. Any other
        // pair, including connected with a non-zero status, takes the disconnected path.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            this.manager.connectTime = System.currentTimeMillis();
            manager.handleConnectedState(gatt, status, newState);
        } else {
            manager.handleDisconnectedState(gatt, status, newState);
        }
    }


    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        CharacteristicStatus characteristicStatus = CharacteristicStatus.UNKNOWN;
        BluetoothGattMessage pendingMessage = manager.getPendingMessage();
        if (pendingMessage != null)
            characteristicStatus = pendingMessage.getAction();
        // This is outside the try, so the pending message is removed even if reading the
        // descriptor throws.
        GattEventHandler.this.manager.messageQueue.remove(pendingMessage);

        try {
            UUID serviceUUID = descriptor.getCharacteristic().getService().getUuid();
            UUID characteristicUUID = descriptor.getCharacteristic().getUuid();
            String str = "characteristic=" + GattFormatter.uuidToString(serviceUUID) + "[" + GattFormatter.uuidToString(characteristicUUID) + "]"
                    + "; action=" + GattFormatter.statusToString(characteristicStatus) + "; status=" + status;
            String log = GattEventHandler.this.manager.getSupperLogInfo(GattEventHandler.this.manager.tag, str, LogType.Gatt_Message, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
            manager.handleCharacteristicStatus(characteristicStatus, serviceUUID, characteristicUUID);
        } catch (Exception e) {
            String str = "on descriptor write has exception >>" + e.toString();
            String log = GattEventHandler.this.manager.getSupperLogInfo(GattEventHandler.this.manager.tag, str, LogType.Program_Exception, null, true);
            GattEventHandler.this.manager.printLogMessage(log);
        } finally {
            // move on to the next queued message
            BluetoothGattMessage nextMessage = GattEventHandler.this.manager.getMessage(false);
            // Runs even when getting the value or UUIDs throws. In that case the UUIDs can still
            // be null, so finishCharacteristic must accept nulls. It also runs for empty data,
            // with value null or zero-length.
            if (nextMessage != null && (CharacteristicStatus.READ_CHARACTERISTIC != nextMessage.getAction() || CharacteristicStatus.WRITE_CHARACTERISTIC != nextMessage.getAction()))
                GattEventHandler.this.manager.processNext();
        }
    }

    @Override
    public synchronized void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        BluetoothGattMessage pendingMessage = manager.getPendingMessage();
        GattEventHandler.this.manager.messageQueue.remove(pendingMessage);
        // Drops every queued message, not just the pending one, once an RSSI result arrives.
        GattEventHandler.this.manager.messageQueue.clear();
        String tag = GattEventHandler.this.manager.tag;
        // The device address is used as the log tag when there is one, otherwise the connection
        // tag.
        if (gatt != null && gatt.getDevice() != null)
            tag = gatt.getDevice().getAddress();
        String msg = "rssi=" + rssi + "; obj=" + GattFormatter.gattToString(gatt) + "; from[" + tag + "]";
        String log = GattEventHandler.this.manager.getGeneralLogInfo(tag, msg, LogType.Operating_Msg, null, true);
        GattEventHandler.this.manager.printLogMessage(log);
    }


    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A status of 0 is GATT_SUCCESS. On failure or a null gatt, handleServices gets a null
        // service object.
        if (gatt == null || status != 0) {
            manager.handleServices(gatt, status, null);
            return;
        }
        this.manager.currentGatt = gatt;
        GattEventHandler.this.manager.gattService = new DeviceGattService(gatt.getServices());
        // Runs before the success check, so it sees the new gattService in both outcomes.
        manager.prepareServices();
        // Both branches pass the service object on. Only a successful discovery is recorded and
        // reported to the discovery listener.
        if (GattEventHandler.this.manager.gattService.getDiscoveredSucceed()) {
            String str = "service{" + GattFormatter.servicesToString(GattEventHandler.this.manager.gattService.getGattServices()) + "}; status=" + status;
            LogManager.getInstance().record(GattEventHandler.this.manager.tag, LogType.Discover_Service, true, str, null);
            ConnectionNotifier.getInstance().notifyDiscovered(GattEventHandler.this.manager.discoveryListener);
            manager.handleServices(gatt, status, GattEventHandler.this.manager.gattService);
        } else {
            manager.handleServices(gatt, status, GattEventHandler.this.manager.gattService);
        }
    }


}
