package com.calrovia.ble.device.session;

import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.A6Packet;

/**
 * Hands a pedometer's packets to its worker: WeChat messages by their id, A5 packets by their
 * command. An A5 login counts as the device's auth request.
 */
class PedometerDataCallback extends BaseDataCallback {
    final PedometerSyncWorker worker;

    PedometerDataCallback(PedometerSyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onPacketReceived(String address, A6Packet packet) {
        if (packet.getCmdId() != 0) {
            worker.handleWechatPacket(packet);
        } else {
            worker.handleA5Packet(packet);
        }
    }

    @Override
    public void onLoginPacketReceived(String address, A6Packet packet) {
        if (packet == null) {
            return;
        }
        worker.lastDataPackage = packet;
        worker.packetVersion = packet.getPacketVersion();
        worker.wechatAuthReceived = true;
        if (worker.characteristicsReady && worker.currentStep == CommandType.SET_INDICATE_FOR_CHARACTERISTICS) {
            worker.handleProtocolStep(worker.nextStep());
        }
    }
}
