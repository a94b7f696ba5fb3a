/*
 * Drives one A6 device session over GATT on top of the base session. connect or connectAddress
 * prepares the encoder and protocol type and hands off to the base connect. After that, queued
 * writes go out through the overridden enqueueCommand and startSending. Incoming results arrive in
 * handleMessage as handler messages and are routed to the voltage listener, the data callback or
 * the property callback. Connect timeouts and abnormal drops close GATT, set the status back to
 * FREE and post a reconnect, while reconnect rebuilds a data-sync command queue and connects
 * again.
 */
package com.calrovia.ble.device.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.OnDeviceReadListener;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.AdvancedLogInfo;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.cache.DeviceCacheManager;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.core.monitor.ConnectionMonitor;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.device.protocol.GattClient;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.BaseDeviceProperty;
import com.calrovia.ble.bean.VoltageState;
import com.calrovia.ble.bean.constant.CallerServiceState;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.GattServiceType;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.DataParser;
import com.calrovia.ble.gatt.BluetoothGattMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class A6DeviceConnection  extends BaseDeviceSession {

	 /**
	  * Set by readVoltage and cleared when the first voltage message is handled, so each stored
	  * listener gets at most one callback; a second request before the reply replaces the first
	  * listener.
	  */
	 private OnDeviceReadListener voltageListener; 
	 private ProtocolType protocolType;
	 /**
	  * Rebuilt on each connect or connectAddress from the address and securityInfo;
	  * writePushCommand uses it for every push except ANCS messages, so encoded pushes need a
	  * prior connect call.
	  */
	 private GattClient encoder;
	 
	 /**
	  * Read after the 5 second wait in onConnectTimeout and onAbnormalDisconnect; it is reset to
	  * false before each wait, and a true value at the end skips posting the reconnect.
	  */
	 private boolean resendCancelled;
	 private Runnable resendRunnable;
		 
	protected A6DeviceConnection(){
		super(null);		
	}
	
	 private ProtocolType protocol;
	 private BaseGattCallback connectionConfig;
	 private BaseDataCallback securityInfo;
	 /**
	  * Remembered from connect so that reconnect can pass the same call-service choice back into
	  * connect.
	  */
	 private boolean isCallService;
	 
	 
	 /**
	  * Holds every non-ACK packet passed to enqueueCommand; while it is non-empty, new non-ACK
	  * commands are kept here instead of entering the base command queue.
	  */
	 private Queue cacheQueue = new LinkedList();	
	 

	 /**
	  * Logs, then removes pending resendRunnable callbacks from the handler; with no handler
	  * nothing is logged or removed.
	  */
	 private void cancelResend(){
		if(null != handler){
		    printLogMessage(getGeneralLogInfo(macAddress, "cancel resend", LogType.Warning_Message, null, true));		
    		handler.removeCallbacks(resendRunnable);
		}
	}	
	 
	/**
	 * Forwards a parsed packet's hex content to the data callback, tagged with the profile
	 * resolved from its command; null packets and commands that resolve to EXCEPTION are only
	 * logged and dropped.
	 */
	private void callbackPacket(com.calrovia.ble.protocol.packet.A6Packet packet) {
		if(null == packet) {
		    printLogMessage(getGeneralLogInfo(macAddress, "failed to call back data package,is null...", LogType.Warning_Message, null, true));
			return;
		}
		PacketProfile cmdCode = PacketProfileResolver.resolve(packet.getCommand());
		if(cmdCode == PacketProfile.EXCEPTION) {
		    printLogMessage(getGeneralLogInfo(macAddress, "failed to call back data package,has exception...", LogType.Warning_Message, null, true));
			return;
		}
		String content = packet.getHexContent();
		if(getDataCallback()!=null) {
			getDataCallback().onDataPacket(deviceInfo, content, cmdCode);
		}
	}
	 
	private void sendCommand(byte[] command, boolean call, PacketProfile cmdCode, MeasureDataPacket responseType) {
		// Holding the lock across both steps keeps another thread from enqueuing between this
		// enqueue and the send start; enqueueCommand locks the same object, which works because
		// Java monitors are reentrant.
		synchronized (this) {
			//将命令添加到队列
			enqueueCommand(command, A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, cmdCode, responseType);
			//开始发送
			startSending();
		}
	}
	
	
	 /**
	  * Checks that the current protocol type and service type allow this push profile, then writes
	  * it; on refusal the push callback gets result code 8 for the profile and nothing is written.
	  */
	 private synchronized void writePushCommand(PushMessage msg) {
		PacketProfile cmdCode = msg.getPacketProfile();
		if (ProtocolResolver.hasPermission(protocolType, serviceType, cmdCode)) {
			// ANCS messages are written as given, with a call-message response type; every other
			// push is first passed through the encoder.
			if (PacketProfile.PUSH_ANCS_MESSAGE == cmdCode) {
				byte[] command = msg.getData();
				sendCommand(command, true, cmdCode, MeasureDataPacket.RESPONSE_CALL_MESSAGE);
			} else {

				byte[] command = encoder.encode(msg.getData());
				MeasureDataPacket responseType = MeasureDataPacket.RESPONSE_PUSH_COMMAND;
				// Config queries expect a query response; all other encoded pushes expect the
				// generic push response.
				if (PacketProfile.QUERY_DEVICE_CONFIG_INFO == cmdCode) {
					responseType = MeasureDataPacket.RESPONSE_QUERY_MESSAGE;
				}
				sendCommand(command, false, cmdCode, responseType);
			}
		} else {
			printLogMessage(getPrintLogInfo("no permission to write push command to device with protocol =" + protocol, 1));
			getPushCallback().onPushResult(macAddress, cmdCode, 8);
		}
		
	}
	 
	/**
	 * handle Disconnect*/

	public void handleDisconnect(DisconnectStatus status) {
        // The connection is closed and pending resends are removed before any listener hears of
        // it, and reconnectCount restarts at zero for the next session.
        super.closeConnection();
		
		cancelResend();
		
		reconnectCount=0;

		if(null != getDataCallback()){
			getDataCallback().onCallerServiceStateChange(macAddress, CallerServiceState.UNAVAILABLE);
		}
		// A user-requested disconnect is not reported through notifyDisconnect; CANCEL and every
		// other status are.
		if(DisconnectStatus.REQUEST != status){
			notifyDisconnect(status);
		}
		
        
		// Undoes the addDevice done by connectAddress.
		DeviceCacheManager.getInstance().removeDevice(macAddress);
	}
	
	

	@Override
	public  void disconnect() {
	    // Teardown runs in this order: monitor stopped, connection closed, resends cancelled,
	    // timer reset, queued commands cleared; handleDisconnect then runs with REQUEST, so no
	    // disconnect notification is sent.
	    ConnectionMonitor.getInstance().stopMonitor(macAddress);
		super.closeConnection();
		cancelResend();
     
        resetTimer();
    
        super.clearCommands();
	    handleDisconnect(DisconnectStatus.REQUEST);
	
	}
	
	@Override
	protected  void reconnect() {
	    try {
	      // Reconnects only while the adapter is on: it counts the attempt, builds a fresh
	      // data-sync queue and connects through the BluetoothDevice when the adapter resolves
	      // one, otherwise by address with SYNCING status.
	      if(BluetoothAdapterManager.getInstance().isBluetoothEnabled()){
	          prepareReconnect();
	          reconnectCount++;
	          String msg = "reconnect syncing device["+macAddress+"]; count" + reconnectCount;
	          BleLogger.log(this,msg,1);
	          LogManager.getInstance().log(macAddress, LogType.Reconnect_Message, true, msg, null);

	          Queue commandQueue = CommandQueueFactory.createDataSyncQueue(this.deviceInfo);
	          BluetoothDevice device  =  BluetoothAdapterManager.getInstance().getRemoteDevice(macAddress);
	          if(device!=null) {
	        	  // connect returns without connecting unless connectStatus is FREE, which the
	        	  // timeout and abnormal-disconnect paths set before they post the reconnect.
	        	  this.connect(device, commandQueue, this.isCallService, connectStatus);
	          }
	          else {
	        	  this.connectAddress(macAddress,commandQueue,ConnectStatus.SYNCING);
	          }
	          return;
	      }
	      // 255 marks a reset bluetooth state
	      if(LsBleManager.currentBluetoothState == 255)
	      {
	          String msg = "bluetooth state reset="+LsBleManager.currentBluetoothState+"; init reconnect["+macAddress+"]";
	          printLogMessage(getGeneralLogInfo(macAddress, msg, LogType.Reconnect_Message, null, true));
	          onAbnormalDisconnect();
	      }
	      // Reached whenever the adapter is off, including after the reset-state branch above, so
	      // that case also logs this failure.
	      String msg = "failed to reconnect device,bluetooth unavailiable="+LsBleManager.currentBluetoothState;
	      printLogMessage(getSupperLogInfo(macAddress,msg, LogType.Reconnect_Message, null, false));

        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().log(macAddress, LogType.Warning_Message, false, "failed to reconnect device,has exception...", null);
        }

	}

	@Override
	protected void onConnectTimeout(){
	    
	    try {
            // A late timeout never cancels a connection that has already succeeded.
            if(connectState == DeviceConnectState.CONNECTED_SUCCESS)
            {
                String msg = "no permission to cancel device connection,state="+connectState;
                AdvancedLogInfo logInfo = getAdvancedLogInfo(macAddress, msg, LogType.Warning_Message, null, true);
                this.printLogMessage(logInfo);
                return;
            }
            
            if(BluetoothAdapterManager.getInstance().isBluetoothEnabled()){
                cancelConnect();
                closeGatt();
                // FREE lets the later connect call pass its status guard.
                connectStatus=ConnectStatus.FREE;

                try{
                    resendCancelled=false;      
                    // Blocks the calling thread for 5 seconds before posting the reconnect; if
                    // interrupted, the reconnect is posted with a 5 second delay instead. Either
                    // way it is skipped when the GATT connection is gone or resendCancelled is
                    // true.
                    Thread.sleep(5000L);
                    if(null != gattConnection && !resendCancelled){
                        handler.post(reconnectRunnable);
                    }   
                    
                }catch(InterruptedException e){
                    LogManager.getInstance().log(macAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
                    e.printStackTrace();
                    if(null != gattConnection && !resendCancelled){
                        handler.postDelayed(reconnectRunnable, 5000L);
                    }   
                } 
                return;                 
            }
            
            String msg = "unhandle connection request,bluetooth status error..";
            printLogMessage(getSupperLogInfo(macAddress,msg, LogType.Warning_Message, null, false));

        } catch (Exception e) {
            printLogMessage(getAdvancedLogInfo(macAddress,"faield to handle connection time out,has exception...", LogType.Warning_Message, null, false));
            e.printStackTrace();
        }
	}
	

	@Override
	protected void onReadCharacterTimeout(BluetoothGattMessage message){
	    // With the adapter on, a read timeout ends the session with CANCEL status, which, unlike
	    // REQUEST, notifies disconnect listeners.
	    printLogMessage(getSupperLogInfo(macAddress,"failed to read character,times out....", LogType.Read_Character, null, false));
	       if(BluetoothAdapterManager.getInstance().isBluetoothEnabled()){
	           handleDisconnect(DisconnectStatus.CANCEL);	              
	       }else {
	           printLogMessage(getSupperLogInfo(macAddress,"unhandle read character request,bluetooth status error..", LogType.Warning_Message, null, false));

	       }
	}
	
	@Override
	protected void onCharacteristicWrite(BluetoothGattMessage message) {

	}

	@Override
	protected void onCharacteristicChanged(BluetoothGattMessage message) {

	}

	/**
	 * Requested disconnects are finished normally. Otherwise, if a GATT connection still exists,
	 * it is closed, the reason is logged and the same wait-then-reconnect sequence as
	 * onConnectTimeout runs.
	 */
	protected void onAbnormalDisconnect() {

		if(isDisconnectRequested()) {
		    handleDisconnect(DisconnectStatus.REQUEST);
		    
		    resetTimer();
		}else {
			if(null != gattConnection){
			
		closeGatt();
		
		cancelResend();
						
		LogManager.getInstance().log(macAddress, LogType.Abnormal_Disconnect, true, getDisconnectReason(), null);
		connectStatus = ConnectStatus.FREE;
				
				try{
					resendCancelled=false;		
					Thread.sleep(5000L);
					if(null != gattConnection && !resendCancelled){
						handler.post(reconnectRunnable);
					}	
					
				}catch(InterruptedException e){
				    LogManager.getInstance().log(macAddress, LogType.Warning_Message, false, "failed to reconnect device,has excception when thread sleep...", null);
					e.printStackTrace();
					if(null != gattConnection && !resendCancelled){
						 handler.postDelayed(reconnectRunnable, 5000L);
					}	
				}
			}
		}

	}
	
	@Override
	public  int getReconnectCount(){
	    return reconnectCount;
	}

	@Override
	public  String getMacAddress(){
	    return macAddress;
	}
	
	@Override
	public void connect(BluetoothDevice device, Queue commandQueue, boolean enableCallService, ConnectStatus status) {
		// Only one connect at a time: any status other than FREE rejects the request with a log
		// line.
		if(ConnectStatus.FREE != connectStatus){
		    String msg = "failed to send connect device request,status error=" + connectStatus;
		    printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), msg, LogType.Warning_Message, null, false));
			return;
		}
		
       if(device ==null || device.getAddress() == null || commandQueue ==null)
        {
            String msg = "failed to send connect device request with BluetoothDevice=" + device;
            printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), msg, LogType.Warning_Message, null, false));
            return ;
        }
      
      // Starts with all services; WeChat pedometer protocols with the call service enabled are
      // narrowed to the call service only.
      serviceType = GattServiceType.ALL;
      encoder = new GattClient(device.getAddress(), securityInfo);
      this.isCallService = enableCallService;
      pendingTask = null;
      cancelled = false;
      // protocolType feeds the permission check in writePushCommand.
      protocolType = ProtocolType.valueOf(deviceInfo.getProtocolType());
      if(ProtocolType.WECHAT_CALL_PEDOMETER == protocolType || ProtocolType.WECHAT_PEDOMETER == protocolType){
          if (isCallService) {
              this.serviceType = GattServiceType.CALL_SERVICE;
          }
       }
      
      super.connectDevice(device.getAddress(), commandQueue, this.connectionConfig, status);
          
	}
	
	@Override
	public  void connectAddress(String address, Queue commandQueue, ConnectStatus status) {
        if(ConnectStatus.FREE != connectStatus){
           String msg = "failed to send connect device request,status error=" + connectStatus;
           printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), msg, LogType.Warning_Message, null, false));
           return;
        }
      if(!BluetoothAdapter.checkBluetoothAddress(address)|| commandQueue ==null)
      {
          String msg = "failed to send connect device request with address=" + address;
          printLogMessage(getGeneralLogInfo(deviceInfo.getMacAddress(), msg, LogType.Warning_Message, null, false));
          return ;
      }
      
      // Unlike connect, this leaves serviceType and isCallService as they were and registers the
      // address with the device cache.
      encoder = new GattClient(address, securityInfo);
      pendingTask = null;
      cancelled = false;
      protocolType = ProtocolType.valueOf(deviceInfo.getProtocolType());
      DeviceCacheManager.getInstance().addDevice(address);
      super.connectDevice(address, commandQueue, this.connectionConfig, status);
          
  }
	
	@Override
	protected void handleMessage(Message msg) {
		// arg1: 3 = voltage value, 1 = data packet, 4 = device property packet
		if(msg != null && msg.obj != null) {
			// Voltage replies go to the pending readVoltage listener with the battery percentage
			// and a fixed flag of 0, and then the listener is cleared.
			if(3 == msg.arg1) {
				byte[] value = (byte[])(msg.obj);
				int vol = DataParser.parseVoltage(value).getBatteryPercentage();
				if(voltageListener != null) {
					String powerStateString = VoltageState.toString(0);
					String msgDesc = "call back voltage value >> " + vol + ", flag=" + powerStateString;
					LogManager.getInstance().log(macAddress, LogType.Data_Parse, true, msgDesc, null);
					voltageListener.onDeviceVoltageValue(value, 0, 0, vol);
					voltageListener = null;
				}
			} else if(1 == msg.arg1) {
				com.calrovia.ble.protocol.packet.A6Packet packet = (com.calrovia.ble.protocol.packet.A6Packet)msg.obj;
				callbackPacket(packet);
			} else if(4 == msg.arg1) {
				com.calrovia.ble.protocol.packet.A6Packet packet = (com.calrovia.ble.protocol.packet.A6Packet)msg.obj;
				// The command is a hex string; for example "1F" parses to 31, which selects the
				// property profile used to parse the content bytes.
				int cmdCode = Integer.parseInt(packet.getCommand(), 16);
				PacketProfile cp = DataParser.getPacketProfile(cmdCode);
				byte[] data = ByteUtils.hexToBytes(packet.getHexContent());
				BaseDeviceProperty property = DataParser.parseDeviceProperty(cp, data, deviceInfo);
				if(getDataCallback() != null) {
					getDataCallback().onDeviceProperty(deviceInfo, property, cp);
				}
			}
		}
	}

	@Override
	public void sendData(byte[] data, UUID sevice, UUID character) {		 
		// sendCommand uses WRITE_TYPE_DEFAULT and the A6 write characteristic instead.
		this.enqueueCommand(data, sevice, character, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
		startSending();
	}

	@Override
	public DeviceConnectState getConnectState() {
		return connectState;
	}

	@Override
	public void onPushCommandNotify(PushMessage msg) {
		// Messages without a profile are ignored silently; when not connected, the push callback
		// gets result code 7 and nothing is written.
		if(null == msg || null == msg.getPacketProfile()){
		
			return ;
		}
		
		
		String msgDesc = "on push command notify with obj >>" + msg.toString();
		printLogMessage(getPrintLogInfo(msgDesc, 3));
		if(DeviceConnectState.CONNECTED_SUCCESS == connectState) {
			writePushCommand(msg);
		}else {
			getPushCallback().onPushResult(macAddress, msg.getPacketProfile(), 7);
		}
	}
	
	public void readVoltage(OnDeviceReadListener listener) {
		if(listener == null) {
			return;
		}
		// Each refusal reports null data and -1 values to the listener right away instead of
		// storing it.
		if(getConnectState() != DeviceConnectState.CONNECTED_SUCCESS) {
			String msgDesc = "failed to read device voltage,status error >> " + getConnectState();
			printLogMessage(getGeneralLogInfo(macAddress, msgDesc, LogType.Read_Character, null, false));

			listener.onDeviceVoltageValue(null, -1, -1, -1);
			return ;
		}
		// Voltage is read only while the flow is waiting to receive data.
		if(currentFlow != CommandType.WAITING_TO_RECEIVE_DATA) {
			String msgDesc = "failed to read device voltage,flow >> " + currentFlow;
			printLogMessage(getGeneralLogInfo(macAddress, msgDesc, LogType.Read_Character, null, false));
			listener.onDeviceVoltageValue(null, -1, -1, -1);
			return ;	
		}
		List<String> keyList = new ArrayList<String>();
		keyList.add("A640");
		// The listener is stored only when the read command was accepted; the answer comes back
		// through handleMessage.
		if(addReadCommands(keyList)) {
			voltageListener = listener;
			this.startSending();
		}else {
			String msgDesc = "failed to read device voltage,unsupported...";
			printLogMessage(getGeneralLogInfo(macAddress, msgDesc, LogType.Read_Character, null, false));
			listener.onDeviceVoltageValue(null, -1, -1, -1);
		}
	}
	
	@Override
	public void setDeviceCallback(BaseDeviceCallback callback) {
		this.deviceCallback = callback;
	}
	
	
	@Override
	protected  synchronized void enqueueCommand(byte[] value, UUID service, UUID character, int writeType, PacketProfile cmdCode, MeasureDataPacket responseType) {
		A6Packet packet = new A6Packet(value, service, character, writeType, cmdCode, responseType);
		// ACK writes go out directly and bypass the cache queue
		if(character.equals(A6Constants.DEVICE_A6_WRITE_ACK_UUID)) {
			super.enqueueCommand(value, service, character, writeType, cmdCode, responseType);
		} else {
			// While the cache is empty, the command also reaches the base queue; otherwise it is
			// only logged. In both cases every non-ACK packet is appended to the cache queue
			// below.
			if(cacheQueue.size() == 0) {
				super.enqueueCommand(value, service, character, writeType, cmdCode, responseType);
			} else {
				String msgDesc = "Current command queue has task.Added command to cache queue";
				printLogMessage(getGeneralLogInfo(macAddress, msgDesc, LogType.Warning_Message, null, false));
			}
			cacheQueue.add(packet);
		}
	}
	
	@Override
	public  DeviceUpgradeStatus getUpgradeStatus() {
		// Always null for this connection type.
		return null;
	}
	
	
}
