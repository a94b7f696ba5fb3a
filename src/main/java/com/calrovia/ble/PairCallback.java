package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

/**
 * Hears how the settings an app made on a device while pairing went.
 */
public interface PairCallback {

    void onClearUserRecordsStateChange(String address, int state);

    void onDeviceUnitUpdateStateChange(String address, int state);

    void onWifiPasswordConfigResults(LsDeviceInfo device, boolean success, int protocolType);
}
