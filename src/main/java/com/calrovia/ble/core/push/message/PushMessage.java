package com.calrovia.ble.core.push.message;

import com.calrovia.ble.bean.PhoneStateMessage;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.data.ByteUtils;

import java.util.List;

/**
 * A message the app pushes to a device: what it is (its profile) and its bytes, or its ready-made
 * WeChat packets, or the call it announces.
 */
public class PushMessage {
    private final PacketProfile packetProfile;
    private final byte[] data;
    private final List<String> packets;
    private final PhoneStateMessage phoneStateMessage;

    public PushMessage(PacketProfile packetProfile, byte[] data, List<String> packets, PhoneStateMessage phoneStateMessage) {
        this.packetProfile = packetProfile;
        this.data = data;
        this.packets = packets;
        this.phoneStateMessage = phoneStateMessage;
    }

    public PacketProfile getPacketProfile() {
        return packetProfile;
    }

    /**
     * The profile, which also names the push when its result is reported.
     */
    public PacketProfile getUuid() {
        return packetProfile;
    }

    public byte[] getData() {
        return data;
    }

    public List<String> getPackets() {
        return packets;
    }

    public PhoneStateMessage getPhoneStateMessage() {
        return phoneStateMessage;
    }

    @Override
    public String toString() {
        return "PushMessage{profile=" + packetProfile + ", data=" + ByteUtils.toHexString(data) + ", packets=" + packets + "}";
    }
}
