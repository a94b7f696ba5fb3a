package com.calrovia.ble.protocol.command;

import com.a.a.eh;
import com.a.a.ej;
import com.a.a.ep;

/**
 * Builds BaseRequest messages.
 */
public final class BaseRequestBuilder extends eh<BaseRequestBuilder> {

    private BaseRequestBuilder() {
    }

    BaseRequestBuilder(ej parent) {
        super(parent);
    }

    static BaseRequestBuilder create() {
        return new BaseRequestBuilder();
    }

    @Override
    protected ep a_() {
        return CommandProto.baseRequestAccessorTable.a(BaseRequest.class, BaseRequestBuilder.class);
    }

    public BaseRequestBuilder mergeFrom(BaseRequest other) {
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public BaseRequest build() {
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
        return create().mergeFrom(buildPartial());
    }

    @Override
    public BaseRequest getDefaultInstanceForType() {
        return BaseRequest.getDefaultInstance();
    }
}
