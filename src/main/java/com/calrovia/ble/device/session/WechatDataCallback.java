/*
 * Passes non-empty hex data on to the owning worker; null or empty data is logged as an error at
 * level 1 and dropped.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.protocol.data.BaseDataCallback;

class WechatDataCallback extends BaseDataCallback
{
    final WechatSyncWorker owner;
    
    WechatDataCallback(WechatSyncWorker owner) {
        this.owner = owner;
    }
    
    @Override
    public void onWechatDataReceived(final String from, final String hexData) {
        if (hexData != null && hexData.length() != 0) {
            this.owner.handleWechatData(hexData);
            return;
        }
        BleLogger.log(this, "Error,failed to receive wechat protocol measure data...." + hexData, 1);
    }
}
