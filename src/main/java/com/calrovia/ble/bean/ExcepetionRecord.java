package com.calrovia.ble.bean;

/**
 * A connection problem reported to the app: its ExceptionType code and the device's firmware and
 * hardware versions.
 */
public class ExcepetionRecord {
    private final int code;
    private final String softwareVersion;
    private final String hardwareVersion;

    public ExcepetionRecord(int code, String softwareVersion, String hardwareVersion) {
        this.code = code;
        this.softwareVersion = softwareVersion;
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public String toString() {
        return "ExcepetionRecord{code=" + code + ", softwareVersion=" + softwareVersion + ", hardwareVersion=" + hardwareVersion + "}";
    }
}
