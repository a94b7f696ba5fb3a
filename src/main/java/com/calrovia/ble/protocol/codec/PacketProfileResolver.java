package com.calrovia.ble.protocol.codec;

import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.protocol.command.CommandRequest;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.A6Packet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads and writes the packets of A5 and WeChat pedometers.
 * <p>
 * An A5 frame is the version (AA01 or AA02), the command package, the data length, the data and
 * a checksum byte (the low byte of the sum of all bytes before it); the command is the first data
 * byte, or the third for version AA01, whose data starts with two extra bytes.
 * <p>
 * A WeChat message (FE 01, length, message id, sequence, then the body) may come in pieces; whole
 * messages go to the callback both as hex text and as a packet. A data message (10002) carries a
 * CommandRequest whose data is the measurement, its first byte the command.
 */
public class PacketProfileResolver extends ProtocolHandler implements PacketCodec {
    static final int WECHAT_SEND_DATA = 10002;

    private final String address;
    private final BaseDataCallback callback;

    public PacketProfileResolver(String address, BaseDataCallback callback) {
        super(address, callback);
        this.address = address;
        this.callback = callback;
    }

    /**
     * A command given as hex; EXCEPTION when it is not hex.
     */
    public static PacketProfile resolve(String command) {
        try {
            return PacketProfile.getPacketCmd(Integer.parseInt(command, 16));
        } catch (NumberFormatException | NullPointerException e) {
            return PacketProfile.EXCEPTION;
        }
    }

    public static PacketProfile parsePacketProfile(String command) {
        return resolve(command);
    }

    /**
     * A call announcement: 0x01, the number's length and the number as ASCII, in 20-byte hex
     * packets; null without a number.
     */
    public static List<String> toCallMessagePackets(String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        byte[] digits = number.getBytes();
        byte[] message = ByteBuffer.allocate(digits.length + 2).put((byte) 0x01).put((byte) digits.length).put(digits).array();
        List<String> packets = new ArrayList<>();
        for (byte[] piece : ByteUtils.split(message, 20)) {
            packets.add(ByteUtils.toHexString(piece));
        }
        return packets;
    }

    @Override
    public byte[] encode(String commandPackage, byte[] data, String packetVersion) {
        byte[] version = ByteUtils.hexToBytes(packetVersion == null ? "AA02" : packetVersion);
        byte[] pkg = ByteUtils.hexToBytes(commandPackage);
        ByteBuffer buffer = ByteBuffer.allocate(version.length + pkg.length + 2 + data.length);
        buffer.put(version).put(pkg).put((byte) data.length).put(data);
        byte[] frame = buffer.array();
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    private static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i];
        }
        return (byte) sum;
    }

    /**
     * A notification of the device: an A5 frame, or a piece of a WeChat message.
     */
    public void onDataReceived(UUID characteristic, byte[] value) {
        if (value != null && value.length > 5 && (value[0] & 0xFF) == 0xAA) {
            parseData(characteristic, value, ByteUtils.toHexString(new byte[]{value[0], value[1]}));
        } else {
            handleData(characteristic, value);
        }
    }

    /**
     * Reads an A5 frame of the given version; a version 0001 frame is the device's login.
     */
    public void parseData(UUID characteristic, byte[] value, String packetVersion) {
        int length = value[4] & 0xFF;
        if (value.length < 6 + length) {
            return;
        }
        byte[] data = new byte[length];
        System.arraycopy(value, 5, data, 0, length);
        boolean crcValid = checksum(value, 5 + length) == value[5 + length];
        String pkg = ByteUtils.toHexString(new byte[]{value[2], value[3]});
        int commandIndex = "AA01".equalsIgnoreCase(packetVersion) ? 2 : 0;
        String command = data.length > commandIndex ? String.format("%02X", data[commandIndex]) : "";
        A6Packet packet = new A6Packet(value, packetVersion, pkg, 0, command, ByteUtils.toHexString(data), crcValid);
        if (callback != null) {
            if ("0001".equals(pkg)) {
                callback.onLoginPacketReceived(address, packet);
            } else {
                callback.onPacketReceived(address, packet);
            }
        }
    }

    /**
     * The A5 frame of an answer to the device's login: result, then the auth key.
     */
    public byte[] buildResponse(String responseKey, byte[] data, String authKey) {
        return encode(responseKey, data, "AA01");
    }

    /**
     * A whole WeChat message also goes out as a packet.
     */
    @Override
    protected void onMessageJoined(String hex) {
        super.onMessageJoined(hex);
        byte[] message = ByteUtils.hexToBytes(hex);
        int cmdId = ((message[4] & 0xFF) << 8) | (message[5] & 0xFF);
        String sequence = hex.substring(12, 16);
        String data = hex.substring(16);
        if (cmdId == WECHAT_SEND_DATA) {
            try {
                data = ByteUtils.toHexString(CommandRequest.parseFrom(ByteUtils.shift(message, 8)).getData().toByteArray());
            } catch (Exception e) {
                data = "";
            }
        }
        String command = data.length() >= 2 ? data.substring(0, 2) : "";
        if (callback != null) {
            callback.onPacketReceived(address, new A6Packet(message, null, sequence, cmdId, command, data, true));
        }
    }
}
