/*
 * Collects the values of a TimeSyncCommand with one setter per field, each storing its value and
 * setting that field's bit, from 0x1 for baseResponse up to 0x10 for timestamp. buildPartial
 * copies the values and bits into the message, and build refuses a result without an initialized
 * baseResponse. mergeFrom, used by clone and TimeSyncCommand.toBuilder, ORs in other's bits and
 * copies all of other's values.
 */
package com.calrovia.ble.protocol.command;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

/**
 * Builds TimeSyncCommand messages.
 */
public final class TimeSyncCommandBuilder extends GeneratedMessage.Builder<TimeSyncCommandBuilder> {
    private int bitField0_;
    /**
     * Until setBaseResponse is called this is BaseResponse's default instance, which has no code.
     */
    private BaseResponse baseResponse = BaseResponse.getDefaultInstance();
    private int mode;
    private int format;
    private int timeZoneOffset;
    private int timestamp;

    private TimeSyncCommandBuilder() {
    }

    static TimeSyncCommandBuilder create() {
        return new TimeSyncCommandBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return CommandProto.timeSyncCommandAccessorTable.ensureFieldAccessorsInitialized(TimeSyncCommand.class, TimeSyncCommandBuilder.class);
    }

    public TimeSyncCommandBuilder setBaseResponse(BaseResponse value) {
        baseResponse = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public TimeSyncCommandBuilder setMode(int value) {
        mode = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public TimeSyncCommandBuilder setFormat(int value) {
        format = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public TimeSyncCommandBuilder setTimeZoneOffset(int value) {
        timeZoneOffset = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    public TimeSyncCommandBuilder setTimestamp(int value) {
        timestamp = value;
        bitField0_ |= 0x00000010;
        return this;
    }

    /**
     * Every value is copied whether or not its bit is set in other, so afterwards this builder's
     * values equal other's; for a fresh builder, as in clone and toBuilder, that gives an exact
     * copy.
     */
    TimeSyncCommandBuilder mergeFrom(TimeSyncCommand other) {
        bitField0_ |= other.bitField0_;
        baseResponse = other.baseResponse;
        mode = other.mode;
        format = other.format;
        timeZoneOffset = other.timeZoneOffset;
        timestamp = other.timestamp;
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public TimeSyncCommand build() {
        TimeSyncCommand result = buildPartial();
        if (!result.isInitialized()) {
            // Thrown when setBaseResponse was never called or was given a BaseResponse without a
            // code.
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public TimeSyncCommand buildPartial() {
        TimeSyncCommand result = new TimeSyncCommand(this);
        result.bitField0_ = bitField0_;
        // The same BaseResponse object goes into the message.
        result.baseResponse = baseResponse;
        result.mode = mode;
        result.format = format;
        result.timeZoneOffset = timeZoneOffset;
        result.timestamp = timestamp;
        onBuilt();
        return result;
    }

    @Override
    public TimeSyncCommandBuilder clone() {
        return create().mergeFrom(buildPartial());
    }

    @Override
    public TimeSyncCommand getDefaultInstanceForType() {
        return TimeSyncCommand.getDefaultInstance();
    }
}
