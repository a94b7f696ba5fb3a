package com.calrovia.ble.exception;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.bean.ExcepetionRecord;

import java.util.Map;

/**
 * Runs on BleExceptionHandler's background looper. Messages with arg1 1 deliver an
 * ExcepetionRecord to the listener, and messages with arg1 2 pass the status map to
 * handleGattStatus.
 */
class ExceptionMessageHandler extends Handler {
	final BleExceptionHandler exceptionHandler;
	public ExceptionMessageHandler(BleExceptionHandler exceptionHandler,Looper looper) {
			super(looper);
			this.exceptionHandler = exceptionHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.obj != null)
			{
				// Checked again here because the listener may have been cleared between posting
				// and delivery.
				if (!exceptionHandler.enabled) return;
				if (exceptionHandler.exceptionListener==null) return;
				try{
				if (1 == msg.arg1 && msg.obj instanceof ExcepetionRecord)
			      {
					ExcepetionRecord record = (ExcepetionRecord)msg.obj;
					exceptionHandler.exceptionListener.onExceptionRecordNotify(record);
			      }
				else if (2 == msg.arg1){
					exceptionHandler.handleGattStatus((Map)msg.obj);
				}
				} catch (Exception e) {
					
					// A throwing listener or a malformed map is logged with its type and object,
					// and the looper thread keeps running.
					String warningMessage = "failed to handle error record,typ =" + msg.arg1 + "; obj=" + msg.obj;
					exceptionHandler.printLogMessage(exceptionHandler.getGeneralLogInfo(null, warningMessage, LogType.Program_Exception, null, true));
					e.printStackTrace();
				}
			}
		}
}
