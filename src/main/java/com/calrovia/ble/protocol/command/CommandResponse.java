package com.calrovia.ble.protocol.command;

import com.a.a.eb;
import com.a.a.ef;
import com.a.a.eh;
import com.a.a.ej;
import com.a.a.ep;
import com.a.a.fb;
import com.a.a.fm;
import com.a.a.fn;
import com.a.a.fp;
import com.a.a.fy;
import com.a.a.hf;
import com.a.a.hh;

import java.io.IOException;

/**
 * 命令响应消息,字段 baseResponse(1)、data(2)
 */
public final class CommandResponse extends
        ef implements
        CommandResponseOrBuilder {
    // 使用 CommandResponse.newBuilder() 构造.
    CommandResponse(eh builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    /**
     * Used only by the static block for the shared default instance; fields are filled by
     * initFields there.
     */
    private CommandResponse(boolean noInit) {
        this.unknownFields = hf.e();
    }

    private static final CommandResponse defaultInstance;

    public static CommandResponse getDefaultInstance() {
        return defaultInstance;
    }

    public CommandResponse defaultInstance() {
        return defaultInstance;
    }

    @Override
    public fm A() {
        return defaultInstance();
    }

    private final hf unknownFields;

    @Override
    public final hf h() {
        return this.unknownFields;
    }

    /**
     * Parsing constructor. Defaults are set first, so absent fields read as defaults and their
     * has-bits stay clear.
     */
    CommandResponse(
            com.a.a.m input,
            eb extensionRegistry)
            throws fb {
        initFields();
        hh unknownFields =
                hf.c();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    // Tag 0 marks the end of input.
                    case 0:
                        done = true;
                        break;
                    // Other tags go to a() with the unknown-field collector, and a false result
                    // ends parsing. Case order does not affect matching.
                    default: {
                        if (!a(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2). A second baseResponse is
                    // merged into the first rather than replacing it.
                    case 10: {
                        BaseResponseBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = baseResponse.toBuilder();
                        }
                        baseResponse = (BaseResponse) input.a(BaseResponse.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(baseResponse);
                            baseResponse = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 is field 2, length-delimited (2 << 3 | 2). The last occurrence wins.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        data = input.m();
                        break;
                    }
                }
            }
        } catch (fb e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new fb(
                    e.getMessage()).a(this);
        } finally {
            // This runs even when parsing fails, so unknownFields is always assigned.
            this.unknownFields = unknownFields.b();
            O();
        }
    }

    public static fy PARSER =
            new CommandResponseParser();

    @Override
    public fy j() {
        return PARSER;
    }

    @Override
    protected ep a_() {
        return CommandProto.commandResponseAccessorTable
                .a(CommandResponse.class, CommandResponseBuilder.class);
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
    com.a.a.i data;

    public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public com.a.a.i getData() {
        return data;
    }

    private void initFields() {
        baseResponse = BaseResponse.getDefaultInstance();
        data = com.a.a.i.EMPTY;
    }

    private byte memoizedIsInitialized = -1;

    /**
     * The result is memoized as -1, 0 or 1. Unlike CommandRequest, data is optional here, while
     * baseResponse must be present and must itself pass its own a() check.
     */
    @Override
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasBaseResponse()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getBaseResponse().a()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.a.a.o output)
            throws IOException {
        // b() is called first so the size is cached before anything is written.
        b();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.b(1, baseResponse);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, data);
        }
        h().a(output);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int b() {
        // The size is cached after the first call. Only fields whose bit is set, plus unknown
        // fields, are counted.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.o
                    .e(1, baseResponse);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.o
                    .c(2, data);
        }
        size += h().b();
        memoizedSerializedSize = size;
        return size;
    }

    public static CommandResponseBuilder newBuilder() {
        return CommandResponseBuilder.create();
    }

    public CommandResponseBuilder createBuilder() {
        return newBuilder();
    }

    @Override
    public fn y() {
        return createBuilder();
    }

    public static CommandResponseBuilder newBuilder(CommandResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public CommandResponseBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public fp z() {
        return toBuilder();
    }

    protected CommandResponseBuilder newBuilderForParent(
            ej parent) {
        CommandResponseBuilder builder = new CommandResponseBuilder(parent);
        return builder;
    }

    @Override
    protected fn b(ej parent) {
        return newBuilderForParent(parent);
    }

    static {
        // No bits are set on the default instance, so hasBaseResponse and hasData both return
        // false.
        defaultInstance = new CommandResponse(true);
        defaultInstance.initFields();
    }
}
