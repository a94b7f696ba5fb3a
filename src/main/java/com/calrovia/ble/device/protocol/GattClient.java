package com.calrovia.ble.device.protocol;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.A6Packet;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Frames and reads the packets of the A6 link. A frame is a flags byte (0x80 for an ACK), a
 * sequence number, the payload length (two bytes, big-endian) and the payload; a frame longer than
 * one notification comes in pieces. A data payload starts with its two-byte command. An ACK's
 * payload is the acknowledged command, the sequence (two bytes) and a result byte: 1 accepted,
 * ResultCode.FAIL asks for the packet again. The link is not encrypted: encrypt, encode and pack
 * all only frame a payload.
 */
public class GattClient {
    static final int ACK_FLAG = 0x80;
    static final int HEADER_SIZE = 4;

    private final String address;
    private final BaseDataCallback callback;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private int sequence;
    private byte[] lastCommand = new byte[2];
    private int lastSequence;

    public GattClient(String address, BaseDataCallback callback) {
        this.address = address;
        this.callback = callback;
    }

    private byte[] frame(int flags, byte[] payload) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payload.length);
        buffer.put((byte) flags).put((byte) (sequence++ & 0xFF)).putShort((short) payload.length).put(payload);
        return buffer.array();
    }

    public byte[] pack(byte[] payload) {
        return frame(0, payload);
    }

    public byte[] encode(byte[] payload) {
        return pack(payload);
    }

    public byte[] encrypt(byte[] payload) {
        return pack(payload);
    }

    /**
     * An ACK of the device's last packet: accepted, or asked for again.
     */
    public byte[] encode(boolean accepted) {
        return frame(ACK_FLAG, new byte[]{lastCommand[0], lastCommand[1], (byte) ((lastSequence >> 8) & 0xFF),
                (byte) (lastSequence & 0xFF), (byte) (accepted ? 1 : ResultCode.FAIL.getCode())});
    }

    public byte[] buildAck(boolean accepted) {
        return encode(accepted);
    }

    public byte[] buildAckBytes(boolean accepted) {
        return encode(accepted);
    }

    /**
     * Reads a notification; once a frame is whole, the packet goes to the callback.
     */
    public void parse(UUID characteristic, byte[] value) {
        if (value == null) {
            return;
        }
        frame.write(value, 0, value.length);
        byte[] bytes = frame.toByteArray();
        if (bytes.length < HEADER_SIZE) {
            return;
        }
        int length = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        if (bytes.length < HEADER_SIZE + length) {
            return;
        }
        frame.reset();
        byte[] payload = ByteUtils.shift(bytes, HEADER_SIZE);
        if ((bytes[0] & ACK_FLAG) == 0 && payload.length >= 2) {
            lastCommand = new byte[]{payload[0], payload[1]};
            lastSequence = bytes[1] & 0xFF;
        }
        String command = ByteUtils.toHexString(payload.length >= 2 ? new byte[]{payload[0], payload[1]} : payload);
        A6Packet packet = new A6Packet(bytes, (bytes[0] & ACK_FLAG) != 0, command, ByteUtils.toHexString(payload));
        if (callback != null) {
            callback.onPacketReceived(address, packet);
        }
    }

    public void writeCharacteristic(UUID characteristic, byte[] value) {
        parse(characteristic, value);
    }

    /**
     * The payload of a command without data, such as 0x1102 for the UTC time, followed by the
     * current UTC time in seconds.
     */
    public static byte[] buildCommand(int command) {
        int seconds = (int) (System.currentTimeMillis() / 1000);
        return ByteBuffer.allocate(6).putShort((short) command).putInt(seconds).array();
    }

    public static byte[] buildPacket(int command) {
        return buildCommand(command);
    }

    public static void parsePacket(A6Packet packet) {
        BleLogger.log(GattClient.class, "unhandled packet " + packet, 2);
    }

    public static void logUnknownPacket(A6Packet packet) {
        parsePacket(packet);
    }
}
