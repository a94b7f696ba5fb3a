package com.calrovia.ble.protocol.command;

import com.a.a.ef;
import com.a.a.eh;
import com.a.a.ej;
import com.a.a.ep;
import com.a.a.fm;
import com.a.a.fn;
import com.a.a.fp;
import com.a.a.hf;

import java.io.IOException;

/**
 * Sets a pedometer's clock: baseResponse (1, required), then mode, format, the time zone offset in
 * hours and the time in seconds since the epoch (2 to 5). Only sent, never read.
 */
public final class TimeSyncCommand extends ef {
    private static final TimeSyncCommand defaultInstance = new TimeSyncCommand(TimeSyncCommandBuilder.create());

    private final hf unknownFields;
    int bitField0_;
    BaseResponse baseResponse = BaseResponse.getDefaultInstance();
    int mode;
    int format;
    int timeZoneOffset;
    int timestamp;
    private int memoizedSerializedSize = -1;

    TimeSyncCommand(eh builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    public static TimeSyncCommandBuilder newBuilder() {
        return TimeSyncCommandBuilder.create();
    }

    public static TimeSyncCommand getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public fm A() {
        return defaultInstance;
    }

    @Override
    public hf h() {
        return unknownFields;
    }

    @Override
    protected ep a_() {
        return CommandProto.timeSyncCommandAccessorTable.a(TimeSyncCommand.class, TimeSyncCommandBuilder.class);
    }

    private boolean has(int bit) {
        return (bitField0_ & bit) == bit;
    }

    @Override
    public boolean a() {
        return has(0x00000001) && baseResponse.a();
    }

    @Override
    public void a(com.a.a.o output) throws IOException {
        b();
        if (has(0x00000001)) {
            output.b(1, baseResponse);
        }
        int[] values = {mode, format, timeZoneOffset, timestamp};
        for (int field = 2; field <= 5; field++) {
            if (has(1 << (field - 1))) {
                output.c(field, values[field - 2]);
            }
        }
        h().a(output);
    }

    @Override
    public int b() {
        if (memoizedSerializedSize == -1) {
            int size = has(0x00000001) ? com.a.a.o.e(1, baseResponse) : 0;
            int[] values = {mode, format, timeZoneOffset, timestamp};
            for (int field = 2; field <= 5; field++) {
                if (has(1 << (field - 1))) {
                    size += com.a.a.o.g(field, values[field - 2]);
                }
            }
            memoizedSerializedSize = size + h().b();
        }
        return memoizedSerializedSize;
    }

    @Override
    public fn y() {
        return newBuilder();
    }

    @Override
    public fp z() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected fn b(ej parent) {
        return new TimeSyncCommandBuilder(parent);
    }
}
