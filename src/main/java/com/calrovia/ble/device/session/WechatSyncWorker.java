package com.calrovia.ble.device.session;

import android.content.Context;
import android.os.Message;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.gatt.DeviceGattService;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * A session that takes measurements from a WeChat device: once indications are on, each whole
 * WeChat message the device sends is handed to parseWechatData with the sequence its
 * confirmation has to carry.
 */
public abstract class WechatSyncWorker extends BaseDeviceSession {
    private final BaseDataCallback wechatCallback = new WechatDataCallback(this);
    private final ProtocolHandler reader;
    private final BaseGattCallback gattCallback = new BaseGattCallback() {
        @Override
        public void onServicesDiscovered(DeviceGattService service) {
            enableCharacteristics(null, null);
        }

        @Override
        public void onCharacteristicChanged(UUID service, UUID characteristic, byte[] value) {
            reader.handleData(characteristic, value);
        }
    };

    protected WechatSyncWorker(String address, LsDeviceInfo deviceInfo, Context context) {
        super(address);
        init(address, deviceInfo, context);
        reader = new ProtocolHandler(address, new BaseDataCallback() {
            @Override
            public void onMeasureDataReceived(String from, String hexData) {
                wechatCallback.onWechatDataReceived(from, hexData);
            }
        });
    }

    /**
     * data is the message body as hex, sequence the hex sequence of the message.
     */
    protected abstract void parseWechatData(String data, String sequence);

    /**
     * A whole message: FE 01, length, message id and sequence (two bytes each), then the body.
     */
    final void handleWechatData(String message) {
        if (message.length() >= 16) {
            parseWechatData(message.substring(16), message.substring(12, 16));
        }
    }

    /**
     * Writes the hex packets to the WeChat write characteristic, in order.
     */
    protected void writeCommand(List packets, MeasureDataPacket response) {
        for (Object packet : packets) {
            enqueueCommand(packet.toString(), A6Constants.PEDOMETER_SERVICE_UUID_WECHAT, A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID,
                    2, PacketProfile.PACKET_RESPONSE_COMMAND, response);
        }
    }

    @Override
    public void connect(String address, Queue queue, ConnectStatus status) {
        startConnect(address, queue, gattCallback, status);
    }

    @Override
    protected void handleMessage(Message message) {
    }
}
