package com.calrovia.ble.core.log;

import android.util.Log;

import com.calrovia.ble.core.log.type.LogType;

/**
 * Records the SDK's operation log: one line per event, with the device, the kind of event, whether
 * it went well, the text and an optional remark.
 */
public final class LogManager {
    private static LogManager instance;

    private LogManager() {
    }

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void record(String tag, LogType type, boolean success, String message, String remark) {
        String line = "[" + tag + "] " + type + (success ? "" : " (failed)") + ": " + message
                + (remark != null && remark.length() > 0 ? " <" + remark + ">" : "");
        Log.println(success ? Log.INFO : Log.WARN, BleLogger.TAG, line);
    }

    public void log(String tag, LogType type, boolean success, String message, String remark) {
        record(tag, type, success, message, remark);
    }

    public void writeLog(String tag, LogType type, boolean success, String message, String remark) {
        record(tag, type, success, message, remark);
    }

    public void addLog(String tag, LogType type, boolean success, String message, String remark) {
        record(tag, type, success, message, remark);
    }
}
