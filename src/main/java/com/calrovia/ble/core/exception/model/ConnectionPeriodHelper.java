package com.calrovia.ble.core.exception.model;

import com.calrovia.ble.bean.constant.TimePeriod;
import com.calrovia.ble.data.GattFormatter;

/**
 * How long a connection that started at a time has lasted until now.
 */
public final class ConnectionPeriodHelper {

    private ConnectionPeriodHelper() {
    }

    public static TimePeriod getPeriod(long startTime) {
        return GattFormatter.getTimePeriod(startTime, System.currentTimeMillis());
    }
}
