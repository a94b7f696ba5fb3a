package com.calrovia.ble.command;

import java.util.ArrayList;

/**
 * One step of a session's queue and the data it writes, if any: bytes, or packets when the data
 * is sent in pieces.
 */
public class CommandItem {
    private final CommandType type;
    private Object data;

    public CommandItem(CommandType type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public CommandType getType() {
        return type;
    }

    public void setData(ArrayList packets) {
        this.data = packets;
    }

    public byte[] toBytes() {
        return data instanceof byte[] ? (byte[]) data : null;
    }

    /**
     * The packets still to send; taking one removes it.
     */
    public ArrayList getPacketList() {
        return data instanceof ArrayList ? (ArrayList) data : null;
    }
}
