/*
 * Forwards non-empty measure-data strings to DfuUpgrader.handleNotification; null or empty data is
 * logged as an error and dropped.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.protocol.data.BaseDataCallback;

class WechatMeasureCallback extends BaseDataCallback {

    final DfuUpgrader controller;

    WechatMeasureCallback(DfuUpgrader controller) {
        this.controller = controller;
    }

    @Override
    public void onMeasureDataReceived(String address, String responseData) {
        // An empty string is rejected just like null, so handleNotification never receives either.
        if (responseData == null || responseData.length() == 0) {
            String message = "Error,failed to receive wechat protocol measure data...." + responseData;
            BleLogger.log(this, message, 1);
            return;
        }
        controller.handleNotification(responseData);
    }
}
