/*
 * Callback for connection problems: each report carries the problem's type, the connection record
 * and the device.
 */
package com.calrovia.ble.exception;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.core.exception.model.ConnectionRecord;
import com.calrovia.ble.core.exception.model.ExceptionType;

/**
 * Receives the connection problems a DeviceConnectionMonitor finds.
 */
interface ExceptionNotifier {

    void onException(ExceptionType type, ConnectionRecord record, LsDeviceInfo deviceInfo);
}
