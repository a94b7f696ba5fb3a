/*
 * Turns GATT events from a BLE session into steps of an UpgradeTask's firmware upgrade, keeping
 * only a reference to that owner task. Service discovery checks that the device is supported, sets
 * the protocol to UPGRADE and runs the first command. After that, indicate toggles, DFU
 * notifications and write acknowledgements decide whether the task's current command is rerun or
 * the next one starts. Traffic on the pedometer service goes to the owner's connection, and DFU
 * service traffic drives the upgrade commands.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;

import java.util.UUID;

class UpgradeCallback extends BaseGattCallback {

    final UpgradeTask owner;

    UpgradeCallback(UpgradeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean success, UUID serv, UUID chara) {
        // Finishing a disable step always moves to the next command, with no other checks.
        if (CharacteristicStatus.DISABLE_DONE == status) {
            owner.executeCommand(owner.nextCommand());
        } else if (CharacteristicStatus.ENABLE_DONE == status) {
            owner.indicateEnabled = true;
            // In upgrade mode, enabled indications are enough to go on; otherwise a login must
            // also have been received.
            if (owner.protocolType == ProtocolType.UPGRADE) {
                if (!owner.indicateEnabled) return;

                // Leave the indicate step first, then run the command only if it is the expected
                // start command, so a repeated ENABLE_DONE cannot rerun some other step.
                if (owner.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                    owner.currentCommand = owner.nextCommand();
                }

                if (owner.currentCommand != CommandType.WRITE_START_DFU_COMMAND) return;
                owner.executeCommand(owner.currentCommand);
            } else {
                if (!(owner.indicateEnabled && owner.loginReceived)) return;

                if (owner.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
                    owner.currentCommand = owner.nextCommand();
                }

                if (owner.currentCommand != CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) return;
                owner.executeCommand(owner.currentCommand);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(UUID serv, UUID chara, byte[] data) {
        if (serv == null || chara == null) return;

        if (serv.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            owner.bleConnection.onDataReceived(chara, data);
        } else if (serv.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            BleLogger.log(this, "Receive Dfu command Data:" + ByteUtils.toHexString(data), 1);
            // A 0x10 flag means the second byte holds a command code; a 0x11 flag has no code.
            int flag = data[0];

            if (flag == 0x10) {
                int cmd = data[1];

                // Code 0x01 records imageReady, and code 0x03 records initDone. Each reruns the
                // waiting command only if the task is parked on the matching step, so a
                // notification that comes early is just recorded.
                if (cmd == 0x01) {
                    owner.imageReady = true;
                    if (owner.currentCommand == CommandType.WRITE_INIT_DFU_COMMAND) {
                        owner.executeCommand(owner.currentCommand);
                    }
                } else if (cmd == 0x03) {
                    owner.initDone = true;
                    if (owner.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND) {
                        owner.executeCommand(owner.currentCommand);
                    }
                } else if (cmd == 0x04) {
                    // Code 0x04 moves on to the next command whatever the current one is.
                    owner.executeCommand(owner.nextCommand());
                }
            } else if (flag == 0x11) {
                // A 0x11 notification resets the packet counter and resumes file-data writes only
                // while frames are still queued.
                owner.writeBusy = true;
                owner.packetCounter = 0;
                if (owner.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
                    if (owner.frames.size() > 0) {
                        owner.executeCommand(owner.currentCommand);
                    }
                }
            }

        }
    }

    @Override
    public void onCharacteristicRead(UUID serv, UUID chara, byte[] data) {

    }

    @Override
    public void onCharacteristicWrite(UUID serv, UUID chara, byte[] data, MeasureDataPacket pckg) {
        if (serv == null || chara == null) return;
        // A write acknowledged on the pedometer service sends the next item, but only while a GATT
        // connection is held.
        if (serv.equals(A6Constants.PEDOMETER_SERVICE_UUID_WECHAT)) {
            if (owner.gattConnection != null) {
                owner.sendNext();
            }
        } else if (serv.equals(A6Constants.DEVICE_DFU_SERVICE_UUID)) {
            // DFU writes pass the written bytes and characteristic on, so the task can decide the
            // next step.
            owner.advanceWorkflow(data, chara);
        }
    }

    @Override
    public void onServicesDiscovered(DeviceGattService gatt) {
        // The support check comes first. An unsupported device is logged with its formatted
        // service list and disconnected with CANCEL, and no command is run.
        owner.pendingFlag = false;

        String info = GattFormatter.format(gatt.getGattServices());

        boolean supported = ProtocolResolver.getInstance().isSupported(gatt.getGattServices());

        if (!supported) {
            String msg = "failed to upgrade device,unsupported service=" + info;
            owner.printLogMessage(owner.getGeneralLogInfo(owner.logTag, msg, LogType.Warning_Message, null, true));
            owner.disconnectWith(DisconnectStatus.CANCEL);
            return;
        }

        // The protocol type must be set before the first command runs, because ENABLE_DONE
        // handling branches on it.
        owner.protocolType = ProtocolType.UPGRADE;
        owner.updateConnectState(DeviceConnectState.CONNECTED_SUCCESS);

        owner.executeCommand(owner.nextCommand());
    }

    @Override
    public void onStatusMessage(String message) {

    }

    @Override
    public void onConnectionStateChanged(String mac, DeviceConnectState state) {
        owner.updateConnectState(state);

        // A cancelled task reports REQUEST and releases its resources. Otherwise disconnect
        // handling runs only when a device is still set.
        if (DeviceConnectState.DISCONNECTED == state) {
            if (owner.isCancelled()) {
                owner.disconnectWith(DisconnectStatus.REQUEST);
                owner.release();
            } else if (owner.bluetoothDevice != null) {
                owner.handleDisconnect();
            }
        }
    }
}
