/*
 * Parses CommandRequest bytes through the message's stream constructor without checking required
 * fields; CommandProto.parseFrom adds that check on top of parsePartialFrom.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Reads CommandRequest messages.
 */
final class CommandRequestParser extends AbstractParser<CommandRequest> {

    @Override
    public CommandRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new CommandRequest(input, registry);
    }
}
