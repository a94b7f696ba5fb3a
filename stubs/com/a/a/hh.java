// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

/**
 * Collects unknown fields while a message is parsed.
 */
public final class hh {
    final UnknownFieldSet.Builder builder;

    hh(UnknownFieldSet.Builder builder) {
        this.builder = builder;
    }

    public hf b() {
        return new hf(builder.build());
    }
}
