/*
 * Tracks one device's connection attempts and turns each disconnect into an ExceptionType.
 * startConnection opens currentRecord with a start time. onConnectionStateChanged records the
 * connect time on a successful connect; for any other event it sets a state from the status and
 * elapsed period and passes a snapshot to handleConnectionRecord. That method reports
 * success-then-drop, short disconnects, connect failures and GATT errors at once. Instant
 * disconnects are buffered in recordQueue, and once three are held it judges their time span to
 * decide on a report. Reports go through the shared ExceptionNotifier.
 */
package com.calrovia.ble.exception;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import com.calrovia.ble.core.exception.model.ConnectionPeriodHelper;
import com.calrovia.ble.core.exception.model.ConnectionRecord;
import com.calrovia.ble.core.exception.model.ConnectionRecordQueue;
import com.calrovia.ble.core.exception.model.ConnectionState;
import com.calrovia.ble.core.exception.model.ExceptionType;
import com.calrovia.ble.core.log.BleLogBase;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.monitor.ConnectionMonitor;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.device.session.PedometerSyncWorker;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.TimePeriod;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.data.GattFormatter;

public class DeviceConnectionMonitor  extends BleLogBase{


	/**
	 * Not cleared after a disconnect, so later events reuse its start time until startConnection
	 * replaces it.
	 */
	private ConnectionRecord currentRecord;
	/**
	 * Buffers instant-disconnect snapshots. It is replaced with a new empty queue whenever a
	 * report clears it.
	 */
	private ConnectionRecordQueue recordQueue;
	private ProtocolHandler protocolHandler;
	private	ExceptionNotifier notifier;
	private LsDeviceInfo deviceInfo;
	private String macAddress;
	public DeviceConnectionMonitor(LsDeviceInfo deviceInfo,ProtocolHandler protocolHandler,ExceptionNotifier notifier) {
		this.protocolHandler=protocolHandler;
		this.deviceInfo=deviceInfo;
		this.notifier=notifier;
		this.currentRecord=null;
		// Stays null if deviceInfo is null; that null is then used for record keys and the
		// scan-result lookup.
		this.recordQueue=new ConnectionRecordQueue();
		if(deviceInfo!=null){
			this.macAddress=deviceInfo.getMacAddress();
		}
		
	}
	
	
	/**
	 * Every branch that ends in a report passes the incoming record, not the buffered ones, to the
	 * notifier.
	 */
	private void handleConnectionRecord(ConnectionRecord record){
		if(record==null)return ;
		try{
			ExceptionType exceptionType=null;
			if(ConnectionState.CONNECTION_SUCCESS==record.getState()||  ConnectionState.SHORT_DISCONNECT==record.getState()){
				exceptionType=ExceptionType.ABNORMAL_DISCONNECTED;
				recordQueue=new ConnectionRecordQueue();
			}else if(ConnectionState.CONNECT_FAILURE==record.getState()){
				// A scan result held by ConnectionMonitor for this MAC separates failures where
				// the device was seen from those where it was not.
				if(ConnectionMonitor.getInstance().getScanResult(this.macAddress)!=null){
					exceptionType=ExceptionType.CONNECT_FAILURE_WITH_SCAN_RESULT;
				}else{
					exceptionType=ExceptionType.CONNECT_FAILURE_WITHOUT_SCAN_RESULT;
				}
				recordQueue=new ConnectionRecordQueue();
			}else if(ConnectionState.CONNECTION_ERROR==record.getState()){
				exceptionType=ExceptionType.GATT_RESOURCE_BLOCKING;
			}else{
				
				// Reached by the INSTANT_DISCONNECT state. For example, the first three such
				// records are only buffered (sizes 0, 1, 2 become 3). The fourth finds size 3, and
				// the span of the buffer decides whether it is reported.
				int size=recordQueue.size();
				if(size<3){
					recordQueue.add(record);
					return;
				}
			
				// The span runs from the first buffered record's start time to the disconnect time
				// of the record that peek returns.
				ConnectionRecord todRecord=(ConnectionRecord)recordQueue.get(0);
				ConnectionRecord endRecord= (ConnectionRecord)recordQueue.peek();
		
				TimePeriod period=GattFormatter.getTimePeriod(todRecord.getStartTime(), endRecord.getDisconnectTime());
				// Any known span other than PERIOD_MAX counts as frequent disconnects; PERIOD_MAX
				// reports an abnormal disconnect. Both clear the buffer; a null or unknown span keeps buffering.
				if(period!=null&&TimePeriod.UNKNOWN!=period&&TimePeriod.PERIOD_MAX!=period){
					exceptionType=ExceptionType.FREQUENTLY_DISCONNECTED;
					recordQueue=new ConnectionRecordQueue();
				}else  if(period==null){
					recordQueue.add(record);
					return;
				}else if(period==TimePeriod.UNKNOWN){
					recordQueue.add(record);
					return;
				}else{
					exceptionType=ExceptionType.ABNORMAL_DISCONNECTED;
					recordQueue=new ConnectionRecordQueue();
				}
				
			}
			notifyExceptionListener(exceptionType,record);
		}catch(Exception e){
			e.printStackTrace();
			String infoString="failed to analyze gatt action,exception="+e.toString();
			printLogMessage(getGeneralLogInfo(null, infoString, LogType.Warning_Message,null, true));
		}
		
	}

	/**
	 * Abnormal disconnects are reported only when both this session and BluetoothAdapterManager have
	 * background connect enabled. Other types always reach the notifier.
	 */
	private void notifyExceptionListener(ExceptionType exceptionType,ConnectionRecord record) {
		if(this.notifier==null)return ;
		if(ExceptionType.ABNORMAL_DISCONNECTED==exceptionType){
			if(!this.protocolHandler.isBackgroundConnectMode()||!BluetoothAdapterManager.getInstance().isBackgroundConnectEnabled()){
				return ;
			}
		}
		
		this.notifier.onException(exceptionType,record,deviceInfo);
	}
	
	/**
	 * A null handler or one of another type is logged and makes onConnectionStateChanged ignore
	 * the event.
	 */
	private boolean isProtocolSupported(){
		if(this.protocolHandler==null|| !(this.protocolHandler instanceof PedometerSyncWorker)){
			String infoString="failed to callback exception event,unsupported="+this.protocolHandler;
			printLogMessage(getGeneralLogInfo(null, infoString, LogType.Warning_Message,null, true));
			return false;
		}
		return true;
	}
	
	public void startConnection(BluetoothGatt gatt) {
		long currentTime=System.currentTimeMillis();
		this.currentRecord=new ConnectionRecord(this.macAddress);
		   this.currentRecord.setStartTime(currentTime);
	      this.currentRecord.setState(ConnectionState.UNKNOWN);
	      this.currentRecord.setConnectedTime(0L);
	      this.currentRecord.setGatt(gatt);
	        
	}
	
	/**
	 * A successful connect only stamps the connected time and returns; nothing is reported until a
	 * later event.
	 */
	public void onConnectionStateChanged(BluetoothGatt gatt,int status,int newState){
		
		if(!isProtocolSupported())return ;
		
		if(this.currentRecord==null)return;
		if(status==BluetoothGatt.GATT_SUCCESS&&BluetoothProfile.STATE_CONNECTED==newState){
			this.currentRecord.setConnectedTime(System.currentTimeMillis());
			this.currentRecord.setState(ConnectionState.UNKNOWN);
		    return;
		}
		
		// Measured from the attempt's start time, not from the connected time.
		TimePeriod period= ConnectionPeriodHelper.getPeriod(this.currentRecord.getStartTime());
		// GATT_FAILURE is classed as a GATT error without setting disconnect time or period on
		// currentRecord.
		if(BluetoothGatt.GATT_FAILURE==status){
			this.currentRecord.setState(ConnectionState.CONNECTION_ERROR);
        } else {
        	   this.currentRecord.setDisconnectTime(System.currentTimeMillis());
	           this.currentRecord.setPeriod(period);
	           // A connected time still at 0 means no successful connect happened in this attempt,
	           // so the drop counts as a connect failure.
	           if ( this.currentRecord.getConnectedTime() == 0L){
	        	   this.currentRecord.setState(ConnectionState.CONNECT_FAILURE);
	           }
	           else if (TimePeriod.PERIOD_MAX ==period) {
	        	   this.currentRecord.setState(ConnectionState.CONNECTION_SUCCESS);
	           }  else if (TimePeriod.PERIOD_600 == period) {
	        	   this.currentRecord.setState(ConnectionState.SHORT_DISCONNECT);
	           }
	           else
	           this.currentRecord.setState(ConnectionState.INSTANT_DISCONNECT);
            }
		  // A fresh snapshot is handed on because currentRecord keeps being changed by later
		  // events, while buffered entries must keep their own values.
		  ConnectionRecord curRecord = new ConnectionRecord(this.macAddress);
		  curRecord.setState(this.currentRecord.getState());
		  curRecord.setPeriod(period);
		  curRecord.setDisconnectTime(System.currentTimeMillis());
		  curRecord.setStartTime(this.currentRecord.getStartTime());
		  handleConnectionRecord(curRecord);
	}
	
}
