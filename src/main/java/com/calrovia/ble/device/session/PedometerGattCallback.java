/*
 * Relays the GATT events of one pedometer link to its PedometerSyncWorker, which holds the
 * session's state. A connection change updates the worker and, on a disconnect, either ends the
 * session or retries. Service discovery makes the worker take its next step, and the end of an
 * enable or disable batch goes to the worker's own method for it. Reads go to the battery handler
 * or the device-info parser, notifications to the packet codec, and each finished write starts the
 * worker's next queued command.
 */
package com.calrovia.ble.device.session;

import android.os.Message;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.util.UUID;

/**
 * Runs a PedometerSyncWorker from its GATT events. A finished enable batch means the
 * characteristics are set up, a finished disable batch that the measure data is switched on. A
 * battery read goes to the worker's handler (arg1 3), notifications to its packet codec.
 */
class PedometerGattCallback extends BaseGattCallback {
    /**
     * Compared with digits 5 to 8 of a characteristic UUID, its 16-bit short form.
     */
    static final String BATTERY_CHARACTERISTIC = "FCC8";

    final PedometerSyncWorker worker;

    PedometerGattCallback(PedometerSyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onConnectStateChanged(String address, DeviceConnectState state) {
        worker.onConnectStateChanged(state);
        if (DeviceConnectState.DISCONNECTED == state) {
            // A disconnect the session asked for ends it with REQUEST; any other disconnect counts
            // as a drop, and the connection is retried.
            if (worker.isConnectionCancelled()) {
                worker.disconnect(DisconnectStatus.REQUEST);
            } else {
                worker.retryConnection();
            }
        }
    }

    @Override
    public void onServicesDiscovered(DeviceGattService service) {
        // The discovered service is not used here; the worker chooses its next step itself.
        worker.handleProtocolStep(worker.nextStep());
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean success, UUID service, UUID characteristic) {
        // Only the two end-of-batch statuses are handled, so READ_DONE and any other status are
        // ignored.
        if (CharacteristicStatus.ENABLE_DONE == status) {
            worker.onCharacteristicWritten(status, service, characteristic);
        } else if (CharacteristicStatus.DISABLE_DONE == status) {
            worker.onCharacteristicNotified(status, service, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(UUID service, UUID characteristic, byte[] value) {
        ((PacketProfileResolver) worker.packetCodec).onDataReceived(characteristic, value);
    }

    @Override
    public void onCharacteristicRead(UUID service, UUID characteristic, byte[] value) {
        // Any UUID whose digits 5 to 8 are FCC8 matches, including one that is not on the
        // Bluetooth base.
        if (BATTERY_CHARACTERISTIC.equalsIgnoreCase(characteristic.toString().substring(4, 8))) {
            Message message = worker.handler.obtainMessage();
            // arg1 3 tells the worker's handler that obj holds the raw battery bytes.
            message.arg1 = 3;
            message.obj = value;
            worker.handler.sendMessage(message);
        } else {
            worker.parseDeviceInfo(service, characteristic, value);
        }
    }

    @Override
    public void onCharacteristicWrite(UUID service, UUID characteristic, byte[] value, MeasureDataPacket packet) {
        // This runs for a write to any characteristic, whatever its value or packet.
        worker.executeNextCommand();
    }
}
