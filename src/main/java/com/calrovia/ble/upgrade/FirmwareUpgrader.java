/*
 * Runs a firmware upgrade of one BLE device over a GATT DFU service. connectDevice or
 * connectAddress load the image list from the upgrade file, build a fixed command queue and start
 * the connection; after that, executeCommand sends the write for each command and onWriteComplete
 * decides when to move on. The queue holds one block of start, header, init, receive, data-frame
 * and validate commands per image, then a single activate-and-reset. frameChunks, currentFrame and
 * the acknowledgement flags are shared between those two methods, and progress is posted through
 * the handler. Retries happen only while still connecting, and results go through
 * updateUpgradeStatus, where a failure normally stays final.
 */
package com.calrovia.ble.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Message;

import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.bean.constant.ProtocolType;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.gatt.BluetoothGattMessage;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.file.FileParseListener;
import com.calrovia.ble.core.log.BleLogger;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.core.push.message.PushMessage;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.DataParser;
import com.calrovia.ble.data.OtaFileInfo;
import com.calrovia.ble.data.OtaFileReader;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.command.CommandItem;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.codec.PacketProfileResolver;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.calrovia.ble.protocol.session.BaseGattCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class FirmwareUpgrader extends BaseDeviceSession {
	/**
	 * Current upgrade phase; it also chooses between retrying and failing in handleDisconnect and
	 * reconnect.
	 */
	private DeviceUpgradeStatus upgradeStatus;
	private String firmwareVersion;
	private int firmwareType;
	private File upgradeFile;
	/**
	 * Image currently being sent, taken off the head of remainingFiles by prepareFirmware.
	 */
	OtaFileInfo firmwareFile;
	/**
	 * Byte arrays of the active image still waiting to be written; WRITE_FILE_DATA_TO_DEVICE
	 * removes one per write.
	 */
	List frameChunks;
	/**
	 * Images left after the active one was removed; its size sets how many DFU blocks
	 * buildCommandQueue adds.
	 */
	List<OtaFileInfo> remainingFiles;
	boolean indicateReady;
	boolean validateSent;
	boolean characteristicsSet;
	boolean dataEndSent;
	/**
	 * Set on the first write completion of the image header; the second completion advances the
	 * queue.
	 */
	boolean imageSizeAcked = false;
	boolean frameAcked;
	int imageSize;
	/**
	 * Total frames over every image in the file, used as the denominator for progress.
	 */
	int frameCount;
	private int currentFrame;
	/**
	 * Frame writes completed since the last image ended; every sixth one is gated on frameAcked.
	 */
	int frameBlockCount;
	ProtocolType protocolType;
	private int fileIndex;
	/**
	 * Two-step flag for the end of the data frames; cleared when the init command completes.
	 */
	boolean pendingAck;
	PacketProfileResolver deviceConfig;
	/**
	 * Separate LinkedList copy of the built command sequence, handed to startConnect again on each
	 * reconnect.
	 */
	private Queue commandQueue;

	private FileParseListener connectListener = new FirmwareUpgraderParseListener(
			this);
	private BaseGattCallback gattListener = new FirmwareUpgraderGattCallback(this);

	/**
	 * Keeps only the file here; parsing waits until a connect call runs prepareFirmware.
	 */
	public FirmwareUpgrader(Context context, String deviceMac,
			Queue connectParam, File file) {
		super(deviceMac);
		// Listeners are nulled after initialize and the reconnect counter starts at zero, so no
		// events reach a listener set by the base session.
		super.initialize(context, deviceMac, connectParam);
		upgradeStatus = DeviceUpgradeStatus.UNKNOWN;
		reconnectCount = 0;
		dataListener = null;
		stateListener = null;
		upgradeFile = file;
	}

	@Override
	public void connectDevice(BluetoothDevice device, Queue connectParam,
			boolean statusListener, ConnectStatus status) {
		// Only an idle session may start; any other state is logged and the call does nothing.
		if (ConnectStatus.FREE != this.status) {
			String path = "no permission to connect device again,status error >>"
					+ status + "; currentStatus:" + this.status;
			this.printLogMessage(this.getSupperLogInfo(this.deviceName, path,
					LogType.Upgrade_Message, null, true));
			return;
		}
		// prepareFirmware must run before buildCommandQueue because it fills remainingFiles; if it
		// fails, the method returns with status left unchanged.
		this.prepareFirmware();
		if (this.firmwareFile == null) {
			return;
		}
		this.status = status;
		this.upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
		// Connecting with ENTER_UPGRADE_MODE reports CONNECT_DEVICE, and any other status reports
		// CONNECT_UPGRADE_MODE_DEVICE; reconnect maps these two phases back to connect statuses.
		if (ConnectStatus.ENTER_UPGRADE_MODE == status) {
			this.upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
		}
		this.updateUpgradeStatus(this.upgradeStatus, 0);
		Queue commands = this.buildCommandQueue();
		// The copy is a distinct object from the queue given to startConnect, so the first
		// connection and later reconnects do not share one queue instance.
		this.commandQueue = new LinkedList(commands);
		this.deviceAddress = device.getAddress();
		super.startConnect(this.deviceAddress, commands, this.gattListener, status);
	}

	@Override
	public void connectAddress(String deviceMac, Queue connectParam, ConnectStatus status) {
		if (ConnectStatus.FREE != this.status) {
			String message = "no permission to connect again,status error >>"
					+ status + "; currentStatus:" + this.status;
			this.printLogMessage(this.getSupperLogInfo(this.deviceName,
					message, LogType.Upgrade_Message, null, true));
			return;
		}
		this.prepareFirmware();
		if (this.firmwareFile == null) {
			return;
		}
		Queue commands = this.buildCommandQueue();
		this.commandQueue = new LinkedList(commands);
		this.status = status;
		this.upgradeStatus = DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE;
		if (ConnectStatus.ENTER_UPGRADE_MODE == status) {
			this.upgradeStatus = DeviceUpgradeStatus.CONNECT_DEVICE;
		}
		this.updateUpgradeStatus(this.upgradeStatus, 0);
		this.deviceAddress = deviceMac;
		super.startConnect(deviceMac, commands, this.gattListener, status);
	}

	/**
	 * Allows a retry only while Bluetooth is available, the phase is one of the two connect
	 * phases, and reconnectCount is at most 4. reconnect increments the count, so at most five
	 * reconnects are attempted, counts 0 through 4.
	 */
	private boolean canRetryConnect() {
		if (!BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
			return false;
		}
		if (DeviceUpgradeStatus.CONNECT_DEVICE != this.upgradeStatus
				&& DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE != this.upgradeStatus) {
			return false;
		}
		if (this.reconnectCount <= 4) {
			return true;
		}
		return false;
	}

	final void handleDisconnect() {
		// Any pending reconnect is cancelled first, so repeated disconnects leave at most one
		// delayed retry queued.
		this.handler.removeCallbacks(this.reconnectTask);
		if (this.canRetryConnect()) {
			this.handler.postDelayed(this.reconnectTask, 5000L);
		} else {
			String message = this.getDevicePath();
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					message, LogType.Abnormal_Disconnect, null, true));
			// Dropping the link after entering upgrade mode or after success is expected; the
			// session goes back to FREE instead of failing.
			if (DeviceUpgradeStatus.ENTER_UPGRADE_MODE == this.upgradeStatus
					|| DeviceUpgradeStatus.UPGRADE_SUCCESS == this.upgradeStatus) {
				if (DeviceUpgradeStatus.UPGRADE_SUCCESS == this.upgradeStatus) {
					this.updateUpgradeStatus(
							DeviceUpgradeStatus.UPGRADE_SUCCESS, 0);
				}
				this.status = ConnectStatus.FREE;
				if (this.getStatusListener() != null
						&& DeviceUpgradeStatus.ENTER_UPGRADE_MODE == this.upgradeStatus) {
					this.getStatusListener().onEnterUpgradeMode(this.deviceName);
				}
			} else {
				// Other disconnects end in failure with code 24. If the adapter is off, the code
				// is 23 and resources are released.
				int code = 24;
				if (!BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
					code = 23;
					this.releaseResources();
				}
				this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE,
						code);
			}
		}

	}

	/**
	 * Loads the image list, logs each entry, sums frames over all images, then makes the first
	 * image active with its frames and size. If the list is null or empty, the upgrade fails with
	 * code 2 and disconnects.
	 */
	private void prepareFirmware() {
		this.remainingFiles = OtaFileReader.loadOtaFiles(this.upgradeFile, "GBF-2008-BF");
		if (this.remainingFiles != null && this.remainingFiles.size() > 0) {
			Iterator model = this.remainingFiles.iterator();
			while (model.hasNext()) {
				OtaFileInfo info = (OtaFileInfo) model.next();
				String message = "#onScaleFirmwareUpdate=" + info.getUpgradeType()
						+ "; size=" + info.getFileSize();
				this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
						message, LogType.Upgrade_Message, null, true));
			}
			this.fileIndex = 0;
			this.frameCount = 0;
			this.currentFrame = 0;
			// Example: if split gives 3 frames for the first image and 2 for the second,
			// frameCount is 5, so progress covers both images.
			for (int i = 0; i < this.remainingFiles.size(); ++i) {
				byte[] info3 = ((OtaFileInfo) this.remainingFiles.get(i))
						.getFileData();
				List frames = ByteUtils.split(info3, 20);
				this.frameCount += frames.size();
			}
			this.firmwareFile = (OtaFileInfo) this.remainingFiles
					.remove(this.fileIndex);
			byte[] info1 = this.firmwareFile.getFileData();
			this.frameChunks = ByteUtils.split(info1, 20);
			this.imageSize = this.firmwareFile.getFileSize();
		} else {
			this.firmwareFile = null;
			this.printLogMessage(this.getSupperLogInfo(this.deviceName,
					"failed to upgrade device,file error...",
					LogType.Upgrade_Message, null, true));
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 2);
			this.disconnectWithStatus(DisconnectStatus.CANCEL);
		}

	}

	/**
	 * With a btVersion, the header is little-endian: a 4-byte size, a 4-byte model (zero-padded or
	 * cut), the btVersion bytes and a 2-byte CRC16, trimmed to the bytes written. Example: a
	 * 4-byte btVersion gives 4+4+4+2 = 14 bytes. More than 10 btVersion bytes overflow the 20-byte
	 * buffer.
	 */
	private byte[] buildImageHeader() {
		byte[] result = null;
		if (this.firmwareFile != null && this.firmwareFile.getBtVersion() != null) {
			ByteBuffer buffer = ByteBuffer.allocate(20).order(
					ByteOrder.LITTLE_ENDIAN);
			buffer.putInt(this.firmwareFile.getFileSize());
			byte[] version = this.firmwareFile.getDeviceModel().getBytes();
			// model field is fixed at 4 bytes, longer values are cut
			byte[] source = new byte[4];
			System.arraycopy(version, 0, source, 0, version.length <= 4 ? version.length
					: 4);
			buffer.put(source);
			buffer.put(this.firmwareFile.getBtVersion());
			buffer.putShort((short) this.firmwareFile.getCrc16());
			result = Arrays.copyOf(buffer.array(), buffer.position());
		} else {
			// Without a btVersion, firmwareVersion from setFirmwareInfo must be non-null. It is
			// padded with spaces to 8 characters but never cut. Example: "1.2" becomes "1.2     ",
			// so the result is the 4-byte little-endian imageSize plus 8 bytes, 12 in all.
			String paddedVersion = this.firmwareVersion;
			for (int length = paddedVersion.length(); length < 8; ++length) {
				paddedVersion = paddedVersion + " ";
			}
			byte[] versionBytes = paddedVersion.getBytes();
			ByteBuffer sizeBuffer = ByteBuffer.allocate(4);
			sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// The int view uses the byte buffer's little-endian order because it is created after
			// order() is set.
			sizeBuffer.asIntBuffer().put(this.imageSize);
			byte[] array = sizeBuffer.array();
			result = new byte[array.length + versionBytes.length];
			System.arraycopy(array, 0, result, 0, array.length);
			System.arraycopy(versionBytes, 0, result, array.length, versionBytes.length);
		}
		return result;
	}

	/**
	 * Sequence: connect, indicate setup, the DFU blocks, activate, then wait. The same CommandItem
	 * objects are added for every block.
	 */
	private Queue buildCommandQueue() {
		Queue queue = new LinkedList();
		CommandItem connectCmd = new CommandItem(CommandType.CONNECT_DEVICE,
				null);
		CommandItem irqCmd = new CommandItem(
				CommandType.SET_INDICATE_FOR_CHARACTERISTICS,
				null);
		CommandItem startDFU = new CommandItem(
				CommandType.WRITE_START_DFU_COMMAND,
				null);
		CommandItem sendImageSize = new CommandItem(
				CommandType.WRITE_IMAGE_SIZE_COMMAND,
				null);
		CommandItem InitDFU = new CommandItem(
				CommandType.WRITE_INIT_DFU_COMMAND,
				null);
		CommandItem receiveImage = new CommandItem(
				CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND,
				null);
		CommandItem validateCmd = new CommandItem(
				CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND,
				null);
		CommandItem activeCmd = new CommandItem(
				CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND,
				null);
		CommandItem fileData = new CommandItem(
				CommandType.WRITE_FILE_DATA_TO_DEVICE,
				null);
		CommandItem waiting = new CommandItem(
				CommandType.WAITING_TO_RECEIVE_DATA,
				null);
		queue.add(connectCmd);
		queue.add(irqCmd);

		// remainingFiles no longer holds the active image here, so size()+1 adds one six-command
		// block per image in the file, one for a one-image file.
		if (this.remainingFiles != null) {
			for(int i = 0;i<this.remainingFiles.size()+1;i++){
				queue.add(startDFU);
				queue.add(sendImageSize);
				queue.add(InitDFU);
				queue.add(receiveImage);
				queue.add(fileData);
				queue.add(validateCmd);
			}
		}
		queue.add(activeCmd);
		queue.add(waiting);
		return queue;
	}

	/**
	 * Posts progress only when the value rises, so listeners see a non-decreasing series. Example:
	 * a stored 40 ignores a new 40 or 39 and sends 41.
	 */
	private void updateProgress(int imageSize, int frameCount, int currentFrame) {
		int progress1 = DataParser.calculateProgress(frameCount, currentFrame);
		if (this.progress != progress1 && this.progress < progress1) {
			this.progress = progress1;
			// arg1 == 3 marks a progress update for handleMessage
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 3;
			msg.arg2 = this.progress;
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * A null command counts as a program error: it fails with code -1 and cancels the connection.
	 */
	void executeCommand(CommandType currentCommand) {
		if (currentCommand == null) {
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					"failed to handle working flow,program exception....",
					LogType.Upgrade_Message, null, false));
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, -1);
			this.disconnectWithStatus(DisconnectStatus.CANCEL);
		} else {
			switch (currentCommand) {
			case SET_INDICATE_FOR_CHARACTERISTICS:
				// These flags are cleared before indicate setup, so a reconnect starts the
				// handshake from a clean state.
				this.indicateReady = false;
				this.characteristicsSet = false;
				this.imageSizeAcked = false;
				if (DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == this.upgradeStatus
						&& ProtocolType.UPGRADE == this.protocolType) {
					this.setIndicateForCharacteristics((List) null, gattConnection.getGatt());
				} else {
					ArrayList connectedDevices = new ArrayList();
					connectedDevices.add("1531");
					this.setIndicateForCharacteristics(connectedDevices, gattConnection.getGatt());
				}
				return;
			// Reports ENTER_UPGRADE_MODE and moves to the next command without writing anything.
			case WRITE_UPGRADE_MODE_TO_DEVICE:
				this.updateUpgradeStatus(
						DeviceUpgradeStatus.ENTER_UPGRADE_MODE, 0);
				this.indicateReady = false;
				this.sendNextCommand();
				return;
			case WRITE_START_DFU_COMMAND:
				this.validateSent = false;
				// Two bytes: 1 followed by the active image's upgrade-type value.
				byte[] smartRingParagraph = new byte[] { 1,
						(byte) this.firmwareFile.getUpgradeType().getValue() };
				this.sendPacket(smartRingParagraph,
						A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			case WRITE_IMAGE_SIZE_COMMAND:
				BleLogger
						.log(this,
								"upgrade Process >> write image size and check model to device.....",
								3);
				byte[] sendDataByte = this.buildImageHeader();
				this.sendPacket(sendDataByte,
						A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			// Builds {8, 0, 0}, then copies the two low little-endian bytes of 6 into positions 1
			// and 2, giving {8, 6, 0}.
			case WRITE_INIT_DFU_COMMAND:
				String message = "write init data to device.....";
				BleLogger.log(this, message, 3);
				byte[] initDfuCommand = new byte[] { 8, 0, 0 };
				ByteBuffer buffer = ByteBuffer.allocate(4);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.asIntBuffer().put(6);
				byte[] data = buffer.array();
				System.arraycopy(data, 0, initDfuCommand, 1, 2);
				this.sendPacket(initDfuCommand,
						A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			case WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND:
				byte[] acknowledgingFirmwareData = new byte[] { 3 };
				this.sendPacket(acknowledgingFirmwareData,
						A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			case WRITE_VALIDATE_FIRMWARE_COMMAND:
				this.imageSizeAcked = false;
				byte[] targetPosition = new byte[] { 4 };
				this.sendPacket(targetPosition,
						A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			case WRITE_ACTIVATE_AND_RESET_COMMAND:
				// The frame counter is reset as the last write starts, so a later run counts from
				// zero.
				this.currentFrame = 0;
				byte[] groupId = new byte[] { 5 };
				this.sendPacket(groupId,
						A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
				return;
			// Precondition: frameChunks is not empty, because remove(0) on an empty list throws.
			// currentFrame is increased before updateProgress, so the frame being sent is counted.
			// Data frames use write-without-response.
			case WRITE_FILE_DATA_TO_DEVICE:
				BleLogger.beginTrace();
				this.frameAcked = false;
				++this.currentFrame;
				String frameInfo = "hex file frame count:" + this.frameCount
						+ "; current frame number:" + this.currentFrame;
				BleLogger.log(this, frameInfo, 3);
				this.updateProgress(this.imageSize, this.frameCount,
						this.currentFrame);
				byte[] byteData = (byte[]) this.frameChunks.remove(0);
				this.sendPacket(byteData,
						A6Constants.DEVICE_DFU_PACKET_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
				return;
			case WAITING_TO_RECEIVE_DATA:
				String information = "waiting to receive the measure data ...";
				BleLogger.log(this, information, 2);
				return;
			default:
				this.disconnectWithStatus(DisconnectStatus.CANCEL);
				return;
			}
		}
		return;
	}

	/**
	 * Once the status is UPGRADE_FAILURE, later calls neither change it nor notify the listener.
	 */
	void updateUpgradeStatus(DeviceUpgradeStatus status, int failureCode) {
		if (DeviceUpgradeStatus.UPGRADE_FAILURE != this.upgradeStatus) {
			this.upgradeStatus = status;
			if (this.getStatusListener() != null) {
				this.getStatusListener().onUpgradeStatusChanged(this, this.deviceName, status,
						failureCode);
			}
		}
	}

	/**
	 * Called when a write completes. It keeps currentCommand in step with the queue and chooses
	 * whether to send the next command, resend the current one, or wait for another completion.
	 */
	void onWriteComplete(byte[] value, UUID characteristicUuid) {
		if (this.currentCommand == CommandType.WRITE_START_DFU_COMMAND) {
			this.currentCommand = this.nextCommand();
			// Only the image header may follow start-DFU; anything else cancels. If frames or size
			// are missing, currentCommand stays on the header command and nothing is sent.
			if (this.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
				if (this.frameChunks != null && this.frameChunks.size() > 0
						&& this.imageSize > 0) {
					this.executeCommand(this.currentCommand);
				} else {
					String message = "Waiting for hex file processor.....,";
					BleLogger.log(this, message, 3);
				}
			} else {
				this.disconnectWithStatus(DisconnectStatus.CANCEL);
			}
		} else if (this.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND) {
			// Header, validate and end-of-data each need two completions before advancing; the
			// first only sets the flag.
			if (this.imageSizeAcked) {
				this.executeCommand(this.nextCommand());
			} else {
				this.imageSizeAcked = true;
			}
		} else if (this.currentCommand == CommandType.WRITE_INIT_DFU_COMMAND) {
			this.pendingAck = false;
			this.executeCommand(this.nextCommand());
		} else if (this.currentCommand == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND) {
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADING, 0);
			this.executeCommand(this.nextCommand());
		} else if (this.currentCommand == CommandType.WRITE_FILE_DATA_TO_DEVICE) {
			// With no frames left, the block counter resets and the queue advances on the second
			// end-of-data completion.
			if (this.frameChunks.size() <= 0) {
				this.frameBlockCount = 0;
				BleLogger.endTrace();
				if (this.pendingAck) {
					this.executeCommand(this.nextCommand());
				} else {
					this.pendingAck = true;
				}
			} else if ((++this.frameBlockCount > 0) && frameBlockCount % 6 == 0) {
				// every sixth frame only continues once the previous frame was acknowledged
				if (this.frameAcked) {
					this.executeCommand(this.currentCommand);
				}
			} else {
				this.executeCommand(this.currentCommand);
			}
		} else if (this.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND) {
			if (this.validateSent) {
				this.executeCommand(this.nextCommand());
			} else {
				this.validateSent = true;
			}
		} else if (this.currentCommand == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND) {
			// A reply whose first byte is not 5 causes a resend. A null value or a 5 counts as
			// success.
			if (value != null && 5 != value[0]) {
				this.printLogMessage(this.getSupperLogInfo(this.deviceAddress,
						"resend activate and reset command...",
						LogType.Program_Exception, null, true));
				this.executeCommand(this.currentCommand);
			} else {
				this.currentCommand = this.nextCommand();
				// Setting the field directly first gets past the failure guard in
				// updateUpgradeStatus, so success is always reported here.
				this.upgradeStatus = DeviceUpgradeStatus.UPGRADE_SUCCESS;
				this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_SUCCESS, 0);
			}
		}
	}

	/**
	 * Synchronized so the write and sendNextCommand stay paired when called from different
	 * threads.
	 */
	private void sendPacket(byte[] data, UUID characteristicUuid, int mode) {
		synchronized (this) {
			UUID serviceUuid = null;
			// Any mode other than write-without-response becomes the default write type.
			int writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE != mode ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
			// A5 and WeChat protocols replace both service and characteristic with WeChat UUIDs.
			// UPGRADE keeps the given characteristic on the DFU service. Any other protocol writes
			// with a null service and characteristic.
			if (this.protocolType == ProtocolType.A5
					|| this.protocolType == ProtocolType.WECHAT_PEDOMETER
					|| this.protocolType == ProtocolType.WECHAT_CALL_PEDOMETER) {
				serviceUuid = A6Constants.PEDOMETER_SERVICE_UUID_WECHAT;
				characteristicUuid = A6Constants.PEDOMETER_WECHAT_WRITE_CHARACTERISTIC_UUID;
			} else if (this.protocolType == ProtocolType.UPGRADE) {
				serviceUuid = A6Constants.DEVICE_DFU_SERVICE_UUID;
			} else {
				characteristicUuid = null;
			}

			this.writeCharacteristic(data, serviceUuid, characteristicUuid, writeType,
					PacketProfile.UNKNOWN, MeasureDataPacket.UNKNOWN);
			this.sendNextCommand();
		}
	}

	/**
	 * Stops timers, clears queued operations and resets reconnectCount. REQUEST skips disconnect,
	 * since cancelUpgrade has already closed GATT.
	 */
	void disconnectWithStatus(DisconnectStatus status) {
		super.stopTimers();
		super.clearPendingOperations();
		this.reconnectCount = 0;
		if (DisconnectStatus.REQUEST != status) {
			this.disconnect(status);
		}
	}

	@Override
	protected void handleMessage(Message message) {
		if (message != null) {
			// Only arg1 == 3 messages, from updateProgress, reach the progress listener, delivered
			// on the handler's thread.
			if (this.progressListener != null && 3 == message.arg1) {
				this.progressListener.onUpgradeProgress(this.deviceName, message.arg2);
			}
		}
	}

	@Override
	protected String getOperatingPath() {
		String path = null;
		// Gives a path only during the DFU control steps, otherwise null. Example:
		// "x/operating/y/command" becomes "x/y".
		if (this.currentCommand == CommandType.WRITE_START_DFU_COMMAND
				|| this.currentCommand == CommandType.WRITE_IMAGE_SIZE_COMMAND
				|| this.currentCommand == CommandType.WRITE_INIT_DFU_COMMAND
				|| this.currentCommand == CommandType.WRITE_RECEIVE_FIRMWARE_IMAGE_COMMAND
				|| this.currentCommand == CommandType.WRITE_VALIDATE_FIRMWARE_COMMAND
				|| this.currentCommand == CommandType.WRITE_ACTIVATE_AND_RESET_COMMAND) {
			String codePath = this.getDevicePath();
			path = codePath.replace("operating/", "").replace("/command", "");
		}

		return path;
	}

	@Override
	protected boolean acceptNotification(UUID characteristicUuid,
			int operationCode, byte[] value) {
		// Every notification is accepted, whatever its characteristic or operation code.
		return true;
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
	}

	@Override
	protected void handleCharacteristicChange(BluetoothGattMessage message) {
	}

	@Override
	protected void handleCharacteristicRead(BluetoothGattMessage message) {
	}

	@Override
	protected void handleCharacteristicWrite(BluetoothGattMessage message) {
	}

	/**
	 * With the adapter off, a timeout fails at once with code 23. Otherwise GATT is dropped and
	 * handleDisconnect decides between retrying and failing.
	 */
	@Override
	protected void onConnectTimeout() {
		this.clearPendingOperations();
		if (!BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
			this.printLogMessage(this
					.getGeneralLogInfo(this.deviceName,
							"connect timeout,failed to upgrade device,ble status error...",
							LogType.Upgrade_Message, null, true));
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
			this.disconnectWithStatus(DisconnectStatus.CANCEL);
		} else {
			this.disconnectGatt();
			this.handleDisconnect();
		}

	}

	@Override
	protected void reconnect() {
		if (!BluetoothAdapterManager.getInstance().isBluetoothAvailable()) {
			this.printLogMessage(this
					.getGeneralLogInfo(this.deviceName,
							"no permission to reconnect upgrade device,ble status error...",
							LogType.Upgrade_Message, null, true));
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 23);
			this.disconnectWithStatus(DisconnectStatus.CANCEL);
		} else if (DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE == this.upgradeStatus) {
			// Each retry closes the old connection, increments the count checked by
			// canRetryConnect, and restarts from FREE with the stored command queue.
			this.closeConnection();
			++this.reconnectCount;
			String message = "reconnect upgrade device[" + this.deviceAddress
					+ "] ;count=" + this.reconnectCount;
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					message, LogType.Reconnect_Message, null, true));
			this.status = ConnectStatus.FREE;
			super.startConnect(this.deviceName, this.commandQueue, this.gattListener,
					ConnectStatus.UPGRADING);
		} else if (DeviceUpgradeStatus.CONNECT_DEVICE == this.upgradeStatus) {
			this.closeConnection();
			++this.reconnectCount;
			String message = "reconnect upgrade device[" + this.deviceAddress
					+ "] ;count=" + this.reconnectCount;
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					message, LogType.Reconnect_Message, null, true));
			this.status = ConnectStatus.FREE;
			super.startConnect(this.deviceName, this.commandQueue, this.gattListener,
					ConnectStatus.ENTER_UPGRADE_MODE);
		} else {
			// Any phase other than the two connect phases cannot be retried; it fails with code
			// 24.
			String message = "failed to reconnect upgrade device,status error="
					+ this.upgradeStatus;
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					message, LogType.Upgrade_Message, null, true));
			this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE, 24);
			this.disconnectWithStatus(DisconnectStatus.CANCEL);
		}

	}

	@Override
	public void cancelUpgrade() {
		// A finished upgrade is not overwritten. Otherwise failure code 26 is used while Bluetooth
		// is on, and 23 when it is off or turning off. If a failure was already recorded, the
		// guard in updateUpgradeStatus leaves it unchanged.
		if (DeviceUpgradeStatus.UPGRADE_SUCCESS != this.upgradeStatus) {
			String message;
			LsBleManager.getInstance();
			int state = LsBleManager.currentBluetoothState;
			if (state != BluetoothAdapter.STATE_OFF
					&& state != BluetoothAdapter.STATE_TURNING_OFF) {
				this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE,
						26);
				message = "cancel device upgrade process by user...";
			} else {
				this.updateUpgradeStatus(DeviceUpgradeStatus.UPGRADE_FAILURE,
						23);
				message = "cancel device upgrade process by bluetooth off...";
			}
			this.printLogMessage(this.getGeneralLogInfo(this.deviceName,
					message, LogType.Upgrade_Message, null, true));
		}
		// Resources and GATT are closed here, so REQUEST makes disconnectWithStatus only stop
		// timers and clear state.
		this.releaseResources();
		super.closeGatt();
		this.disconnectWithStatus(DisconnectStatus.REQUEST);
	}

	@Override
	public String getDeviceName() {
		return this.deviceName;
	}

	/**
	 * Must be called before the header is built when the image has no btVersion, because
	 * buildImageHeader then reads firmwareVersion.
	 */
	public void setFirmwareInfo(int firmwareType, String firmwareVersion) {
		this.firmwareType = firmwareType;
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	public DeviceUpgradeStatus getUpgradeStatus() {
		return this.upgradeStatus;
	}

	@Override
	public void handlePushMessage(PushMessage message) {
	}

	@Override
	public int getReconnectCount() {
		return this.reconnectCount;
	}
}
