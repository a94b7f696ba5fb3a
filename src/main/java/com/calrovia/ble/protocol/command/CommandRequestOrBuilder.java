package com.calrovia.ble.protocol.command;

import com.google.protobuf.MessageOrBuilder;

/**
 * What a CommandRequest and its builder share.
 */
public interface CommandRequestOrBuilder extends MessageOrBuilder {
}
