/*
 * Relays OTA upgrade progress and state changes from an upgrade worker to the owning
 * PedometerSyncWorker's upgradeListener. On a final success or failure it also resets the owner's
 * upgrade fields and may restart its connection.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.OnDeviceUpgradeListener;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;

class UpgradeStateForwarder implements OnDeviceUpgradeListener
{
    final PedometerSyncWorker owner;

    UpgradeStateForwarder(PedometerSyncWorker worker)
    {
        owner = worker;
    }

    /**
     * 设备升级文件发送状态进度:OTA升级过程中发送数据的状态，可以同步更新UI进度给用户
     * */
    @Override
    public void onDeviceUpgradeProcess(int process)
    {
        // Progress is dropped when no listener is set.
        if(owner.upgradeListener!=null)
        {
            owner.upgradeListener.onDeviceUpgradeProcess(process);
        }
    }

    /**
     * 获取升级状态
     * */
    @Override
    public void onDeviceUpdradeStateChange(String mac, DeviceUpgradeStatus status, int code)
    {
        // On a final status the owner drops the upgrade file, records the status and restarts
        // reconnect counting; if the upgrade had blocked reconnecting, the flag is cleared before
        // retryConnection is called.
        if(DeviceUpgradeStatus.UPGRADE_FAILURE == status ||DeviceUpgradeStatus.UPGRADE_SUCCESS == status)
        {
            String msg = "upgrade status change from upgrade worker >> " + status;
            owner.printLogMessage(owner.getSupperLogInfo(owner.macAddress, msg, LogType.Upgrade_Message, null, true));
            owner.upgradeFile = null;
            owner.upgradeStatus = status;
            owner.reconnectCount = 0;
            if(owner.upgradeBlocksReconnect)
            {
                owner.upgradeBlocksReconnect = false;
                owner.retryConnection();
            }
        }
        // Every status, final or not, is passed on when a listener is set.
        if(owner.upgradeListener!=null)
        {
            owner.upgradeListener.onDeviceUpdradeStateChange(mac, status, code);
        }
    }
}
