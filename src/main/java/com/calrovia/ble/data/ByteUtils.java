package com.calrovia.ble.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte and hex helpers of the BLE SDK. Hex text is written in upper case and read in either case.
 */
public final class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /**
     * Returns "" for null.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes);
    }

    public static String toHex(byte[] bytes) {
        return toHexString(bytes);
    }

    public static String formatBytes(byte[] bytes) {
        return toHexString(bytes);
    }

    /**
     * Returns null for null, an odd length or a character that is not hex.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /**
     * The characters are hex digits, two per byte.
     */
    public static byte[] toBytes(char[] hexChars) {
        return hexToBytes(new String(hexChars));
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    public static int byteToInt(byte value) {
        return toUnsignedInt(value);
    }

    /**
     * Big-endian value of up to four bytes, as the A6 frames carry it; 0 for null or empty.
     */
    public static int toInt(byte[] bytes) {
        int value = 0;
        if (bytes != null) {
            for (int i = Math.max(0, bytes.length - 4); i < bytes.length; i++) {
                value = (value << 8) | (bytes[i] & 0xFF);
            }
        }
        return value;
    }

    /**
     * Little-endian value of up to four bytes, the order of standard GATT characteristics.
     */
    public static int bytesToInt(byte[] bytes) {
        return toInt(reverse(bytes));
    }

    /**
     * The first two bytes in the given order.
     */
    public static short bytesToShort(byte[] bytes, ByteOrder order) {
        byte[] two = Arrays.copyOf(bytes, 2);
        return ByteBuffer.wrap(two).order(order).getShort();
    }

    public static byte[] reverse(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }

    /**
     * Drops the first count bytes; an array no longer than count gives an empty one.
     */
    public static byte[] shift(byte[] bytes, int count) {
        if (bytes == null || bytes.length <= count) {
            return new byte[0];
        }
        return Arrays.copyOfRange(bytes, count, bytes.length);
    }

    public static String subHexString(String hex, int start) {
        return hex == null || hex.length() <= start ? "" : hex.substring(start);
    }

    /**
     * Left-pads with '0' up to length; a longer string is returned unchanged.
     */
    public static String padLeft(String text, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }

    /**
     * Right-pads with '0' up to length; a longer string is returned unchanged.
     */
    public static String padToLength(String text, int length) {
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            sb.append('0');
        }
        return sb.toString();
    }

    /**
     * Cuts the bytes into pieces of size; the last piece may be shorter.
     */
    public static List<byte[]> split(byte[] bytes, int size) {
        List<byte[]> pieces = new ArrayList<>();
        for (int i = 0; bytes != null && i < bytes.length; i += size) {
            pieces.add(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + size)));
        }
        return pieces;
    }

    public static List<byte[]> splitIntoChunks(byte[] bytes, int size) {
        return split(bytes, size);
    }

    /**
     * A Wi-Fi SSID (tag 1) or password (tag 2) as the device reads it: tag, length, then the UTF-8
     * text, cut into 20-byte packets.
     */
    public static ArrayList encodeWifiInfo(String text, int tag) {
        byte[] value = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(value.length + 2);
        buffer.put((byte) tag).put((byte) value.length).put(value);
        return new ArrayList(split(buffer.array(), 20));
    }
}
