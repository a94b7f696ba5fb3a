// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Arrays;

/**
 * A generated message on protobuf's GeneratedMessage: the message writes and reads its own fields
 * through a, b and the parsing constructor, and this class hands protobuf's calls to those.
 */
public abstract class ef extends GeneratedMessage implements fm {

    protected ef() {
    }

    protected ef(eh builder) {
        super(builder);
    }

    /**
     * The default instance of the type.
     */
    public abstract fm A();

    /**
     * Whether the required fields are set.
     */
    public abstract boolean a();

    public abstract void a(o output) throws IOException;

    /**
     * The size of the message on the wire.
     */
    public abstract int b();

    public abstract hf h();

    public fy j() {
        throw new UnsupportedOperationException("no parser for " + getClass().getSimpleName());
    }

    protected abstract ep a_();

    public abstract fn y();

    public abstract fp z();

    protected abstract fn b(ej parent);

    protected void O() {
        makeExtensionsImmutable();
    }

    /**
     * Keeps a field the type does not know; false at the end of a group.
     */
    protected boolean a(m input, hh unknownFields, eb registry, int tag) throws IOException {
        return parseUnknownField(input.in, unknownFields.builder, registry.registry, tag);
    }

    /**
     * The message as bytes.
     */
    public byte[] e() {
        return toByteArray();
    }

    @Override
    public Message getDefaultInstanceForType() {
        return A();
    }

    @Override
    public boolean isInitialized() {
        return a();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        a(new o(output));
    }

    @Override
    public int getSerializedSize() {
        return b();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return h().set;
    }

    @Override
    public Parser<? extends GeneratedMessage> getParserForType() {
        return j();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return a_().table;
    }

    @Override
    public Message.Builder newBuilderForType() {
        return y();
    }

    @Override
    public Message.Builder toBuilder() {
        return z();
    }

    @Override
    protected Message.Builder newBuilderForType(BuilderParent parent) {
        return b(null);
    }

    /**
     * Messages of the same type are equal when their bytes are.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Arrays.equals(e(), ((ef) other).e());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + Arrays.hashCode(e());
    }
}
