package com.calrovia.ble.protocol.command;

import com.a.a.eh;
import com.a.a.ej;
import com.a.a.ep;
import com.a.a.i;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds CommandRequest messages.
 */
public final class CommandRequestBuilder extends eh<CommandRequestBuilder> implements CommandRequestOrBuilder {
    private int bitField0_;
    private BaseRequest baseRequest = BaseRequest.getDefaultInstance();
    private i data = i.EMPTY;
    private int type;

    private CommandRequestBuilder() {
    }

    CommandRequestBuilder(ej parent) {
        super(parent);
    }

    static CommandRequestBuilder create() {
        return new CommandRequestBuilder();
    }

    @Override
    protected ep a_() {
        return CommandProto.commandRequestAccessorTable.a(CommandRequest.class, CommandRequestBuilder.class);
    }

    public CommandRequestBuilder setBaseRequest(BaseRequest value) {
        baseRequest = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public CommandRequestBuilder setData(i value) {
        data = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }

    /**
     * Takes over the fields other has set; a message field is merged into the one here.
     */
    public CommandRequestBuilder mergeFrom(CommandRequest other) {
        if (other == CommandRequest.getDefaultInstance()) {
            return this;
        }
        if (other.hasBaseRequest()) {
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
        if (!result.a()) {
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
