/*
 * Turns UUIDs, service lists, gatt objects, connection states and MAC addresses into log text, and
 * supplies the A5 version header, the default time zone and a coarse class for a time span. Many
 * methods only delegate to formatUuid, formatServices or formatGatt, so a change to one of those
 * changes every method that delegates to it.
 */
package com.calrovia.ble.data;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.TimePeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Text forms of GATT things for logs, and small values the protocols share. A UUID on the
 * Bluetooth base is shown by its short name ("A641").
 */
public final class GattFormatter {

    private GattFormatter() {
    }

    public static String formatUuid(UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        // Locale.ROOT keeps the upper-casing, and so the suffix check below, the same whatever the
        // device's language is.
        String text = uuid.toString().toUpperCase(Locale.ROOT);
        // substring(4, 8) keeps the four digits after the leading "0000", so
        // "0000a641-0000-1000-8000-00805f9b34fb" gives "A641"; a UUID such as "1234A641-..." on
        // the same base does not start with "0000" and keeps its full form.
        return text.endsWith("-0000-1000-8000-00805F9B34FB") && text.startsWith("0000") ? text.substring(4, 8) : text;
    }

    public static String uuidToString(UUID uuid) {
        return formatUuid(uuid);
    }

    public static String format(UUID uuid) {
        return formatUuid(uuid);
    }

    /**
     * A list of service UUIDs.
     */
    public static String formatServices(List services) {
        List<String> names = new ArrayList<>();
        if (services != null) {
            for (Object service : services) {
                // Entries that are not UUIDs are shown by String.valueOf, so a null entry prints
                // as "null"; a null list gives "[]".
                names.add(service instanceof UUID ? formatUuid((UUID) service) : String.valueOf(service));
            }
        }
        return names.toString();
    }

    public static String servicesToString(List services) {
        return formatServices(services);
    }

    public static String format(List services) {
        return formatServices(services);
    }

    public static String formatGatt(BluetoothGatt gatt) {
        // identityHashCode tells gatt objects apart in the logs without depending on their
        // toString.
        return gatt == null ? "null" : "gatt@" + Integer.toHexString(System.identityHashCode(gatt));
    }

    public static String gattToString(BluetoothGatt gatt) {
        return formatGatt(gatt);
    }

    public static String connectionStateToString(BluetoothGatt gatt, int status, int newState, String address) {
        // Any other newState, including values outside the four profile states, reads as
        // "disconnected".
        String state = newState == BluetoothProfile.STATE_CONNECTED ? "connected" : newState == BluetoothProfile.STATE_CONNECTING ? "connecting"
                : newState == BluetoothProfile.STATE_DISCONNECTING ? "disconnecting" : "disconnected";
        return "[" + address + "] " + state + ", status=" + status + ", " + formatGatt(gatt);
    }

    public static String statusToString(CharacteristicStatus status) {
        return String.valueOf(status);
    }

    /**
     * Upper case, with colons: "aabbccddeeff" gives "AA:BB:CC:DD:EE:FF".
     */
    public static String formatMacAddress(String address) {
        // address must not be null. Colons are removed first, so an address that already has them
        // comes out the same; an odd length keeps the last digit alone, "abc" giving "AB:C".
        String hex = address.replace(":", "").toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            sb.append(i == 0 ? "" : ":").append(hex, i, Math.min(hex.length(), i + 2));
        }
        return sb.toString();
    }

    /**
     * The version header of the A5 packets.
     */
    public static String getHeader() {
        return "AA01";
    }

    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * Up to 600 s is PERIOD_600, longer PERIOD_MAX; no start time or an end before it is UNKNOWN.
     */
    public static TimePeriod getTimePeriod(long start, long end) {
        // The times are in milliseconds: start 1000 with end 601000 is 600000 ms, PERIOD_600; end
        // 601001 gives PERIOD_MAX, and end 999 gives UNKNOWN.
        if (start <= 0 || end < start) {
            return TimePeriod.UNKNOWN;
        }
        return end - start <= 600 * 1000L ? TimePeriod.PERIOD_600 : TimePeriod.PERIOD_MAX;
    }
}
