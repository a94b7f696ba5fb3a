package com.calrovia.ble.core.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last scan result seen for each monitored device address.
 */
public final class ConnectionMonitor {
    private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();
    private final Map<String, Object> scanResults = new ConcurrentHashMap<>();

    private ConnectionMonitor() {
    }

    public static ConnectionMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the device was not seen in a scan.
     */
    public Object getScanResult(String address) {
        return address == null ? null : scanResults.get(address);
    }

    public void stopMonitor(String address) {
        if (address != null) {
            scanResults.remove(address);
        }
    }

    public void stopMonitoring(String address) {
        stopMonitor(address);
    }
}
