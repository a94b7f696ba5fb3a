package com.calrovia.ble.exception;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.core.exception.model.ConnectionRecord;
import com.calrovia.ble.core.exception.model.ExceptionType;

/**
 * Passes the problems on to the exception handler, which reports them to the app's listener.
 */
class DefaultExceptionNotifier implements ExceptionNotifier {
    private final BleExceptionHandler handler;

    DefaultExceptionNotifier(BleExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onException(ExceptionType type, ConnectionRecord record, LsDeviceInfo deviceInfo) {
        handler.notifyException(type, deviceInfo);
    }
}
