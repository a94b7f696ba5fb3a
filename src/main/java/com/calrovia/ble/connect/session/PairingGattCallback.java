/*
 * Turns the GATT events of one pairing connection into steps of its DevicePairingFlow owner by
 * reading and setting the owner's fields directly: currentFlow, ackPending, pendingPackets, the
 * handler and its timeout and resend tasks. Connection events set up the watchdog and decide
 * between success, cancel, failure and retry on a drop. Characteristic events advance currentFlow,
 * sometimes without running the new step, which is then left for a later event or for
 * PairingDataCallback. Every write, whatever it carried, ends in owner.handleWriteCompletion.
 */
package com.calrovia.ble.connect.session;

import com.calrovia.ble.bean.DeviceFeature;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.device.session.A6Packet;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.util.UUID;

/**
 * Runs a DevicePairingFlow from its GATT events. Discovered services start the flow; a finished
 * read or enable batch moves the step on from the step that started it. A finished ACK write lets
 * the flow act on the result it acknowledged; a finished data write arms the resend of that packet.
 */
class PairingGattCallback extends BaseGattCallback {
    /**
     * Holds no state of its own; every decision here reads the owner.
     */
    final DevicePairingFlow owner;

    PairingGattCallback(DevicePairingFlow owner) {
        this.owner = owner;
    }

    /**
     * The first attempt arms a three-minute watchdog on the whole pairing.
     */
    @Override
    public void onConnectRequested(String address) {
        // reconnectCount of 0 marks the first attempt, so reconnects keep the original 180000 ms
        // deadline instead of pushing it back; removing first keeps at most one timeout pending.
        if (owner.handler != null && owner.reconnectCount == 0) {
            owner.handler.removeCallbacks(owner.timeoutTask);
            owner.handler.postDelayed(owner.timeoutTask, 3 * 60 * 1000);
        }
    }

    /**
     * A drop while pairing is the expected end at WRITE_DISCONNECT; otherwise it is retried while
     * Bluetooth is on.
     */
    @Override
    public void onConnectStateChanged(String address, DeviceConnectState state) {
        // Every state, the drop included, reaches the owner before the drop is handled here.
        owner.onConnectStateChanged(state);
        if (DeviceConnectState.DISCONNECTED != state) {
            return;
        }
        // A requested cancel wins over every other outcome of a drop.
        if (owner.isCancelRequested()) {
            owner.disconnectWithResult(DisconnectStatus.REQUEST, PairingResult.FAILED_USER_CANCEL);
        } else if (owner.gattConnection != null) {
            // Closed whatever follows, even when the session is no longer pairing and the drop
            // goes no further.
            owner.closeGatt();
            if (ConnectStatus.PAIRING != owner.connectStatus) {
                return;
            }
            if (owner.currentFlow == CommandType.WRITE_DISCONNECT) {
                // Reported as SUCCESS with a CLOSE status, so the expected drop counts as the end
                // of pairing.
                owner.disconnectWithResult(DisconnectStatus.CLOSE, PairingResult.SUCCESS);
            } else if (!BluetoothAdapterManager.getInstance().isBluetoothEnabled()) {
                owner.disconnectWithResult(DisconnectStatus.CANCEL, PairingResult.FAILED_BLUETOOTH_CLOSE);
            } else {
                // The retry is bounded only by the watchdog armed on the first attempt, since
                // reconnects do not rearm it.
                owner.reconnectDevice();
            }
        }
    }

    @Override
    public void onServicesDiscovered(DeviceGattService service) {
        owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, "mainService = " + service.getServiceUuid(), LogType.Gatt_Services, null, true));
        // Finding the services counts as fully connected; only now does the flow take its first
        // step.
        owner.onConnectStateChanged(DeviceConnectState.CONNECTED_SUCCESS);
        owner.runFlow(owner.nextFlow());
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        CommandType step = owner.currentFlow;
        // A READ_DONE arriving in any other step is ignored.
        if (CharacteristicStatus.READ_DONE == status && (step == CommandType.READ_DEVICE_INFO || step == CommandType.READ_FEATURE_INFO)) {
            owner.runFlow(owner.nextFlow());
        } else if (CharacteristicStatus.ENABLE_DONE == status && step == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
            // Recorded on the owner before the step moves on.
            owner.characteristicsEnabled = true;
            // The next step is stored but run at once only if it is one of the two below; any
            // other waits for a later event to run it.
            owner.currentFlow = owner.nextFlow();
            // RECEIVE_AUTH answers an auth request that may already have arrived
            if (owner.currentFlow == CommandType.RECEIVE_AUTH || owner.currentFlow == CommandType.REQUEST_DEVICE_ID) {
                owner.runFlow(owner.currentFlow);
            }
        }
    }

    @Override
    public void onCharacteristicRead(UUID service, UUID characteristic, byte[] value) {
        if (A6Constants.DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID.equals(characteristic)) {
            // The feature value is decoded with the device type, so deviceInfo must be set by this
            // read; every other read goes to the owner's device-info parser.
            owner.feature = new DeviceFeature(value, owner.deviceInfo.getDeviceType());
            owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, owner.feature.toString(), LogType.Read_Character, null, true));
        } else {
            owner.parseDeviceInfo(service, characteristic, value);
        }
    }

    @Override
    public void onCharacteristicChanged(UUID service, UUID characteristic, byte[] value) {
        // Every changed value goes to the owner's encoder with its characteristic; nothing is
        // decided here.
        owner.encoder.parse(characteristic, value);
    }

    @Override
    public void onCharacteristicWrite(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        if (A6Constants.DEVICE_A6_WRITE_ACK_UUID.equals(characteristic)) {
            // An ACK write only clears ackPending; it is not a queued packet and arms no resend.
            owner.ackPending = false;
        } else {
            A6Packet head = (A6Packet) owner.pendingPackets.peek();
            // The resend is armed only when collectResponse says the written bytes finished the
            // head packet; removing first leaves one resend pending, 3000 ms after the last
            // finished packet.
            if (head != null && head.collectResponse(value)) {
                owner.handler.removeCallbacks(owner.resendTask);
                owner.handler.postDelayed(owner.resendTask, 3000);
            }
        }
        // Called after ackPending and the resend timer are updated, so the owner sees them
        // current.
        owner.handleWriteCompletion();
    }
}
