package com.calrovia.ble.bean;

import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.data.ByteUtils;

/**
 * A property packet of a device: the profile of the command that carried it and its bytes.
 */
public class BaseDeviceProperty {
    private final PacketProfile profile;
    private final byte[] data;

    public BaseDeviceProperty(PacketProfile profile, byte[] data) {
        this.profile = profile;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseDeviceProperty{profile=" + profile + ", data=" + ByteUtils.toHexString(data) + "}";
    }
}
