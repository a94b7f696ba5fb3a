package com.calrovia.ble.protocol.command;

import com.a.a.ep;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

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

    private static ep table(int index, String... fields) {
        return new ep(new GeneratedMessage.FieldAccessorTable(FILE.getMessageTypes().get(index), fields));
    }

    static final ep baseRequestAccessorTable = table(0);
    static final ep baseResponseAccessorTable = table(1, "Code");
    static final ep commandRequestAccessorTable = table(2, "BaseRequest", "Data", "Type");
    static final ep commandResponseAccessorTable = table(3, "BaseResponse", "Data");
    static final ep timeSyncCommandAccessorTable = table(4, "BaseResponse", "Mode", "Format", "TimeZoneOffset", "Timestamp");
}
