/*
 * Starts a firmware upgrade for one address. It builds a DFU command queue, gives it with the file
 * to a new UpgradeTask marked as an application image, and connects the task in upgrading status.
 * Status and progress from the task reach the caller's listener through a BaseDeviceCallback made
 * for each call. The single instance holds no state, so every call makes its own task.
 */
package com.calrovia.ble.common.upgrade;

import com.calrovia.ble.OnDeviceUpgradeListener;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.upgrade.UpgradeTask;

import java.io.File;
import java.util.Queue;

/**
 * Starts firmware upgrades of devices in upgrade mode: the application image goes over DFU, and
 * the listener hears the status and progress.
 */
public final class DeviceUpgradeCenter {
    /**
     * The DFU image type of a device's application.
     */
    static final int APPLICATION_IMAGE = 4;
    private static final DeviceUpgradeCenter INSTANCE = new DeviceUpgradeCenter();

    private DeviceUpgradeCenter() {
    }

    public static DeviceUpgradeCenter getInstance() {
        return INSTANCE;
    }

    public void startUpgrade(String address, File file, final OnDeviceUpgradeListener listener) {
        Queue queue = CommandQueueFactory.createDfuNoUpgradeModeQueue();
        // The task gets no session, and the same queue it is later connected with.
        UpgradeTask task = new UpgradeTask(null, address, queue, file);
        task.setFirmwareInfo(APPLICATION_IMAGE, "");
        // Only the two events the listener needs are overridden; every other callback stays the
        // no-op of BaseDeviceCallback. The listener is first dereferenced when an event arrives,
        // so it must not be null by then.
        task.setDeviceCallback(new BaseDeviceCallback() {
            @Override
            public void onStatusChanged(BaseDeviceSession session, String mac, DeviceUpgradeStatus status, int code) {
                // onStatusChanged is the end of the upgrade status chain, so a status sent as
                // onUpgradeStatusChange or onUpgradeStatusChanged also lands here.
                listener.onDeviceUpdradeStateChange(mac, status, code);
            }

            @Override
            public void onProgress(String mac, int progress) {
                // Progress sent as onProgressUpdate or onUpgradeProgress reaches onProgress too;
                // the address is dropped because the listener takes only the percent.
                listener.onDeviceUpgradeProcess(progress);
            }
        });
        task.connectByAddress(address, queue, ConnectStatus.UPGRADING);
    }
}
