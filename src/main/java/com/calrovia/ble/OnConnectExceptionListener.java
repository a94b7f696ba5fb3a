package com.calrovia.ble;

import com.calrovia.ble.bean.ExcepetionRecord;

/**
 * Hears of connection problems of the devices the app syncs.
 */
public interface OnConnectExceptionListener {

    void onExceptionRecordNotify(ExcepetionRecord record);
}
