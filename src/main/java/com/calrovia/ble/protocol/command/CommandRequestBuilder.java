/*
 * Assembles a CommandRequest from a base request, a data payload and an optional type. It tracks
 * which of these were set in bitField0_ (0x1, 0x2, 0x4), and buildPartial copies both the fields
 * and the bits into the message. build adds a check that the result is initialized, mergeFrom
 * combines another message into this builder, and clone round-trips through a partial message. The
 * type field has no setter here, so it only arrives through mergeFrom.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds CommandRequest messages.
 */
public final class CommandRequestBuilder extends GeneratedMessage.Builder<CommandRequestBuilder> implements CommandRequestOrBuilder {
    private int bitField0_;
    /**
     * Fields start at their defaults, so an unset data reads as empty bytes and an unset base
     * request as BaseRequest's default instance.
     */
    private BaseRequest baseRequest = BaseRequest.getDefaultInstance();
    private ByteString data = ByteString.EMPTY;
    private int type;

    private CommandRequestBuilder() {
    }

    static CommandRequestBuilder create() {
        return new CommandRequestBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.commandRequestAccessorTable.ensureFieldAccessorsInitialized(CommandRequest.class, CommandRequestBuilder.class);
    }

    public CommandRequestBuilder setBaseRequest(BaseRequest value) {
        baseRequest = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public CommandRequestBuilder setData(ByteString value) {
        data = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }

    /**
     * Takes over the fields other has set; a message field is merged into the one here.
     */
    public CommandRequestBuilder mergeFrom(CommandRequest other) {
        // Merging the default instance would change nothing, so the builder is returned untouched.
        if (other == CommandRequest.getDefaultInstance()) {
            return this;
        }
        if (other.hasBaseRequest()) {
            // If a base request is already set, the two are merged through a builder of the
            // current one; otherwise other's base request is taken over as it is.
            baseRequest = (bitField0_ & 0x00000001) == 0x00000001
                    ? baseRequest.toBuilder().mergeFrom(other.getBaseRequest()).buildPartial() : other.getBaseRequest();
            bitField0_ |= 0x00000001;
        }
        if (other.hasData()) {
            setData(other.getData());
        }
        if (other.hasType()) {
            type = other.getType();
            bitField0_ |= 0x00000004;
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public CommandRequest build() {
        CommandRequest result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public CommandRequest buildPartial() {
        CommandRequest result = new CommandRequest(this);
        result.bitField0_ = bitField0_;
        result.baseRequest = baseRequest;
        result.data = data;
        result.type = type;
        onBuilt();
        return result;
    }

    @Override
    public CommandRequestBuilder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public CommandRequest getDefaultInstanceForType() {
        return CommandRequest.getDefaultInstance();
    }
}
