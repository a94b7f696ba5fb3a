// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses one message type.
 */
public abstract class fy extends AbstractParser<ef> {

    /**
     * Reads the message from the input.
     */
    public abstract ef a(m input, eb registry) throws fb;

    @Override
    public ef parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return a(new m(input), new eb(registry));
    }

    /**
     * The whole message in data; fails when it is not valid or lacks a required field.
     */
    public ef b(byte[] data) throws fb {
        ef message;
        try {
            message = parsePartialFrom(data);
        } catch (fb e) {
            throw e;
        } catch (InvalidProtocolBufferException e) {
            fb failure = new fb(e.getMessage());
            failure.setUnfinishedMessage(e.getUnfinishedMessage());
            throw failure;
        }
        if (!message.a()) {
            throw new fb("Message missing required fields").a(message);
        }
        return message;
    }
}
