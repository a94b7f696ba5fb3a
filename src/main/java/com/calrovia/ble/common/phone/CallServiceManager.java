/*
 * Keeps one shared set of device addresses, backed by a concurrent map, and answers whether an
 * address is in it.
 */
package com.calrovia.ble.common.phone;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices the app announces incoming calls on.
 */
public final class CallServiceManager {
    private static final CallServiceManager INSTANCE = new CallServiceManager();
    private final Set<String> devices = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private CallServiceManager() {
    }

    public static CallServiceManager getInstance() {
        return INSTANCE;
    }

    public boolean isCallServiceEnabled(String address) {
        // A null address answers false before the set is asked, since a concurrent map's key set
        // throws on a null lookup.
        return address != null && devices.contains(address);
    }
}
