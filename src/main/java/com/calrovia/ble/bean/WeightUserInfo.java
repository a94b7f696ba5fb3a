package com.calrovia.ble.bean;

import java.util.Arrays;

/**
 * The user record a scale keeps for one of its users, as the bytes the scale reads and writes:
 * byte 0 is the record command, byte 1 the user number on the scale.
 */
public class WeightUserInfo {
    private final String deviceId;
    private final byte[] bytes;

    public WeightUserInfo(String deviceId, byte[] bytes) {
        this.deviceId = deviceId;
        this.bytes = bytes.clone();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public void setProductUserNumber(int userNumber) {
        bytes[1] = (byte) userNumber;
    }

    @Override
    public String toString() {
        return "WeightUserInfo{deviceId=" + deviceId + ", bytes=" + Arrays.toString(bytes) + "}";
    }
}
