package com.calrovia.ble.protocol.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrovia.ble.data.ByteUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CommandMessagesTest {

    /**
     * A toggle command is a CommandResponse framed as fe01, length, type 4e22 and sequence, cut
     * into 40-digit pieces; joined again, the frame holds the message.
     */
    @Test
    public void writesAndReadsTheCommandMessages() throws Exception {
        List pieces = CommandPackets.buildToggleCommands("0012", true, "AB");
        StringBuilder joined = new StringBuilder();
        for (Object piece : pieces) {
            assertTrue(piece.toString().length() <= 40);
            joined.append(piece);
        }
        byte[] frame = ByteUtils.hexToBytes(joined.toString());
        assertEquals("fe01", joined.substring(0, 4));
        assertEquals(frame.length, Integer.parseInt(joined.substring(4, 8), 16));
        assertEquals("4e220012", joined.substring(8, 16));
        CommandResponse response = CommandResponse.PARSER.parseFrom(ByteUtils.shift(frame, 8));
        assertEquals(1, response.getBaseResponse().getCode());
        assertEquals("AB01", response.getData().toStringUtf8());

        byte[] request = CommandRequest.newBuilder().setBaseRequest(BaseRequest.getDefaultInstance()).setData(ByteString.copyFromUtf8("C7 data")).build().toByteArray();
        assertEquals("C7 data", CommandPackets.decodeRequestData(request));
        assertEquals(ByteUtils.toHexString("C7 data".getBytes()), CommandPackets.decodeResponseData(request));
    }

    /** Alarms turned on with no alarm clocks send the same frame as alarms turned off. */
    @Test
    public void sendsTheDefaultFrameForAlarmsOnWithoutClocks() {
        assertEquals(CommandPackets.buildDefaultCommands(), CommandPackets.buildAlarmCommands(true, new ArrayList()));
    }

    /**
     * data is required in a request, so bytes without it are not a request.
     */
    @Test(expected = InvalidProtocolBufferException.class)
    public void refusesARequestWithoutData() throws Exception {
        CommandRequest.parseFrom(new byte[]{0x0A, 0x00});
    }
}
