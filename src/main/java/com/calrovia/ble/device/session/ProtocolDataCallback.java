/*
 * Forwards each parsed measurement from the session's DataReceiver to the app callback with the
 * session's device info, and drops it when no callback is set.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.protocol.data.BaseDataCallback;

class ProtocolDataCallback extends BaseDataCallback {
    final ProtocolConnection owner;
    ProtocolDataCallback(ProtocolConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onDataReceived(String deviceId, Object data) {
        if(owner.getDeviceCallback()!=null)
            owner.getDeviceCallback().onDataReceived(owner.deviceInfo, data);
    }
}
