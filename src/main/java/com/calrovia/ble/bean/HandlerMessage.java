/*
 * A mutable carrier for a handler message's payload. Only the characteristic UUID and the data
 * have getters here; the device, address and user-info type are set-only.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.bean.constant.ProductUserInfoType;

import java.util.UUID;

/**
 * What a handler message carries between an SDK thread and the thread that handles it.
 */
public class HandlerMessage {
    private UUID characteristicName;
    /**
     * Untyped, so whoever reads it has to know which type the sender stored.
     */
    private Object data;
    private LsDeviceInfo lsDevice;
    private String macAddress;
    private ProductUserInfoType userInfoType;

    public UUID getCharacteristicName() {
        return characteristicName;
    }

    public void setCharacteristicName(UUID characteristicName) {
        this.characteristicName = characteristicName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setLsDevice(LsDeviceInfo lsDevice) {
        this.lsDevice = lsDevice;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUserInfoType(ProductUserInfoType userInfoType) {
        this.userInfoType = userInfoType;
    }
}
