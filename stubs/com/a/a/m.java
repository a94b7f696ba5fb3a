// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Reads message fields from the wire.
 */
public final class m {
    final CodedInputStream in;

    m(CodedInputStream in) {
        this.in = in;
    }

    /**
     * The next field's tag; 0 at the end.
     */
    public int a() throws IOException {
        return in.readTag();
    }

    public Object a(fy parser, eb registry) throws IOException {
        return in.readMessage(parser, registry.registry);
    }

    public i m() throws IOException {
        return new i(in.readBytes());
    }

    public int n() throws IOException {
        return in.readInt32();
    }
}
