/*
 * Forwards Android Bluetooth GATT callbacks to the BleConnection it holds, keeping that
 * connection's fields (connectedGatt, currentGatt, waiting, connectTime, gattService) and its
 * message queue up to date. Read, write, descriptor and RSSI results first take the pending
 * message off connection.messageQueue, then log the result. Read, write and notification results
 * reach the connection through a finish method called in a finally block, so it hears back even
 * when parsing throws. Notification payloads go to dispatchData. Every handler except the three
 * simple forwarders is synchronized on this object, so those handlers never interleave over the
 * shared connection state.
 */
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
 * Package-private adapter bound for its whole life to one BleConnection, since the field is final
 * and set only in the constructor.
 */
class GattEventHandler extends GattCallbackBase {
    final BleConnection connection;

    GattEventHandler(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnected(BluetoothGatt gatt, String address) {
        // Stored before connection.onConnected runs, so that method and the later mismatch check in
        // onConnectionStateChange see this gatt.
        connection.connectedGatt = gatt;
        connection.onConnected(gatt);
    }

    @Override
    public void onDisconnected(String address) {
        connection.onDisconnected(address);
    }

    @Override
    public void onMessage(String message) {
        connection.onMessage(message);
    }

    @Override
    public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The locals start as null so the finally block can still call finishCharacteristic when a
        // step throws partway; for example, a failing getService() leaves serviceUUID null while
        // value and characteristicUUID are already set.
        UUID serviceUUID = null;
        UUID characteristicUUID = null;
        byte[] value = null;
        try {
            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
            // A null or zero-length payload is neither dispatched nor recorded and leaves waiting
            // unchanged; it only produces a failure log line.
            if (value != null && value.length != 0) {
                // Only a non-empty payload clears the waiting flag on the connection.
                connection.waiting = false;
                String str = ByteUtils.toHexString(value);
                String data = "onChanged=" + str + "; length=" + value.length + "; from=" + GattFormatter.uuidToString(characteristicUUID);
                BleLogger.log(this, data, 3);
                // data from a gatt other than the current one is tagged with that gatt
                if (connection.currentGatt != null && gatt != null && !connection.currentGatt.equals(gatt))
                    str = GattFormatter.gattToString(gatt) + "{" + str + "}";
                // The receive record is written only when dispatchData returns true, and it uses
                // str, which may carry the gatt tag, while the debug log above used the plain hex.
                if (connection.dispatchData(characteristicUUID, 0, value))
                    LogManager.getInstance().record(connection.tag, LogType.Receive_Data, true, str, GattFormatter.uuidToString(characteristicUUID));
            } else {
                String log = connection.getGeneralLogInfo(connection.tag, "failed to get characteristic data....", LogType.Gatt_Message, null, true);
                connection.printLogMessage(log);
            }

        } catch (Exception e) {
            e.printStackTrace();
            String str = "failed to get characteristic data,has exception >> " + e.toString();
            String log = connection.getGeneralLogInfo(connection.tag, str, LogType.Gatt_Message, null, true);
            connection.printLogMessage(log);
        } finally {
            // Runs on every path, including the empty-payload and exception cases, so
            // finishCharacteristic may receive null UUIDs or a null value.
            connection.finishCharacteristic(serviceUUID, characteristicUUID, value);
        }
    }


    @Override
    public synchronized void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = null;
        UUID characteristicUUID = null;
        UUID serviceUUID = null;
        try {
            // The pending message is removed before the characteristic is touched, so it leaves
            // the queue even if the logging below throws.
            BluetoothGattMessage pendingMessage = connection.getPendingMessage();
            connection.messageQueue.remove(pendingMessage);
            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
            String resultString = "onRead=" + ByteUtils.toHexString(value) + "; length=" + value.length + "; from=" + GattFormatter.uuidToString(serviceUUID) + "[" + GattFormatter.uuidToString(characteristicUUID) + "]; status=" + status;
            String log = connection.getSupperLogInfo(connection.tag, resultString, LogType.Read_Character, null, true);
            connection.printLogMessage(log);
        } catch (Exception e) {
            e.printStackTrace();
            String str = "failed to read characteristic,excepetion >> " + e.toString() + " ; data=" + ByteUtils.toHexString(value);
            String log = connection.getSupperLogInfo(connection.tag, str, LogType.Read_Character, null, true);
            connection.printLogMessage(log);
        } finally {
            // finishRead is reached on success and on exception alike, with whichever of the three
            // values were set before any failure.
            connection.finishRead(serviceUUID, characteristicUUID, value);
        }
    }



    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Stays UNKNOWN unless the pending message carries a data packet, in which case that
        // packet's response type is handed to finishWrite.
        MeasureDataPacket dataPacketType = MeasureDataPacket.UNKNOWN;
        byte[] value = null;
        UUID characteristicUUID = null;
        UUID serviceUUID = null;
        try {
            BluetoothGattMessage pendingMessage = connection.getPendingMessage();
            if (pendingMessage != null && pendingMessage.getDataPacket() != null)
                dataPacketType = pendingMessage.getDataPacket().getResponseType();
            connection.messageQueue.remove(connection.getPendingMessage());

            // The message reports success only for GATT_SUCCESS; any other status is logged as a
            // failed write with its code, but finishWrite is still called the same way.
            String str = (status == BluetoothGatt.GATT_SUCCESS ? "write success" : "write failed") + " with status >> " + status + "; data=" + ByteUtils.toHex(characteristic.getValue());
            connection.printLogMessage(connection.getPrintLogInfo(str, 3));

            value = characteristic.getValue();
            characteristicUUID = characteristic.getUuid();
            serviceUUID = characteristic.getService().getUuid();
        } catch (Exception e) {
            e.printStackTrace();
            String str = "faield to parse write characteristic callback,has exception >> " + e.toString();
            String log = connection.getGeneralLogInfo(connection.tag, str, LogType.Write_Response, null, true);
            connection.printLogMessage(log);
        } finally {
            // Called on every path, so a write callback that throws still reaches the connection
            // with the response type worked out so far.
            connection.finishWrite(serviceUUID, characteristicUUID, value, dataPacketType);
        }
    }



    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // A callback with no gatt, no device or no address is dropped with no state change and no
        // log.
        if (gatt == null || gatt.getDevice() == null || gatt.getDevice().getAddress() == null)
            return;
        // currentGatt is updated before the mismatch check, so later notifications from an older
        // gatt get tagged in onCharacteristicChanged.
        connection.currentGatt = gatt;
        String mac = gatt.getDevice().getAddress();
        String str = GattFormatter.connectionStateToString(gatt, status, newState, mac);
        String log = connection.getSupperLogInfo(connection.tag, str, LogType.Connect_State_Change, null, true);
        connection.printLogMessage(log);
        // A gatt that differs from the one stored in onConnected is only logged as a program
        // exception, and handling continues with the new gatt.
        if (connection.connectedGatt != null && !connection.connectedGatt.equals(gatt)) {
            String errMsg = "gatt exception,createObj=" + GattFormatter.gattToString(connection.connectedGatt) + "; thisObj=" + GattFormatter.gattToString(gatt);
            String msg = connection.getGeneralLogInfo(connection.tag, errMsg, LogType.Program_Exception, null, true);
            connection.printLogMessage(msg);
        }
        // Only GATT_SUCCESS together with STATE_CONNECTED takes the connected path; a non-zero
        // status with STATE_CONNECTED goes to handleDisconnectedState.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // connectTime is stamped before handleConnectedState runs, so that method already sees
            // the new time.
            connection.connectTime = System.currentTimeMillis();
            connection.handleConnectedState(gatt, status, newState);
        } else {
            connection.handleDisconnectedState(gatt, status, newState);
        }
    }


    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        CharacteristicStatus characteristicStatus = CharacteristicStatus.UNKNOWN;
        // The pending action is read before the message is removed; with no pending message the
        // action stays UNKNOWN and is passed on as such.
        BluetoothGattMessage pendingMessage = connection.getPendingMessage();
        if (pendingMessage != null)
            characteristicStatus = pendingMessage.getAction();
        connection.messageQueue.remove(pendingMessage);

        try {
            UUID serviceUUID = descriptor.getCharacteristic().getService().getUuid();
            UUID characteristicUUID = descriptor.getCharacteristic().getUuid();
            String str = "characteristic=" + GattFormatter.uuidToString(serviceUUID) + "[" + GattFormatter.uuidToString(characteristicUUID) + "]"
                    + "; action=" + GattFormatter.statusToString(characteristicStatus) + "; status=" + status;
            String log = connection.getSupperLogInfo(connection.tag, str, LogType.Gatt_Message, null, true);
            connection.printLogMessage(log);
            // handleCharacteristicStatus receives the action of the request that caused this
            // descriptor write, not a value read from the descriptor.
            connection.handleCharacteristicStatus(characteristicStatus, serviceUUID, characteristicUUID);
        } catch (Exception e) {
            String str = "on descriptor write has exception >>" + e.toString();
            String log = connection.getSupperLogInfo(connection.tag, str, LogType.Program_Exception, null, true);
            connection.printLogMessage(log);
        } finally {
            // move on to the next queued message
            BluetoothGattMessage nextMessage = connection.getMessage(false);
            // No further processing starts when getMessage(false) returns null.
            if (nextMessage != null && (CharacteristicStatus.READ_CHARACTERISTIC != nextMessage.getAction() || CharacteristicStatus.WRITE_CHARACTERISTIC != nextMessage.getAction()))
                connection.processNext();
        }
    }

    @Override
    public synchronized void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The pending message is removed and then the whole queue is cleared, so any messages
        // queued behind the RSSI read are dropped.
        BluetoothGattMessage pendingMessage = connection.getPendingMessage();
        connection.messageQueue.remove(pendingMessage);
        connection.messageQueue.clear();
        String tag = connection.tag;
        // The log tag falls back to connection.tag when the gatt or its device is null.
        if (gatt != null && gatt.getDevice() != null)
            tag = gatt.getDevice().getAddress();
        String msg = "rssi=" + rssi + "; obj=" + GattFormatter.gattToString(gatt) + "; from[" + tag + "]";
        String log = connection.getGeneralLogInfo(tag, msg, LogType.Operating_Msg, null, true);
        connection.printLogMessage(log);
    }


    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // On failure or a null gatt, handleServices gets a null service object.
        if (gatt == null || status != BluetoothGatt.GATT_SUCCESS) {
            connection.handleServices(gatt, status, null);
            return;
        }
        // gattService is rebuilt from gatt.getServices() on each successful discovery, and
        // prepareServices runs before the success check so it works on the new object.
        connection.currentGatt = gatt;
        connection.gattService = new DeviceGattService(gatt.getServices());
        connection.prepareServices();
        // Both branches pass the service object on. Only a successful discovery is recorded and
        // reported to the GATT callback.
        if (connection.gattService.getDiscoveredSucceed()) {
            String str = "service{" + GattFormatter.servicesToString(connection.gattService.getGattServices()) + "}; status=" + status;
            LogManager.getInstance().record(connection.tag, LogType.Discover_Service, true, str, null);
            ConnectionNotifier.getInstance().notifyDiscovered(connection.gattCallback);
            connection.handleServices(gatt, status, connection.gattService);
        } else {
            connection.handleServices(gatt, status, connection.gattService);
        }
    }


}
