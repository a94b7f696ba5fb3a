/*
 * Keeps, per device address, a protocol handler and a pair callback in two concurrent maps that
 * the getters read, and treats a null address as absent. Status changes and messages handed to the
 * main-thread handler are only written to the log.
 */
package com.calrovia.ble.pairing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ble.PairCallback;
import com.calrovia.ble.bean.constant.ManagerStatus;
import com.calrovia.ble.core.log.BleLogBase;
import com.calrovia.ble.core.protocol.ProtocolHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices being paired, with the session and the callback of each. Device events reach it as
 * messages on the main thread.
 */
class PairingManager extends BleLogBase {
    /**
     * ConcurrentHashMap throws on a null key, so every lookup and removal in this class checks the
     * address for null first.
     */
    final Map<String, ProtocolHandler> pairingDevices = new ConcurrentHashMap<>();
    private final Map<String, PairCallback> callbacks = new ConcurrentHashMap<>();
    private ManagerStatus status = ManagerStatus.FREE;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message; it logs arg1 and obj and does nothing else.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            printLogMessage(getPrintLogInfo("pairing event " + msg.arg1 + ": " + msg.obj, 3));
        }
    };

    PairCallback getPairCallback(String address) {
        return address == null ? null : callbacks.get(address);
    }

    ProtocolHandler getProtocolHandler(String address) {
        return address == null ? null : pairingDevices.get(address);
    }

    /**
     * The device's callback hears no more.
     */
    void releasePairing(String address) {
        if (address != null) {
            callbacks.remove(address);
        }
    }

    void setStatus(ManagerStatus status, String reason) {
        // The log line is written before the assignment, so it shows the old status, for example
        // FREE, followed by the new one.
        printLogMessage(getPrintLogInfo("pairing manager " + this.status + " -> " + status + ", " + reason, 3));
        this.status = status;
    }
}
