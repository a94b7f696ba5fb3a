/*
 * A protobuf message type with no declared fields: parsing keeps every tag it reads in an
 * UnknownFieldSet, and serializing writes that set back out, so the bytes round-trip unchanged.
 * PARSER builds instances through the stream constructor, the builder constructor copies the
 * builder's unknown fields, and the shared default instance holds the empty set. Field accessors
 * come from CommandProto's table, and equality and hashing go through CommandProto's byte helpers.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * The common part of a request; it has no fields of its own, and fields of a newer version are
 * kept as unknown fields.
 */
public final class BaseRequest extends GeneratedMessage {
    private static final BaseRequest defaultInstance = new BaseRequest(UnknownFieldSet.getDefaultInstance());

    private final UnknownFieldSet unknownFields;
    /**
     * -1 means the size has not been computed yet. The cache stays valid because unknownFields is
     * final and an UnknownFieldSet cannot change once built.
     */
    private int memoizedSerializedSize = -1;

    BaseRequest(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private BaseRequest(UnknownFieldSet unknownFields) {
        this.unknownFields = unknownFields;
    }

    BaseRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, and parseUnknownField returns false
                // on an end-group tag; either one ends the loop.
                int tag = input.readTag();
                if (tag == 0 || !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message is attached, so a caller can still see the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs after success and failure alike, so even an unfinished message carries the
            // fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Parser<BaseRequest> PARSER = new AbstractParser<BaseRequest>() {
        @Override
        public BaseRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            // parsePartialFrom skips the isInitialized check; AbstractParser's parseFrom methods
            // add that check, and here it always passes.
            return new BaseRequest(input, registry);
        }
    };

    public static BaseRequest getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public Parser<BaseRequest> getParserForType() {
        return PARSER;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.baseRequestAccessorTable.ensureFieldAccessorsInitialized(BaseRequest.class, BaseRequestBuilder.class);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before writing. The output is only the unknown fields, so the
        // number of bytes written equals getSerializedSize.
        getSerializedSize();
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize == -1) {
            memoizedSerializedSize = getUnknownFields().getSerializedSize();
        }
        return memoizedSerializedSize;
    }

    /**
     * Messages of the same type are equal when their bytes are.
     */
    @Override
    public boolean equals(Object other) {
        return CommandProto.sameBytes(this, other);
    }

    @Override
    public int hashCode() {
        return CommandProto.hashOfBytes(this);
    }

    public BaseRequestBuilder toBuilder() {
        // mergeFrom copies this message's unknown fields into a fresh builder, so changes made
        // through the builder leave this instance untouched.
        return BaseRequestBuilder.create().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
        return BaseRequestBuilder.create();
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // The builder is a class of its own and cannot take GeneratedMessage's protected
        // BuilderParent, so it has no parent to report changes to.
        return BaseRequestBuilder.create();
    }
}
