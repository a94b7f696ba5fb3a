// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Writes message fields to the wire, and tells their sizes.
 */
public final class o {
    final CodedOutputStream out;

    o(CodedOutputStream out) {
        this.out = out;
    }

    public void b(int field, fm message) throws IOException {
        out.writeMessage(field, message);
    }

    public void a(int field, i value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public void c(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public static int e(int field, fm message) {
        return CodedOutputStream.computeMessageSize(field, message);
    }

    public static int c(int field, i value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int g(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }
}
