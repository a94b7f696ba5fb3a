/*
 * A single process-wide instance collects BLE connection events and exception reports and queues
 * them on a background HandlerThread. Messages with arg1 1 carry an ExcepetionRecord for the
 * listener, and messages with arg1 2 carry a GATT status map that is routed to a per-device
 * DeviceConnectionMonitor keyed by formatted MAC address. Nothing is queued until
 * setExceptionListener installs a non-null listener. For a device, notifyConnecting must run
 * before its state changes, or its monitor has no current record and ignores them. After release,
 * isReady is false and every notify call returns at once.
 */
package com.calrovia.ble.exception;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.calrovia.ble.OnConnectExceptionListener;
import com.calrovia.ble.core.exception.model.ExceptionType;
import com.calrovia.ble.core.log.BleLogBase;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.protocol.ProtocolHandler;
import com.calrovia.ble.device.session.PedometerSyncWorker;
import com.calrovia.ble.bean.ExcepetionRecord;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.data.GattFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public final class BleExceptionHandler extends BleLogBase {
	/**
	 * Created lazily by getInstance under the class lock; the constructor runs at most once, so
	 * the background thread is started only once.
	 */
	private static BleExceptionHandler instance=null;
	private HandlerThread handlerThread;
	private Handler handler;
	/**
	 * Keys are GattFormatter-formatted MAC addresses. It is a concurrent map because
	 * notifyConnecting touches it on the caller's thread while handleGattStatus touches it on the
	 * handler thread.
	 */
	private Map deviceConnections;
	/**
	 * Passed to every DeviceConnectionMonitor created here, so all devices report through one
	 * notifier built around this instance.
	 */
	private ExceptionNotifier notifier=new DefaultExceptionNotifier(this);
	private  BleExceptionHandler() {
		handlerThread = new HandlerThread("BluetoothExceptionHandler");
		handlerThread.start();
		// Bound to the background looper, so handleMessage and handleGattStatus run off the thread
		// that posted the event.
		handler = new ExceptionMessageHandler(this,handlerThread.getLooper());
		handlerThread.setPriority(Thread.MAX_PRIORITY);
		this.deviceConnections = new ConcurrentSkipListMap();
	}
	/**
	 * Package-private so ExceptionMessageHandler can check the listener again at delivery time;
	 * enabled always mirrors whether it is non-null.
	 */
	OnConnectExceptionListener exceptionListener=null;
	boolean enabled=false;
	public static synchronized BleExceptionHandler getInstance()
	  {
	    if (instance == null) {
	      instance = new BleExceptionHandler();
	    }
	    return instance;
	  }
	
	/**
	 * Both the lookup and the insert use the formatted MAC, so differently formatted addresses of
	 * one device share a monitor. An empty address yields null instead of a new entry.
	 */
	private DeviceConnectionMonitor getDeviceConnection(String macAddress,ProtocolHandler protocolHandler,LsDeviceInfo deviceInfo){
		
		if(TextUtils.isEmpty(macAddress))return null;
		if(deviceConnections==null)return null;
		DeviceConnectionMonitor	connection=(DeviceConnectionMonitor)this.deviceConnections.get(GattFormatter.formatMacAddress(macAddress));
		if(connection==null){
			connection=new DeviceConnectionMonitor(deviceInfo,protocolHandler,notifier);
			this.deviceConnections.put(GattFormatter.formatMacAddress(macAddress), connection);
		}
		return connection;
		
	}

	/**
	 * Runs on the handler thread for arg1 2 messages and reads the four keys written by
	 * notifyGattStatus. A missing Integer entry throws on unboxing; that is caught below and
	 * logged.
	 */
	void handleGattStatus(Map statusInfo){
		if(statusInfo==null)return;
		try{
			BluetoothGatt gatt=(BluetoothGatt)statusInfo.get("Bluetooth Gatt");
			if(gatt==null||gatt.getDevice()==null||gatt.getDevice().getAddress()==null){
				String warningInfo="failed to handle gatt status change,is null ? gatt="+gatt;
			    printLogMessage(getAdvancedLogInfo(null, warningInfo, LogType.Warning_Message,null, true));
			    return;
			}
			String macAddress=GattFormatter.formatMacAddress(gatt.getDevice().getAddress());
			 
			 int gattStatus= (Integer)statusInfo.get("Gatt Status");
			 int status=(Integer)statusInfo.get("Connect Status");
			 ProtocolHandler protocolHandler=(ProtocolHandler)statusInfo.get("Protocol Handler");
			 // May create a monitor here; a fresh monitor has no current record, so it drops this
			 // event.
			 DeviceConnectionMonitor connection= getDeviceConnection(macAddress,protocolHandler,protocolHandler.getDeviceInfo());
			 if(connection!=null){
				connection.onConnectionStateChanged(gatt, gattStatus, status); 
			}
		}catch(Exception e){
			String warningInfo="failed to analyze status change event,has exception..."+e.toString();
		    printLogMessage(getGeneralLogInfo(null, warningInfo, LogType.Program_Exception,null, false));
		    e.printStackTrace();
		}
		
		
	}
	
	private boolean isReady(){
		if(!enabled||this.exceptionListener==null)return false;
		if(this.handler==null)return false;
		return true;
	}

	/**
	 * Analysis is deferred to the background thread. Only PedometerSyncWorker handlers are
	 * tracked; others return without posting.
	 */
	public void notifyGattStatus(BluetoothGatt gatt,int gattStatus,int newState,ProtocolHandler protocolHandler){
		if(!isReady())return ;
		if(gatt==null||protocolHandler==null||handler==null)return ;
		if(!(protocolHandler instanceof PedometerSyncWorker))return ;
		Map statusInfo=new HashMap();
		statusInfo.put("Bluetooth Gatt", gatt);
		statusInfo.put("Gatt Status", gattStatus);
	    statusInfo.put("Connect Status", newState);
	    statusInfo.put("Protocol Handler", protocolHandler);
	    Message message=handler.obtainMessage();
	    message.obj=statusInfo;
	    message.arg1=2;
	    handler.sendMessage(message);
	}

	public void setExceptionListener(OnConnectExceptionListener exceptionListener) {
		this.exceptionListener = exceptionListener;
		// A null listener also disables all posting, through isReady.
		this.enabled=exceptionListener!=null;
		
	}

	/**
	 * Firmware version and model number stay null when deviceInfo is null. The record goes to the
	 * listener with no per-device analysis.
	 */
	public void notifyException(ExceptionType exceptionType,LsDeviceInfo deviceInfo){
		if(!isReady())return ;
		if(exceptionType==null)return;
		String softVersion=null;
		String hardVersion= null ;
		if(deviceInfo!=null){
			softVersion=	deviceInfo.getFirmwareVersion();
			hardVersion= deviceInfo.getModelNumber();
		}
		ExcepetionRecord record=new ExcepetionRecord(exceptionType.getCode(),softVersion,hardVersion);
		Message message=handler.obtainMessage();
		message.arg1=1;
		message.obj=record;
		handler.sendMessage(message);
	}
	/**
	 * Like notifyException, but it needs a device and a PedometerSyncWorker handler before it
	 * posts.
	 */
	public void notifyExceptionWithProtocol(ExceptionType exceptionType,LsDeviceInfo deviceInfo,ProtocolHandler protocolHandler){
		if(!isReady())return ;
		if(exceptionType==null||deviceInfo==null||protocolHandler==null)return;
		
		if(!(protocolHandler instanceof PedometerSyncWorker))return ;
		
		String softVersion=null;
		String hardVersion= null ;
		if(deviceInfo!=null){
			softVersion=	deviceInfo.getFirmwareVersion();
			hardVersion= deviceInfo.getModelNumber();
		}
		ExcepetionRecord record=new ExcepetionRecord(exceptionType.getCode(),softVersion,hardVersion);
		Message message=handler.obtainMessage();
		message.arg1=1;
		message.obj=record;
		handler.sendMessage(message);
	}
	/**
	 * Runs on the caller's thread and opens a new attempt record, stamped with the current time,
	 * in the device's monitor.
	 */
	public void notifyConnecting(LsDeviceInfo bean,BluetoothGatt gatt,ProtocolHandler protocolHandler){
		if(!isReady())return ;
		if(bean==null||protocolHandler==null)return;
		if(!(protocolHandler instanceof PedometerSyncWorker))return ;
		DeviceConnectionMonitor deviceConnectionMonitor=getDeviceConnection(bean.getMacAddress(),protocolHandler,bean);
		if(deviceConnectionMonitor!=null){
			deviceConnectionMonitor.startConnection(gatt);
		}
		
	}
	
	/**
	 * quitSafely lets messages already due finish first. Clearing the handler makes isReady false,
	 * and the singleton never builds a new thread.
	 */
	public void release(){
		
		try{
			if(this.handlerThread!=null){
				this.handlerThread.quitSafely();
				
				this.handlerThread=null;
				this.handler=null;
				
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}	
		
	}

		
	
}
