/*
 * Passes each non-empty measure string from the packet resolver to UpgradeTask.handleLoginPacket,
 * and logs and drops null or empty data.
 */
package com.calrovia.ble.upgrade;

import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.protocol.data.BaseDataCallback;

class WechatMeasureListener extends BaseDataCallback {
	final UpgradeTask task;

	WechatMeasureListener(final UpgradeTask task) {
		this.task = task;
	}

	@Override
	public void onMeasureData(String address, String data) {
		if ((data == null) || (data.length() == 0)) {
			BleLogger.log(this,
					"Error,failed to receive wechat protocol measure data...."
							+ data, 1);
			return;
		}
		this.task.handleLoginPacket(data);
	}
}
