package com.calrovia.ble.upgrade;

import com.calrovia.ble.common.log.BleLogger;
import com.calrovia.ble.protocol.receiver.BaseDataCallback;

class WechatMeasureCallback extends BaseDataCallback {

    final DfuUpgrader controller;

    WechatMeasureCallback(DfuUpgrader controller) {
        this.controller = controller;
    }

    @Override
    public void onMeasureDataReceived(String address, String responseData) {
        // Null or empty responses are logged and dropped, so filterMeasureData only ever sees
        // non-empty data.
        if (responseData == null || responseData.length() == 0) {
            String message = "Error,failed to receive wechat protocol measure data...." + responseData;
            BleLogger.log(this, message, 1);
            return;
        }
        controller.filterMeasureData(responseData);
    }
}
