package com.calrovia.ble.bean;

/**
 * How a scale signals a finished measurement, as the record bytes the scale reads.
 */
public class VibrationVoice {
    private final byte[] bytes;

    public VibrationVoice(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
