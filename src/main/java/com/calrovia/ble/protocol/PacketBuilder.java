package com.calrovia.ble.protocol;

import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SportNotify;
import com.calrovia.ble.bean.WeightInitForA6;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.BindUserState;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.DeviceRegisterState;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.PairedConfirmState;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.data.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the payloads the app writes. A6 payloads start with a two-byte command: 0x0001 register,
 * 0x0003 bind notice, 0x0005 unbind notice, 0x0008 auth response, 0x000A init response, 0x1001
 * user info, and the measure requests. A2 and A3 payloads start with a one-byte command, and A5
 * payloads are the data part of an A5 frame. Multi-byte numbers are big-endian.
 */
public final class PacketBuilder {

    private PacketBuilder() {
    }

    private static byte[] a6(int command, byte... data) {
        return ByteBuffer.allocate(2 + data.length).putShort((short) command).put(data).array();
    }

    private static byte[] idBytes(String hex, int size) {
        byte[] bytes = hex == null ? null : ByteUtils.hexToBytes(hex);
        return Arrays.copyOf(bytes == null ? new byte[0] : bytes, size);
    }

    // A6

    /**
     * The answer to a device's auth request: accepted or not, the six-byte key and the mode (0
     * syncing, 1 binding, 2 unbinding).
     */
    public static byte[] buildAuth(boolean accepted, String authKey, int mode) {
        byte[] key = idBytes(authKey, 6);
        ByteBuffer buffer = ByteBuffer.allocate(8).put((byte) (accepted ? 1 : 0)).put(key).put((byte) mode);
        return a6(0x0008, buffer.array());
    }

    public static byte[] buildAuthResponse(boolean accepted, String authKey, int mode) {
        return buildAuth(accepted, authKey, mode);
    }

    /**
     * The id the app registers for the device, as UTF-8 after its length.
     */
    public static byte[] buildRegister(String deviceId, DeviceRegisterState state) {
        byte[] id = deviceId == null ? new byte[0] : deviceId.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(2 + id.length).put((byte) state.ordinal()).put((byte) id.length).put(id);
        return a6(0x0001, buffer.array());
    }

    public static byte[] buildRegisterPacket(String deviceId, DeviceRegisterState state) {
        return buildRegister(deviceId, state);
    }

    public static byte[] buildBindNotice(PairedConfirmState state, int userNumber) {
        return a6(0x0003, (byte) state.getValue(), (byte) userNumber);
    }

    public static byte[] buildUnbindNotice(BindUserState user) {
        return a6(0x0005, (byte) user.getValue());
    }

    /**
     * Only the settings the device asked for carry values: MTU, UTC seconds, time zone in
     * quarter hours and the local date and time.
     */
    public static byte[] buildInit(WeightInitForA6 init) {
        int flags = (init.isMtu() ? 1 : 0) | (init.isSettingUtc() ? 2 : 0) | (init.isSettingTimeZone() ? 4 : 0) | (init.isSettingTimeStamp() ? 8 : 0);
        int[] stamp = init.getTimeStamp() == null ? new int[6] : init.getTimeStamp();
        ByteBuffer buffer = ByteBuffer.allocate(14).put((byte) flags).put((byte) init.getMtuValue()).putInt(init.getUtc()).put((byte) init.getTimeZone())
                .putShort((short) stamp[0]).put((byte) stamp[1]).put((byte) stamp[2]).put((byte) stamp[3]).put((byte) stamp[4]).put((byte) stamp[5]);
        return a6(0x000A, buffer.array());
    }

    /**
     * Asks for the stored measurements of a user (1 based), or of all users.
     */
    public static byte[] buildMeasure(int command, int userNumber, boolean all) {
        return a6(command, (byte) userNumber, (byte) (all ? 1 : 0));
    }

    /**
     * A user record to write to a scale.
     */
    public static PushMessage buildConfigInfo(DeviceConfigInfoType type, WeightUserInfo userInfo) {
        return new PushMessage(PacketProfile.UNKNOWN, a6(0x1001, userInfo.getBytes()), null, null);
    }

    public static PushMessage buildUserInfo(DeviceConfigInfoType type, WeightUserInfo userInfo) {
        return buildConfigInfo(type, userInfo);
    }

    // A2 and A3

    /**
     * Command 0x02 with the UTC time in seconds.
     */
    public static byte[] buildUtcTimePacket() {
        return ByteBuffer.allocate(5).put((byte) 0x02).putInt((int) (System.currentTimeMillis() / 1000)).array();
    }

    public static byte[] buildDisconnectPacket() {
        return new byte[]{0x22};
    }

    public static byte[] buildDeleteUserRecordPacket() {
        return new byte[]{0x23};
    }

    /**
     * Command 0x21 with the broadcast id, eight hex digits; none gives zeros.
     */
    public static byte[] buildBroadcastId(String broadcastId) {
        return ByteBuffer.allocate(5).put((byte) 0x21).put(idBytes(broadcastId, 4)).array();
    }

    public static byte[] buildBroadcastIdPacket() {
        return buildBroadcastId(null);
    }

    /**
     * Command 0x20 with the first four password bytes XORed with the device's random number.
     */
    public static byte[] buildXorResult(String password, byte[] randomNumber) {
        byte[] key = idBytes(password, 4);
        byte[] out = new byte[5];
        out[0] = 0x20;
        for (int i = 0; i < 4; i++) {
            out[i + 1] = (byte) (key[i] ^ randomNumber[i]);
        }
        return out;
    }

    // A5

    public static byte[] toAuthResponse(String result, String packetVersion) {
        return ByteUtils.hexToBytes(result + (packetVersion == null ? "" : packetVersion));
    }

    /**
     * Confirms a data packet: result, then the confirmed command.
     */
    public static byte[] toDataConfirm(String result, String command) {
        return ByteUtils.hexToBytes(result + command);
    }

    /**
     * Answers a sports-mode notice with its request type, mode and state; gps, when given,
     * follows as hex.
     */
    public static byte[] toSportNotifyResponse(SportNotify notify, String gps) {
        String hex = String.format("%02X%02X%02X", notify.getRequestType(), notify.getSportsMode(), notify.getState());
        return ByteUtils.hexToBytes(hex + (gps == null ? "" : gps));
    }

    /**
     * Height in centimetres, weight in 0.1 kg and the weekly step target.
     */
    public static byte[] toUserInfoData(PedometerUserInfo userInfo) {
        return ByteBuffer.allocate(7).put((byte) Math.round(userInfo.getHeight() * 100)).putShort((short) Math.round(userInfo.getWeight() * 10))
                .putInt(userInfo.getWeekTargetSteps()).array();
    }

    public static PedometerUserInfo getDefaultUserInfo() {
        return new PedometerUserInfo(null, 1.70f, 60f, 70000);
    }

    /**
     * The start byte(s) then the device key.
     */
    public static byte[] build(String start, String authKey) {
        return ByteUtils.hexToBytes(start + (authKey == null ? "" : authKey));
    }

    // alarm fields

    public static int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0].trim());
    }

    public static int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1].trim());
    }

    /**
     * Bit 0 is Monday (day 1) up to bit 6 for Sunday (day 7).
     */
    public static byte toWeekdayBits(List<Integer> days) {
        int bits = 0;
        for (Integer day : days) {
            bits |= 1 << (day - 1);
        }
        return (byte) bits;
    }
}
