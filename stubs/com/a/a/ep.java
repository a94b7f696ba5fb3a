// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.GeneratedMessage;

/**
 * The descriptor of a message type, with the field names its accessors are found by.
 */
public final class ep {
    final GeneratedMessage.FieldAccessorTable table;

    public ep(GeneratedMessage.FieldAccessorTable table) {
        this.table = table;
    }

    /**
     * Makes the field accessors ready for the message and builder classes.
     */
    public ep a(Class<? extends GeneratedMessage> messageClass, Class<? extends GeneratedMessage.Builder> builderClass) {
        table.ensureFieldAccessorsInitialized(messageClass, builderClass);
        return this;
    }
}
