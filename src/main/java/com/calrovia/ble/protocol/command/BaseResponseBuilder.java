/*
 * Collects a code and its presence bit and copies both into a new BaseResponse in buildPartial.
 * build also rejects a message that lacks the required code, and mergeFrom and clone carry over
 * only what the source has set.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds BaseResponse messages.
 */
public final class BaseResponseBuilder extends GeneratedMessage.Builder<BaseResponseBuilder> {
    /**
     * Bit 0x1 marks code as set; buildPartial copies it unchanged into the message, whose hasCode
     * reads the same bit.
     */
    private int bitField0_;
    private int code;

    private BaseResponseBuilder() {
    }

    static BaseResponseBuilder create() {
        return new BaseResponseBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.baseResponseAccessorTable.ensureFieldAccessorsInitialized(BaseResponse.class, BaseResponseBuilder.class);
    }

    public BaseResponseBuilder setCode(int value) {
        code = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public BaseResponseBuilder mergeFrom(BaseResponse other) {
        if (other.hasCode()) {
            setCode(other.getCode());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public BaseResponse build() {
        BaseResponse result = buildPartial();
        if (!result.isInitialized()) {
            // Thrown when setCode was never called, for example on a fresh builder, since code is
            // required.
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public BaseResponse buildPartial() {
        BaseResponse result = new BaseResponse(this);
        result.bitField0_ = bitField0_;
        result.code = code;
        onBuilt();
        return result;
    }

    @Override
    public BaseResponseBuilder clone() {
        // Round-trips through a partial message, so the copy keeps the code only if it was set,
        // along with the unknown fields.
        return create().mergeFrom(buildPartial());
    }

    @Override
    public BaseResponse getDefaultInstanceForType() {
        return BaseResponse.getDefaultInstance();
    }
}
