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
 * The common part of a request; it has no fields of its own, and fields of a newer version are
 * kept as unknown fields.
 */
public final class BaseRequest extends ef {
    private static final BaseRequest defaultInstance = new BaseRequest(hf.e());

    private final hf unknownFields;
    private int memoizedSerializedSize = -1;

    BaseRequest(eh builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    private BaseRequest(hf unknownFields) {
        this.unknownFields = unknownFields;
    }

    BaseRequest(m input, eb extensionRegistry) throws fb {
        hh unknownFields = hf.c();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                if (tag == 0 || !a(input, unknownFields, extensionRegistry, tag)) {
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
            return new BaseRequest(input, registry);
        }
    };

    public static BaseRequest getDefaultInstance() {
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
        return CommandProto.baseRequestAccessorTable.a(BaseRequest.class, BaseRequestBuilder.class);
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void a(com.a.a.o output) throws IOException {
        b();
        h().a(output);
    }

    @Override
    public int b() {
        if (memoizedSerializedSize == -1) {
            memoizedSerializedSize = h().b();
        }
        return memoizedSerializedSize;
    }

    public BaseRequestBuilder toBuilder() {
        return BaseRequestBuilder.create().mergeFrom(this);
    }

    @Override
    public fn y() {
        return BaseRequestBuilder.create();
    }

    @Override
    public fp z() {
        return toBuilder();
    }

    @Override
    protected fn b(ej parent) {
        return new BaseRequestBuilder(parent);
    }
}
