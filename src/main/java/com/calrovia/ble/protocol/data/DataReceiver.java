package com.calrovia.ble.protocol.data;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.data.ByteUtils;

/**
 * Passes the measurements an A2 or A3 device notifies to the callback, as hex text.
 */
public class DataReceiver {
    private final LsDeviceInfo deviceInfo;
    private final BaseDataCallback callback;

    public DataReceiver(LsDeviceInfo deviceInfo, BaseDataCallback callback) {
        this.deviceInfo = deviceInfo;
        this.callback = callback;
    }

    public void parseData(byte[] value, java.util.UUID characteristic) {
        if (value != null && value.length > 0 && callback != null) {
            callback.onDataReceived(deviceInfo == null ? null : deviceInfo.getMacAddress(), ByteUtils.toHexString(value));
        }
    }
}
