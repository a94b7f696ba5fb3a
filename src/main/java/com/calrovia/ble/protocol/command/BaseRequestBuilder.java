/*
 * Builds BaseRequest messages, which carry no fields of their own, only unknown fields merged in
 * from another message. CommandProto supplies the field accessor table that the protobuf runtime
 * reflects through.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.GeneratedMessage;

/**
 * Builds BaseRequest messages.
 */
public final class BaseRequestBuilder extends GeneratedMessage.Builder<BaseRequestBuilder> {

    private BaseRequestBuilder() {
    }

    static BaseRequestBuilder create() {
        return new BaseRequestBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.baseRequestAccessorTable.ensureFieldAccessorsInitialized(BaseRequest.class, BaseRequestBuilder.class);
    }

    public BaseRequestBuilder mergeFrom(BaseRequest other) {
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public BaseRequest build() {
        // There are no required fields, so build skips the initialization check and returns the
        // partial result as it is.
        return buildPartial();
    }

    @Override
    public BaseRequest buildPartial() {
        BaseRequest result = new BaseRequest(this);
        onBuilt();
        return result;
    }

    @Override
    public BaseRequestBuilder clone() {
        // Copies by building a message from this builder and merging it into a fresh builder.
        return create().mergeFrom(buildPartial());
    }

    @Override
    public BaseRequest getDefaultInstanceForType() {
        return BaseRequest.getDefaultInstance();
    }
}
