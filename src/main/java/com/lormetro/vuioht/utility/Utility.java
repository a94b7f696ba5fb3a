/*
 * Stateless static helpers for hex and byte conversion, dates built from device fields, Bluetooth
 * UUID short forms and MAC address checks. It also holds one shared Gson instance.
 */
package com.lormetro.vuioht.utility;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class Utility {
    /**
     * One Gson reused across callers; WeightDataStore reads and writes records with it.
     */
    public static final Gson GSON = new Gson();

    private Utility() {
    }

    /**
     * Upper-case hex, two digits a byte, no separator; null gives "".
     */
    public static String byte2Hex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking keeps negatives positive, so byte -1 prints FF, not FFFFFFFF.
            builder.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hex2Byte(String hex) {
        // An odd-length string drops its last digit, so "ABC" gives one byte, 0xAB.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    /**
     * Big-endian, unsigned.
     */
    public static long byte2Long(byte[] data) {
        long value = 0;
        for (byte b : data) {
            // {0x01, 0x02} gives 258. Beyond 8 bytes, the first ones shift out of the long.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * month counts from 1, as the devices send it.
     */
    public static Date getDate(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes every field that set leaves alone, so no current time leaks in.
        calendar.clear();
        // Calendar months are 0-based, hence month - 1.
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTime();
    }

    /**
     * The 16-bit short form of a Bluetooth base UUID, as "0x2A35".
     */
    public static String uuidShortId(UUID uuid) {
        // Characters 4 to 8 of the canonical string hold the 16-bit part.
        return "0x" + uuid.toString().substring(4, 8).toUpperCase(Locale.ENGLISH);
    }

    public static boolean isValidateMacAddress(String address) {
        // Only the colon form with six two-digit bytes passes; dashes fail.
        return address != null && address.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
