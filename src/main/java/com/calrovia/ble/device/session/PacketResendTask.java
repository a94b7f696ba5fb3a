/*
 * Resends the packet at the head of the session's command queue and logs its hex content as a
 * warning; a null or empty queue does nothing.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.data.ByteUtils;

class PacketResendTask implements Runnable
{
    final A6DeviceSession worker;
    
    PacketResendTask(final A6DeviceSession worker) {
        this.worker = worker;
    }
    
    @Override
    public void run() {
        if (this.worker.commandQueue != null && this.worker.commandQueue.size() > 0) {
            // peek leaves the packet queued, so a resend can repeat until a successful TX write
            // removes it in the GATT callback.
            final QueuedPacket queuedPacket = (QueuedPacket)this.worker.commandQueue.peek();
            this.worker.printLogMessage(this.worker.getGeneralLogInfo(this.worker.logTag, "resend packet:" + ByteUtils.toHexString(queuedPacket.getContent()), LogType.Warning_Message, null, true));
            this.worker.sendQueuedPacket(queuedPacket);
        }
    }
}
