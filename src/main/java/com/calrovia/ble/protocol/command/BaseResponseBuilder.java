package com.calrovia.ble.protocol.command;

import com.a.a.eh;
import com.a.a.ej;
import com.a.a.ep;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds BaseResponse messages.
 */
public final class BaseResponseBuilder extends eh<BaseResponseBuilder> {
    private int bitField0_;
    private int code;

    private BaseResponseBuilder() {
    }

    BaseResponseBuilder(ej parent) {
        super(parent);
    }

    static BaseResponseBuilder create() {
        return new BaseResponseBuilder();
    }

    @Override
    protected ep a_() {
        return CommandProto.baseResponseAccessorTable.a(BaseResponse.class, BaseResponseBuilder.class);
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
        if (!result.a()) {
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
        return create().mergeFrom(buildPartial());
    }

    @Override
    public BaseResponse getDefaultInstanceForType() {
        return BaseResponse.getDefaultInstance();
    }
}
