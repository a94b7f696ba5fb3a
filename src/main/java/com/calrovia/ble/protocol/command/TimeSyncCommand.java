/*
 * Holds a clock-setting command as a protobuf message that TimeSyncCommandBuilder fills field by
 * field; it can be serialized but not parsed, since getParserForType throws. The presence of each
 * field is a bit in bitField0_, bit n-1 for field n, so baseResponse is 0x1 and fields 2 to 5 are
 * 0x2 to 0x10. isInitialized needs baseResponse to be set and itself initialized. writeTo and
 * getSerializedSize walk the same present fields in field order, and the size is computed once and
 * cached.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Sets a pedometer's clock: baseResponse (1, required), then mode, format, the time zone offset in
 * hours and the time in seconds since the epoch (2 to 5). Only sent, never read.
 */
public final class TimeSyncCommand extends GeneratedMessage {
    /**
     * Built from an empty builder, so no bit is set and the default instance is not initialized.
     */
    private static final TimeSyncCommand defaultInstance = new TimeSyncCommand(TimeSyncCommandBuilder.create());

    private final UnknownFieldSet unknownFields;
    int bitField0_;
    BaseResponse baseResponse = BaseResponse.getDefaultInstance();
    int mode;
    int format;
    int timeZoneOffset;
    int timestamp;
    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSerializedSize = -1;

    TimeSyncCommand(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public static TimeSyncCommandBuilder newBuilder() {
        return TimeSyncCommandBuilder.create();
    }

    public static TimeSyncCommand getDefaultInstance() {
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
    public Parser<TimeSyncCommand> getParserForType() {
        throw new UnsupportedOperationException("no parser for TimeSyncCommand");
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.timeSyncCommandAccessorTable.ensureFieldAccessorsInitialized(TimeSyncCommand.class, TimeSyncCommandBuilder.class);
    }

    private boolean has(int bit) {
        return (bitField0_ & bit) == bit;
    }

    @Override
    public boolean isInitialized() {
        // An unset or default baseResponse fails here, since BaseResponse's default instance has
        // no code.
        return has(0x00000001) && baseResponse.isInitialized();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        getSerializedSize();
        if (has(0x00000001)) {
            output.writeMessage(1, baseResponse);
        }
        // values[field - 2] lines up with the field number: field 2 reads mode at index 0 and
        // tests bit 1 << 1 = 0x2, and field 5 reads timestamp at index 3 and tests 1 << 4 = 0x10.
        // A field whose bit is clear is left out even when its value is nonzero.
        int[] values = {mode, format, timeZoneOffset, timestamp};
        for (int field = 2; field <= 5; field++) {
            if (has(1 << (field - 1))) {
                output.writeInt32(field, values[field - 2]);
            }
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize == -1) {
            // The same walk as writeTo. For example, a baseResponse with code 5 takes its 2 bytes
            // plus a tag byte and a length byte, giving 4, and a mode of 1 adds 2, for a total of
            // 6.
            int size = has(0x00000001) ? com.google.protobuf.CodedOutputStream.computeMessageSize(1, baseResponse) : 0;
            int[] values = {mode, format, timeZoneOffset, timestamp};
            for (int field = 2; field <= 5; field++) {
                if (has(1 << (field - 1))) {
                    size += com.google.protobuf.CodedOutputStream.computeInt32Size(field, values[field - 2]);
                }
            }
            memoizedSerializedSize = size + getUnknownFields().getSerializedSize();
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

    @Override
    public Message.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Message.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // The builder is a class of its own and cannot take GeneratedMessage's protected
        // BuilderParent, so it has no parent to report changes to.
        return TimeSyncCommandBuilder.create();
    }
}
