// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.GeneratedMessage;

/**
 * A generated message's builder on protobuf's GeneratedMessage.Builder.
 */
public abstract class eh<T extends eh<T>> extends GeneratedMessage.Builder<T> implements fn, fp {

    protected eh() {
    }

    protected eh(ej parent) {
    }

    /**
     * The unknown fields the built message keeps.
     */
    public final hf h() {
        return new hf(getUnknownFields());
    }

    protected abstract ep a_();

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return a_().table;
    }
}
