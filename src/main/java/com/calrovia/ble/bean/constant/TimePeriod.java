package com.calrovia.ble.bean.constant;

/**
 * How long a connection lasted: up to 600 s, or longer.
 */
public enum TimePeriod {
    UNKNOWN, PERIOD_600, PERIOD_MAX
}
