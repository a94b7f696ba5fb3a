package com.calrovia.ble.core.protocol;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.core.log.BleLogBase;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.protocol.data.BaseDataCallback;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The protocol side of one device: its address (tag), its info, and the listener that gets what
 * the device sends. On its own it joins WeChat messages, which arrive cut into notifications: a
 * message starts with FE 01 and a big-endian total length, and the whole message goes to the
 * listener as hex text. Device sessions are protocol handlers too.
 */
public class ProtocolHandler extends BleLogBase {
    public String tag;
    public LsDeviceInfo deviceInfo;
    private final BaseDataCallback listener;
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private int messageLength;

    public ProtocolHandler(String tag, BaseDataCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }

    public LsDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Whether the device is kept connected for background syncing.
     */
    public boolean isBackgroundConnectMode() {
        return false;
    }

    /**
     * Drops a message that is only partly received.
     */
    public void close() {
        message.reset();
        messageLength = 0;
    }

    /**
     * A notification that does not start a message continues the current one; one that starts
     * with anything but FE 01 while no message is open is dropped.
     */
    public void handleData(UUID characteristic, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        if (message.size() == 0) {
            if (value.length < 4 || (value[0] & 0xFF) != 0xFE || value[1] != 0x01) {
                return;
            }
            messageLength = ((value[2] & 0xFF) << 8) | (value[3] & 0xFF);
        }
        message.write(value, 0, value.length);
        if (message.size() >= messageLength) {
            byte[] whole = message.toByteArray();
            close();
            onMessageJoined(ByteUtils.toHexString(whole));
        }
    }

    /**
     * A whole WeChat message, as hex text.
     */
    protected void onMessageJoined(String hex) {
        if (listener != null) {
            listener.onMeasureDataReceived(tag, hex);
        }
    }
}
