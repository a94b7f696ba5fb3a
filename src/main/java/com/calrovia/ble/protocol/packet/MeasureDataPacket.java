package com.calrovia.ble.protocol.packet;

/**
 * The reply a written packet expects from the device.
 */
public enum MeasureDataPacket {
    UNKNOWN, RESPONSE_A5_AUTH, RESPONSE_A5_DATA_CONFIRM, RESPONSE_PUSH_COMMAND,
    RESPONSE_QUERY_MESSAGE, RESPONSE_CALL_MESSAGE, RESPONSE_WECHAT_AUTH, RESPONSE_WECHAT_INIT,
    RESPONSE_WECHAT_DATA_CONFIRM
}
