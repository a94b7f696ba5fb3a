/*
 * Receives the result of parsing the firmware file and passes it to UpgradeTask. A null or empty
 * frame list fails the upgrade with code 2 and cancels the session. Otherwise the frames, image
 * size and frame count are stored on the task, and if the workflow is already waiting at the
 * image-size step, that step is sent now.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.command.CommandType;

import java.util.List;

class UpgradeTaskParseListener implements FileParseListener {
	final UpgradeTask task;

	UpgradeTaskParseListener(final UpgradeTask task) {
		this.task = task;
	}

	@Override
	public void onFileParsed(int size, List<byte[]> frames, int frameCount,
			byte[] data, String errorMessage) {
		if ((frames == null) || (frames.size() == 0)) {
			String s = "failed to parse upgrade file,has exception >> "
					+ errorMessage;
			LogManager.getInstance().log(this.task.address,
					LogType.Program_Exception, true, s, null);
			this.task.setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
			this.task.disconnectWith(DisconnectStatus.CANCEL);
		} else {
			String s = "success to parse upgrade file : " + size;
			LogManager.getInstance().log(this.task.address,
					LogType.Upgrade_Message, true, s, null);

			// The frames and imageSize must be set before executeCommand, because the image-size
			// step reads them.
			this.task.frames = frames;

			this.task.imageSize = size;
			this.task.frameCount = frameCount;
			if (this.task.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
				this.task.executeCommand(this.task.currentCommand);
			}
		}
	}
}
