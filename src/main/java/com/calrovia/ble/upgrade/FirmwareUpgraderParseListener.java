package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.command.CommandType;

import java.util.List;

/**
 * Receives the parsed upgrade file and hands its packets, size and frame count to the upgrader.
 */
class FirmwareUpgraderParseListener implements FileParseListener {

    final FirmwareUpgrader upgrader;

    FirmwareUpgraderParseListener(FirmwareUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onFileParsed(int imageSize,List frames,int frameCount,byte[] image, String error) {
        // A null or empty packet list counts as a parse failure, whatever error says.
        // The upgrade stops with code 2 and the link is cancelled.
        if(frames == null || frames.size() == 0){
            String message = "failed to parse upgrade file,has exception >> "+error;
            LogManager.getInstance().log(upgrader.deviceName,LogType.Program_Exception,true,message,null);
            upgrader.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE,  2);
            upgrader.disconnectWithStatus(DisconnectStatus.CANCEL);
        }else{
            String message = "success to parse upgrade file : "+imageSize;
            LogManager.getInstance().log(upgrader.deviceName,LogType.Upgrade_Message,true,message,null);

            upgrader.frameChunks = frames;
            upgrader.imageSize = imageSize;
            upgrader.frameCount = frameCount;

            // If the image-size command is already current, it is sent again now that imageSize and
            // frameCount are set.
            if(upgrader.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND){
                upgrader.executeCommand(upgrader.currentCommand);
            }
        }
    }
}
