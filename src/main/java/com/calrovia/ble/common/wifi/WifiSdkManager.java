package com.calrovia.ble.common.wifi;

import com.calrovia.ble.bean.WifiInfo;
import com.calrovia.ble.bean.constant.WifiState;

/**
 * Passes what a device reports about Wi-Fi to the app's Wi-Fi listener, when there is one.
 */
public final class WifiSdkManager {
    private static final WifiSdkManager INSTANCE = new WifiSdkManager();
    private Listener callback;

    /**
     * The app's Wi-Fi listener.
     */
    public interface Listener {
        void onReceiveWifiScanResult(WifiInfo info);

        void onReceiveWifiScanEnd();

        void onReceiveWifiConnectState(WifiState state);

        void onReceiveWifiConfigInfo(int type, String info);
    }

    private WifiSdkManager() {
    }

    public static WifiSdkManager getInstance() {
        return INSTANCE;
    }

    public Listener getCallback() {
        return callback;
    }
}
