/*
 * Protocol-buffer message with a nested BaseResponse as field 1 and a data byte string as field 2,
 * each with a presence bit in bitField0_. CommandPackets builds its empty, toggle, switch and
 * update-mode payloads with it through CommandResponseBuilder. PARSER instead drives the stream
 * constructor, which sets defaults through initFields() before reading tags. Writing emits only
 * fields whose bits are set. The serialized size and the isInitialized result are cached after
 * their first computation.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * 命令响应消息,字段 baseResponse(1)、data(2)
 */
public final class CommandResponse extends
        GeneratedMessage implements
        CommandResponseOrBuilder {
    // 使用 CommandResponse.newBuilder() 构造.
    CommandResponse(GeneratedMessage.Builder<?> builder) {
        // Only unknown fields are taken here; this constructor itself leaves baseResponse, data
        // and bitField0_ at their Java defaults.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Only the static block calls this, and initFields() follows there; the flag argument is not
     * read.
     */
    private CommandResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final CommandResponse defaultInstance;

    public static CommandResponse getDefaultInstance() {
        return defaultInstance;
    }

    public CommandResponse defaultInstance() {
        return defaultInstance;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return defaultInstance();
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    CommandResponse(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Fields absent from the stream keep these defaults instead of staying null.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tag 10 is field 1 length-delimited, 18 is field 2 length-delimited and 0 ends
                // the input. A field 3 written by CommandRequest, tag 24, goes to the default
                // branch here.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Other tags go to parseUnknownField() with the unknown-field collector, and a
                    // false result ends parsing. Case order does not affect matching.
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        BaseResponseBuilder subBuilder = null;
                        // When field 1 appears more than once, the new BaseResponse is merged into
                        // the earlier one rather than replacing it.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = baseResponse.toBuilder();
                        }
                        baseResponse = input.readMessage(BaseResponse.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(baseResponse);
                            baseResponse = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        data = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly parsed message travels with the exception so the caller can see what was
            // read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs whether parsing succeeded or failed, so the collected unknown fields are
            // always stored.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static Parser<CommandResponse> PARSER =
            new CommandResponseParser();

    @Override
    public Parser<CommandResponse> getParserForType() {
        return PARSER;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.commandResponseAccessorTable
                .ensureFieldAccessorsInitialized(CommandResponse.class, CommandResponseBuilder.class);
    }

    // 已设置字段的标志位: 1 = baseResponse, 2 = data
    int bitField0_;
    public static final int BASERESPONSE_FIELD_NUMBER = 1;
    BaseResponse baseResponse;

    public boolean hasBaseResponse() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public static final int DATA_FIELD_NUMBER = 2;
    com.google.protobuf.ByteString data;

    public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public com.google.protobuf.ByteString getData() {
        return data;
    }

    /**
     * The parse constructor and the default instance start from these values, so their getters
     * return the shared BaseResponse default and an empty ByteString.
     */
    private void initFields() {
        baseResponse = BaseResponse.getDefaultInstance();
        data = com.google.protobuf.ByteString.EMPTY;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * The result is memoized as -1, 0 or 1. Unlike CommandRequest, data is optional here, while
     * baseResponse must be present and must itself pass its own isInitialized() check.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasBaseResponse()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getBaseResponse().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // getSerializedSize() is called first so the size is cached before anything is written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, baseResponse);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, data);
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field adds its tag, length prefix and bytes, then the unknown fields' size
        // is added and the total is cached.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, baseResponse);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, data);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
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

    public static CommandResponseBuilder newBuilder() {
        return CommandResponseBuilder.create();
    }

    public CommandResponseBuilder createBuilder() {
        return newBuilder();
    }

    @Override
    public Message.Builder newBuilderForType() {
        return createBuilder();
    }

    public static CommandResponseBuilder newBuilder(CommandResponse prototype) {
        // A new empty builder gets the prototype merged into it; toBuilder() relies on this to
        // start from the current message.
        return newBuilder().mergeFrom(prototype);
    }

    public CommandResponseBuilder toBuilder() {
        return newBuilder(this);
    }

    protected CommandResponseBuilder newBuilderForParent(
            GeneratedMessage.BuilderParent parent) {
        // The builder is a class of its own and cannot take GeneratedMessage's protected
        // BuilderParent, so it has no parent to report changes to.
        CommandResponseBuilder builder = CommandResponseBuilder.create();
        return builder;
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderForParent(parent);
    }

    static {
        // This instance has no presence bits set, so it writes no fields and fails isInitialized()
        // because baseResponse is absent.
        defaultInstance = new CommandResponse(true);
        defaultInstance.initFields();
    }
}
