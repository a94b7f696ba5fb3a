package com.calrovia.ble.bean;

import com.calrovia.ble.data.ByteUtils;

/**
 * What an A6 device supports, read from its feature characteristic (A641): bit 0 of the first
 * byte means it can be bound to a user, bit 1 that it can be unbound.
 */
public class DeviceFeature {
    private final byte[] value;
    private final String deviceType;

    public DeviceFeature(byte[] value, String deviceType) {
        this.value = value == null ? new byte[0] : value;
        this.deviceType = deviceType;
    }

    public boolean isBind() {
        return value.length > 0 && (value[0] & 0x01) != 0;
    }

    public boolean isUnbind() {
        return value.length > 0 && (value[0] & 0x02) != 0;
    }

    @Override
    public String toString() {
        return "DeviceFeature{type=" + deviceType + ", value=" + ByteUtils.toHexString(value) + ", bind=" + isBind() + ", unbind=" + isUnbind() + "}";
    }
}
