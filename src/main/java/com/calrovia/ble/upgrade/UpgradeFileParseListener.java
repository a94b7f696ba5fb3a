/*
 * Takes the result of parsing an upgrade file and hands it to DfuUpgrader. A null or empty frame
 * list marks the upgrade as UPGRADE_FAILURE and cancels the connection. A non-empty one stores the
 * frames, image size and frame count on the controller. If the workflow is already at
 * WRITE_IMAGE_SIZE_COMMAND, that step is run again so it can use the stored data.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.command.CommandType;

import java.util.List;

/**
 * Receives the result of parsing an upgrade file
 */
class UpgradeFileParseListener implements FileParseListener {

    final DfuUpgrader controller;

    UpgradeFileParseListener(DfuUpgrader controller) {
        this.controller = controller;
    }


    @Override
    public void onParseResult(int imageSize, List frameList, int frameCount, byte[] imageBytes, String exception) {
        // Zero frames count as failure whatever imageSize says; the exception text is only written
        // to the log.
        if (frameList == null || frameList.size() == 0) {
            String message = "failed to parse upgrade file,has exception >> " + exception;
            LogManager.getInstance().writeLog(controller.tag, LogType.Program_Exception, true, message, null);
            controller.setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
            controller.disconnect(DisconnectStatus.CANCEL);
            return;
        } else {
            String message = "success to parse upgrade file : " + imageSize;
            LogManager.getInstance().writeLog(controller.tag, LogType.Upgrade_Message, true, message, null);
            controller.hexFrames = frameList;
            controller.imageSize = imageSize;
            controller.frameCount = frameCount;
        }
        // Only the WRITE_IMAGE_SIZE_COMMAND step is resumed from here; at any other step the
        // values are just kept on the controller.
        if (controller.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND)
            controller.handleWorkflow(controller.currentCommand);
    }

}
