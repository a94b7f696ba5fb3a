package com.calrovia.ble.bean.constant;

/**
 * What a packet carries. Packets from a device are told apart by their command byte; pushes from
 * the app carry the command they write (0 where none).
 */
public enum PacketProfile {
    UNKNOWN(0), EXCEPTION(-1), PACKET_RESPONSE_COMMAND(0),
    PEDOMETER_DEVIE_INFO(0x50), DAILY_MEASUREMENT_DATA(0x51), SLEEP_DATA(0x52),
    PEDOMETER_DATA_80(0x80), PEDOMETER_DATA_82(0x82), PEDOMETER_DATA_83(0x83), PEDOMETER_DATA_8B(0x8B),
    PEDOMETER_DATA_8C(0x8C), PEDOMETER_DATA_C7(0xC7), PEDOMETER_DATA_C9(0xC9), PEDOMETER_DATA_CA(0xCA),
    PEDOMETER_DATA_CE(0xCE), WEIGHT_DATA_C3(0xC3), WEIGHT_DATA_CC(0xCC), A3_PRODUCT_USER_INFO(0xC0),
    GLUCOSE_METER_98(0x98), GLUCOSE_METER_99(0x99),
    SPORTS_MODE_NOTIFY(0xE1), UPLOAD_DEVICE_CONFIG_INFO(0xE2), KCHIING_REMINDER_CONFIRM(0xE3),
    PUSH_ALARM_CLOCK_TO_PEDOMETER(0x91), PUSH_CALLS_TO_REMIND_TO_PEDOMETER(0x92), PUSH_CALL_MESSAGE(0x93),
    PUSH_ANCS_MESSAGE(0x94), PUSH_KCHIING_REMINDER(0x95), QUERY_DEVICE_CONFIG_INFO(0x96);

    private final int commndValue;

    PacketProfile(int commndValue) {
        this.commndValue = commndValue;
    }

    public int getCommndValue() {
        return commndValue;
    }

    /**
     * The profile whose command is the given value, or UNKNOWN.
     */
    public static PacketProfile getPacketCmd(int command) {
        for (PacketProfile profile : values()) {
            if (profile.commndValue == command && profile != EXCEPTION) {
                return profile;
            }
        }
        return UNKNOWN;
    }
}
