package com.calrovia.ble.gatt.notify;

import com.calrovia.ble.protocol.session.BaseGattCallback;

/**
 * Tells a session's GATT listener that its device's services have been discovered.
 */
public final class ConnectionNotifier {
    private static final ConnectionNotifier INSTANCE = new ConnectionNotifier();

    private ConnectionNotifier() {
    }

    public static ConnectionNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyDiscovered(BaseGattCallback listener) {
        if (listener != null) {
            listener.onGattEvent("services discovered");
        }
    }
}
