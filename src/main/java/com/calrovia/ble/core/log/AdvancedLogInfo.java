/*
 * Holds one SDK log record built by the BleLogBase factories and printed through its toString. The
 * fields are fixed at construction except the type and time, which have setters.
 */
package com.calrovia.ble.core.log;

import com.calrovia.ble.core.log.type.LogType;

/**
 * One log record of the SDK: the device it is about, the text, its kind and whether the step it
 * describes went well.
 */
public class AdvancedLogInfo {
    private String tag;
    private String message;
    private LogType logType;
    private String remark;
    private boolean success;
    /**
     * 1, 2 or 3 for general, super and advanced records; for print records it is the level given.
     */
    private int type;
    /**
     * Stamped at creation; setTime can override it.
     */
    private long time = System.currentTimeMillis();

    public AdvancedLogInfo() {
    }

    /**
     * Package-private, so only code in this package, such as the BleLogBase factories, fills these
     * fields.
     */
    AdvancedLogInfo(String tag, String message, LogType logType, String remark, boolean success, int type) {
        this.tag = tag;
        this.message = message;
        this.logType = logType;
        this.remark = remark;
        this.success = success;
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    String getTag() {
        return tag;
    }

    String getMessage() {
        return message;
    }

    LogType getLogType() {
        return logType;
    }

    String getRemark() {
        return remark;
    }

    boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // For example, tag AA, type Read_Character, message ok and remark r give "[AA]
        // Read_Character: ok (r)". A null type or an empty remark is left out.
        return "[" + tag + "] " + (logType != null ? logType + ": " : "") + message
                + (remark != null && remark.length() > 0 ? " (" + remark + ")" : "");
    }
}
