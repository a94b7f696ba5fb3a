/*
 * Routes decoded A6 packets into A6PairingConnection. An acknowledgement carries a result code
 * that drives the owner's send queue. Every other packet is acknowledged at once, cached as
 * lastPacket and dispatched by its hex command to the owner's device-id, register, setting or bind
 * handler, or to GattClient.parsePacket.
 */
package com.calrovia.ble.connect.session;

import android.util.Log;

import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.protocol.packet.A6Packet;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.data.ByteUtils;

class PacketCallbackHandler extends BaseDataCallback {

        @Override
        public void onPacketReceived(String code, A6Packet packet) {

            if (packet == null) {
                return;
            }
            BleLogger.log(this, "A6 Packet=" + packet.toString(), Log.DEBUG);
            if (packet.isAck()) {//reply packet
                // The result code follows the first 8 hex characters (four bytes); onPacketResult
                // compares it with ResultCode.FAIL.
                String contentHex = ByteUtils.subHexString(packet.getHexContent(), 8);
                byte[] data = ByteUtils.hexToBytes(contentHex);
                int cmd = ByteUtils.toInt(data);
                //处理设置的结果回调
                owner.onPacketResult(cmd);
            } else {

                //self packet
                byte[] ACK = owner.packetWriter.buildAck(true);

                // The ACK is sent before the packet is handled, on the ACK characteristic, so it
                // skips the owner's send queue.
                owner.sendRawData(ACK, A6Constants.DEVICE_A6_WRITE_ACK_UUID);

                owner.lastPacket = packet;

                // The command is read as hex. For example, "1100" gives 0x1100, which goes to the
                // setting handler.
                int cmd = Integer.parseInt(packet.getCommand(), 16);

                //设备id
                if (cmd == 0x7) {
                    owner.handleDeviceIdPacket(packet);
                } else if (cmd == 0x2) {
                    owner.handleRegisterResult(packet);
                } else if (cmd == 0x1000 || cmd == 0x1100) {
                    owner.handleSettingResponse(packet);
                } else if (cmd == 0x4) {
                    owner.handleBindResponse(packet);
                } else {
                    GattClient.parsePacket(packet);
                }
            }
        }

    PacketCallbackHandler(A6PairingConnection owner) {
        super();
        this.owner = owner;
    }

    final A6PairingConnection owner;
}
