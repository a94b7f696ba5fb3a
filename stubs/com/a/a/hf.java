// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The fields of a message that its type does not know, kept so they are written back.
 */
public final class hf {
    final UnknownFieldSet set;

    hf(UnknownFieldSet set) {
        this.set = set;
    }

    public static hf e() {
        return new hf(UnknownFieldSet.getDefaultInstance());
    }

    public static hh c() {
        return new hh(UnknownFieldSet.newBuilder());
    }

    public int b() {
        return set.getSerializedSize();
    }

    public void a(o output) throws IOException {
        set.writeTo(output.out);
    }
}
