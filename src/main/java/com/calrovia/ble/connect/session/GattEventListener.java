/*
 * GATT callbacks that drive an A6PairingConnection through its pairing command flow by reading and
 * writing the owner's shared state: currentCommand, lastPacket, packetQueue, handler and its
 * scheduled tasks. Each event either advances the flow (nextCommand into executeFlowStep) or
 * starts the next queued task (processNextTask), depending on which command is current. A connect
 * request arms a three-minute pairing timeout. A disconnect during pairing counts as success when
 * WRITE_DISCONNECT was the current step; any other step leads to a reconnect attempt.
 */
package com.calrovia.ble.connect.session;

import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.core.log.LogManager;
import com.calrovia.ble.core.log.type.LogType;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.protocol.packet.QueuedPacket;
import com.calrovia.ble.protocol.session.BaseGattCallback;
import com.calrovia.ble.bean.DeviceFeature;
import com.calrovia.ble.bean.constant.CharacteristicStatus;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.DisconnectStatus;
import com.calrovia.ble.bluetooth.BluetoothAdapterManager;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.data.ByteUtils;
import com.calrovia.ble.data.GattFormatter;
import com.calrovia.ble.gatt.DeviceGattService;

import java.util.UUID;

class GattEventListener extends BaseGattCallback {
	final A6PairingConnection owner;

	GattEventListener(final A6PairingConnection pairingConnection) {
		this.owner = pairingConnection;
	}

	@Override
	public void onCharacteristicStatusChanged(CharacteristicStatus status, boolean isSuccess, UUID serviceId, UUID characteristicId) {
		// A device-info read finishing during READ_DEVICE_INFO logs the collected info and moves
		// to the next step. The return keeps the generic READ_DONE branch below from also calling
		// processNextTask.
		if (CharacteristicStatus.READ_DONE == status && CommandType.READ_DEVICE_INFO == owner.currentCommand) {
			String deviceDesc = owner.deviceInfo.toString();
			owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceInfo.getMacAddress(), deviceDesc, LogType.Warning_Message, null, true));
			owner.executeFlowStep(owner.nextCommand());
			return;
		}

		if (CharacteristicStatus.ENABLE_DONE == status) {
			// The flag is set whatever the current step is, so the session records the enable even
			// when enabling was not the active flow step.
			owner.characteristicsEnabled = true;
			if (owner.currentCommand != CommandType.SET_INDICATE_FOR_CHARACTERISTICS)
				return;
			// The step after enabling is stored, and only two successors continue from here:
			// WRITE_AUTH_RESPONSE with a pending packet, and REQUEST_DEVICE_ID. Any other
			// successor leaves the flow idle in this callback.
			owner.currentCommand = owner.nextCommand();
			if (owner.currentCommand != CommandType.WRITE_AUTH_RESPONSE || owner.lastPacket == null) {
				if (owner.currentCommand != CommandType.REQUEST_DEVICE_ID)
					return;
				owner.executeFlowStep(owner.currentCommand);
			} else {
				// the auth response is only sent when the pending packet's hex type is 7
				int mode = Integer.parseInt(owner.lastPacket.getTypeHex(), 16);
				if (mode != 7)
					return;
				owner.executeFlowStep(owner.currentCommand);
			}
		} else {
			if (CharacteristicStatus.READ_DONE == status) {
				// For any other completed read, the next queued task starts first. The flow then
				// advances only when READ_FEATURE_INFO was the current step.
				owner.processNextTask();
				if (owner.currentCommand != CommandType.READ_FEATURE_INFO)
					return;
				owner.executeFlowStep(owner.nextCommand());
			}
		}
	}

	@Override
	public void onServicesDiscovered(DeviceGattService mainService) {
		owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, ("mainService = " + mainService.getServiceUuid().toString()), LogType.Gatt_Services, null, true));
		owner.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);
		owner.executeFlowStep(owner.nextCommand());
	}

	@Override
	public void onConnectRequested(String address) {
		// The timeout is armed only on the first attempt (reconnectCount 0), so reconnects do not
		// extend it. Removing the task before posting it keeps one pending instance; 3 * 60 * 1000
		// = 180000 ms.
		if (this.owner.handler != null && this.owner.reconnectCount == 0) {
			this.owner.handler.removeCallbacks(this.owner.pairingTimeoutTask);
			this.owner.handler.postDelayed(this.owner.pairingTimeoutTask, 3 * 60 * 1000);
		}
	}

	@Override
	public void onConnectStateChanged(String gattAddress, DeviceConnectState connectState) {
		owner.notifyConnectState(connectState);
		if (DeviceConnectState.DISCONNECTED == connectState) {
			// A user cancel is reported as FAILED_USER_CANCEL and resets the session. This check
			// runs before the gatt client checks, so a cancel never triggers a retry.
			if (this.owner.isCancelRequested()) {
				owner.failPairing(DisconnectStatus.REQUEST, PairingResult.FAILED_USER_CANCEL);
				owner.resetSession();
			} else if (owner.gattClient != null) {
				this.owner.closeGattClient();
				if (ConnectStatus.PAIRING == this.owner.connectStatus) {
					LogManager.getInstance().record(this.owner.deviceAddress, LogType.Abnormal_Disconnect, true, this.owner.getConnectStatusInfo(), null);
					// An abnormal disconnect is logged first. When the current step was
					// WRITE_DISCONNECT it counts as a successful pairing; for any other step a
					// retry is made, unless Bluetooth is off.
					switch (owner.currentCommand) {
					case WRITE_DISCONNECT:
						owner.notifyPairResult(owner.deviceInfo, PairingResult.SUCCESS);
						break;

					default:
						boolean isBluetoothOpened = BluetoothAdapterManager.getInstance().isBluetoothEnabled();
						if (!isBluetoothOpened) {
							owner.notifyPairResult(owner.deviceInfo, PairingResult.FAILED_BLUETOOTH_CLOSE);
							return;
						}
						owner.retryReconnect();
						break;
					}

				}
			}
		}
	}

	@Override
	public void onCharacteristicChanged(UUID serviceId, UUID characteristicId, byte[] value) {
		// Notified values go straight to packetWriter, which receives the characteristic UUID so
		// it can tell the sources apart.
		this.owner.packetWriter.parse(characteristicId, value);
	}

	@Override
	public void onCharacteristicWrite(UUID serviceId, UUID characteristicId, byte[] value, MeasureDataPacket packetProfile) {
		// A write to the ACK characteristic only starts the next queued task.
		if (A6Constants.DEVICE_A6_WRITE_ACK_UUID.equals(characteristicId)) {
			owner.processNextTask();
		} else {
			QueuedPacket packet = owner.packetQueue.peek();
			if (packet != null) {
				// When the head packet's collectResponse returns true, resendTask is scheduled
				// 3000 ms later. It resends that packet if the packet is still at the head of the
				// queue.
				if (packet.collectResponse(value))
					owner.handler.postDelayed(owner.resendTask, 3000);
			}
			// Once the auth response is written the link is reported as CONNECTED_SUCCESS. The
			// flow runs on only if the next step is WRITE_UTC_TIME or WRITE_USER_INFO.
			if (owner.currentCommand == CommandType.WRITE_AUTH_RESPONSE) {
				owner.notifyConnectState(DeviceConnectState.CONNECTED_SUCCESS);
				owner.currentCommand = owner.nextCommand();
				if (owner.currentCommand != CommandType.WRITE_UTC_TIME && owner.currentCommand != CommandType.WRITE_USER_INFO)
					return;
				owner.executeFlowStep(owner.currentCommand);
			} else if (owner.currentCommand == CommandType.WRITE_INIT_RESPONSE) {

				owner.executeFlowStep(owner.nextCommand());
			} else if (owner.currentCommand == CommandType.START_MEASURE_DATA) {

				owner.executeFlowStep(owner.nextCommand());
			} else {

				// Writes outside the listed steps just start the next queued task.
				owner.processNextTask();
			}
		}
	}

	@Override
	public void onCharacteristicRead(UUID serviceId, UUID characteristicId, byte[] value) {
		// Any read from the device information service is parsed into deviceInfo, whatever the
		// characteristic is.
		if (A6Constants.DEVICEINFO_SERVICE_UUID.equals(serviceId)) {
			this.owner.parseDeviceInfo(serviceId, characteristicId, value);
			owner.processNextTask();
			return;
		}

		if (A6Constants.DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID.equals(characteristicId)) {
			// The feature bytes are decoded together with deviceInfo's device type, so that type
			// must already be known when this read arrives.
			owner.deviceFeature = new DeviceFeature(value, this.owner.deviceInfo.getDeviceType());
			String featureDesc = owner.deviceFeature.toString();
			owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, featureDesc, LogType.Read_Character, GattFormatter.formatUuid(characteristicId), true));
			owner.processNextTask();
		} else if (A6Constants.DEVICE_A6_INFO_VOLTAGE_CHARACTERISTIC_UUID.equals(characteristicId)) {
			// The next task starts before the battery is parsed. value[0] is read as an unsigned
			// byte, so 0xFF gives 255 rather than -1.
			owner.processNextTask();
			if (value != null) {
				owner.deviceInfo.setBattery(ByteUtils.toUnsignedInt(value[0]));
				String battery = "device battery: " + owner.deviceInfo.getBattery() + "%";
				owner.printLogMessage(owner.getGeneralLogInfo(owner.deviceAddress, battery, LogType.Read_Character, GattFormatter.formatUuid(characteristicId), true));
			}
		}
	}
}
