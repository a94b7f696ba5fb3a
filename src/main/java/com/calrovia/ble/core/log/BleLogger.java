package com.calrovia.ble.core.log;

import android.util.Log;

/**
 * Prints SDK log lines under the tag "LS-BLE". Level 1 is an error, 2 a warning and 3 a detail.
 * While paused, for example during a firmware frame stream, only errors are printed.
 */
public final class BleLogger {
    static final String TAG = "LS-BLE";
    private static volatile boolean paused;

    private BleLogger() {
    }

    /**
     * source names the writer: an object, its class, or null.
     */
    public static void log(Object source, String message, int level) {
        if (paused && level != 1) {
            return;
        }
        String name = source == null ? "" : (source instanceof Class ? ((Class) source) : source.getClass()).getSimpleName();
        String line = name.length() > 0 ? name + ": " + message : message;
        if (level == 1) {
            Log.e(TAG, line);
        } else if (level == 2) {
            Log.w(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }

    public static void printLog(Object source, String message, int level) {
        log(source, message, level);
    }

    public static void pauseLogging() {
        paused = true;
    }

    public static void resumeLogging() {
        paused = false;
    }

    public static void beginTrace() {
        pauseLogging();
    }

    public static void endTrace() {
        resumeLogging();
    }

    public static void clearLog() {
        pauseLogging();
    }

    public static void endLog() {
        resumeLogging();
    }
}
