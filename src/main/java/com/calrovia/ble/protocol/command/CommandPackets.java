/*
 * Builds outgoing device commands as lists of hex-text chunks, and decodes the data field of
 * command messages that come back. Most builders fill a CommandResponse, CommandRequest or
 * TimeSyncCommand protobuf message and serialize it. Five builders then pass the bytes to
 * buildPacketList, which prefixes "fe01", a length, the type and the uuid. The alarm, raw and
 * default builders write a fixed header with no uuid instead. In both cases splitCommand cuts the
 * frame into 40-character pieces. The class holds only constants, so its static methods share no
 * state and need no call order.
 */
package com.calrovia.ble.protocol.command;

import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.protocol.PacketBuilder;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 命令包
 */
public class CommandPackets {
    private static final String TAG = "ai";

    public static final byte PUSH_COMMAND_TARGET_STATE_STEP = 1;
    public static final byte PUSH_COMMAND_TARGET_STATE_CALORIES = 2;
    public static final byte PUSH_COMMAND_TARGET_STATE_DISTANCE = 3;
    public static final byte PUSH_COMMAND_TARGET_STATE_EXERCISE_AMOUNT = 4;
    public static final byte PUSH_COMMAND_DELETE_FLAG_SAVE = 0;
    public static final byte PUSH_COMMAND_DELETE_FLAG_DELETE = 1;
    public static final byte PUSH_COMMAND_DELETE_FLAG_RESEND = 2;

    /**
     * @return 以 1 构建的基础消息
     */
    public static BaseResponse buildBaseRequest() {
        // Shared base field with code 1, used by the TimeSyncCommand and CommandResponse messages
        // built in this class.
        BaseResponseBuilder builder = BaseResponse.newBuilder();
        // Each call builds a fresh message carrying only code 1.
        builder.setCode(1);
        BaseResponse baseRequest = builder.build();
        return baseRequest;
    }

    /**
     * 构造十六进制命令: uuid + 头部 + 两个数值 + 两个间隔
     * (uuid 为 "50" 时间隔分别补齐到 8 位和 6 位)
     */
    public static String buildHexCommand(String uuid, float heartRate,
                                         float sportHeartRate, int interval_static, int interval_sport) {
        // Only heartRate is scaled: it is multiplied by 100 and truncated to int, so 1.25 becomes
        // 125 and is written as "00007d". sportHeartRate is truncated without scaling.
        heartRate = heartRate * 100;
        String hexCommand = uuid + GattFormatter.getHeader();
        // Each value follows a literal "FE" and is left-padded to six hex digits. padLeft never
        // cuts, so a value above 0xFFFFFF writes more digits and shifts everything after it.
        // Integer.toHexString gives lowercase digits, and eight two's-complement digits for a
        // negative int.
        hexCommand += "FE"
                + padLeft(Integer.toHexString((int) heartRate), 6);
        hexCommand += "FE"
                + padLeft(Integer.toHexString((int) sportHeartRate), 6);
        hexCommand += "01";

        String uuidIntervalStatic = padLeft(
                Integer.toHexString(interval_static), 8);
        String uuidIntervalSport = padLeft(Integer.toHexString(interval_sport),
                6);
        // Padding applies only for uuid "50": interval_static 10 becomes "0000000a" and
        // interval_sport 10 becomes "00000a". Any other uuid gets the bare "a", so the field
        // widths then depend on the values.
        if (!uuid.equals("50")) {
            uuidIntervalStatic = Integer.toHexString(interval_static);
            uuidIntervalSport = Integer.toHexString(interval_sport);
        }
        hexCommand += uuidIntervalStatic;
        hexCommand += uuidIntervalSport;

        return hexCommand;
    }

    /**
     * 构造传输数据
     */
    public static List buildPacketList(String uuid, byte[] protobuf, int type) {
        // The frame text is "fe01", a four-digit length, the type in hex, the uuid text, then the
        // payload hex.
        String hex = ByteUtils.toHexString(protobuf);
        String string = "fe01";
        // The length is payload bytes plus 8. For example, a 10-byte protobuf gives 20 hex
        // characters, and 20 / 2 + 8 = 18 is written as "0012". A payload above 65527 bytes needs
        // five digits, and padLeft writes all of them.
        String protoLength = padLeft(Integer.toHexString((hex.length() / 2 + 8)), 4);
        // The type is not padded: 0x4E21 gives "4e21", but a type below 0x1000 would give fewer
        // than four digits.
        String protoType = Integer.toHexString(type);
        string += protoLength;
        string += protoType;
        string += uuid;
        string += hex;
        // The type is passed on because splitCommand pads the last chunk only for type 30001.
        return splitCommand(string, type);
    }

    /**
     * 命令生产者
     */
    public static List buildCommandList(String uuid) {
        // This type is shared with buildUpdateModeCommands; the two differ only in their data
        // text, "0" here and "update mode" there.
        int type = 0x4E21;
        byte[] protobuf = buildEmptyPayload(uuid);

        return buildPacketList(uuid, protobuf, type);
    }

    private static byte[] buildEmptyPayload(String uuid) {
        BaseResponse baseRequest = buildBaseRequest();

        CommandResponseBuilder builder = CommandResponse.newBuilder();
        builder.setBaseResponse(baseRequest);
        // The data field holds the one UTF-8 byte of the character "0", not an empty payload.
        builder.setData(com.google.protobuf.ByteString.copyFromUtf8("0"));

        CommandResponse commandRequest = builder.build();
        byte[] protobuf = commandRequest.toByteArray();

        return protobuf;
    }

    private static byte[] buildTimeSyncPayload(String uuid) {
        TimeSyncCommandBuilder builder = TimeSyncCommand.newBuilder();
        builder.setBaseResponse(buildBaseRequest());
        builder.setMode(1);
        builder.setFormat(2);

        Calendar mCalendar = Calendar.getInstance();
        // 时区偏移,单位为小时
        int zoneOffset = (mCalendar.getTimeZone().getOffset(mCalendar.getTimeInMillis())) / (1000 * 60 * 60);
        builder.setTimeZoneOffset(zoneOffset);

        // The timestamp is seconds since the epoch from the same Calendar reading, narrowed to
        // int. It is not shifted by the zone offset, which is sent in its own field.
        long time = mCalendar.getTimeInMillis() / 1000;
        int localTime = (int) time;
        builder.setTimestamp(localTime);

        TimeSyncCommand pedometerTimeSyncCommand = builder
                .build();
        byte[] protobuf = pedometerTimeSyncCommand.toByteArray();
        return protobuf;
    }


    /**
     * 时间同步
     */
    public static List buildTimeSyncCommands(String uuid) {
        // Only the type and the TimeSyncCommand payload differ from buildCommandList; the framing
        // is shared through buildPacketList.
        int type = 0x4E23;
        byte[] protobuf = buildTimeSyncPayload(uuid);

        return buildPacketList(uuid, protobuf, type);
    }

    /**
     * 发送数据切割,每段 40 个字符
     */
    public static List splitCommand(String commandHex, int type) {
        List<String> mArrayList = new ArrayList<String>();
        int power = 40;
        // For example, a 90-character frame gives noteCount 2 and lastNoteLength 10, so the chunks
        // are 40, 40 and 10 characters long.
        int noteCount = commandHex.length() / power;
        int lastNoteLength = commandHex.length() % power;

        for (int index = 0; index < noteCount; index++) {
            int start = index * power;
            String temp = commandHex.substring(start, start + power);
            // Spaces are removed after slicing, so the cut points count any spaces, and a chunk
            // that held some comes out shorter than 40.
            temp = temp.replace(" ", "");
            mArrayList.add(temp);
        }
        // A length that is an exact multiple of 40 adds no partial chunk, and an empty string
        // returns an empty list.
        if (lastNoteLength > 0) {
            String temp = commandHex.substring(power * noteCount,
                    commandHex.length());
            // Only type 30001 sends its last chunk through ByteUtils.padToLength with 40. The
            // alarm and raw builders pass 5555555, so their last chunk keeps its short length.
            if (type == 30001) {
                temp = ByteUtils.padToLength(temp, power);
            }
            temp = temp.replace(" ", "");
            mArrayList.add(temp);
        }
        return mArrayList;
    }

    /**
     * 开关构建器
     */
    public static List buildToggleCommands(String uuid, boolean on,
                                           String send) {
        BaseResponse baseRequest = buildBaseRequest();
        CommandResponseBuilder builder = CommandResponse.newBuilder();
        builder.setBaseResponse(baseRequest);
        try {
            // The suffix is appended as text, and the whole string is encoded as UTF-8 characters
            // rather than parsed as hex. For example, send "A5" with on gives "A501", the four
            // bytes 0x41 0x35 0x30 0x31.
            send += (on ? "01" : "00");
            com.google.protobuf.ByteString data = com.google.protobuf.ByteString.copyFrom(send, "UTF-8");
            builder.setData(data);

        } catch (UnsupportedEncodingException e1) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, data would stay unset and the message would carry only the base field.
            e1.printStackTrace();
        }

        // This type is used by all three switch builders.
        int type = 0x4E22;
        byte[] protobuf = builder.build().toByteArray();
        return buildPacketList(uuid, protobuf, type);
    }



    /*
     * 与 buildToggleCommands 相同的开关命令
     */
    public static List buildSwitchCommand(String uuid, boolean onOff,
                                          String commandPrefix) {

        BaseResponse baseRequest = buildBaseRequest();
        CommandResponseBuilder builder = CommandResponse.newBuilder();
        builder.setBaseResponse(baseRequest);
        try {
            // For the same arguments, this produces the same data and frame as
            // buildToggleCommands.
            commandPrefix += (onOff ? "01" : "00");
            com.google.protobuf.ByteString data = com.google.protobuf.ByteString.copyFrom(commandPrefix, "UTF-8");
            builder.setData(data);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        int type = 0x4E22;
        byte[] protobuf = builder.build().toByteArray();
        return buildPacketList(uuid, protobuf, type);
    }

    /*
     * 开关构建器--带命令前缀
     */
    public static List buildSwitchCommandWithPrefix(String uuid, boolean onOff,
                                                    String commandPrefix, String deviceCommand) {

        BaseResponse baseRequest = buildBaseRequest();
        CommandResponseBuilder builder = CommandResponse.newBuilder();
        builder.setBaseResponse(baseRequest);
        try {
            // The data text is commandPrefix, deviceCommand, a fixed "01", then "01" or "00". For
            // example, prefix "A5" and device command "0B" with onOff false give "A50B0100".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(commandPrefix);
            stringBuffer.append(deviceCommand);
            stringBuffer.append("01");
            if (onOff) {
                stringBuffer.append("01");
            } else {
                stringBuffer.append("00");
            }
            com.google.protobuf.ByteString data = com.google.protobuf.ByteString.copyFrom(stringBuffer
                    .toString(), "UTF-8");
            builder.setData(data);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        int type = 0x4E22;
        byte[] protobuf = builder.build().toByteArray();
        return buildPacketList(uuid, protobuf, type);
    }

    /**
     * 设置定时提醒闹钟
     */
    public static List buildAlarmCommands(boolean on, List alarmClocks) {
        // Turning alarms off, or on with no alarm clocks, sends the fixed default frame.
        if (!on || alarmClocks == null || alarmClocks.isEmpty()) {
            return buildDefaultCommands();
        }
        // Add each alarm clock to stringBuffer
        String uuid = "91";
        // alarmClocks holds at least one entry here, so encodeAlarmClocks does not return null.
        StringBuffer stringBuffer = encodeAlarmClocks(uuid, alarmClocks);

        // Unlike the buildPacketList builders, this one wraps the data in CommandRequest with the
        // default BaseRequest.
        CommandRequestBuilder builder = CommandRequest.newBuilder();
        builder.setBaseRequest(BaseRequest.getDefaultInstance());
        try {
            builder.setData(com.google.protobuf.ByteString.copyFrom(stringBuffer.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String hex = ByteUtils.toHexString(builder.build().toByteArray());
        // This value is not 30001, so the last chunk is left at its natural length.
        int type = 5555555;
        String string = "fe01";
        // The length is computed as in buildPacketList, but the fixed text "75310000" stands where
        // the type and uuid would go.
        String protoLength = padLeft(Integer.toHexString((hex.length() / 2 + 8)), 4);
        String protoType = "75310000";
        string += protoLength;
        string += protoType;
        string += hex;

        return splitCommand(string, type);
    }

    /**
     * 创建自定义命令数据
     */
    public static List buildRawCommands(byte[] commandHex) {
        StringBuffer stringBuffer = new StringBuffer();
        // The bytes pass through ByteUtils.formatBytes, and the resulting text, not the raw bytes,
        // becomes the UTF-8 data field.
        stringBuffer.append(ByteUtils.formatBytes(commandHex));
        CommandRequestBuilder builder = CommandRequest.newBuilder();
        builder.setBaseRequest(BaseRequest.getDefaultInstance());
        try {
            builder.setData(com.google.protobuf.ByteString.copyFrom(stringBuffer.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // From here the framing matches buildAlarmCommands step for step.
        String hex = ByteUtils.toHexString(builder.build().toByteArray());
        int type = 5555555;
        String string = "fe01";
        String protoLength = padLeft(Integer.toHexString((hex.length() / 2 + 8)), 4);
        String protoType = "75310000";
        string += protoLength;
        string += protoType;
        string += hex;
        return splitCommand(string, type);
    }

    // 头部 4 字节,之后每个闹钟 9 字节,最多编码 5 个闹钟
    private static StringBuffer encodeAlarmClocks(String uuid, List alarms) {
        // A null or empty list returns null; buildAlarmCommands screens out both cases before
        // calling.
        if (alarms != null && alarms.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // The array holds 9 bytes for each of at most five entries, and byte 3 holds that
            // count.
            byte[] commandHex = new byte[4 + 9 * Math.min(alarms.size(), 5)];
            commandHex[0] = (byte) 0x91;
            commandHex[1] = 0x01;
            commandHex[2] = 0x01;
            // For example, six alarms give a count of 5 and an array of 4 + 45 = 49 bytes, and the
            // sixth alarm is not written.
            commandHex[3] = (byte) Math.min(alarms.size(), 5);

            int maxPedometerAlarm = 5;

            int numberOfAlarmClocks = alarms.size() < maxPedometerAlarm ? alarms
                    .size() : maxPedometerAlarm;
            int offset = 4;
            // Entry i starts at 4 + 9 * i. offset grows by 8 per entry and i adds one more, so
            // entry 0 fills bytes 4 to 12 and entry 1 fills bytes 13 to 21.
            for (int i = 0; i < numberOfAlarmClocks; i++) {
                // The index byte is written before the null check, so even a null entry records
                // its position.
                commandHex[offset + i] = (byte) i;
                PedometerAlarmClock alarmClock = (PedometerAlarmClock) alarms
                        .get(i);
                if (alarmClock != null) {
                    // Each entry holds nine bytes: index, switch, hour, minute, weekday bits,
                    // vibration mode, vibration duration, intensity 1 and intensity 2.
                    commandHex[offset + 1 + i] = (byte) 0x00; // 0x00: off ; 0x01: on
                    if (alarmClock.isEnableSwitch()) {
                        commandHex[offset + 1 + i] = (byte) 0x01;
                    }

                    commandHex[offset + 2 + i] = (byte) PacketBuilder
                            .parseHour(alarmClock.getTime());
                    commandHex[offset + 3 + i] = (byte) PacketBuilder
                            .parseMinute(alarmClock.getTime());
                    commandHex[offset + 4 + i] = PacketBuilder
                            .toWeekdayBits(alarmClock.getRepeatDay());
                    commandHex[offset + 5 + i] = (byte) alarmClock
                            .getVibrationMode().getValue();

                    // 震动时长最大 60
                    int vibrationDuration = alarmClock.getVibrationDuration() <= 60 ? alarmClock
                            .getVibrationDuration()
                            : 60;
                    // A duration above 60 is stored as 60, so 90 becomes 60. A negative value is
                    // not raised to zero and narrows to its low eight bits.
                    commandHex[offset + 6 + i] = (byte) vibrationDuration;

                    commandHex[offset + 7 + i] = (byte) alarmClock
                            .getVibrationIntensity1();
                    // Advancing offset before this write puts intensity 2 at the old offset + 8 +
                    // i, the ninth byte of the entry, and leaves offset set for the next entry.
                    offset += 8;
                    commandHex[offset + i] = (byte) alarmClock
                            .getVibrationIntensity2();
                } else {
                    // A null entry writes no alarm fields and keeps the 9-byte stride.
                    offset += 8;
                }
            }
            // The array becomes text through ByteUtils.formatBytes, and buildAlarmCommands then
            // encodes that text as UTF-8.
            stringBuffer.append(ByteUtils.formatBytes(commandHex));
            return stringBuffer;
        }
        return null;
    }

    /**
     * 设置默认数据
     */
    public static List buildDefaultCommands() {
        // The first two bytes match the alarm header, but the third is 0x00, where the alarm frame
        // has 0x01 followed by a count.
        byte[] commandHex = new byte[3];
        commandHex[0] = (byte) 0x91;
        commandHex[1] = 0x01;
        commandHex[2] = 0x00;

        return buildRawCommands(commandHex);
    }

    /**
     * 更新设备模式
     */
    public static List buildUpdateModeCommands(String uuid) {
        // The data is the 11 UTF-8 bytes of "update mode".
        com.google.protobuf.ByteString data = com.google.protobuf.ByteString.copyFromUtf8("update mode");
        BaseResponse baseRequest = buildBaseRequest();
        CommandResponseBuilder builder = CommandResponse
                .newBuilder();
        builder.setBaseResponse(baseRequest);
        builder.setData(data);
        CommandResponse commandRequest = builder.build();
        byte[] protobuf = commandRequest.toByteArray();
        int type = 0x4E21;
        return buildPacketList(uuid, protobuf, type);
    }

    /**
     * Zeros are prepended until src reaches len characters, and a longer src is returned whole.
     * For example, padLeft("7d", 6) gives "00007d" and padLeft("1234567", 6) gives "1234567".
     */
    private static String padLeft(String src, int len) {
        String stringContent = "";
        int stringLength = len - src.length();
        for (int i = 0; i < stringLength; i++) {
            stringContent += "0";
        }
        return stringContent + src;
    }

    /**
     * 解码返回的数据
     */
    public static String decodeResponseData(byte[] protobuf) {

        // A parse failure is printed and leaves commandRequest null, which maps to an empty
        // string.
        CommandRequest commandRequest = null;
        try {
            commandRequest = CommandRequest.parseFrom(protobuf);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // The data field is returned as hex. decodeRequestData reads the same field as UTF-8 text
        // instead.
        if (commandRequest != null && commandRequest.getData() != null)
            return ByteUtils.toHexString(commandRequest.getData().toByteArray());
        else
            return "";
    }

    /**
     * 解码返回的数据
     */
    public static String decodeRequestData(byte[] protobuf) {

        try {
            CommandRequest commandRequest = CommandRequest.parseFrom(protobuf);
            // Reading the data as UTF-8 text mirrors how buildAlarmCommands and buildRawCommands
            // fill it; a parse failure falls through to an empty string.
            return commandRequest.getData().toStringUtf8();

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 匹配包
     */
    public static boolean isProfileSupported(PacketProfile flag) {
        // The ordinal() result is discarded, but a null flag makes the call throw
        // NullPointerException; any non-null flag returns true.
        flag.ordinal();
        return true;
    }

    /**
     * PacketProfile
     */
    public static PacketProfile parseProfile(String profile) {
        // Matching ignores case, so "C7" and "c7" both map to PEDOMETER_DATA_C7. Null, empty and
        // unmatched codes all give UNKNOWN, and spaces are not trimmed, so " c7" is UNKNOWN.
        if (profile != null && profile.length() > 0) {
            if (profile.equalsIgnoreCase("c7")) {
                return PacketProfile.PEDOMETER_DATA_C7;
            } else if (profile.equalsIgnoreCase("ca")) {
                return PacketProfile.PEDOMETER_DATA_CA;
            } else if (profile.equalsIgnoreCase("c9")) {
                return PacketProfile.PEDOMETER_DATA_C9;
            } else if (profile.equalsIgnoreCase("ce")) {
                return PacketProfile.PEDOMETER_DATA_CE;
            } else if (profile.equalsIgnoreCase("cc")) {
                return PacketProfile.WEIGHT_DATA_CC;
            } else if (profile.equalsIgnoreCase("c3")) {
                return PacketProfile.WEIGHT_DATA_C3;
            } else if (profile.equalsIgnoreCase("80")) {
                return PacketProfile.PEDOMETER_DATA_80;
            } else if (profile.equalsIgnoreCase("82")) {
                return PacketProfile.PEDOMETER_DATA_82;
            } else if (profile.equalsIgnoreCase("8b")) {
                return PacketProfile.PEDOMETER_DATA_8B;
            } else if (profile.equalsIgnoreCase("83")) {
                return PacketProfile.PEDOMETER_DATA_83;
            } else if (profile.equalsIgnoreCase("8c")) {
                return PacketProfile.PEDOMETER_DATA_8C;
            } else if (profile.equalsIgnoreCase("50")) {
                return PacketProfile.PEDOMETER_DEVIE_INFO;
            } else if (profile.equalsIgnoreCase("51")) {
                return PacketProfile.DAILY_MEASUREMENT_DATA;
            } else if (profile.equalsIgnoreCase("52")) {
                return PacketProfile.SLEEP_DATA;
            } else if (profile.equalsIgnoreCase("98")) {
                return PacketProfile.GLUCOSE_METER_98;
            } else if (profile.equalsIgnoreCase("99")) {
                return PacketProfile.GLUCOSE_METER_99;
            } else {
                return PacketProfile.UNKNOWN;
            }
        }
        return PacketProfile.UNKNOWN;
    }


}
