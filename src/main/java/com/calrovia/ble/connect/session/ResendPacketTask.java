/*
 * Resends the packet at the head of the owner's packetQueue without removing it, after logging its
 * bytes as hex. It does nothing when the queue is null or empty; GattEventListener schedules it
 * 3000 ms after a write whose collectResponse returns true.
 */
package com.calrovia.ble.connect.session;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.data.ByteUtils;

class ResendPacketTask implements Runnable {
    final A6PairingConnection owner;

    ResendPacketTask(A6PairingConnection connection) {
        this.owner = connection;
    }

    @Override
    public void run() {
        if (owner.packetQueue != null && owner.packetQueue.size() > 0) {
            QueuedPacket packet = owner.packetQueue.peek();
            String bytesDesc = ByteUtils.toHexString(packet.getContent());
            owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, "resend packet:" + bytesDesc, LogType.Warning_Message, null, true));
            owner.sendPacket(packet);
        }
    }
}
