/*
 * Kinds of SDK events that LogManager writes into each log line and BleLogBase records carry.
 */
package com.calrovia.ble.core.log.type;

public enum LogType {
    Warning_Message, Program_Exception, Abnormal_Disconnect, Reconnect_Message, Cancel_Reconnect,
    Connect_State_Change, Discover_Service, Gatt_Services, Gatt_Message, Read_Character,
    Write_Response, Receive_Data, Data_Parse, Callback_Message, Push_Message, Pair_Results,
    Upgrade_Message, Operating_Msg
}
