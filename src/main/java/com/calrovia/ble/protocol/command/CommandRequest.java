/*
 * Protocol-buffer message with three fields, a nested BaseRequest, a data byte string and an int32
 * type, each with a presence bit in bitField0_. An instance comes from CommandRequestBuilder, or
 * from the stream constructor that PARSER drives, where initFields() sets defaults before the tags
 * are read. Serialization writes only the fields whose bit is set. The serialized size and the
 * isInitialized result are cached in fields the first time they are computed. The static block
 * creates a default instance with every field at its default and no bits set.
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
 * 命令请求消息,字段 baseRequest(1)、data(2)、type(3)
 */
public final class CommandRequest extends
        GeneratedMessage implements
        CommandRequestOrBuilder {
    // 使用 CommandRequest.newBuilder() 构造.
    CommandRequest(GeneratedMessage.Builder<?> builder) {
        // Only unknown fields are taken here; this constructor itself leaves baseRequest, data,
        // type and bitField0_ at their Java defaults.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Only the static block calls this, and initFields() runs right after it; the flag argument is
     * not read.
     */
    private CommandRequest(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final CommandRequest defaultInstance;

    public static CommandRequest getDefaultInstance() {
        return defaultInstance;
    }

    public CommandRequest defaultInstance() {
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

    CommandRequest(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Fields missing from the stream keep these defaults instead of staying null.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is (field << 3) | wireType: 10 is field 1 length-delimited, 18 is field 2
                // length-delimited, 24 is field 3 varint, and 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any other tag goes to parseUnknownField() with the unknown-field collector,
                    // and parsing stops when that call returns false. Placing default before the
                    // cases does not change which case matches.
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        BaseRequestBuilder subBuilder = null;
                        // When field 1 appears more than once, the new value is merged into the
                        // earlier one rather than replacing it.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = baseRequest.toBuilder();
                        }
                        baseRequest = input.readMessage(BaseRequest.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(baseRequest);
                            baseRequest = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        data = input.readBytes();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        type = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so a caller can see what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs on success and failure alike, so the unknown fields gathered so far are
            // stored either way.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static Parser<CommandRequest> PARSER =
            new CommandRequestParser();

    @Override
    public Parser<CommandRequest> getParserForType() {
        return PARSER;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.commandRequestAccessorTable
                .ensureFieldAccessorsInitialized(CommandRequest.class, CommandRequestBuilder.class);
    }

    // 已设置字段的标志位: 1 = baseRequest, 2 = data, 4 = type
    int bitField0_;
    public static final int BASEREQUEST_FIELD_NUMBER = 1;
    BaseRequest baseRequest;

    public boolean hasBaseRequest() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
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
     * The parse constructor and the default instance start from the shared BaseRequest default, an
     * empty ByteString and 0.
     */
    private void initFields() {
        baseRequest = BaseRequest.getDefaultInstance();
        data = com.google.protobuf.ByteString.EMPTY;
        type = 0;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // baseRequest and data must both have their bits set, type may be absent, and the nested
        // baseRequest is not checked itself.
        if (!hasBaseRequest()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasData()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * getSerializedSize() runs first so the size is cached before writing. Only fields whose bit
     * is set are written, in field-number order, followed by unknown fields.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, baseRequest);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, data);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, type);
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field adds its tag, any length prefix and its value, then the unknown
        // fields' size is added and the total is cached.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, baseRequest);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, data);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, type);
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

    /**
     * Throws InvalidProtocolBufferException when the bytes cannot be parsed.
     */
    public static CommandRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return CommandProto.parseFrom(PARSER, data);
    }

    public static CommandRequestBuilder newBuilder() {
        return CommandRequestBuilder.create();
    }

    public CommandRequestBuilder createBuilder() {
        return newBuilder();
    }

    @Override
    public Message.Builder newBuilderForType() {
        return createBuilder();
    }

    public static CommandRequestBuilder newBuilder(CommandRequest prototype) {
        // An empty builder is created and the prototype merged into it; toBuilder() uses this to
        // start from the current message.
        return newBuilder().mergeFrom(prototype);
    }

    public CommandRequestBuilder toBuilder() {
        return newBuilder(this);
    }

    protected CommandRequestBuilder newBuilderForParent(
            GeneratedMessage.BuilderParent parent) {
        // The builder is a class of its own and cannot take GeneratedMessage's protected
        // BuilderParent, so it has no parent to report changes to.
        CommandRequestBuilder builder = CommandRequestBuilder.create();
        return builder;
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderForParent(parent);
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * type is written as field 3 only when bit 4 is set; after parsing, it reads 0 when the stream
     * had no field 3.
     */
    int type;

    public boolean hasType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public int getType() {
        return type;
    }

    static {
        // This instance has no presence bits set, so it serializes to no fields and fails
        // isInitialized().
        defaultInstance = new CommandRequest(true);
        defaultInstance.initFields();
    }
}
