// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;

/**
 * An immutable byte string, as message bytes fields hold it.
 */
public final class i {
    public static final i EMPTY = new i(ByteString.EMPTY);

    final ByteString bytes;

    i(ByteString bytes) {
        this.bytes = bytes;
    }

    /**
     * The UTF-8 bytes of the text.
     */
    public static i a(String text) {
        return new i(ByteString.copyFromUtf8(text));
    }

    public static i a(String text, String charset) throws UnsupportedEncodingException {
        return new i(ByteString.copyFrom(text, charset));
    }

    public byte[] e() {
        return bytes.toByteArray();
    }

    /**
     * The bytes read as UTF-8 text.
     */
    public String f() {
        return bytes.toStringUtf8();
    }
}
