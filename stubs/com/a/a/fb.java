// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/**
 * Bytes that are not a valid message.
 */
public class fb extends InvalidProtocolBufferException {

    public fb(String description) {
        super(description);
    }

    /**
     * Keeps what was parsed before the failure.
     */
    public fb a(MessageLite unfinished) {
        setUnfinishedMessage(unfinished);
        return this;
    }
}
