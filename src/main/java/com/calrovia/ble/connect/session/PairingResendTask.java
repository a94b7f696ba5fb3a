package com.calrovia.ble.connect.session;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.device.session.A6Packet;

/**
 * Sends the packet the device has not acknowledged again. It stays queued until acknowledged.
 */
class PairingResendTask implements Runnable {
    final DevicePairingFlow owner;

    PairingResendTask(DevicePairingFlow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        A6Packet packet = (A6Packet) owner.pendingPackets.peek();
        if (packet != null) {
            owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, "resend packet " + packet, LogType.Warning_Message, null, true));
            owner.sendPacket(packet);
        }
    }
}
