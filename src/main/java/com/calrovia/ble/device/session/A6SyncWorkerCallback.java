/*
 * Translates GATT events from the link into steps of the A6DeviceSession command sequence, reading
 * and writing the session's commandType, commandQueue, handler, pendingResponse and deviceInfo
 * directly. Each event either advances commandType through nextCommandType() and runState(), or
 * calls continueQueue() to release the next queued operation. The connection order it drives is:
 * service discovery starts the first command, enabling indications leads to the auth response or
 * device ID request, and writing the auth response marks the connection successful before UTC time
 * or init response runs. Writes to the TX characteristic drop the head of the queue and restart
 * the session's timeout task.
 */
package com.calrovia.ble.device.session;

import android.os.Message;

import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.DeviceFeature;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.DeviceGattService;

import java.util.UUID;

class A6SyncWorkerCallback extends BaseGattCallback {
    /**
     * Session whose state every callback here reads and mutates; all step changes go through it.
     */
    final A6DeviceSession syncWorker;

    A6SyncWorkerCallback(A6DeviceSession worker) {
        super();
        syncWorker = worker;
    }

    @Override
    public void onCharacteristicStatusChange(final CharacteristicStatus status, final boolean success, final UUID service, final UUID characteristic) {
        // Checked before the generic READ_DONE branch below, which would otherwise only continue
        // the queue and never leave the device-info step.
        if (status == CharacteristicStatus.READ_DONE && syncWorker.commandType == CommandType.READ_DEVICE_INFO) {
            syncWorker.deviceInfo.toString();
            syncWorker.runState(syncWorker.nextCommandType());
            return;
        }
        if (status == CharacteristicStatus.ENABLE_DONE) {
            // Set for any completed enable, even outside the indicate step; only the
            // SET_INDICATE_FOR_CHARACTERISTICS step goes on to pick a next command.
            syncWorker.indicating = true;
            if (syncWorker.commandType != CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                return;
            }
            // The next step is stored before the checks, so when the auth request is still missing
            // commandType is left at WRITE_AUTH_RESPONSE without running it.
            syncWorker.commandType = syncWorker.nextCommandType();
            if (syncWorker.commandType == CommandType.WRITE_AUTH_RESPONSE) {
                // the auth response is only written once the device's auth request (command 0x7) arrived
                if (syncWorker.pendingResponse == null || Integer.parseInt(syncWorker.pendingResponse.getCommand(), 16) != 0x7) {
                    return;
                }
                syncWorker.runState(syncWorker.commandType);
                return;
            }
            if (syncWorker.commandType == CommandType.REQUEST_DEVICE_ID) {
                syncWorker.runState(syncWorker.commandType);
                return;
            }
        } else if (status == CharacteristicStatus.READ_DONE) {
            // Every other completed read releases the queue, but only the feature-info step moves
            // the sequence on.
            syncWorker.continueQueue();
            if (syncWorker.commandType != CommandType.READ_FEATURE_INFO) {
                return;
            }
            syncWorker.runState(syncWorker.nextCommandType());
            return;
        }
    }

    @Override
    public void onServicesDiscovered(final DeviceGattService deviceGattService) {
        // Logs the main service UUID, then starts the first command of the sequence.
        final String message = "mainService = " + deviceGattService.getServiceUuid().toString() + "; A6SyncWorker";
        syncWorker.printLogMessage(syncWorker.getGeneralLogInfo(syncWorker.logTag, message, LogType.Gatt_Services, null, true));
        syncWorker.runState(syncWorker.nextCommandType());
    }

    @Override
    public void onDeviceReady(final String address) {
        syncWorker.startDeviceInit();
    }

    @Override
    public void onConnectionStateChange(final String address, final DeviceConnectState state) {
        // The new state is published before recovery is attempted, so listeners see DISCONNECTED
        // first.
        syncWorker.updateConnectState(state);
        if (DeviceConnectState.DISCONNECTED == state) {
            syncWorker.recoverConnection();
        }
    }

    @Override
    public void onCharacteristicChanged(final UUID service, final UUID characteristic, final byte[] value) {
        syncWorker.gattClient.writeCharacteristic(characteristic, value);
    }

    @Override
    public void onCharacteristicWrite(final UUID service, final UUID characteristic, final byte[] value, final MeasureDataPacket packet) {
        // A finished ACK write only releases the queue; the warning log is emitted only during the
        // auth step.
        if (A6Constants.DEVICE_A6_WRITE_ACK_UUID.equals(characteristic)) {
            if (syncWorker.commandType == CommandType.WRITE_AUTH_RESPONSE) {
                syncWorker.printLogMessage(syncWorker.getGeneralLogInfo(syncWorker.logTag, "Ack.Written,Step=" + syncWorker.commandType + "; Size=" + syncWorker.queueSize(), LogType.Warning_Message, null, true));
            }
            syncWorker.continueQueue();
        } else {
            // The written bytes go to the packet at the head of the queue; when collectResponse
            // returns true the session's timeout task is posted for 3000 ms.
            final QueuedPacket queuedPacket = (QueuedPacket) syncWorker.commandQueue.peek();
            if (queuedPacket != null && queuedPacket.collectResponse(value)) {
                syncWorker.handler.postDelayed(syncWorker.timeoutTask, 3000L);
            }
            // Writing the auth response is what marks the connection successful; the next step
            // then runs at once if it is UTC time, or init response only when initConfig is set,
            // and otherwise nothing runs here.
            if (syncWorker.commandType == CommandType.WRITE_AUTH_RESPONSE) {
                syncWorker.updateConnectState(DeviceConnectState.CONNECTED_SUCCESS);
                syncWorker.commandType = syncWorker.nextCommandType();
                if (syncWorker.commandType == CommandType.WRITE_UTC_TIME) {
                    syncWorker.runState(syncWorker.commandType);
                }
                else if (syncWorker.commandType == CommandType.WRITE_INIT_RESPONSE && syncWorker.initConfig != null) {
                    syncWorker.runState(syncWorker.commandType);
                }
            }
            else {
                // These three steps wait 500 ms, then the posted task runs whatever step follows
                // the current one.
                if (syncWorker.commandType == CommandType.WRITE_INIT_RESPONSE) {
                    syncWorker.handler.postDelayed(new InitResponseTask(this), 500L);
                }
                else if (syncWorker.commandType == CommandType.WRITE_UTC_TIME) {
                    syncWorker.handler.postDelayed(new UtcTimeTask(this), 500L);
                }
                else if (syncWorker.commandType == CommandType.START_MEASURE_DATA) {
                    syncWorker.handler.postDelayed(new MeasureStartTask(this), 500L);
                }
                else {
                    syncWorker.continueQueue();
                }
                // a packet written to TX leaves the queue; the resend timer restarts for the next one
                if (characteristic.equals(A6Constants.CHARACTERISTIC_TX_UUID) && !syncWorker.commandQueue.isEmpty()) {
                    syncWorker.commandQueue.remove();
                    if (!syncWorker.commandQueue.isEmpty()) {
                        syncWorker.handler.postDelayed(syncWorker.timeoutTask, 3000L);
                    }
                }
            }
        }
    }

    @Override
    public void onCharacteristicRead(final UUID service, final UUID characteristic, final byte[] value) {
        // Reads from the device information service are handed to the session before the queue is
        // released.
        if (A6Constants.DEVICEINFO_SERVICE_UUID.equals(service)) {
            syncWorker.onCharacteristicRead(service, characteristic, value);
            syncWorker.continueQueue();
        } else {
            if (A6Constants.DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID.equals(characteristic)) {
                // The feature is built from the raw value plus the model number, so deviceInfo
                // must already hold what the device-info step read.
                syncWorker.deviceFeature = new DeviceFeature(value, syncWorker.deviceInfo.getModelNumber());
                final String featureText = syncWorker.deviceFeature.toString();
                syncWorker.printLogMessage(syncWorker.getGeneralLogInfo(syncWorker.logTag, featureText, LogType.Read_Character, GattFormatter.formatUuid(characteristic), true));
                syncWorker.continueQueue();
                return;
            }
            // Reads of any other characteristic return without continuing the queue.
            if (!A6Constants.DEVICE_A6_INFO_VOLTAGE_CHARACTERISTIC_UUID.equals(characteristic)) {
                return;
            }
            syncWorker.continueQueue();
            if (value != null) {
                // The first byte is read unsigned as the battery percentage, e.g. value[0] = 0x5A
                // gives 90 and logs "device battery: 90%".
                syncWorker.deviceInfo.setBattery(ByteUtils.toUnsignedInt(value[0]));
                final String batteryText = "device battery: " + syncWorker.deviceInfo.getBattery() + "%";
                syncWorker.printLogMessage(syncWorker.getGeneralLogInfo(syncWorker.logTag, batteryText, LogType.Read_Character, GattFormatter.formatUuid(characteristic), true));
            }
            // The raw value is posted to the session handler with arg1 set to 3, even when value
            // is null.
            final Message msg = syncWorker.handler.obtainMessage();
            msg.arg1 = 3;
            msg.obj = value;
            syncWorker.handler.sendMessage(msg);
        }
    }
}
