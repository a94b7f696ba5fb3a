package com.calrovia.ble.protocol.command;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.util.Arrays;

/**
 * The descriptors of the command messages:
 * <pre>
 * message BaseRequest {}
 * message BaseResponse { required int32 code = 1; }
 * message CommandRequest { required BaseRequest baseRequest = 1; required bytes data = 2; optional int32 type = 3; }
 * message CommandResponse { required BaseResponse baseResponse = 1; optional bytes data = 2; }
 * message TimeSyncCommand { required BaseResponse baseResponse = 1; optional int32 mode = 2;
 *     optional int32 format = 3; optional int32 timeZoneOffset = 4; optional int32 timestamp = 5; }
 * </pre>
 */
final class CommandProto {

    private CommandProto() {
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type, String message, boolean required) {
        FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(required ? FieldDescriptorProto.Label.LABEL_REQUIRED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
        return message == null ? field.build() : field.setTypeName(".calrovia.command." + message).build();
    }

    private static final Descriptors.FileDescriptor FILE;

    static {
        FieldDescriptorProto.Type int32 = FieldDescriptorProto.Type.TYPE_INT32;
        FieldDescriptorProto.Type bytes = FieldDescriptorProto.Type.TYPE_BYTES;
        FieldDescriptorProto.Type message = FieldDescriptorProto.Type.TYPE_MESSAGE;
        FileDescriptorProto proto = FileDescriptorProto.newBuilder().setName("command.proto").setPackage("calrovia.command")
                .addMessageType(DescriptorProto.newBuilder().setName("BaseRequest"))
                .addMessageType(DescriptorProto.newBuilder().setName("BaseResponse").addField(field("code", 1, int32, null, true)))
                .addMessageType(DescriptorProto.newBuilder().setName("CommandRequest")
                        .addField(field("baseRequest", 1, message, "BaseRequest", true))
                        .addField(field("data", 2, bytes, null, true))
                        .addField(field("type", 3, int32, null, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("CommandResponse")
                        .addField(field("baseResponse", 1, message, "BaseResponse", true))
                        .addField(field("data", 2, bytes, null, false)))
                .addMessageType(DescriptorProto.newBuilder().setName("TimeSyncCommand")
                        .addField(field("baseResponse", 1, message, "BaseResponse", true))
                        .addField(field("mode", 2, int32, null, false))
                        .addField(field("format", 3, int32, null, false))
                        .addField(field("timeZoneOffset", 4, int32, null, false))
                        .addField(field("timestamp", 5, int32, null, false)))
                .build();
        try {
            FILE = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static GeneratedMessage.FieldAccessorTable table(int index, String... fields) {
        return new GeneratedMessage.FieldAccessorTable(FILE.getMessageTypes().get(index), fields);
    }

    static final GeneratedMessage.FieldAccessorTable baseRequestAccessorTable = table(0);
    static final GeneratedMessage.FieldAccessorTable baseResponseAccessorTable = table(1, "Code");
    static final GeneratedMessage.FieldAccessorTable commandRequestAccessorTable = table(2, "BaseRequest", "Data", "Type");
    static final GeneratedMessage.FieldAccessorTable commandResponseAccessorTable = table(3, "BaseResponse", "Data");
    static final GeneratedMessage.FieldAccessorTable timeSyncCommandAccessorTable = table(4, "BaseResponse", "Mode", "Format", "TimeZoneOffset", "Timestamp");

    /**
     * The whole message in data; fails when it is not valid or lacks a required field. Parser.parseFrom
     * does not do for a message that lacks a field: it looks the missing fields up through the field
     * accessors, and those need getters that these builders do not have.
     */
    static <T extends Message> T parseFrom(Parser<T> parser, byte[] data) throws InvalidProtocolBufferException {
        T message = parser.parsePartialFrom(data);
        if (!message.isInitialized()) {
            throw new InvalidProtocolBufferException("Message missing required fields").setUnfinishedMessage(message);
        }
        return message;
    }

    /**
     * Messages of the same type are equal when their bytes are.
     */
    static boolean sameBytes(Message message, Object other) {
        return other != null && other.getClass() == message.getClass()
                && Arrays.equals(message.toByteArray(), ((Message) other).toByteArray());
    }

    static int hashOfBytes(Message message) {
        return message.getClass().hashCode() * 31 + Arrays.hashCode(message.toByteArray());
    }
}
