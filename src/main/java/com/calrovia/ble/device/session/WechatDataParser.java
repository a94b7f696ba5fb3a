/*
 * Decodes hex measurement data received over the WeChat protocol, picks its packet profile, writes
 * a confirmation command back to the device and reports the decoded text with the profile to the
 * registered callback. Data whose profile is neither the glucose profile nor supported is only
 * logged.
 */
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
    public WechatDataParser(final String address, final LsDeviceInfo deviceInfo, final Context context) {
        super(address, deviceInfo, context);
    }
    
    /**
     * data is hex response data; the first two characters of its decoded text pick the profile. sequence
     * feeds the confirmation command.
     */
    @Override
    protected void parseWechatData(final String data, final String sequence) {
        // When the hex cannot be converted or decodes to an empty string, profileHex stays empty
        // and parseProfile receives "".
        final byte[] bytes = ByteUtils.hexToBytes(data);
        String profileHex = "";
        String responseString;
        if (bytes != null) {
            responseString = CommandPackets.decodeResponseData(bytes);
            if (responseString != null && !responseString.equals("")) {
                // The first two characters of the decoded text name the profile, e.g. decoded text
                // starting "98" gives profileHex "98".
                profileHex = responseString.substring(0, 2);
            }
        }
        else {
            responseString = "";
        }
        new ArrayList<>();
        final PacketProfile profile = CommandPackets.parseProfile(profileHex);
        // The glucose profile is confirmed and reported without the isProfileSupported check
        // applied to every other profile.
        if (PacketProfile.GLUCOSE_METER_98 == profile) {
            // The confirmation reuses the sequence from the received data and the same profile
            // code, so the device can match it to what it sent.
            final List confirmPackets = CommandPackets.buildSwitchCommand(sequence, true, profileHex);
            this.writeCommand(confirmPackets, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
            // Without a registered callback the confirmation is still written, but the data is not
            // reported.
            if (this.getCallback() != null) {
                this.getCallback().onMeasureDataReceived(super.deviceInfo, responseString, profile);
            }
        }
        else {
            if (CommandPackets.isProfileSupported(profile)) {
                final List confirmPackets = CommandPackets.buildSwitchCommand(sequence, true, profileHex);
                this.writeCommand(confirmPackets, MeasureDataPacket.RESPONSE_WECHAT_DATA_CONFIRM);
                if (this.getCallback() != null) {
                    this.getCallback().onMeasureDataReceived(super.deviceInfo, responseString, profile);
                }
                return;
            }
            // Unsupported profiles get no confirmation write and are only logged.
            BleLogger.log(this, "Error,failed to parse wechat pedometer data..." + data, 1);
        }
    }
}
