package com.calrovia.ble.device.protocol;

/**
 * Makes a device's id from the six id bytes it sends (as 12 hex digits). A device without an id
 * of its own sends zeros, and its address without colons is its id.
 */
public final class DeviceIdParser {

    private DeviceIdParser() {
    }

    public static String parse(String idHex, String address) {
        if (idHex == null || idHex.replace("0", "").isEmpty()) {
            return address == null ? null : address.replace(":", "").toUpperCase();
        }
        return idHex.toUpperCase();
    }

    public static String parseDeviceId(String idHex, String address) {
        return parse(idHex, address);
    }
}
