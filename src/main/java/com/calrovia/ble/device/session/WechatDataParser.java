package com.calrovia.ble.device.session;

import android.content.Context;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.protocol.command.CommandPackets;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信数据解析
 *
 */
public class WechatDataParser extends WechatSyncWorker
{
    public WechatDataParser(final String s, final LsDeviceInfo lsDeviceInfo, final Context context) {
        super(s, lsDeviceInfo, context);
    }
    
    /**
     * s is hex response data; the first two characters of its decoded text pick the profile. s2
     * feeds the confirmation command.
     */
    @Override
    protected void parseWechatData(final String s, final String s2) {
        final byte[] hexToBytes = ByteUtils.hexToBytes(s);
        String substring = "";
        String responseString;
        if (hexToBytes != null) {
            responseString = CommandPackets.decodeResponseData(hexToBytes);
            if (responseString != null && !responseString.equals("")) {
                substring = responseString.substring(0, 2);
            }
        }
        else {
            responseString = "";
        }
        new ArrayList<>();
        final PacketProfile profile = CommandPackets.parseProfile(substring);
        // Glucose data is confirmed and delivered without the isProfileSupported check.
        if (PacketProfile.GLUCOSE_METER_98 == profile) {
            final List buildSwitchCommand = CommandPackets.buildSwitchCommand(s2, true, substring);
            // Confirmation is written before delivery, and delivery is skipped when no callback is
            // set.
            this.writeCommand(buildSwitchCommand, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
            if (this.getCallback() != null) {
                this.getCallback().onMeasureDataReceived(super.deviceInfo, responseString, profile);
            }
        }
        else {
            if (CommandPackets.isProfileSupported(profile)) {
                final List buildSwitchCommand2 = CommandPackets.buildSwitchCommand(s2, true, substring);
                this.writeCommand(buildSwitchCommand2, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
                if (this.getCallback() != null) {
                    this.getCallback().onMeasureDataReceived(super.deviceInfo, responseString, profile);
                }
                return;
            }
            // For an unsupported profile, no confirmation is written and no data is delivered.
            BleLogger.log(this, "Error,failed to parse wechat pedometer data..." + s, 1);
        }
    }
}
