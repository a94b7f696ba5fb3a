package com.calrovia.ble.protocol.codec;

/**
 * Frames the data of an answer to an A5 device.
 */
public interface PacketCodec {

    /**
     * commandPackage and packetVersion are hex, as the device's packet carried them.
     */
    byte[] encode(String commandPackage, byte[] data, String packetVersion);
}
