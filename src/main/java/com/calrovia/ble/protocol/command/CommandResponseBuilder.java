/*
 * Assembles a CommandResponse from a base response and an optional data payload. Presence bits 0x1
 * and 0x2 in bitField0_ record what was set, and buildPartial copies them into the message
 * alongside the values. build rejects a result that reports it is not initialized, mergeFrom folds
 * another message's set fields into this builder, and clone copies through a partial message.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds CommandResponse messages.
 */
public final class CommandResponseBuilder extends GeneratedMessage.Builder<CommandResponseBuilder> implements CommandResponseOrBuilder {
    private int bitField0_;
    /**
     * Unset fields hold defaults: BaseResponse's default instance, which has no code, and empty
     * bytes.
     */
    private BaseResponse baseResponse = BaseResponse.getDefaultInstance();
    private ByteString data = ByteString.EMPTY;

    private CommandResponseBuilder() {
    }

    static CommandResponseBuilder create() {
        return new CommandResponseBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.commandResponseAccessorTable.ensureFieldAccessorsInitialized(CommandResponse.class, CommandResponseBuilder.class);
    }

    public CommandResponseBuilder setBaseResponse(BaseResponse value) {
        baseResponse = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public CommandResponseBuilder setData(ByteString value) {
        data = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }

    /**
     * Takes over the fields other has set; a message field is merged into the one here.
     */
    public CommandResponseBuilder mergeFrom(CommandResponse other) {
        // The default instance has nothing set, so merging it is skipped.
        if (other == CommandResponse.getDefaultInstance()) {
            return this;
        }
        if (other.hasBaseResponse()) {
            // When a base response is already set, other's code and unknown fields are merged into
            // it through BaseResponseBuilder; for example, a held code 3 merged with other's code
            // 7 yields 7. Otherwise other's base response is taken over as it is.
            baseResponse = (bitField0_ & 0x00000001) == 0x00000001
                    ? baseResponse.toBuilder().mergeFrom(other.getBaseResponse()).buildPartial() : other.getBaseResponse();
            bitField0_ |= 0x00000001;
        }
        if (other.hasData()) {
            setData(other.getData());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public CommandResponse build() {
        CommandResponse result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public CommandResponse buildPartial() {
        CommandResponse result = new CommandResponse(this);
        result.bitField0_ = bitField0_;
        result.baseResponse = baseResponse;
        result.data = data;
        onBuilt();
        return result;
    }

    @Override
    public CommandResponseBuilder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public CommandResponse getDefaultInstanceForType() {
        return CommandResponse.getDefaultInstance();
    }
}
