/*
 * Holds the common response part, a single int32 code in field 1, as a protobuf message. It is
 * made either by BaseResponseBuilder through the builder constructor or from wire bytes through
 * PARSER. A presence bit in bitField0_ records whether code was set, and isInitialized requires
 * that bit, so the default instance, which has no bit set, is not initialized. Serialization
 * writes the code only when it is present, followed by any unknown fields kept from parsing, and
 * caches the size. Equality and hashing go through the serialized bytes via CommandProto.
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
 * The common part of a response: code (1), required.
 */
public final class BaseResponse extends GeneratedMessage {
    /**
     * The default instance has no presence bit and empty unknown fields, so getCode reads 0 and
     * hasCode is false.
     */
    private static final BaseResponse defaultInstance = new BaseResponse(UnknownFieldSet.getDefaultInstance());

    private final UnknownFieldSet unknownFields;
    int bitField0_;
    int code;
    /**
     * -1 means the size has not been computed yet; none of the message's own methods change code
     * or its bit after building, so one computed value stays valid.
     */
    private int memoizedSerializedSize = -1;

    BaseResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private BaseResponse(UnknownFieldSet unknownFields) {
        this.unknownFields = unknownFields;
    }

    /**
     * Tag 8 is field 1 as a varint; the last occurrence wins.
     */
    BaseResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which ends the loop, as does an
                // end-group tag that parseUnknownField rejects; every other tag is kept as an
                // unknown field. For bytes 08 05, tag 8 (field 1, varint) reads code 5 and sets
                // the presence bit.
                int tag = input.readTag();
                if (tag == 8) {
                    bitField0_ |= 0x00000001;
                    code = input.readInt32();
                } else if (tag == 0 || !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing fails, so the unfinished message attached to the exception
            // still carries the unknown fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Parser<BaseResponse> PARSER = new AbstractParser<BaseResponse>() {
        @Override
        public BaseResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new BaseResponse(input, registry);
        }
    };

    public static BaseResponse getDefaultInstance() {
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
    public Parser<BaseResponse> getParserForType() {
        return PARSER;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.baseResponseAccessorTable.ensureFieldAccessorsInitialized(BaseResponse.class, BaseResponseBuilder.class);
    }

    public boolean hasCode() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean isInitialized() {
        return hasCode();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned value itself is not needed here.
        getSerializedSize();
        if (hasCode()) {
            output.writeInt32(1, code);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize == -1) {
            // For code 5 this is one tag byte plus one varint byte, giving 2; a negative code is
            // sign-extended to a ten-byte varint, giving 11.
            memoizedSerializedSize = (hasCode() ? com.google.protobuf.CodedOutputStream.computeInt32Size(1, code) : 0) + getUnknownFields().getSerializedSize();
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

    public static BaseResponseBuilder newBuilder() {
        return BaseResponseBuilder.create();
    }

    public BaseResponseBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // The builder is a class of its own and cannot take GeneratedMessage's protected
        // BuilderParent, so it has no parent to report changes to.
        return BaseResponseBuilder.create();
    }
}
