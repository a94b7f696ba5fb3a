package com.calrovia.ble.protocol.command;

import com.google.protobuf.MessageOrBuilder;

/**
 * What a CommandResponse and its builder share.
 */
public interface CommandResponseOrBuilder extends MessageOrBuilder {
}
