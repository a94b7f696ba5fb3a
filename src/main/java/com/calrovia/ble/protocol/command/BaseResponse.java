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
import com.a.a.m;

import java.io.IOException;

/**
 * The common part of a response: code (1), required.
 */
public final class BaseResponse extends ef {
    private static final BaseResponse defaultInstance = new BaseResponse(hf.e());

    private final hf unknownFields;
    int bitField0_;
    int code;
    private int memoizedSerializedSize = -1;

    BaseResponse(eh builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    private BaseResponse(hf unknownFields) {
        this.unknownFields = unknownFields;
    }

    /**
     * Tag 8 is field 1 as a varint; the last occurrence wins.
     */
    BaseResponse(m input, eb extensionRegistry) throws fb {
        hh unknownFields = hf.c();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                if (tag == 8) {
                    bitField0_ |= 0x00000001;
                    code = input.n();
                } else if (tag == 0 || !a(input, unknownFields, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (fb e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new fb(e.getMessage()).a(this);
        } finally {
            this.unknownFields = unknownFields.b();
            O();
        }
    }

    public static final fy PARSER = new fy() {
        @Override
        public ef a(m input, eb registry) throws fb {
            return new BaseResponse(input, registry);
        }
    };

    public static BaseResponse getDefaultInstance() {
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
    public fy j() {
        return PARSER;
    }

    @Override
    protected ep a_() {
        return CommandProto.baseResponseAccessorTable.a(BaseResponse.class, BaseResponseBuilder.class);
    }

    public boolean hasCode() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean a() {
        return hasCode();
    }

    @Override
    public void a(com.a.a.o output) throws IOException {
        b();
        if (hasCode()) {
            output.c(1, code);
        }
        h().a(output);
    }

    @Override
    public int b() {
        if (memoizedSerializedSize == -1) {
            memoizedSerializedSize = (hasCode() ? com.a.a.o.g(1, code) : 0) + h().b();
        }
        return memoizedSerializedSize;
    }

    public static BaseResponseBuilder newBuilder() {
        return BaseResponseBuilder.create();
    }

    public BaseResponseBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    public fn y() {
        return newBuilder();
    }

    @Override
    public fp z() {
        return toBuilder();
    }

    @Override
    protected fn b(ej parent) {
        return new BaseResponseBuilder(parent);
    }
}
