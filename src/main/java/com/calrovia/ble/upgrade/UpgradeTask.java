/*
 * Runs a firmware upgrade on a BLE device as a chain of CommandType steps held in currentCommand.
 * connect or connectByAddress checks the file, starts FileParser, sets the first upgrade status
 * and opens the connection. UpgradeTaskParseListener fills frames, imageSize and frameCount, and
 * WechatMeasureListener passes login packets to handleLoginPacket. After each step,
 * advanceWorkflow picks the next command through nextCommand and runs it with executeCommand,
 * which builds control-point or data bytes and writes them through writePacket. Status goes out
 * through setUpgradeStatus, and handleDisconnect decides between a delayed reconnect, normal
 * completion and failure.
 */
package com.calrovia.ble.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.core.file.FileParser;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.data.BaseDataCallback;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.DataParser;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.protocol.command.CommandPackets;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class UpgradeTask extends BaseDeviceSession
{
  private File firmwareFile;
  private int imageType;
  private String deviceModel;
  /**
   * Created fresh on every connect call and handed bleCallback, so login data reaches
   * handleLoginPacket through WechatMeasureListener.
   */
  PacketProfileResolver bleConnection;
  private FileParser fileParser;
  private com.calrovia.ble.bean.constant.DeviceUpgradeStatus upgradeStatus;
  /**
   * A private copy of the queue given to connect, which onReconnect passes back to startConnect on
   * each retry.
   */
  private Queue connectQueue;
  private FileParseListener parserCallback = new UpgradeTaskParseListener(this);
  private BaseDataCallback bleCallback = new WechatMeasureListener(this);
  
  private BaseGattCallback connectCallback = new UpgradeCallback(this);
  ProtocolType protocolType;
  boolean loginReceived;
  
  int imageSize;
  /**
   * Gates the step after WRITE_IMAGE_SIZE_COMMAND in advanceWorkflow and is cleared whenever
   * indicate setup starts again.
   */
  boolean imageReady = false;

  int frameCount;
  /**
   * Frames still to send, consumed from the head; frameCount keeps the original total, so
   * frameCount minus frames.size() is the index of the next frame.
   */
  List<byte[]> frames;
  /**
   * Counts packets in the data phase so that every sixth one is held back in advanceWorkflow.
   */
  int packetCounter;
  boolean writeBusy;
  boolean initDone;
  boolean indicateEnabled;
  boolean pendingFlag;
  /**
   * A retry is allowed only while the adapter is on and the task is still connecting. retryCount 0
   * to 4 passes; onReconnect increments it, so once it reaches 5 no further reconnect is
   * scheduled.
   */
  private boolean isReconnectAllowed(){
	  	if(!BluetoothAdapterManager.getInstance().isEnabled()){
	  		return false;			
	    }
	    if(DeviceUpgradeStatus.CONNECT_DEVICE==this.upgradeStatus || DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE==this.upgradeStatus){
	    	return (this.retryCount<=4);
	    }
	    return false;
  }
  final void handleDisconnect()
  {
    // Any reconnect already pending is removed first, so repeated disconnect events leave at most
    // one scheduled reconnect.
    this.handler.removeCallbacks(this.reconnectTask);
    if (isReconnectAllowed())
    {
      this.handler.postDelayed(this.reconnectTask, 5*1000L);
    }
    else
    {
      String str = currentPath();
      printLogMessage(getGeneralLogInfo(this.tag, str, LogType.Abnormal_Disconnect, null, true));
      // In ENTER_UPGRADE_MODE or UPGRADE_SUCCESS the link drop is expected, because the device
      // resets after either step. It is not treated as an error.
      if ((this.upgradeStatus == DeviceUpgradeStatus.ENTER_UPGRADE_MODE) || (this.upgradeStatus == DeviceUpgradeStatus.UPGRADE_SUCCESS))
      {
        if (DeviceUpgradeStatus.UPGRADE_SUCCESS == this.upgradeStatus) {
          // advanceWorkflow sets UPGRADE_SUCCESS by direct assignment without calling back, so
          // success is only reported to the callback here, once the link has dropped.
          setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_SUCCESS, 0);
        }
        // FREE is required by connect and connectByAddress, so this lets the caller start the next
        // connection to the device in upgrade mode.
        this.connectStatus = ConnectStatus.FREE;
        if ((getUpgradeCallback() != null) && (this.upgradeStatus == DeviceUpgradeStatus.ENTER_UPGRADE_MODE)) {
          getUpgradeCallback().onComplete(this.tag);
        }
      }
      else {
    	// Code 24 reports a disconnect with no retries left; it becomes 23 when the adapter is
    	// off, and in that case the parser is also released.
    	int error = 24;
        if (!BluetoothAdapterManager.getInstance().isEnabled())
        {
          release();
          error = 23;
        }
        setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, error);
      }
    }
  }
  
  /**
   * Starts with status UNKNOWN and no device or GATT object; the parser is bound to parserCallback
   * here, before any connect call starts parsing.
   */
  public UpgradeTask(Context context, String name, Queue queue, File firmwareFile)
  {
    super(name);
    super.initSession(context, name, queue);
    this.upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
    this.retryCount = 0;
    this.bluetoothDevice = null;
    this.gattConnection = null;
    this.firmwareFile = firmwareFile;
    this.fileParser = new FileParser(this.parserCallback);
  }
  
  
  
  private void updateProgress(int imageSize, int frameCount, int currentFrame)
  {
    int newProgress = DataParser.calculateProgress(frameCount, currentFrame);
    // Progress only moves forward: a value equal to or below the current one is dropped, so
    // repeated frame indexes never send a message.
    if ((this.progress != newProgress) && (this.progress<newProgress)) {
      this.progress = newProgress;
      // arg1 = 3 marks a progress message for handleMessage
      Message message = this.handler.obtainMessage();
      message.arg1 = 3;
      message.arg2 = this.progress;
      this.handler.sendMessage(message);
    }
  }
  
  /**
   * Builds and writes the bytes for one workflow step. A null command fails the upgrade with code
   * -1 and cancels the session, and any command not listed here cancels it as well.
   */
  void executeCommand(CommandType currentCommand)
  {
    if (currentCommand == null) {
      printLogMessage(getGeneralLogInfo(this.tag, "failed to handle working flow,program exception....", LogType.Upgrade_Message, null, false));
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, -1);
      disconnectWith(DisconnectStatus.CANCEL);
    }
    else
    {
      switch (currentCommand)
      {
      case SET_INDICATE_FOR_CHARACTERISTICS: 
        // The flags are reset because handleLoginPacket needs both indicateEnabled and
        // loginReceived to be set again for this connection before it moves on.
        this.indicateEnabled = false;
        this.loginReceived = false;
        this.imageReady = false;
        List cmdList;
        // A device already in upgrade mode on the UPGRADE protocol is only given the enable list.
        // Otherwise "1531" is sent along with it.
        if ((DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == this.upgradeStatus) && (ProtocolType.UPGRADE == this.protocolType))
        {
          sendPacketList(null, deviceProfile.getEnableCharacteristics());
        }
        else
        {
          cmdList = new ArrayList();
          cmdList.add("1531");
          sendPacketList(cmdList, deviceProfile.getEnableCharacteristics());
        }
        break;
      case WRITE_IMAGE_SIZE_COMMAND:
  	     BleLogger.log(this,"upgrade Process >> write image size and check model to device.....", 3);
  	     // image size (little endian) followed by the model name padded to 8 characters
  	     String modelName = this.deviceModel;
  	     int nameSize = modelName.length();
  	     // Names shorter than 8 characters are padded with spaces, and longer names are kept in
  	     // full. For example, "AB" becomes "AB" plus six spaces, giving 12 bytes with the size.
  	     for (int i = nameSize; i < 8; i++) {
  	        modelName = modelName + " ";
  	     }
  	     byte[] nameByte = modelName.getBytes();
  	     byte[] pktByte = new byte[nameByte.length + 4];
  	     ByteBuffer b = ByteBuffer.allocate(4);
  	     b.order(ByteOrder.LITTLE_ENDIAN);
  	     // imageSize 0x00012345 becomes the bytes 45 23 01 00. These are the first 4 bytes of the
  	     // packet, and the name follows at offset 4.
  	     b.asIntBuffer().put(this.imageSize);
  	     byte[] sizeByte = b.array();
  	     System.arraycopy(sizeByte, 0, pktByte, 0, sizeByte.length);
  	     System.arraycopy(nameByte, 0, pktByte, sizeByte.length, nameByte.length);
  	     writePacket(pktByte, A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
  	    break;
      case WRITE_INIT_DFU_COMMAND:
    	    BleLogger.log(this,"write init data to device.....", 3);
    	    // The packet is 3 bytes: 8, then the two low bytes of 6 in little-endian order, giving
    	    // {8, 6, 0}.
    	    byte[] initByte = new byte[3];
    	    initByte[0] = 8;
    	   
    	    ByteBuffer b1 = ByteBuffer.allocate(4);
    	    b1.order(ByteOrder.LITTLE_ENDIAN);
    	    b1.asIntBuffer().put(6);
    	    byte[] crcByte = b1.array();
    	    // Only 2 of the 4 buffer bytes are copied, because initByte has room for exactly 2
    	    // after the leading byte.
    	    System.arraycopy(crcByte, 0, initByte, 1, 2);
    	    writePacket(initByte, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    	    break;
      case WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND:
    	    byte[] receiveCmd = { 3 };
    	   
    	    writePacket(receiveCmd, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    	    return;
      case WRITE_VALIDATE_FIRMWARE_COMMAND:
    	    byte[] validateCmd = { 4 };
    	   
    	    writePacket(validateCmd, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    	    return;
      case WRITE_ACTIVATE_AND_RESET_COMMAND:
    	    byte[] resetCmd = { 5 };
    	   
    	    writePacket(resetCmd, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    	    return;
      case WRITE_UPGRADE_MODE_TO_DEVICE: 
    	    // This status is what makes handleDisconnect treat the link drop that follows as
    	    // completion, calling onComplete instead of retrying.
    	    setUpgradeStatus(DeviceUpgradeStatus.ENTER_UPGRADE_MODE, 0);
    	   
    	    this.loginReceived = false;
    	    flushWrites();
    	    break;
      case WRITE_START_DFU_COMMAND:
    		// The opcode 1 is followed by the image type that setFirmwareInfo stored; it must be
    		// called before this step is reached.
    		byte[] pkt = { 1, (byte)this.imageType };
    	    writePacket(pkt, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        break;
      case WRITE_FILE_DATA_TO_DEVICE:
          BleLogger.clearLog();
          this.writeBusy = false;
          // For example, with 100 frames in total and 60 left, this reports frame 40 before the
          // 41st frame is removed and written.
          int currentFrameCount = this.frameCount - this.frames.size();
          BleLogger.log(this, "hex file frame count:" + this.frameCount + "; current frame number:" + currentFrameCount, 3);
          updateProgress(this.imageSize, this.frameCount, currentFrameCount);
          byte[] packet = (byte[])this.frames.remove(0);
          // Data frames use write-without-response, while every control-point command above waits
          // for a response.
          writePacket(packet, A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
          break;
      case WAITING_TO_RECEIVE_DATA:
    	    BleLogger.log(this,"waiting to receive the measure data ...", 2);
    	    break;
      default: 
        disconnectWith(DisconnectStatus.CANCEL);
      }
    }
  }
  
  /**
   * Once the status is UPGRADE_FAILURE, every later change is ignored, so the first failure code
   * is the one reported. Code that assigns upgradeStatus directly bypasses this check.
   */
  void setUpgradeStatus(com.calrovia.ble.bean.constant.DeviceUpgradeStatus upgradeStatus, int code)
  {
    if (DeviceUpgradeStatus.UPGRADE_FAILURE != this.upgradeStatus)
    {
      this.upgradeStatus = upgradeStatus;
      if (getUpgradeCallback() != null) {
        getUpgradeCallback().onStatusChanged(this, this.tag, upgradeStatus, code);
      }
    }
  }
  
  private void sendWechatPackets(List<String> packets, MeasureDataPacket packetType)
  {
    if ((packets != null) && (packets.size() > 0))
    {
      UUID serviceUUID = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
      UUID wechatCharactUUID = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
      for (int i = 0; i < packets.size(); i++)
      {
        // Square brackets are stripped from each entry before it is sent, whatever the protocol
        // type is.
        String packet = packets.get(i).toString().replace("[", "").replace("]", "");
        
        sendPacket(packet, serviceUUID, wechatCharactUUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, PacketProfile.PACKET_RESPONSE_COMMAND, packetType);
      }
    }
  }
  
  /**
   * Called with the device's reply, bs, after a step. It advances currentCommand and sends the
   * next step only when that step's data is ready, and otherwise leaves the step to be resumed
   * from elsewhere.
   */
  void advanceWorkflow(byte[] bs, UUID uuid)
  {
     if (this.currentCommand == CommandType.WRITE_START_DFU_COMMAND) {
       this.currentCommand = nextCommand();
       // The image size needs the parsed file. If parsing has not finished,
       // UpgradeTaskParseListener sends this step once frames arrive.
       if(this.currentCommand==CommandType.WRITE_IMAGE_SIZE_COMMAND)
       {
    	   // If the file has not been parsed yet, nothing is sent here, and onFileParsed runs this
    	   // step once it sees WRITE_IMAGE_SIZE_COMMAND as current.
    	   if(this.frames!=null&&this.frames.size()>0&&this.imageSize>0)
    	   {
    		   executeCommand(this.currentCommand);
    	   } 
    	   else
    	   {
    		   BleLogger.log(this , "Waiting for hex file processor.....," ,3);
    	   }
       }								
       else
       {
    	 // Any step other than the image size right after start DFU breaks the order the device
    	 // expects, so the session is cancelled.
    	 disconnectWith(DisconnectStatus.CANCEL);
       }
    } else if (this.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
      this.currentCommand = nextCommand();
      if (this.imageReady)
      {
        executeCommand(this.currentCommand);
      }
    } else if (this.currentCommand == CommandType.WRITE_INIT_DFU_COMMAND) {
      this.initDone = false;
      CommandType initCommand = nextCommand();
      executeCommand(initCommand);
    } else if (this.currentCommand == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND) {
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADING, 0);
      CommandType nextCommand = nextCommand();
      executeCommand(nextCommand);
    } else if (this.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
      // While frames remain, each reply sends one more frame; an empty list ends the data phase
      // and moves on to the next command.
      if (this.frames.size() > 0) {
        this.packetCounter += 1;
        
        // every sixth packet is only sent on when writeBusy is set
        if ((this.packetCounter > 0) && (this.packetCounter % 6 == 0)) {
          if (this.writeBusy) {
            executeCommand(this.currentCommand);
          }
        }
        else {
          executeCommand(this.currentCommand);
        }
      }
      else
      {
        BleLogger.endLog();
        
        this.currentCommand = nextCommand();
        if (this.initDone) {
          executeCommand(this.currentCommand);
        }
      }
    } else if (this.currentCommand == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND) {
      // A reply whose first byte is 5, matching the opcode sent for this step, or no reply at all,
      // counts as success; any other reply resends the command. A non-null bs must hold at least
      // one byte.
      if ((bs == null) || (5 == bs[0])) {
        this.currentCommand = nextCommand();
        this.upgradeStatus = DeviceUpgradeStatus.UPGRADE_SUCCESS;
      }
      else {
        printLogMessage(getSupperLogInfo(this.address, "resend activate and reset command...", LogType.Program_Exception, null, true));
        
        executeCommand(this.currentCommand);
      }
    }
  }

  
  private void writePacket(byte[] data, UUID cmdUUID, int type)
  {

	  // Writes lock on the task, so the UUID choice and the send-then-flush pair are not
	  // interleaved when writes come from callbacks on different threads.
	  synchronized(UpgradeTask.this)
      {
	    	  int writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
	          // Any type other than WRITE_TYPE_NO_RESPONSE is normalized to WRITE_TYPE_DEFAULT.
	          if (BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE != type) {
	            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
	          }
	          UUID serviceUUID = null;
	          UUID charactUUID = null;
	          // WeChat-style protocols always use the WeChat write characteristic and ignore
	          // cmdUUID. UPGRADE uses the DFU service with cmdUUID, and any other protocol leaves
	          // both UUIDs null.
	          if ((this.protocolType == ProtocolType.A5)
	                  ||(this.protocolType == ProtocolType.WECHAT_PEDOMETER)
	                  ||(this.protocolType == ProtocolType.WECHAT_CALL_PEDOMETER))
	          {
	            serviceUUID = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
	            charactUUID = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
	          }
	          else if (this.protocolType == ProtocolType.UPGRADE)
	          {
	              serviceUUID = A6Constants.DEVICE_DFU_SERVICE_UUID;
	              charactUUID = cmdUUID;
	          }
	          sendPacket(data, serviceUUID, charactUUID, writeType, PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
	          flushWrites();
      }
  }
  
  /**
   * Stops the workflow and session, then resets retryCount so a later connection starts with a
   * full set of retries. REQUEST skips closeConnection, because cancelUpgrade has already called
   * disconnect.
   */
  void disconnectWith(DisconnectStatus status)
  {
    super.stopWorkflow();
    super.closeSession();
    this.retryCount = 0;
    if (DisconnectStatus.REQUEST != status) {
      closeConnection(status);
    }
  }
  
  void handleLoginPacket(String data)
  {
    // After spaces are removed, the string needs at least 16 characters: characters 8 to 12 are
    // read as a hex id and 12 to 16 as the update mode.
    data = data.replace(" ", "");
    
    // For example, "2711" at characters 8 to 12 parses to 0x2711, which is 10001, so the packet is
    // taken as a login packet.
    int prepId = Integer.valueOf(data.substring(8, 12), 16).intValue();
    String updateMode = data.substring(12, 16);
    List<String> packetList = new ArrayList<String>();
    // 10001 identifies the login packet
    if (10001 != prepId)
    {
      printLogMessage(getGeneralLogInfo(this.tag, "not login packet,close characteristic.....", LogType.Upgrade_Message, null, true));
      List<String> packetList1 = new ArrayList();
      packetList1.add("FEC8");
      sendWechatPackets(packetList1, MeasureDataPacket.UNKNOWN);
    }
    else
    {
      packetList = CommandPackets.buildUpdateModeCommands(updateMode);
      if ((packetList == null) || (packetList.size() == 0))
      {
        disconnectWith(DisconnectStatus.CANCEL);
      }
      else
      {
        sendWechatPackets(packetList, MeasureDataPacket.UNKNOWN);
          
        this.loginReceived = true;
        // The step only advances when indicate setup has finished and the task is still at
        // SET_INDICATE_FOR_CHARACTERISTICS; a login packet seen later just logs a repeat.
        if ((this.indicateEnabled)&&(this.currentCommand == CommandType.SET_INDICATE_FOR_CHARACTERISTICS))
        {
          this.currentCommand = nextCommand();
          if (this.currentCommand == CommandType.WRITE_UPGRADE_MODE_TO_DEVICE) {
            executeCommand(this.currentCommand);
          }      
          else
          {
            String errorMessage = "failed to write upgrade command,program exception...." + currentPath();
            printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, false));
            disconnectWith(DisconnectStatus.CANCEL);
          }
        }
        else
        {
          printLogMessage(getGeneralLogInfo(this.tag, "repeat receive the login packet.....", LogType.Upgrade_Message, null, false));
        }
      }
    }
  }
  
  @Override
  protected String getOperatingPath()
  {
    // Only the DFU control steps report a path. For example, "operating/a/command" becomes "a",
    // and every other command returns null.
    if ((this.currentCommand == CommandType.WRITE_START_DFU_COMMAND)||(this.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND)||(this.currentCommand == CommandType.WRITE_INIT_DFU_COMMAND)||(this.currentCommand == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND)||(this.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND)||(this.currentCommand == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND))
    {
      String path = currentPath();
      return path.replace("operating/", "").replace("/command", "");
    }
    return null;
  }

  @Override
  public void cancelUpgrade()
  {
    // A finished upgrade is not marked as failed. Otherwise code 23 is used when Bluetooth is off
    // or turning off, and 26 for a cancel by the user.
    if (DeviceUpgradeStatus.UPGRADE_SUCCESS != this.upgradeStatus)
    {
    	LsBleManager.getInstance();
		int currentBluetoothState = LsBleManager.currentBluetoothState;
		if(currentBluetoothState==BluetoothAdapter.STATE_OFF||currentBluetoothState==BluetoothAdapter.STATE_TURNING_OFF){
			setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
			String errorMessage="cancel device upgrade process by bluetooth off...";
			printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));		
		}
		else
		{
	      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 26);
	      String errorMessage="cancel device upgrade process by user...";
		  printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
		   
		}
    }
    // The parser is cancelled and the link is dropped before disconnectWith(REQUEST), which then
    // skips closeConnection.
    release();
    super.disconnect();
    disconnectWith(DisconnectStatus.REQUEST);
  }
  
  /**
   * Reconnects in the same mode as the original attempt: CONNECT_UPGRADE_MODE_DEVICE uses
   * UPGRADING and CONNECT_DEVICE uses ENTER_UPGRADE_MODE. Any other status fails with 24.
   */
  @Override
  protected void onReconnect()
  {
    if (!BluetoothAdapterManager.getInstance().isEnabled())
    {
      String errorMessage = "no permission to reconnect upgrade device,ble status error...";
      printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
      disconnectWith(DisconnectStatus.CANCEL);
    }
    else if (DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == this.upgradeStatus)
    {
      resetConnection();
      this.retryCount += 1;
      String errorMessage = "reconnect upgrade device[" + this.address + "] ;count=" + this.retryCount;
      printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Reconnect_Message, null, true));
      
      // Set to FREE before startConnect, so the reconnect starts from the same idle state that
      // connect and connectByAddress require.
      this.connectStatus = ConnectStatus.FREE;
      super.startConnect(this.tag, this.connectQueue, this.connectCallback, ConnectStatus.UPGRADING);
    }
    else if (DeviceUpgradeStatus.CONNECT_DEVICE == this.upgradeStatus)
    {
      resetConnection();
      this.retryCount += 1;
      String errorMessage = "reconnect upgrade device[" + this.address + "] ;count=" + this.retryCount;
      printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Reconnect_Message, null, true));
      
      this.connectStatus = ConnectStatus.FREE;
      super.startConnect(this.tag, this.connectQueue, this.connectCallback, ConnectStatus.ENTER_UPGRADE_MODE);
    }
    else
    {
      String errorMessage = "failed to reconnect upgrade device,status error=" + this.upgradeStatus;
      printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 24);
      disconnectWith(DisconnectStatus.CANCEL);
    }
  }
  
  @Override
  protected void onConnectTimeout()
  {

    // The session is closed first in both branches. When the adapter is on, the timeout goes
    // through handleDisconnect, so the same retry limit applies as for a dropped link.
    closeSession();
    if (!BluetoothAdapterManager.getInstance().isEnabled()) {
      String errorMessage = "connect timeout,failed to upgrade device,ble status error...";
      printLogMessage(getGeneralLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
      disconnectWith(DisconnectStatus.CANCEL);
    }
    else {
      closeGatt();
      handleDisconnect();
    }
  }
  
  @Override
  protected void handleMessage(Message msg)
  {
    // Messages are dropped when no progress listener is set; only arg1 3, which updateProgress
    // sends, is handled.
    if ((msg == null) || (this.progressListener == null)) {
      return;
    }
    if (3 == msg.arg1) {
      this.progressListener.onProgress(this.tag, msg.arg2);
    }
  }
  
  @Override
  public String getDeviceName()
  {
    return this.tag;
  }

  @Override
  public void onNotify(PushMessage measureData) {}
  
  /**
   * Stores the values that the start DFU step (image type) and the image size step (model name)
   * write; both must be set before the connection reaches those steps.
   */
  public void setFirmwareInfo(int imageType, String deviceModel)
  {
    this.imageType = imageType;
    this.deviceModel = deviceModel;
  }
  
  @Override
  public void connectByAddress(String address, Queue queue, ConnectStatus connectStatus)
  {
    // A second connect is ignored while the task is not FREE; handleDisconnect and onReconnect set
    // FREE again.
    if (ConnectStatus.FREE != this.connectStatus)
    {
      String errorMessage = "no permission to connect again,status error >>" + connectStatus + "; currentStatus:" + this.connectStatus;
      printLogMessage(getSupperLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      return;
    }
    // A missing file, or a path that is not a regular file, fails with code 2 before any
    // connection is opened.
    if ((this.firmwareFile == null) || (!this.firmwareFile.exists()) || (!this.firmwareFile.isFile()))
    {
      String errorMessage = "failed to upgrade device,file error...";
      printLogMessage(getSupperLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
      disconnectWith(DisconnectStatus.CANCEL);
      
      return;
    }
    this.connectQueue = new LinkedList(queue);
    // frames is cleared before parsing starts, so advanceWorkflow waits for onFileParsed instead
    // of sending data left from an earlier run.
    this.frames = null;
    this.fileParser.parse(this.firmwareFile, this.tag);
    this.connectStatus = connectStatus;
    // The status is assigned directly first, so a failure left from an earlier run is replaced
    // before setUpgradeStatus checks it, and this status change is reported to the callback.
    this.upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
    if (ConnectStatus.ENTER_UPGRADE_MODE == connectStatus) {
      this.upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
    }
    setUpgradeStatus(this.upgradeStatus, 0);
    
    this.address = address;
    this.bleConnection = new PacketProfileResolver(this.tag, this.bleCallback);
    super.startConnect(address, queue, this.connectCallback, connectStatus);
  }
  
  /**
   * Same checks and setup as connectByAddress, with the address taken from the device.
   */
  @Override
  public void connect(BluetoothDevice device, Queue queue, boolean isReconnect, ConnectStatus connectStatus)
  {
    if (ConnectStatus.FREE != this.connectStatus)
    {
      String errorMessage = "no permission to connect device again,status error >>" + connectStatus + "; currentStatus:" + this.connectStatus;
      printLogMessage(getSupperLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      return;
    }
    if ((this.firmwareFile == null) || (!this.firmwareFile.exists()) || (!this.firmwareFile.isFile()))
    {
      String errorMessage = "failed to upgrade device,file error...";
      printLogMessage(getSupperLogInfo(this.tag, errorMessage, LogType.Upgrade_Message, null, true));
      
      setUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
      disconnectWith(DisconnectStatus.CANCEL);
      return;
    }
    this.connectQueue = new LinkedList(queue);
    this.frames = null;
    this.fileParser.parse(this.firmwareFile, this.tag);
    this.connectStatus = connectStatus;
    this.upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
    if (ConnectStatus.ENTER_UPGRADE_MODE == connectStatus) {
      this.upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
    }
    setUpgradeStatus(this.upgradeStatus, 0);
    
    this.address = device.getAddress();
    this.bleConnection = new PacketProfileResolver(this.tag, this.bleCallback);
    super.startConnect(this.address, queue, this.connectCallback, connectStatus);
  }
  
  @Override
  public DeviceUpgradeStatus getUpgradeStatus(){
	  return upgradeStatus;
  }

  
  @Override
  protected void onCharacteristicWrite(BluetoothGattMessage message) {}
  
  @Override
  protected void onDataUpdate(BluetoothGattMessage message) {}
  
  @Override
  protected void onCharacteristicChanged(BluetoothGattMessage message) {}
  

  
  /**
   * Every incoming packet is accepted, whatever its service or type.
   */
  @Override
  protected boolean acceptPacket(UUID service, int type, byte[] message)
  {
    return true;
  }
  
  /**
   * Cancels any parse still running and drops the parser, so an onFileParsed result should not
   * arrive after release.
   */
  @Override
  public void release()
  {
    super.release();
    if (this.fileParser != null)
    {
      this.fileParser.cancel();
      this.fileParser = null;
    }
  }
  
  @Override
  public int getRetryCount(){
	  return this.retryCount;
  }
}
