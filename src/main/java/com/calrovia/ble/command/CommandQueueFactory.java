/*
 * Builds ordered queues of CommandItem steps, each pairing a CommandType with an optional byte
 * payload, that describe a whole device session such as data sync, pairing, unbinding, firmware
 * upgrade, DFU, Wi‑Fi setup, user‑record deletion or unit setting. createDataSyncQueue and
 * createPairingQueue read the protocol string from LsDeviceInfo and dispatch case‑insensitively to
 * private per‑protocol builders, while the other public methods build fixed sequences. Some
 * payloads are built by PacketBuilder or ByteUtils when the queue is created, and others stay null
 * in this class. Cached user info, alarm clock, vibration voice and pedometer settings from
 * DeviceCacheManager are added only for matching device type codes. The class has no fields, and
 * each builder creates a new LinkedList, so queues are never shared between calls.
 */
package com.calrovia.ble.command;

import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.protocol.PacketBuilder;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.VibrationVoice;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bean.constant.DeviceConfigInfoType;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.data.ByteUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Stateless holder of static queue builders: it is final and its constructor is private, so it is
 * neither subclassed nor instantiated.
 */
public final class CommandQueueFactory
{

    private CommandQueueFactory()
    {

    }

    /**
     * 批量同步数据
     * 
     * @param info
     * @return
     */
    public static Queue createDataSyncQueue(LsDeviceInfo info)
    {

        // An invalid request is a null info, a null protocol type or an empty protocol string. In
        // that case the method logs a message and returns null, so every caller must handle a null
        // queue as well as a real one.
        if(info == null || info.getProtocolType() == null || info.getProtocolType().length() == 0)
        {
            BleLogger.log(null, "failed to get data sync protocol stack,info invalid...", 1);
            return null;
        }

        // Each branch below compares this string with ProtocolType.X.toString() using
        // equalsIgnoreCase, so letter case in the stored protocol does not matter. The first
        // matching branch wins.
        String protocolType = info.getProtocolType();

        // The A2, A3, A3_1 and A6 builders receive info because they read cached settings or
        // device fields. The A3_3, A5, WeChat, kitchen, generic fat and standard builders take no
        // argument and always produce the same sequence of command types.
        if(ProtocolType.A2.toString().equalsIgnoreCase(protocolType))
        {
            return createA2SyncQueue(info);
        }
        else if(ProtocolType.A3.toString().equalsIgnoreCase(protocolType))
        {
            // A3, A3_1 and A3_3 each get their own sync builder, although createPairingQueue sends
            // all three to one pairing builder.
            return createA3SyncQueue(info);
        }
        else if(ProtocolType.A3_1.toString().equalsIgnoreCase(protocolType))
        {

            return createA31SyncQueue(info);
        }
        else if(ProtocolType.A3_3.toString().equalsIgnoreCase(protocolType))
        {

            return createA33SyncQueue();
        }

        else if(ProtocolType.A5.toString().equalsIgnoreCase(protocolType))
        {

            return createA5SyncQueue();
        }

        else if(ProtocolType.WECHAT_PEDOMETER.toString().equalsIgnoreCase(protocolType)
                || ProtocolType.WECHAT_WEIGHT_SCALE.toString().equalsIgnoreCase(protocolType)
                || ProtocolType.WECHAT_CALL_PEDOMETER.toString().equalsIgnoreCase(protocolType)
                || ProtocolType.WECHAT_GLUCOSE_METER.toString().equalsIgnoreCase(protocolType))
        {
            return createWechatSyncQueue();
        }

        else if(ProtocolType.KITCHEN_PROTOCOL.toString().equalsIgnoreCase(protocolType))
        {
            return createKitchenScaleSyncQueue();
        }

        else if(ProtocolType.GENERIC_FAT.toString().equalsIgnoreCase(protocolType))
        {
            return createGenericFatSyncQueue();
        }
        else if(ProtocolType.A6.toString().equalsIgnoreCase(protocolType))
        {
            return createA6SyncQueue(info);
        }
        else if(ProtocolType.STANDARD.toString().equalsIgnoreCase(protocolType))
        {
            return createStandardSyncQueue();
        }

        else
        {
            // An unrecognised but non‑empty protocol string returns null without logging, unlike
            // the invalid‑info case above.
            return null;
        }

    }

    /**
     * 标准蓝牙测量
     *
     * @return
     */
    private static Queue createStandardSyncQueue()
    {
        // Seven steps run in the order they are added. Unlike the A2/A3 sync queues, this one has
        // no random‑number, XOR or authentication step. It ends by waiting for the device to drop
        // the link, not by writing a disconnect packet.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
        CommandItem readFeatureInfo_cmdItem = new CommandItem(CommandType.READ_FEATURE_INFO, null);
        CommandItem readBatteryInfo_cmdItem = new CommandItem(CommandType.READ_BATTERY_INFO, null);
        CommandItem syncingDeviceTime_cmdItem = new CommandItem(CommandType.SYNCING_DEVICE_TIME, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem waitingForDisconnect_cmdItem = new CommandItem(CommandType.WAITING_FOR_DISCONNECT, null);

        queue.add(connect_cmdItem); //连接
        queue.add(readDeviceInfo_cmdItem); //读取设备信息
        queue.add(readFeatureInfo_cmdItem); //读取特征值
        queue.add(readBatteryInfo_cmdItem); //读取设备电池信息
        queue.add(syncingDeviceTime_cmdItem); //同步设备时间
        queue.add(setIndicateForCharacteristics_cmdItem); // 指示数据
        queue.add(waitingForDisconnect_cmdItem);

        return queue;
    }

    /**
     * 按协议类型生成同步队列（不含连接）
     * 
     * @return
     */
    public static Queue createSyncQueueForProtocol(ProtocolType protocolType)
    {
        // The enum is compared by identity here, not by the string matching used in
        // createDataSyncQueue, so a null argument simply falls through to null. None of these
        // three queues contains CONNECT_DEVICE, so each one begins with READ_DEVICE_INFO.
        if(ProtocolType.WECHAT_PEDOMETER == protocolType)
        {

            // This matches createWechatSyncQueue step for step, with the leading connect step
            // removed.
            Queue queue = new LinkedList<CommandItem>();

            CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
            CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
            CommandItem writeAuthResponseForWechat_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT, null);
            CommandItem writeInitResponseForWechat_cmdItem = new CommandItem(CommandType.WRITE_INIT_RESPONSE_FOR_WECHAT, null);
            CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

            queue.add(readDeviceInfo_cmdItem);// 读取设备信息
            queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据
            queue.add(writeAuthResponseForWechat_cmdItem); // 写入认证
            queue.add(writeInitResponseForWechat_cmdItem);// 写入初始化协议
            queue.add(receiveData_cmdItem);// 等待接收数据 

            return queue;
        }
        else if(ProtocolType.WECHAT_CALL_PEDOMETER == protocolType)
        {
            // 微信来电同步
            Queue queue = new LinkedList<CommandItem>();
            CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
            CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
            CommandItem writeCallReminderMessageForPedometer_cmdItem = new CommandItem(CommandType.WAITING_TO_SEND_CALL_MESSAGE, null);
            queue.add(readDeviceInfo_cmdItem);// 读取设备信息
            queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据
            queue.add(writeCallReminderMessageForPedometer_cmdItem);// 等待触发来电提醒
            return queue;

        }
        else if(ProtocolType.A5 == protocolType)
        {
            // This matches createA5SyncQueue step for step, with the connect step removed.
            Queue queue = new LinkedList<CommandItem>();
            CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
            CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
            CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);
            CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

            queue.add(readDeviceInfo_cmdItem);// 读取设备信息
            queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据
            queue.add(writeAuthResponse_cmdItem);// 回复认证信息
            queue.add(receiveData_cmdItem);// 等待接收数据
            return queue;
        }

        // Every other protocol type, including the WeChat weight scale and glucose meter, yields
        // null.
        return null;
    }

    /**
     * 快速更新固件--无需认证
     * 
     * @return
     */
    public static Queue createUpgradeNoAuthQueue()
    {

        // With no authentication, the device is put into upgrade mode right after connecting, and
        // no indication step comes first. The file header, then the file data, then verification,
        // the download‑complete command and the start‑upgrading notice must follow in this order,
        // and a final wait collects the device's replies.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem writeUpgradeMode_cmdItem = new CommandItem(CommandType.WRITE_UPGRADE_MODE_TO_DEVICE, null);
        CommandItem writeUpgradeFileHeader_cmdItem = new CommandItem(CommandType.WRITE_UPGRADE_FILE_HEADER, null);
        CommandItem writeFileDataToDevice_cmdItem = new CommandItem(CommandType.WRITE_FILE_DATA_TO_DEVICE, null);
        CommandItem startVerifyData_cmdItem = new CommandItem(CommandType.WRITE_START_VERIFY_COMMAND, null);
        CommandItem writeFileDownloadCompleteCommand_cmdItem = new CommandItem(CommandType.WRITE_FILE_DOWNLOAD_COMPLETE_COMMAND, null);
        CommandItem writeStartUpgradingNotifyCommand_cmdItem = new CommandItem(CommandType.WRITE_START_UPGRADING_NOTIFY_COMMAND, null);
        CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem);
        queue.add(writeUpgradeMode_cmdItem);
        queue.add(writeUpgradeFileHeader_cmdItem);// 写入升级文件头
        queue.add(writeFileDataToDevice_cmdItem);
        queue.add(startVerifyData_cmdItem);// 验证数据
        queue.add(writeFileDownloadCompleteCommand_cmdItem);// 写入下载命令
        queue.add(writeStartUpgradingNotifyCommand_cmdItem);// 写入开始升级命令
        queue.add(receiveData_cmdItem);// 等待接收数据

        return queue;
    }

    /**
     * 快速更新固件
     * 
     * @return
     */
    public static Queue createWechatUpgradeQueue()
    {

        // This is the same transfer sequence as createUpgradeNoAuthQueue, with indication setup
        // and the WeChat auth response inserted between connect and the upgrade‑mode write. The
        // remaining seven steps keep the same order.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeAuthResponseForWechat_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT, null);
        CommandItem writeUpgradeMode_cmdItem = new CommandItem(CommandType.WRITE_UPGRADE_MODE_TO_DEVICE, null);
        CommandItem writeUpgradeFileHeader_cmdItem = new CommandItem(CommandType.WRITE_UPGRADE_FILE_HEADER, null);
        CommandItem writeFileDataToDevice_cmdItem = new CommandItem(CommandType.WRITE_FILE_DATA_TO_DEVICE, null);
        CommandItem startVerifyData_cmdItem = new CommandItem(CommandType.WRITE_START_VERIFY_COMMAND, null);
        CommandItem writeFileDownloadCompleteCommand_cmdItem = new CommandItem(CommandType.WRITE_FILE_DOWNLOAD_COMPLETE_COMMAND, null);
        CommandItem writeStartUpgradingNotifyCommand_cmdItem = new CommandItem(CommandType.WRITE_START_UPGRADING_NOTIFY_COMMAND, null);
        CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据
        queue.add(writeAuthResponseForWechat_cmdItem);// 写入认证
        queue.add(writeUpgradeMode_cmdItem);
        queue.add(writeUpgradeFileHeader_cmdItem);// 写入升级文件头
        queue.add(writeFileDataToDevice_cmdItem);
        queue.add(startVerifyData_cmdItem);// 验证数据
        queue.add(writeFileDownloadCompleteCommand_cmdItem);// 写入下载命令
        queue.add(writeStartUpgradingNotifyCommand_cmdItem);// 写入开始升级命令
        queue.add(receiveData_cmdItem);// 等待接收数据

        return queue;
    }

    /**
     * 快速更新固件
     * 
     * @return
     */
    public static Queue createUpgradeModeQueue()
    {

        // Only switches the device into upgrade mode and then waits. There is no header or
        // file‑data step, so the transfer itself has to come from another queue.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeUpgradeMode_cmdItem = new CommandItem(CommandType.WRITE_UPGRADE_MODE_TO_DEVICE, null);
        CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据
        queue.add(writeUpgradeMode_cmdItem);
        queue.add(receiveData_cmdItem);// 等待接收数据

        return queue;

    }

    /**
     * DFU 固件升级无需进入升级模式
     * 
     * @return
     */
    public static Queue createDfuNoUpgradeModeQueue()
    {

        // The DFU sequence skips the upgrade‑mode write. After indications it sends start DFU,
        // image size, init DFU and receive‑firmware‑image, and only then streams the file data,
        // before validating and finally activating and resetting. The construction order of the
        // items differs from the queue order, and only the add calls below decide execution order.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);

        CommandItem writeStartDfuCommand_cmdItem = new CommandItem(CommandType.WRITE_START_DFU_COMMAND, null);
        CommandItem writeImageSizeCommand_cmdItem = new CommandItem(CommandType.WRITE_IMAGE_SIZE_COMMAND, null);
        CommandItem writeInitDfuCommand_cmdItem = new CommandItem(CommandType.WRITE_INIT_DFU_COMMAND, null);
        CommandItem writeReceiveFirmwareImageCommand_cmdItem = new CommandItem(CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND, null);
        CommandItem writeValidateFirmwareCommand_cmdItem = new CommandItem(CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND, null);
        CommandItem writeActivateAndResetCommand_cmdItem = new CommandItem(CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND, null);
        CommandItem writeFileDataToDevice_cmdItem = new CommandItem(CommandType.WRITE_FILE_DATA_TO_DEVICE, null);
        CommandItem receiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);

        queue.add(writeStartDfuCommand_cmdItem);
        queue.add(writeImageSizeCommand_cmdItem);

        queue.add(writeInitDfuCommand_cmdItem);

        queue.add(writeReceiveFirmwareImageCommand_cmdItem);

        queue.add(writeFileDataToDevice_cmdItem);
        queue.add(writeValidateFirmwareCommand_cmdItem);
        queue.add(writeActivateAndResetCommand_cmdItem);
        queue.add(receiveData_cmdItem);// 等待接收数据

        return queue;
    }

    /**
     * 配网（Wifi）
     * 
     * @return
     */
    public static Queue createWifiConfigQueue(String ssid, String password)
    {

        // The SSID and password are encoded into payloads when the queue is built, so later
        // changes to the caller's strings do not affect a queue that already exists. The queue
        // ends by waiting for the device to disconnect.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeWifiSsid_cmdItem = new CommandItem(CommandType.WRITE_WIFI_SSID, null);
        CommandItem writeWifiPassword_cmdItem = new CommandItem(CommandType.WRITE_WIFI_PASSWORD, null);

        CommandItem waitingForDisconnect_cmdItem = new CommandItem(CommandType.WAITING_FOR_DISCONNECT, null);

        // The second argument to encodeWifiInfo is 1 for the SSID item and 2 for the password
        // item, so the two writes carry differently tagged payloads built from the same encoder.
        writeWifiSsid_cmdItem.setData(ByteUtils.encodeWifiInfo(ssid, 1));
        writeWifiPassword_cmdItem.setData(ByteUtils.encodeWifiInfo(password, 2));

        queue.add(connect_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);
        queue.add(writeWifiSsid_cmdItem);
        queue.add(writeWifiPassword_cmdItem);

        queue.add(waitingForDisconnect_cmdItem);

        return queue;
    }

    /**
     * 配对
     * 
     * @param info
     * @return
     */
    public static Queue createPairingQueue(LsDeviceInfo info)
    {

        // This is the same validity check as createDataSyncQueue, with a pairing‑specific log
        // message and a null return.
        if(info == null || info.getProtocolType() == null || info.getProtocolType().length() == 0)
        {
            BleLogger.log(null, "failed to get device pairing protocol stack,info invalid...", 1);
            return null;
        }

        String protocolType = info.getProtocolType();

        if(ProtocolType.A2.toString().equalsIgnoreCase(protocolType))
        {
            return createA2PairingQueue(info);
        }
        else if(ProtocolType.A3.toString().equalsIgnoreCase(protocolType)
                || ProtocolType.A3_1.toString().equalsIgnoreCase(protocolType)
                || ProtocolType.A3_3.toString().equalsIgnoreCase(protocolType))
        {

            return createA3PairingQueue(info);
        }

        else if(ProtocolType.A5.toString().equalsIgnoreCase(protocolType))
        {

            return createA5PairingQueue(info);
        }

        else if(ProtocolType.A6.toString().equalsIgnoreCase(protocolType))
        {
            return createA6PairingQueue(info);
        }

        else
        {
            // STANDARD, WeChat, kitchen and generic fat protocols, and any unknown string, have no
            // pairing queue and return null.
            return null;
        }

    }

    /**
     * 解除绑定
     * 
     * @param info
     * @return
     */
    public static Queue createUnbindQueue(LsDeviceInfo info)
    {
        // The unbind flow connects, reads device and feature info, enables indications and
        // completes an authentication exchange before it touches binding. The disconnect packet is
        // built by PacketBuilder at construction time, while every other item here carries a null
        // payload.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
        CommandItem readFeatureInfo_cmdItem = new CommandItem(CommandType.READ_FEATURE_INFO, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem receiveAuth_cmdItem = new CommandItem(CommandType.RECEIVE_AUTH, null);
        CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);
        CommandItem writeUnbindNotice_cmdItem = new CommandItem(CommandType.WRITE_UNBIND_NOTICE, null);
        CommandItem receiveUnbindResult_cmdItem = new CommandItem(CommandType.RECEIVE_UNBIND_RESULT, null);
        CommandItem requestUnbindState_cmdItem = new CommandItem(CommandType.REQUEST_UNBIND_STATE, null);
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);
        queue.add(readFeatureInfo_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);
        queue.add(receiveAuth_cmdItem);
        queue.add(writeAuthResponse_cmdItem);
        // The unbind state is requested before the unbind notice is written, although the notice
        // item was constructed first. Execution follows this add order, not the declaration order.
        queue.add(requestUnbindState_cmdItem);
        queue.add(writeUnbindNotice_cmdItem);
        queue.add(receiveUnbindResult_cmdItem);

        // The explicit disconnect write is the last step, so no result‑processing item follows the
        // unbind result.
        queue.add(writeDisconnect_cmdItem);

        return queue;
    }

    /**
     * 删除设备里的用户记录
     * 
     * @return
     */
    public static Queue createDeleteUserRecordQueue()
    {
        // The device's password must be received before the delete write is sent. The delete
        // packet is built once, when the queue is created.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receivePassword_cmdItem = new CommandItem(CommandType.RECEIVE_PASSWORD, null);
        CommandItem writeDeleteUserRecord_cmdItem = new CommandItem(CommandType.WRITE_DELETE_USER_RECORD, PacketBuilder.buildDeleteUserRecordPacket());
        CommandItem waitingForDisconnect_cmdItem = new CommandItem(CommandType.WAITING_FOR_DISCONNECT, null);

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receivePassword_cmdItem);

        queue.add(writeDeleteUserRecord_cmdItem);

        queue.add(waitingForDisconnect_cmdItem);

        return queue;
    }

    /**
     * 单位设定
     * 
     * @return
     */
    public static Queue createDeviceUnitQueue()
    {

        // This follows the same connect, read, notify and password steps as the user‑record
        // deletion queue, but WRITE_DEVICE_UNIT carries no payload from this class.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receivePassword_cmdItem = new CommandItem(CommandType.RECEIVE_PASSWORD, null);
        CommandItem writeDeviceUnit_cmdItem = new CommandItem(CommandType.WRITE_DEVICE_UNIT, null);
        CommandItem waitingForDisconnect_cmdItem = new CommandItem(CommandType.WAITING_FOR_DISCONNECT, null);

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receivePassword_cmdItem);

        queue.add(writeDeviceUnit_cmdItem);

        queue.add(waitingForDisconnect_cmdItem);

        return queue;
    }

    /**
     * Appends pedometer configuration writes to an existing queue, in place. The cache lookup
     * always uses ConnectStatus.SYNCING, whichever builder calls this method.
     */
    private static void addPedometerConfigItems(LsDeviceInfo info, Queue queue)
    {
        // This flag makes sure the WRITE_PEDOMETER_USER_INFO_DONE marker is added only when at
        // least one config write was actually enqueued.
        boolean hasConfigItems = false;

        PedometerUserInfo userInfo = DeviceCacheManager.getInstance().getPedometerUserInfo(info, ConnectStatus.SYNCING);

        Map pedometerConfigMap = DeviceCacheManager.getInstance().getPedometerConfigMap(userInfo);

        // A null or empty map adds nothing, not even the done marker.
        if(pedometerConfigMap != null && pedometerConfigMap.size() != 0)
        {

            // Entries are enqueued in the map's own iteration order, which this method does not
            // control, so the relative order of the four write types is not fixed here.
            Set set = pedometerConfigMap.entrySet();
            Iterator it = set.iterator();
            while(it.hasNext())
            {
                Map.Entry ent = (Map.Entry)it.next();
                // The casts assume that the keys are DeviceConfigInfoType and the values are
                // byte[]. Any other type throws ClassCastException while the queue is being built.
                DeviceConfigInfoType type = (DeviceConfigInfoType)ent.getKey();

                byte[] dataArray = (byte[])ent.getValue();

                // An entry with a null payload is skipped without setting the flag.
                if(dataArray == null)
                {
                    continue;
                }

                // The four checks are separate ifs, but a key can equal at most one constant, so
                // each entry adds at most one item, and keys outside these four add nothing.
                // Example: a map holding a user message and a unit conversion yields two writes
                // plus the done marker, three items in all.
                if(type == DeviceConfigInfoType.A2_PEDOMETER_USER_MESSAGE)
                {
                    BleLogger.log(null, "set user message to pedometer :" + ByteUtils.toHexString(dataArray), 2);

                    queue.add(new CommandItem(CommandType.WRITE_USER_MESSAGE_TO_PEDOMETER, dataArray));

                    hasConfigItems = true;
                }

                if(type == DeviceConfigInfoType.A2_PEDOMETER_WEEK_TARGET_STATE)
                {
                    BleLogger.log(null, "set target state to pedometer :" + ByteUtils.toHexString(dataArray), 2);

                    queue.add(new CommandItem(CommandType.WRITE_TARGET_STATE_TO_PEDOMETER, dataArray));

                    hasConfigItems = true;
                }

                if(type == DeviceConfigInfoType.A2_PEDOMETER_CURRENT_STATE)
                {
                    BleLogger.log(null, "set current state to pedometer :" + ByteUtils.toHexString(dataArray), 2);

                    queue.add(new CommandItem(CommandType.WRITE_CURRENT_STATE_TO_PEDOMETER, dataArray));

                    hasConfigItems = true;
                }

                if(type == DeviceConfigInfoType.A2_PEDOMETER_UNIT_CONVERSION)
                {
                    BleLogger.log(null, "set unit conversion  to pedometer :" + ByteUtils.toHexString(dataArray), 2);

                    queue.add(new CommandItem(CommandType.WRITE_UNIT_CONVERSION_TO_PEDOMETER, dataArray));

                    hasConfigItems = true;
                }

            }

        }

        if(hasConfigItems)
        {
            queue.add(new CommandItem(CommandType.WRITE_PEDOMETER_USER_INFO_DONE, null));
        }

    }

    // A2 协议配对
    private static Queue createA2PairingQueue(LsDeviceInfo info)
    {
        // The pairing handshake connects, reads device info, enables notifications, receives the
        // password, writes the broadcast ID, receives a random number and answers with the XOR
        // result. The broadcast ID, UTC time and disconnect payloads are built now, so the UTC
        // value reflects the moment the queue is created, not the moment it is sent.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);
        CommandItem receivePassword_cmdItem = new CommandItem(CommandType.RECEIVE_PASSWORD, null);
        CommandItem writeBroadcastId_cmdItem = new CommandItem(CommandType.WRITE_BROADCAST_ID, PacketBuilder.buildBroadcastIdPacket());
        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);
        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem pairingResult_cmdItem = new CommandItem(CommandType.PROCESSING_PAIRED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receivePassword_cmdItem);

        queue.add(writeBroadcastId_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);

        queue.add(writeUtcTime_cmdItem);

        // All three cache lookups use ConnectStatus.PAIRING, and each fetch returns null for the
        // wrong device type. Example: type "04" can only add an alarm clock, plus the pedometer
        // config; "01" can add user info and vibration voice; "02" can add only user info.
        byte[] userInfoArray = fetchUserInfoBytes(info, ConnectStatus.PAIRING);

        byte[] alarmListArray = fetchAlarmClockBytes(info, ConnectStatus.PAIRING);

        byte[] vibrationVoiceArray = fetchVibrationVoiceBytes(info, ConnectStatus.PAIRING);

        // Optional writes are enqueued as alarm clock, then user info, then vibration voice, which
        // is not the order in which they were fetched above.
        if(alarmListArray != null)
        {
            CommandItem writeAlarmClock_cmdItem = new CommandItem(CommandType.WRITE_ALARM_CLOCK, alarmListArray);
            queue.add(writeAlarmClock_cmdItem);
        }

        if(userInfoArray != null)
        {
            CommandItem writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, userInfoArray);
            queue.add(writeUserInfo_cmdItem);
        }

        if(vibrationVoiceArray != null)
        {
            CommandItem writeVibrationVoice_cmdItem = new CommandItem(CommandType.WRITE_VIBRATION_VOICE, vibrationVoiceArray);
            queue.add(writeVibrationVoice_cmdItem);
        }

        // Calling equals on the literal keeps a null device type from throwing; such a device
        // simply gets no pedometer config items.
        if("04".equals(info.getDeviceType())) // pedometer
        {

            addPedometerConfigItems(info, queue);

        }

        // The disconnect write comes before the pairing‑result step, so the results are processed
        // after the link is being closed.
        queue.add(writeDisconnect_cmdItem);

        queue.add(pairingResult_cmdItem); // 最后添加结果处理

        return queue;

    }

    // A3 系列协议配对
    private static Queue createA3PairingQueue(LsDeviceInfo info)
    {
        // This uses the same password, broadcast‑ID and random‑number exchange as A2 pairing, plus
        // a bind‑user‑number write after the XOR result. Unlike A2, it always writes user info and
        // places the UTC time after it.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);
        CommandItem receivePassword_cmdItem = new CommandItem(CommandType.RECEIVE_PASSWORD, null);
        CommandItem writeBroadcastId_cmdItem = new CommandItem(CommandType.WRITE_BROADCAST_ID, PacketBuilder.buildBroadcastIdPacket());
        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);
        CommandItem writeBindUserNumber_cmdItem = new CommandItem(CommandType.WRITE_BIND_USER_NUMBER, null);
        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem pairingResult_cmdItem = new CommandItem(CommandType.PROCESSING_PAIRED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receivePassword_cmdItem);

        queue.add(writeBroadcastId_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);

        queue.add(writeBindUserNumber_cmdItem);

        CommandItem writeUserInfo_cmdItem;
        // Only device types "01" and "02" can supply cached user info. For any other type, or when
        // the cache is empty, the default payload below is used instead.
        byte[] userInfoArray = fetchUserInfoBytes(info, ConnectStatus.PAIRING);
        if(userInfoArray != null)
        {
            writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, userInfoArray);
        }
        else
        {
            // 无缓存用户信息时写入默认用户信息
            byte[] byteArray = new byte[15];
            // Java zero‑fills the new 15‑byte array, so only the first two bytes are set
            // explicitly and the other thirteen stay zero. A new array is created for each queue.
            byteArray[0] = 0x51;
            byteArray[1] = 0x00;
            writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, byteArray);

        }

        queue.add(writeUserInfo_cmdItem);

        // In this A3 pairing queue UTC time follows the user‑info write, whereas A2 pairing writes
        // UTC before its optional items.
        queue.add(writeUtcTime_cmdItem);

        queue.add(writeDisconnect_cmdItem);

        queue.add(pairingResult_cmdItem); // 最后添加结果处理

        return queue;

    }

    /**
     * 微信同步
     * 
     * @return
     */
    private static Queue createWechatSyncQueue()
    {
        // All four WeChat protocol types end up here: connect, read info, enable indications, send
        // the WeChat auth response and then the init response, then wait for data. There is no
        // disconnect step, so the session ends from the waiting step or from the device.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeAuthResponseForWechat_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE_FOR_WECHAT, null);
        CommandItem writeInitResponseForWechat_cmdItem = new CommandItem(CommandType.WRITE_INIT_RESPONSE_FOR_WECHAT, null);
        CommandItem waitingToReceiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem); // 连接

        queue.add(readDeviceInfo_cmdItem);// 读取设备信息

        queue.add(setIndicateForCharacteristics_cmdItem);

        queue.add(writeAuthResponseForWechat_cmdItem);// 发送认证信息给设备

        queue.add(writeInitResponseForWechat_cmdItem);// 发送初始化指令给设备

        queue.add(waitingToReceiveData_cmdItem);// 等待设备返回数据

        return queue;
    }

    /**
     * A5 同步数据
     * 
     * @return
     */
    private static Queue createA5SyncQueue()
    {
        // The A5 sync needs one authentication reply after indications are enabled, then waits for
        // data. Like the WeChat queue, it has no disconnect or result‑processing step.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);
        CommandItem waitingToReceiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem); // 连接

        queue.add(readDeviceInfo_cmdItem);// 读取设备信息

        queue.add(setIndicateForCharacteristics_cmdItem);// 指示数据

        queue.add(writeAuthResponse_cmdItem);// 回复认证信息

        queue.add(waitingToReceiveData_cmdItem);// 等待接收数据

        return queue;
    }

    // A5 协议配对
    private static Queue createA5PairingQueue(LsDeviceInfo info)
    {

        // A5 pairing reads the device ID instead of the full device info. After authentication it
        // runs a random‑number check and then a pair confirmation. Unlike A2/A3 pairing, the
        // result‑processing step comes before the disconnect write.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem readDeviceId_cmdItem = new CommandItem(CommandType.READ_DEVICE_ID, null);

        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);

        CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);

        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, PacketBuilder.buildBroadcastIdPacket());
        CommandItem writeRandomNumberCheckResult_cmdItem = new CommandItem(CommandType.WRITE_RANDOM_NUMBER_CHECK_RESULT, null);

        CommandItem receiveConfirmPair_cmdItem = new CommandItem(CommandType.RECEIVE_CONFIRM_PAIR, null);

        CommandItem writePairConfirmResult_cmdItem = new CommandItem(CommandType.WRITE_PAIR_CONFIRM_RESULT, null);

        CommandItem pairingResult_cmdItem = new CommandItem(CommandType.PROCESSING_PAIRED_RESULTS, null);

        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        queue.add(connect_cmdItem);

        queue.add(readDeviceId_cmdItem);

        queue.add(setIndicateForCharacteristics_cmdItem);

        queue.add(writeAuthResponse_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);
        queue.add(writeRandomNumberCheckResult_cmdItem);

        queue.add(receiveConfirmPair_cmdItem);

        queue.add(writePairConfirmResult_cmdItem);

        queue.add(pairingResult_cmdItem);

        queue.add(writeDisconnect_cmdItem);

        return queue;
    }

    /**
     * 厨房同步
     * 
     * @return
     */
    private static Queue createKitchenScaleSyncQueue()
    {
        // The kitchen scale uses its own notify command type instead of
        // SET_INDICATE_FOR_CHARACTERISTICS and has no authentication. The queue ends with result
        // processing and has no disconnect write.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.OPERATING_SET_NOTIFY_FOR_KITCHEN_SCALE, null);

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);
        queue.add(readDeviceInfo_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);

        queue.add(processingUploadedResults_cmdItem);

        return queue;
    }

    /**
     * A6 同步数据
     * 
     * @return
     */
    private static Queue createA6SyncQueue(LsDeviceInfo info)
    {
        // info must be non‑null here because its fields are read directly. createDataSyncQueue
        // checks this before dispatching. UTC time carries a null payload in this builder, unlike
        // the A2/A3 sync builders, which prebuild it.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem readFeatureInfo_cmdItem = new CommandItem(CommandType.READ_FEATURE_INFO, null);

        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);

        CommandItem requestDeviceId_cmdItem = new CommandItem(CommandType.REQUEST_DEVICE_ID, null);
        CommandItem writeRegister_cmdItem = new CommandItem(CommandType.WRITE_REGISTER, null);

        CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);
        CommandItem writeInitResponse_cmdItem = new CommandItem(CommandType.WRITE_INIT_RESPONSE, null);

        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, null);
        CommandItem startMeasureData_cmdItem = new CommandItem(CommandType.START_MEASURE_DATA, null);
        CommandItem waitingToReceiveData_cmdItem = new CommandItem(CommandType.WAITING_TO_RECEIVE_DATA, null);

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);

        queue.add(readFeatureInfo_cmdItem);

        queue.add(setIndicateForCharacteristics_cmdItem);

        // Registration runs only when getRegisterStatus() is exactly 0. Example: with status 1 and
        // type "08", the queue has 8 items; with status 0 and type "01", it has 11, because the
        // device‑ID request, the register write and the init response are added.
        if(info.getRegisterStatus() == 0)
        {
            queue.add(requestDeviceId_cmdItem);
            queue.add(writeRegister_cmdItem);
        }

        queue.add(writeAuthResponse_cmdItem);

        // The init response is skipped both for a null device type and for "08" in any case,
        // because the condition requires a non‑null type that differs from "08".
        if(info.getDeviceType() != null && !"08".equalsIgnoreCase(info.getDeviceType()))
        {
            queue.add(writeInitResponse_cmdItem);
        }

        queue.add(writeUtcTime_cmdItem);

        // Start‑measure follows the UTC write, and the final wait receives the measurement data.
        queue.add(startMeasureData_cmdItem);

        queue.add(waitingToReceiveData_cmdItem);

        return queue;
    }

    /**
     * Generic fat sync writes UTC time before enabling notifications, the reverse of the A2/A3
     * order, and it has no authentication or disconnect step.
     */
    private static Queue createGenericFatSyncQueue()
    {
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);
        queue.add(readDeviceInfo_cmdItem);
        queue.add(writeUtcTime_cmdItem);
        queue.add(setNotifyForCharacteristics_cmdItem);
        queue.add(processingUploadedResults_cmdItem);

        return queue;
    }

    /**
     * A6 协议配对
     * 
     * @param info
     * @return
     */
    private static Queue createA6PairingQueue(LsDeviceInfo info)
    {
        // Registration follows the same status‑0 rule as A6 sync. After authentication it writes
        // user info and UTC with null payloads, requests the bind state and then writes the bind
        // notice. WRITE_DISCONNECT is the final step.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);
        CommandItem readDeviceInfo_cmdItem = new CommandItem(CommandType.READ_DEVICE_INFO, null);
        CommandItem readFeatureInfo_cmdItem = new CommandItem(CommandType.READ_FEATURE_INFO, null);
        CommandItem setIndicateForCharacteristics_cmdItem = new CommandItem(CommandType.SET_INDICATE_FOR_CHARACTERISTICS, null);
        CommandItem writeAuthResponse_cmdItem = new CommandItem(CommandType.WRITE_AUTH_RESPONSE, null);
        CommandItem requestDeviceId_cmdItem = new CommandItem(CommandType.REQUEST_DEVICE_ID, null);
        CommandItem writeRegister_cmdItem = new CommandItem(CommandType.WRITE_REGISTER, null);
        CommandItem writeInitResponse_cmdItem = new CommandItem(CommandType.WRITE_INIT_RESPONSE, null);
        CommandItem requestBindState_cmdItem = new CommandItem(CommandType.REQUEST_BIND_STATE, null);
        CommandItem writeUserBindNotice_cmdItem = new CommandItem(CommandType.WRITE_BIND_NOTICE, null);
        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, null);
        CommandItem writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, null);
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        queue.add(connect_cmdItem);

        queue.add(readDeviceInfo_cmdItem);
        queue.add(readFeatureInfo_cmdItem);
        queue.add(setIndicateForCharacteristics_cmdItem);

        if(info.getRegisterStatus() == 0)
        {
            queue.add(requestDeviceId_cmdItem);
            queue.add(writeRegister_cmdItem);
        }

        queue.add(writeAuthResponse_cmdItem);

        // User info goes before UTC time here, and both come before the bind‑state request, so
        // binding is negotiated only after the device has received them.
        queue.add(writeUserInfo_cmdItem);
        queue.add(writeUtcTime_cmdItem);

        queue.add(requestBindState_cmdItem);
        queue.add(writeUserBindNotice_cmdItem);

        queue.add(writeDisconnect_cmdItem);

        return queue;
    }

    // A2 协议同步
    private static Queue createA2SyncQueue(LsDeviceInfo info)
    {
        // A2 sync skips reading device info and enables notifications right after connecting. It
        // then answers the random number with the XOR result and writes UTC time before the
        // optional cached items.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);
        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);

        queue.add(writeUtcTime_cmdItem);

        // These lookups use ConnectStatus.SYNCING, so they can return different cached data from
        // the PAIRING lookups in createA2PairingQueue.
        byte[] userInfoArray = fetchUserInfoBytes(info, ConnectStatus.SYNCING);
        byte[] alarmListArray = fetchAlarmClockBytes(info, ConnectStatus.SYNCING);

        byte[] vibrationVoiceArray = fetchVibrationVoiceBytes(info, ConnectStatus.SYNCING);

        // Enqueue order is alarm, user info, vibration voice, the same order as A2 pairing, and
        // each item is added only if its fetch returned data.
        if(alarmListArray != null)
        {
            CommandItem writeAlarmClock_cmdItem = new CommandItem(CommandType.WRITE_ALARM_CLOCK, alarmListArray);
            queue.add(writeAlarmClock_cmdItem);
        }

        if(userInfoArray != null)
        {
            CommandItem writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, userInfoArray);
            queue.add(writeUserInfo_cmdItem);
        }

        if(vibrationVoiceArray != null)
        {
            CommandItem writeVibrationVoice_cmdItem = new CommandItem(CommandType.WRITE_VIBRATION_VOICE, vibrationVoiceArray);
            queue.add(writeVibrationVoice_cmdItem);
        }

        if("04".equals(info.getDeviceType())) // pedometer
        {
            addPedometerConfigItems(info, queue);

        }

        // Disconnect is written after all configuration writes, and uploaded results are processed
        // last.
        queue.add(writeDisconnect_cmdItem);

        queue.add(processingUploadedResults_cmdItem);

        return queue;

    }

    /**
     * 
     * 从缓存中获取alarm数据字节数组
     * 
     * @param info
     * @return
     */
    private static byte[] fetchAlarmClockBytes(LsDeviceInfo info, ConnectStatus connectStatus)
    {
        // The cache is queried before the device type is checked, so the lookup runs even when the
        // result is discarded. Only type "04" returns bytes; for example, type "01" with a cached
        // alarm clock still returns null.
        PedometerAlarmClock pedometerAlarmClock = DeviceCacheManager.getInstance().getPedometerAlarmClock(info, connectStatus);

        // info must be non‑null, since getDeviceType is called on it directly. A null or empty
        // type returns null.
        String deviceType = info.getDeviceType(); // 获取设备类型

        if(pedometerAlarmClock == null || deviceType == null || deviceType.length() == 0)
        {
            return null;
        }

        if(deviceType.equals("04"))
        {
            BleLogger.log(CommandQueueFactory.class, "write pedometer alarm clock...", 3);

            byte[] dataArray = pedometerAlarmClock.getBytes();

            return dataArray;
        }

        return null;
    }

    /**
     * 获取用户信息的字节数组
     * 
     * @param info
     * @return
     */
    private static byte[] fetchUserInfoBytes(LsDeviceInfo info, ConnectStatus connectStatus)
    {
        // Returns cached user bytes only for device types "01" and "02". The two branches differ
        // only in their log text, and every other type returns null even when the cache holds user
        // info.
        WeightUserInfo userInfo = DeviceCacheManager.getInstance().getWeightUserInfo(info, connectStatus);

        String deviceType = info.getDeviceType(); // 获取设备类型

        if(userInfo == null || deviceType == null || deviceType.length() == 0)
        {
            return null;
        }
        if(deviceType.equals("01"))
        {
            BleLogger.log(CommandQueueFactory.class, "custom user info : " + userInfo.toString(), 3);
        }
        else if(deviceType.equals("02"))
        {
            BleLogger.log(CommandQueueFactory.class, "custom  fat scale user info : " + userInfo.toString(), 3);
        }
        else
        {
            return null;
        }

        // A null result from getBytes is passed on unchanged, so callers treat it the same as
        // missing cached info. In A3 pairing that means the default payload is used.
        byte[] dataArray = userInfo.getBytes();

        return dataArray;

    }

    /**
     * 
     * 从缓存中获取震动语音数据
     * 
     * @param info
     * @return
     */
    private static byte[] fetchVibrationVoiceBytes(LsDeviceInfo info, ConnectStatus connectStatus)
    {
        // Vibration voice is returned only for type "01". Types "02" and "04" get null, so they
        // never receive a vibration write.
        VibrationVoice vibrationVoice = DeviceCacheManager.getInstance().getVibrationVoice(info, connectStatus);
        String deviceType = info.getDeviceType(); // 获取设备类型
        // dataArray is assigned only in the "01" branch. Every other path returns null directly.
        byte[] dataArray = null;

        if(vibrationVoice == null || deviceType == null || deviceType.length() == 0)
        {
            return null;
        }

        if(deviceType.equals("01"))
        {
            BleLogger.log(CommandQueueFactory.class, "write weight scale vibration voice...", 3);

            dataArray = vibrationVoice.getBytes();

            return dataArray;
        }

        return null;
    }

    // A3 协议同步
    private static Queue createA3SyncQueue(LsDeviceInfo info)
    {
        // The A3 sync handshake matches A2 sync, but the only optional item is user info, placed
        // before the UTC write. It has no alarm clock, vibration or pedometer config.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);
        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);

        // User bytes exist only for device types "01" and "02" with cached info. For other devices
        // the UTC write follows the XOR result directly.
        byte[] userInfoArray = fetchUserInfoBytes(info, ConnectStatus.SYNCING);

        if(userInfoArray != null)
        {
            CommandItem writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, userInfoArray);
            queue.add(writeUserInfo_cmdItem);
        }

        queue.add(writeUtcTime_cmdItem);

        queue.add(writeDisconnect_cmdItem);

        queue.add(processingUploadedResults_cmdItem);

        return queue;
    }

    // A3_1 协议同步
    private static Queue createA31SyncQueue(LsDeviceInfo info)
    {
        // This is the same as A3 sync, plus a broadcast‑ID write during sync right after the XOR
        // result. Optional user info is written after UTC time here, not before it.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);

        CommandItem writeBroadcastIdOnSync_cmdItem = new CommandItem(CommandType.WRITE_BROADCAST_ID_ON_SYNC, null);

        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());
        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);

        queue.add(writeBroadcastIdOnSync_cmdItem);

        queue.add(writeUtcTime_cmdItem);

        byte[] userInfoArray = fetchUserInfoBytes(info, ConnectStatus.SYNCING);

        if(userInfoArray != null)
        {
            CommandItem writeUserInfo_cmdItem = new CommandItem(CommandType.WRITE_USER_INFO, userInfoArray);
            queue.add(writeUserInfo_cmdItem);
        }

        queue.add(writeDisconnect_cmdItem);

        queue.add(processingUploadedResults_cmdItem);

        return queue;
    }

    // A3_3 协议同步
    private static Queue createA33SyncQueue()
    {
        // No info is taken, so no cached user data is sent. The start‑measure command is written
        // right after connecting, before notifications are enabled and before the random‑number
        // handshake.
        Queue queue = new LinkedList<CommandItem>();

        CommandItem connect_cmdItem = new CommandItem(CommandType.CONNECT_DEVICE, null);

        CommandItem setNotifyForCharacteristics_cmdItem = new CommandItem(CommandType.SET_NOTIFY_FOR_CHARACTERISTICS, null);

        CommandItem receiveRandomNumber_cmdItem = new CommandItem(CommandType.RECEIVE_RANDOM_NUMBER, null);
        CommandItem writeXorResults_cmdItem = new CommandItem(CommandType.WRITE_XOR_RESULTS, null);

        CommandItem writeUtcTime_cmdItem = new CommandItem(CommandType.WRITE_UTC_TIME, PacketBuilder.buildUtcTimePacket());

        CommandItem writeStartMeasureCommandToDevice_cmdItem = new CommandItem(CommandType.WRITE_START_MEASURE_COMMAND_TO_DEVICE, null);

        CommandItem writeDisconnect_cmdItem = new CommandItem(CommandType.WRITE_DISCONNECT, PacketBuilder.buildDisconnectPacket());

        CommandItem processingUploadedResults_cmdItem = new CommandItem(CommandType.PROCESSING_UPLOADED_RESULTS, null);

        queue.add(connect_cmdItem);

        queue.add(writeStartMeasureCommandToDevice_cmdItem);

        queue.add(setNotifyForCharacteristics_cmdItem);

        queue.add(receiveRandomNumber_cmdItem);

        queue.add(writeXorResults_cmdItem);
        // UTC time directly follows the XOR result. After that the queue disconnects and processes
        // uploaded results, the same ending as the other A2/A3 sync queues.
        queue.add(writeUtcTime_cmdItem);

        queue.add(writeDisconnect_cmdItem);

        queue.add(processingUploadedResults_cmdItem);

        return queue;
    }
}
