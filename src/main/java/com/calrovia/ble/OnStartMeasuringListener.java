package com.calrovia.ble;

/**
 * Hears whether a device started measuring on request.
 */
public interface OnStartMeasuringListener {

    void onStartMeasuringResults(String address, boolean success);
}
