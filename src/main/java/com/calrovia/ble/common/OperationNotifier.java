package com.calrovia.ble.common;

import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.data.ByteUtils;

/**
 * Tells a session's callback how a push to the device went, and what configuration the device
 * reported.
 */
public class OperationNotifier {
    private final BaseDeviceCallback callback;

    public OperationNotifier(BaseDeviceCallback callback) {
        this.callback = callback;
    }

    public void notifyPushSuccess(String address, PacketProfile profile) {
        if (callback != null) {
            callback.onPushResult(address, profile, 0);
        }
    }

    public void notifyPushFailure(String address, PacketProfile profile, int code) {
        if (callback != null) {
            callback.onPushResult(address, profile, code);
        }
    }

    public void dispatch(String address, PacketProfile profile) {
        notifyPushSuccess(address, profile);
    }

    public void dispatch(String address, PacketProfile profile, int code) {
        notifyPushFailure(address, profile, code);
    }

    /**
     * payload is hex; its last byte is the state the device reports for the config type.
     */
    public void notifyDeviceConfigInfo(String address, String payload, DeviceConfigInfoType type) {
        byte[] bytes = ByteUtils.hexToBytes(payload);
        if (callback != null && bytes != null && bytes.length > 0) {
            callback.onDeviceConfigStateChange(address, type, bytes[bytes.length - 1] & 0xFF);
        }
    }
}
