/*
 * Wraps the bytes of one queued GATT write together with its service, characteristic, write mode,
 * command profile and expected reply, and hands all of them unchanged to its base class.
 */
package com.calrovia.ble.protocol.packet;

import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.device.session.A6Packet;

import java.util.UUID;

/**
 * The packet a queued GATT write carries.
 */
public class DataPacket extends A6Packet {

    public DataPacket(byte[] content, UUID service, UUID characteristic, int writeMode, PacketProfile cmdCode, MeasureDataPacket responseType) {
        super(content, service, characteristic, writeMode, cmdCode, responseType);
    }
}
