package com.calrovia.ble.protocol.packet;

import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.device.session.A6Packet;

import java.util.UUID;

/**
 * A data packet a session holds back until the device has acknowledged the one before.
 */
public class QueuedPacket extends A6Packet {

    public QueuedPacket(byte[] content, UUID service, UUID characteristic, int writeMode, PacketProfile cmdCode, MeasureDataPacket responseType) {
        super(content, service, characteristic, writeMode, cmdCode, responseType);
    }
}
