package com.calrovia.ble;

/**
 * Gets a battery reading: the raw bytes, flags, voltage and percentage; null and -1 when it failed.
 */
public interface OnDeviceReadListener {

    void onDeviceVoltageValue(byte[] data, int flag, float voltage, int percentage);
}
