package com.calrovia.ble.connect.session;

import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.device.protocol.ResultCode;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.A6Packet;

/**
 * Handles what an A6 device sends during pairing. An ACK settles the packet at the head of the
 * owner's queue: FAIL sends it again, otherwise the next one goes out, and when none is left the
 * step whose packet it was moves on. Every other packet is acknowledged; it carries a two-byte
 * command and ends with a result byte:
 * 0x0007 asks for authentication with the device's six-byte random number, which XORed with the
 * device's address is the auth key; 0x0002, 0x0004 and 0x0006 carry the register, bind and unbind
 * results, and 0x1000 confirms the user info.
 */
class PairingDataCallback extends BaseDataCallback {
    final DevicePairingFlow owner;

    PairingDataCallback(DevicePairingFlow owner) {
        this.owner = owner;
    }

    @Override
    public void onPacketReceived(String address, A6Packet packet) {
        if (packet == null) {
            return;
        }
        BleLogger.log(this, "A6 Packet=" + packet, 3);
        byte[] content = ByteUtils.hexToBytes(packet.getHexContent());
        int result = content == null || content.length == 0 ? 0 : content[content.length - 1] & 0xFF;
        if (packet.isAck()) {
            onAck(result);
            return;
        }
        switch (Integer.parseInt(packet.getCommand(), 16)) {
            case 0x0007:
                owner.authKey = owner.xorAddress(packet.getHexContent().substring(4, 16), owner.deviceAddress);
                owner.authPassed = true;
                owner.ackPending = true;
                if (owner.currentFlow == CommandType.RECEIVE_AUTH) {
                    owner.runFlow(owner.currentFlow);
                }
                return;
            case 0x0002:
                owner.registerResult = result;
                if (owner.currentFlow != CommandType.RECEIVE_REGISTER_RESULT) {
                    owner.registerPending = true;
                }
                break;
            case 0x0004:
            case 0x1000:
                owner.bindResult = result;
                break;
            case 0x0006:
                owner.unbindResult = result;
                break;
            default:
                GattClient.parsePacket(packet);
                break;
        }
        owner.sendAck(true);
    }

    private void onAck(int result) {
        owner.cancelResend();
        if (result == ResultCode.FAIL.getCode()) {
            sendHead();
            return;
        }
        owner.pendingPackets.poll();
        if (sendHead()) {
            return;
        }
        CommandType step = owner.currentFlow;
        if (step == CommandType.WRITE_AUTH_RESPONSE) {
            owner.runFlow(owner.nextFlow());
        } else if (step == CommandType.WRITE_REGISTER || step == CommandType.WRITE_BIND_NOTICE
                || step == CommandType.WRITE_UNBIND_NOTICE || step == CommandType.WRITE_USER_INFO) {
            owner.currentFlow = owner.nextFlow();
            if (owner.currentFlow == CommandType.RECEIVE_REGISTER_RESULT) {
                owner.runFlow(owner.currentFlow);
            }
        }
    }

    private boolean sendHead() {
        com.calrovia.ble.device.session.A6Packet head = (com.calrovia.ble.device.session.A6Packet) owner.pendingPackets.peek();
        if (head == null) {
            return false;
        }
        owner.sendPacket(head);
        return true;
    }
}
