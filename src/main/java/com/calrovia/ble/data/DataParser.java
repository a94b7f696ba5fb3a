package com.calrovia.ble.data;

import com.calrovia.ble.bean.BaseDeviceProperty;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerVoltage;
import com.calrovia.ble.bean.SportNotify;
import com.calrovia.ble.bean.WeightInitForA6;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.PacketProfile;

/**
 * Reads the values devices send.
 */
public final class DataParser {
    /**
     * A pedometer battery runs from 3.4 V (empty) to 4.2 V (full).
     */
    static final float EMPTY_VOLTAGE = 3.4f;
    static final float FULL_VOLTAGE = 4.2f;

    private DataParser() {
    }

    /**
     * Percent of total done, 0 to 100.
     */
    public static int calculateProgress(int total, int done) {
        if (total <= 0) {
            return 0;
        }
        return Math.min(100, Math.max(0, done * 100 / total));
    }

    public static PacketProfile getPacketProfile(int command) {
        return PacketProfile.getPacketCmd(command);
    }

    public static PacketProfile parseProfile(int command) {
        return getPacketProfile(command);
    }

    public static BaseDeviceProperty parseDeviceProperty(PacketProfile profile, byte[] data, LsDeviceInfo deviceInfo) {
        return new BaseDeviceProperty(profile, data);
    }

    public static BaseDeviceProperty parseProperty(PacketProfile profile, byte[] data, LsDeviceInfo deviceInfo) {
        return parseDeviceProperty(profile, data, deviceInfo);
    }

    /**
     * One byte is a percentage (A6); longer readings are flags, millivolts (two bytes) and, with
     * flag 0x02, a percentage.
     */
    public static PedometerVoltage parseVoltage(byte[] value) {
        if (value == null || value.length == 0) {
            return new PedometerVoltage(0, 0, -1);
        }
        if (value.length == 1) {
            return new PedometerVoltage(2, 0, value[0] & 0xFF);
        }
        int flag = value[0] & 0xFF;
        float volts = value.length > 2 ? (((value[1] & 0xFF) << 8) | (value[2] & 0xFF)) / 1000f : 0;
        int percent = value.length > 3 ? value[3] & 0xFF : -1;
        return new PedometerVoltage(flag, volts, percent);
    }

    /**
     * The battery level from the voltage, linear between empty and full.
     */
    public static int getBatteryPercentage(LsDeviceInfo deviceInfo, float voltage) {
        float share = (voltage - EMPTY_VOLTAGE) / (FULL_VOLTAGE - EMPTY_VOLTAGE);
        return Math.round(Math.min(1f, Math.max(0f, share)) * 100);
    }

    /**
     * The init request of an A6 scale: command 0x0009, then a byte of flags for MTU (1), UTC (2),
     * time zone (4) and local time (8).
     */
    public static WeightInitForA6 parseWeightInit(byte[] content) {
        int flags = content == null || content.length < 3 ? 0 : content[2] & 0xFF;
        return new WeightInitForA6((flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0);
    }

    /**
     * Two hex digits, the config type's position.
     */
    public static DeviceConfigInfoType parseDeviceConfigInfoType(String hex) {
        int index = Integer.parseInt(hex, 16);
        DeviceConfigInfoType[] types = DeviceConfigInfoType.values();
        return index >= 0 && index < types.length ? types[index] : null;
    }

    /**
     * Request type, sports mode and state, a byte each; null when shorter.
     */
    public static SportNotify parseSportNotify(String hex) {
        byte[] bytes = ByteUtils.hexToBytes(hex);
        if (bytes == null || bytes.length < 3) {
            return null;
        }
        return new SportNotify(bytes[0] & 0xFF, bytes[1] & 0xFF, bytes[2] & 0xFF);
    }
}
