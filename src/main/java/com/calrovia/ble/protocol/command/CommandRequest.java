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
 * 命令请求消息,字段 baseRequest(1)、data(2)、type(3)
 */
public final class CommandRequest extends
        ef implements
        CommandRequestOrBuilder {
    // 使用 CommandRequest.newBuilder() 构造.
    CommandRequest(eh builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    /**
     * Used only by the static block to create the shared default instance; initFields runs there,
     * not here.
     */
    private CommandRequest(boolean noInit) {
        this.unknownFields = hf.e();
    }

    private static final CommandRequest defaultInstance;

    public static CommandRequest getDefaultInstance() {
        return defaultInstance;
    }

    public CommandRequest defaultInstance() {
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
     * Parsing constructor. initFields runs first, so a field missing from the input keeps its
     * default and its has-bit stays clear.
     */
    CommandRequest(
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
                    // Any other tag goes to a() with the unknown-field collector, and parsing
                    // stops when that call returns false. Placing default before the cases does
                    // not change which case matches.
                    default: {
                        if (!a(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2). If
                    // baseRequest was already read, the new value is merged into the earlier one
                    // instead of replacing it.
                    case 10: {
                        BaseRequestBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = baseRequest.toBuilder();
                        }
                        baseRequest = (BaseRequest) input.a(BaseRequest.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(baseRequest);
                            baseRequest = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 is field 2, length-delimited (2 << 3 | 2). A repeated occurrence
                    // replaces the earlier data.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        data = input.m();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (3 << 3 | 0). The last occurrence wins.
                    case 24: {
                        bitField0_ |= 0x00000004;
                        type = input.n();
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
            // This runs on failure too, so unknownFields is always assigned before an exception
            // leaves.
            this.unknownFields = unknownFields.b();
            O();
        }
    }

    public static fy PARSER =
            new CommandRequestParser();

    @Override
    public fy j() {
        return PARSER;
    }

    @Override
    protected ep a_() {
        return CommandProto.commandRequestAccessorTable
                .a(CommandRequest.class, CommandRequestBuilder.class);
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
    com.a.a.i data;

    public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public com.a.a.i getData() {
        return data;
    }

    private void initFields() {
        baseRequest = BaseRequest.getDefaultInstance();
        data = com.a.a.i.EMPTY;
        type = 0;
    }

    private byte memoizedIsInitialized = -1;

    /**
     * The result is memoized: -1 means not yet checked, 0 means false and 1 means true. Both
     * baseRequest and data must be set. type is optional, and the contents of baseRequest are not
     * checked.
     */
    @Override
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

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
     * b() runs first so the size is cached before writing. Only fields whose bit is set are
     * written, in field-number order, followed by unknown fields.
     */
    @Override
    public void a(com.a.a.o output)
            throws IOException {
        b();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.b(1, baseRequest);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, data);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.c(3, type);
        }
        h().a(output);
    }

    private int memoizedSerializedSize = -1;

    /**
     * The size is cached on the first call, so later field changes are not reflected. Unset fields
     * add nothing.
     */
    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.o
                    .e(1, baseRequest);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.o
                    .c(2, data);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.a.o
                    .g(3, type);
        }
        size += h().b();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Throws fb when the bytes cannot be parsed.
     */
    public static CommandRequest parseFrom(byte[] data)
            throws fb {
        return (CommandRequest) PARSER.b(data);
    }

    public static CommandRequestBuilder newBuilder() {
        return CommandRequestBuilder.create();
    }

    public CommandRequestBuilder createBuilder() {
        return newBuilder();
    }

    @Override
    public fn y() {
        return createBuilder();
    }

    public static CommandRequestBuilder newBuilder(CommandRequest prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public CommandRequestBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public fp z() {
        return toBuilder();
    }

    protected CommandRequestBuilder newBuilderForParent(
            ej parent) {
        CommandRequestBuilder builder = new CommandRequestBuilder(parent);
        return builder;
    }

    @Override
    protected fn b(ej parent) {
        return newBuilderForParent(parent);
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    int type;

    public boolean hasType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public int getType() {
        return type;
    }

    static {
        // The default instance has no bits set, so every has method returns false and the getters
        // return the initFields defaults.
        defaultInstance = new CommandRequest(true);
        defaultInstance.initFields();
    }
}
