/*
 * Carries one GATT operation for a connected device: the BluetoothGatt, the target characteristic,
 * the action and the data packet or payload. The packet constructor looks up the characteristic
 * the packet names among the gatt's services and sets its write type, so a message built that way
 * is ready to write. The plain constructor leaves the characteristic to be set later. describe and
 * toString format the target for logging.
 */
package com.calrovia.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.calrovia.ble.protocol.packet.DataPacket;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.data.GattFormatter;

import java.util.UUID;

public class BluetoothGattMessage {

    private int status;
    private int newState;
    private int rssi;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;//待写入读取的Characteristic...
    private BluetoothGattDescriptor descriptor;//待写入读取的Descriptor...
    private CharacteristicStatus action;//操作行为..
    private DataPacket dataPacket;//待传输的数据包..
    private String payload;
    /**
     * Defaults to true and changes only through setEnabled.
     */
    private boolean enabled=true;
    /**
     * Captured once at construction; stays null when there is no gatt or device.
     */
    private String macAddress;

    public BluetoothGattMessage(BluetoothGatt mBluetoothGatt) {
        this.gatt = mBluetoothGatt;
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
            macAddress = mBluetoothGatt.getDevice().getAddress();
        }
    }

    public BluetoothGattMessage(BluetoothGatt mBluetoothGatt, DataPacket packet) {
        this.gatt = mBluetoothGatt;
        this.dataPacket = packet;
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
            macAddress = mBluetoothGatt.getDevice().getAddress();
        }
        if (packet != null) {
            if (mBluetoothGatt != null) {
                // If the lookup yields null, no write type is set and both UUID getters return
                // null.
                characteristic = CharacteristicHelper.findCharacteristic(mBluetoothGatt.getServices(), packet.getCharacteristic());
                if (characteristic != null) {
                    // write mode 1 means write without response
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE != packet.getWriteMode() ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
            }
        }
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setAction(CharacteristicStatus action) {
        this.action = action;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public CharacteristicStatus getAction() {
        return action;
    }

    public DataPacket getDataPacket() {
        return dataPacket;
    }

    public String getPayload() {
        return payload;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Shorter log form than toString: formats gatt through GattFormatter and leaves out status,
     * rssi, descriptor and address.
     */
    public String describe() {
        return "BluetoothGattMessage [gatt=" + (GattFormatter.formatGatt(gatt))
                + ", service=" + (GattFormatter.formatUuid(getServiceUuid()))
                + ", characteristic=" + (GattFormatter.formatUuid(getCharacteristicUuid()))
                + ", action=" + action
                + ", dataPacket=" + dataPacket + "]";
    }

    public UUID getCharacteristicUuid() {

        if (characteristic == null) {
            return null;
        } else {
            return characteristic.getUuid();

        }
    }

    /**
     * Null when there is no characteristic or it has no service, so the formatters receive null in
     * those cases.
     */
    public UUID getServiceUuid() {
        if (characteristic == null) {
            return null;
        } else {
            if (characteristic.getService() == null) {
                return null;
            } else {
                return characteristic.getService().getUuid();
            }

        }
    }

    @Override
    public String toString() {
        return "BluetoothGattMessage [status=" + status + ", newState=" + newState + ", rssi=" + rssi + ", gatt=" + gatt + ", macAddress=" + macAddress + ", service=" + GattFormatter.formatUuid(getServiceUuid()) + ", characteristic=" + GattFormatter.formatUuid(getCharacteristicUuid()) + ", descriptor=" + descriptor + ", action=" + action + ", dataPacket=" + dataPacket + "]";
    }



}
