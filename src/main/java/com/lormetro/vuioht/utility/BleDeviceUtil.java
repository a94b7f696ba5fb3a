package com.lormetro.vuioht.utility;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.lormetro.vuioht.DeviceInfo;
import com.lormetro.vuioht.VUBleDevice;

/**
 * Rules that tell device families apart, by advertised name and by the model the device reports.
 */
public final class BleDeviceUtil {
    private BleDeviceUtil() {
    }

    private static String model(VUBleDevice device) {
        DeviceInfo info = device == null ? null : device.getDeviceInfo();
        return info == null || info.getModel() == null ? "" : info.getModel();
    }

    private static String name(VUBleDevice device) {
        return device == null || device.getName() == null ? "" : device.getName();
    }

    /**
     * A random static address has its two most significant bits set.
     */
    public static boolean isRandomMacDevice(VUBleDevice device) {
        String mac = device.getMacAddress();
        return mac != null && (Integer.parseInt(mac.substring(0, 2), 16) & 0xC0) == 0xC0;
    }

    public static boolean isBonded(BluetoothAdapter adapter, String macAddress) {
        if (adapter == null) {
            return false;
        }
        for (BluetoothDevice bonded : adapter.getBondedDevices()) {
            if (bonded.getAddress().equalsIgnoreCase(macAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Fudakang thermometer has no device information service.
     */
    public static boolean hasFixedDeviceInfo(VUBleDevice device) {
        return name(device).startsWith("FDK 300.4");
    }

    public static DeviceInfo getFixedDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setManufacturer("Fudakang");
        info.setModel("FDK 300.4");
        return info;
    }

    /**
     * Blood pressure monitors advertising as RM_BPM speak the vendor protocol of X5BloodPressure,
     * the one that getRecord and setDateTime of VUBleDevice drive.
     */
    public static boolean usesAlternateProtocol(VUBleDevice device) {
        return name(device).equals("RM_BPM");
    }

    public static boolean supportsExtendedCommands(VUBleDevice device) {
        return model(device).startsWith("X5") || model(device).startsWith("X9");
    }

    public static boolean supportsMeasurementControl(VUBleDevice device) {
        return model(device).startsWith("X9");
    }

    public static boolean hasArrhythmiaType(VUBleDevice device) {
        return model(device).startsWith("X9") || model(device).startsWith("Z5");
    }

    public static boolean isIhbDevice(VUBleDevice device) {
        return model(device).startsWith("Z5");
    }

    public static boolean isV8Device(VUBleDevice device) {
        return model(device).startsWith("V8");
    }

    public static boolean isAbtmsDevice(String deviceName) {
        return deviceName != null && deviceName.startsWith("ABTMS");
    }
}
