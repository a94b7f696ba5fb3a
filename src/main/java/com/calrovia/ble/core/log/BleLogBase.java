package com.calrovia.ble.core.log;

import com.calrovia.ble.core.log.type.LogType;

/**
 * Log helpers shared by the SDK's sessions and managers. General, super and advanced records
 * differ only in their type (1, 2 and 3); a print record carries the level given.
 */
public abstract class BleLogBase {

    public AdvancedLogInfo getGeneralLogInfo(String tag, String message, LogType logType, String remark, boolean success) {
        return new AdvancedLogInfo(tag, message, logType, remark, success, 1);
    }

    public AdvancedLogInfo getSupperLogInfo(String tag, String message, LogType logType, String remark, boolean success) {
        return new AdvancedLogInfo(tag, message, logType, remark, success, 2);
    }

    public AdvancedLogInfo getAdvancedLogInfo(String tag, String message, LogType logType, String remark, boolean success) {
        return new AdvancedLogInfo(tag, message, logType, remark, success, 3);
    }

    public AdvancedLogInfo getPrintLogInfo(String message, int level) {
        return new AdvancedLogInfo(null, message, null, null, level != 1, level);
    }

    /**
     * A record with a log type also goes to the LogManager; a failed step is printed as an error.
     */
    public void printLogMessage(AdvancedLogInfo info) {
        if (info == null) {
            return;
        }
        BleLogger.log(this, info.toString(), info.isSuccess() ? 3 : 1);
        if (info.getLogType() != null) {
            LogManager.getInstance().record(info.getTag(), info.getLogType(), info.isSuccess(), info.getMessage(), info.getRemark());
        }
    }
}
