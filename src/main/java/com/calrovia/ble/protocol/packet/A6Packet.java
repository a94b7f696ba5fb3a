package com.calrovia.ble.protocol.packet;

import com.calrovia.ble.data.ByteUtils;

/**
 * A packet received from a device. An A6 packet is an ACK of the app's last packet or carries a
 * two-byte command followed by its data; its content is command and data together. A WeChat or A5
 * packet carries its message id or command, the sequence (command package) its answer has to
 * echo, and its data. Text fields are hex.
 */
public class A6Packet {
    private final byte[] payload;
    private final boolean ack;
    private final String command;
    private final String hexContent;
    private String packetVersion;
    private String commandPackage;
    private int cmdId;
    private boolean crcValid = true;

    /**
     * An A6 packet; payload is the whole frame.
     */
    public A6Packet(byte[] payload, boolean ack, String command, String hexContent) {
        this.payload = payload;
        this.ack = ack;
        this.command = command;
        this.hexContent = hexContent;
    }

    /**
     * A WeChat or A5 packet.
     */
    public A6Packet(byte[] payload, String packetVersion, String commandPackage, int cmdId, String command, String data, boolean crcValid) {
        this(payload, false, command, data);
        this.packetVersion = packetVersion;
        this.commandPackage = commandPackage;
        this.cmdId = cmdId;
        this.crcValid = crcValid;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isAck() {
        return ack;
    }

    /**
     * An ACK is the last packet of an exchange.
     */
    public boolean isLast() {
        return ack;
    }

    public String getCommand() {
        return command;
    }

    public String getCommandHex() {
        return command;
    }

    public String getTypeHex() {
        return command;
    }

    public String getHexContent() {
        return hexContent;
    }

    public String getHexData() {
        return hexContent;
    }

    public String getData() {
        return hexContent;
    }

    public String getPacketVersion() {
        return packetVersion;
    }

    public String getCommandPackage() {
        return commandPackage;
    }

    public int getCmdId() {
        return cmdId;
    }

    public boolean isCrcValid() {
        return crcValid;
    }

    /**
     * An A5 login carries the device's key as its data.
     */
    public String getAuthKey() {
        return hexContent;
    }

    /**
     * The answer to an A5 login echoes its command package.
     */
    public String getResponseKey() {
        return commandPackage;
    }

    @Override
    public String toString() {
        return "A6Packet{" + (ack ? "ack, " : "") + "command=" + command + ", content=" + hexContent
                + (commandPackage != null ? ", package=" + commandPackage + ", cmdId=" + cmdId : "") + ", frame=" + ByteUtils.toHexString(payload) + "}";
    }
}
