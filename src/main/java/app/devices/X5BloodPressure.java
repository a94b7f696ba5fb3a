/*
 * Drives a Bluetooth LE blood pressure monitor. It finds the standard blood pressure, vendor and
 * battery services and enables their notifications. It turns incoming packets into readings,
 * record lists, raw pressure/wave samples and command replies, all sent to dataListener. Public
 * request methods queue CommandRequest objects, and onQueueEmpty sends them one at a time;
 * isSending stays true until a reply, the final record or the 5-second timeout clears it, and then
 * drainQueue moves on. Record downloads share records, recordCount and the
 * isRecordFetching/isGettingLatestRecord flags between the send methods, handleResponse,
 * handleMeasurement and onTimeout.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.VUError;
import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUBloodPressureIntermediateCuff;
import com.lormetro.vuioht.utility.BleDeviceUtil;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Uses connection, dataListener, name, timeSet, syncTimeAfterConnect and the queue calls enqueue,
 * pollRequest and drainQueue, none of which are declared in this class.
 */
public class X5BloodPressure extends BleCommandSession {

	/**
	 * Looked up in onServiceListReceived; if it is still null after discovery, the session
	 * disconnects. This field and intermediateCuffCharacteristic are both cleared on disconnect.
	 */
	private BluetoothGattCharacteristic measurementCharacteristic;
	private BluetoothGattCharacteristic intermediateCuffCharacteristic;

	private BluetoothGattCharacteristic vendorReadCharacteristic;
	private BluetoothGattCharacteristic vendorWriteCharacteristic;
	private BluetoothGattCharacteristic batteryCharacteristic;
	/**
	 * Compared with bit 0 of the measurement and cuff flag bytes; on a match, pressures are
	 * multiplied by 7.5006 to turn kPa into mmHg.
	 */
	private int kpaUnitFlag = 1;


	private static final UUID bloodPressureServiceUuid = UUID
			.fromString("00001810-0000-1000-8000-00805f9b34fb");
	private static final UUID bloodPressureMeasurementUuid = UUID
			.fromString("00002A35-0000-1000-8000-00805f9b34fb");
	private static final UUID intermediateCuffUuid = UUID
			.fromString("00002A36-0000-1000-8000-00805f9b34fb");

	private static final UUID vendorServiceUuid = UUID
			.fromString("00001210-0000-1000-8000-00805f9b34fb");
	private static final UUID vendorReadUuid = UUID
			.fromString("00001211-0000-1000-8000-00805f9b34fb");
	private static final UUID vendorWriteUuid = UUID
			.fromString("00001212-0000-1000-8000-00805f9b34fb");
	private static final UUID batteryServiceUuid = UUID
			.fromString("0000180F-0000-1000-8000-00805f9b34fb");
	private static final UUID batteryLevelUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

	/**
	 * Fixed frames that sendCommand writes unchanged; every one starts with 0xA5, the same first
	 * byte that handleResponse requires of replies.
	 */
	private static final byte[] allRecordsCommand = { (byte) 0xA5, 0x05, 0x10,
			0x00, 0x00, 0x15 };
	private static final byte[] user1RecordsCommand = { (byte) 0xA5, 0x05,
			0x10, 0x01, 0x00, 0x16 };
	private static final byte[] user2RecordsCommand = { (byte) 0xA5, 0x05,
			0x10, 0x02, 0x00, 0x17 };
	private static final byte[] latestRecordCommand = { (byte) 0xA5, 0x04,
			0x12, 0x00, 0x16 };
	private static final byte[] mmHgUnitCommand = { (byte) 0xA5, 0x05, 0x13,
			0x00, 0x00, 0x18 };
	private static final byte[] kpaUnitCommand = { (byte) 0xA5, 0x05, 0x13,
			0x01, 0x00, 0x19 };
	private static final byte[] startMeasurementCommand = { (byte) 0xA5, 0x04,
			0x15, 0x00, 0x19 };
	private static final byte[] stopMeasurementCommand = { (byte) 0xA5, 0x04,
			0x16, 0x00, 0x1A };
	private static final byte[] measurementCountCommand= { (byte) 0xA5, 0x04,
			0x14, 0x00, 0x18 };

	/**
	 * Set when onQueueEmpty dispatches a request and cleared by a reply, the last record of a
	 * download or a timeout; while it is true, onQueueEmpty sends nothing.
	 */
	private boolean isSending = false;
	private boolean isRecordFetching = false;
	/**
	 * Holds the records of one download. The listener receives this same list instance, and the
	 * next record command clears it.
	 */
	private ArrayList records = new ArrayList();
	private StringBuilder rawDataBuilder = new StringBuilder();
	/**
	 * Records expected in the current download: preset to 1 for the latest record, otherwise taken
	 * from the 0xAA reply. handleMeasurement ends the download when records.size() reaches it.
	 */
	private int recordCount = 0;
	private boolean isSettingDateTime = false;
	private boolean isGettingLatestRecord = false;
	private boolean isGettingNumberOfRecord = false;
	/**
	 * 90 000 ms; checkDateTimeSync syncs the clock only if at least this long has passed since the
	 * last connection.
	 */
	private final long defaultThreshold = TimeUnit.SECONDS.toMillis(90);

	/**
	 * Longest wait for the next reply or record during a download; the timer restarts after each
	 * record.
	 */
	private static final long TIMEOUT_MS = 5000;
	/**
	 * Built without a Looper argument, so it binds to the Looper of the constructing thread, and
	 * timeoutRunnable runs there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Runs after TIMEOUT_MS unless cancelTimeout removes it first.
	 */
	private final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			onTimeout();
		}
	};

	public X5BloodPressure(String name) {
		super(name);
	}

	/**
	 * Splits a 4-byte sample into three big-endian bit fields: 13 bits of count, then 9 of
	 * pressure, then 10 of wave. For {0x00, 0x08, 0x04, 0x01} the bit strings are 0000000000001,
	 * 000000001 and 0000000001, which gives count 1, pressure 1 and wave 1. Any other length
	 * returns only hexString, with the numbers left at 0.
	 */
	private RawRecord parseRawRecord(byte[] value) {

		// 解析rawData
		String hex = Utility.byte2Hex(value);
		RawRecord record = new RawRecord();
		record.hexString = hex;
		if (value.length != 4)
			return record;
		String bits0 = toBinaryString(value[0]);
		String bits1 = toBinaryString(value[1]);
		String bits2 = toBinaryString(value[2]);
		String bits3 = toBinaryString(value[3]);

		String countBf = bits0 + bits1.substring(0, 5);
		String pressureBf = bits1.substring(5, 8) + bits2.substring(0, 6);
		String waveBf = bits2.substring(6, 8) + bits3;

		int count = Integer.parseInt(countBf, 2);
		int pressure = Integer.parseInt(pressureBf, 2);
		int wave = Integer.parseInt(waveBf, 2);

		Log.v("X5Processor",
				"\t" + hex + " count:" + count + " pressure:" + pressure
						+ " wave:" + wave);
		record.count = count;
		record.pressureValue = pressure;
		record.waveValue = wave;
		return record;
	}

	/**
	 * One decoded sample; hexString is filled even when the numeric fields are not parsed.
	 */
	private class RawRecord {
		int count;
		int pressureValue;
		int waveValue;
		String hexString;
	}

	/**
	 * Accepts only replies of at least 5 bytes that start with 0xA5. The sum of the bytes from
	 * index 1 up to the third-last must equal the last two bytes read big-endian, or the reply is
	 * dropped. For A5 05 AA 03 00 B2, 0x05+0xAA+0x03 = 178 = 0x00*256+0xB2, so it passes, with
	 * command 0xAA and arg1 3.
	 */
	private void handleResponse(byte[] value) {
		String hex = Utility.byte2Hex(value);
		Log.v("X5Processor", "rtn value:" + hex);
		if (value != null && value.length >= 5 && value[0] == (byte) 0xA5) {
			int checkValue = 0;
			for (int i = 1; i < value.length - 2; i++)
				checkValue += value[i] & 0x00ff;
			int rtnCheckValue =( value[value.length - 2] & 0x00ff ) *256 + ( value[value.length - 1] & 0x00ff) ;
			if (checkValue != rtnCheckValue) {
				Log.v("X5Processor", "checkSum Error " + checkValue
						+ "  rtn chkSum" + rtnCheckValue);
				return;// checkSum Error
			}
			byte command = value[2];
			byte arg1 = value[3];
			switch (command) {
				// Several commands reply with 0xA6, so the pending flag decides how the reply is
				// read: first a date-time result, then a record count, then a latest-record
				// status.
				case (byte) 0xA6:
				if (isSettingDateTime) {
					isSettingDateTime = false;
					if (arg1 == (byte) 0x00) {
						dataListener.onSetDateTimeFinish(name, false);// 时间设定失败
					} else
						dataListener.onSetDateTimeFinish(name, true);// 时间设定成功
				}else if(isGettingNumberOfRecord){
					isGettingNumberOfRecord = false;
					// The count arrives as two bytes, arg1 high and value[4] low; 0x01 0x2C gives
					// 256 + 44 = 300.
					int high = (arg1 & 0x00ff) * 256;
					int low = value[4] & 0x00ff;
					int number = high+low;
					dataListener.onReceiveMeasurementCount(name,number);
				} else if (isGettingLatestRecord) {
					Log.v("X5Processor", "latest data " + arg1);
					// If arg1 is 0, the latest-record fetch ends at once with an empty list. If it
					// is 1, the timeout is cancelled and one record is still expected. If it is 2,
					// recordCount becomes 0.
					if (arg1 == (byte) 0x00) {
						isGettingLatestRecord = false;
						isRecordFetching = false;
						isSending = false;
						cancelTimeout();
						dataListener.onProgressUpdate(name, recordCount, 0);
						dataListener.onRecordDataReceived(name,
								new ArrayList<VUBloodPressure>(),
								VUBloodPressure.class);
					} else if (arg1 == (byte) 0x01) {
						recordCount = 1;
						cancelTimeout();
					} else if (arg1 == (byte) 0x02) {
						recordCount = 0;
					}
				}
				// Every 0xA6 reply frees the queue, whichever branch ran above.
				isSending = false;
				drainQueue();
				break;
			case (byte) 0xAA:
				cancelTimeout();
				// arg1 is read unsigned, from 0 to 255. A zero count finishes the download and
				// frees the queue; any other count restarts the timer to wait for the first
				// record.
				recordCount = arg1 & 0x00ff;
				Log.v("X5Processor", hex + " total record:" + recordCount);
				if (recordCount == 0) {
					dataListener.onProgressUpdate(name, recordCount, 0);
					dataListener.onRecordDataReceived(name,
							new ArrayList<VUBloodPressure>(),
							VUBloodPressure.class);
					isRecordFetching = false;
					isSending = false;
					drainQueue();
				} else {
					startTimeout();
				}
				break;
			default:
				Log.e("X5Processor", "unknown return:" + hex);
				break;
			}
		}
	}

	@Override
	public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
		// Only indications on the measurement characteristic are handled; all others are ignored.
		if (characteristic.getUuid().toString()
				.equals(bloodPressureMeasurementUuid.toString())) {
			handleMeasurement(characteristic);
		}
	}

	@Override
	public void onCharacteristicNotification(
			BluetoothGattCharacteristic characteristic) {
		// Routes by UUID: cuff and measurement data go to their parsers, vendor write and battery
		// go to handleResponse, and vendor read goes to handleRawData. The cuff test is
		// null-guarded because that characteristic may be absent.
		UUID uuid = characteristic.getUuid();
		if (intermediateCuffCharacteristic != null && uuid.equals(intermediateCuffCharacteristic.getUuid())) {
			handleIntermediateCuff(characteristic);
		} else if (uuid.equals(measurementCharacteristic.getUuid())) {
			handleMeasurement(characteristic);

		} else if ((vendorWriteCharacteristic != null && uuid.equals(vendorWriteCharacteristic.getUuid()))
				|| (batteryCharacteristic != null && uuid.equals(batteryCharacteristic.getUuid()))) {// same callback function
			handleResponse(characteristic.getValue());
		} else if (vendorReadCharacteristic != null && uuid.equals(vendorReadCharacteristic.getUuid())) {
			handleRawData(characteristic.getValue());
		}
	}

	@Override
	public void onSessionConnected() {
		Log.v("X5Processor", "On Connected");
		// timeSet is true while connected and reset on disconnect.
		timeSet = true;
	}

	@Override
	protected void onSessionDisconnected() {
		Log.v("X5Processor", "On Disconnected");
		// Only the two blood pressure characteristics are nulled; the vendor and battery
		// references keep their values.
		measurementCharacteristic = null;
		intermediateCuffCharacteristic = null;
		timeSet = false;
	}

	@Override
	public void onServiceListReceived(List serviceList) {
		Log.v("X5Processor", "On Service Discovered");

		// Stores the characteristics of the three known services. It then queues notifications for
		// each one found, with the intermediate cuff before the measurement. Missing vendor or
		// battery characteristics are only logged; a missing measurement characteristic makes the
		// session disconnect instead of calling onListenerReady.
		for (BluetoothGattService gattService : (List<BluetoothGattService>) serviceList) {
			if (gattService == null || gattService.getUuid() == null)
				continue;
			if (bloodPressureServiceUuid.equals(gattService.getUuid())) {
				measurementCharacteristic = gattService
						.getCharacteristic(bloodPressureMeasurementUuid);
				intermediateCuffCharacteristic = gattService
						.getCharacteristic(intermediateCuffUuid);
			}
			if (vendorServiceUuid.equals(gattService.getUuid())) {
				vendorReadCharacteristic = gattService
						.getCharacteristic(vendorReadUuid);
				vendorWriteCharacteristic = gattService
						.getCharacteristic(vendorWriteUuid);
			}
			if (batteryServiceUuid.equals(gattService.getUuid())) {
				batteryCharacteristic = gattService.getCharacteristic(batteryLevelUuid);
			}

		}
		if (measurementCharacteristic != null) {
			if (intermediateCuffCharacteristic != null)
				connection.queueEnableNotifications(intermediateCuffCharacteristic);
			connection.queueEnableNotifications(measurementCharacteristic);
		} else {
			Log.e("X5Processor", "BPMCharacteristic is null");
		}
		if (vendorReadCharacteristic != null) {
			connection.queueEnableNotifications(vendorReadCharacteristic);
		} else {
			Log.e("X5Processor", "READCharacteristic is null");
		}
		if (vendorWriteCharacteristic != null) {
			connection.queueEnableNotifications(vendorWriteCharacteristic);
		} else {
			Log.e("X5Processor", "WRITECharacteristic is null");
		}
		if (batteryCharacteristic != null) {
			connection.queueEnableNotifications(batteryCharacteristic);
		} else {
			Log.e("X5Processor", "COMMANDCharacteristic is null");
		}
		if (measurementCharacteristic != null)
			connection.onListenerReady(this);
		else {
			Log.e("X5Processor", "no necessary characteristic");
			connection.disconnect();
		}
	}

	/**
	 * Builds a 10-byte frame: header, two packed date bytes, hour, minute, second, and the sum of
	 * bytes 1 to 7 as two bytes, high first. Date byte one holds the low 4 bits of (year - 2000)
	 * and then the month; date byte two holds year bits 6 to 4 and then a 5-bit day. With offset
	 * 5, month 3, day 9: 0101+0011 gives 0x53 and 000+01001 gives 0x09. Only year offsets from 0
	 * to 127 keep all their bits.
	 */
	private void setDateTime(Date date) {
		Log.v("X5Processor", "set DateTime:" + date.toString());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		byte[] bytes = new byte[10];
		int checkValue = 0;
		bytes[0] = (byte) 0xA5;
		bytes[1] = (byte) 0x09;
		bytes[2] = (byte) 0x11;

		String yearStr = toBinaryString(year - 2000);
		String monthStr = toBinaryString(month);
		String dayStr = toBinaryString(day);

		String yearByte = yearStr.substring(4, 8) + monthStr.substring(4, 8);
		String yearByte2 = yearStr.substring(1, 4) + dayStr.substring(3, 8);

		bytes[3] = (byte) Integer.parseInt(yearByte, 2);
		bytes[4] = (byte) Integer.parseInt(yearByte2, 2);
		bytes[5] = (byte) hour;
		bytes[6] = (byte) minute;
		bytes[7] = (byte) second;
		for (int i = 1; i <= 7; i++)
			checkValue += (bytes[i] & 0x00ff);
		bytes[8] = (byte) (checkValue / 256);
		bytes[9] = (byte) (checkValue % 256);
		// Set so that handleResponse sends the next 0xA6 reply to onSetDateTimeFinish.
		isSettingDateTime = true;
		sendCommand(bytes);
	}

	private void handleIntermediateCuff(BluetoothGattCharacteristic characteristic) {
		VUBloodPressureIntermediateCuff cuff = new VUBloodPressureIntermediateCuff();
		int index = 0;
		// Reads the flag byte, then the cuff pressure at offset 1. If flag bit 1 is set, a
		// timestamp is read from offset 7; otherwise the current time is used. The pressure is
		// truncated to int after any kPa conversion.
		int flag = characteristic.getIntValue(
				BluetoothGattCharacteristic.FORMAT_UINT8, index++);
		int unitFlag = flag & 0x01;
		int useTimeStamp = flag & 0x02;
		float cuffPressure = characteristic
				.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT,
						index);
		// skip the cuff pressure and the two unused pressure fields
		index += 6;
		if(unitFlag == kpaUnitFlag)
			cuffPressure = cuffPressure * 7.5006f;
		cuff.setIntermediateCuff((int) cuffPressure);
		if (useTimeStamp > 0) {// use Timestamp
			int year = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT16, index);
			index += 2;
			int month = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int day = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int hour = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int min = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int sec = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			cuff.setDate(Utility.getDate(year, month, day, hour, min, sec, 0));
		} else
			cuff.setDate(new Date());

		if (dataListener != null) {
			dataListener.onDataReceived(name, cuff);
		}
	}

	@Override
	public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
	}

	@Override
	public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
	}

	/**
	 * Always returns 8 characters, most significant bit first, taken from the low 8 bits of value.
	 * Sign extension of a negative byte does no harm, so (byte) 0xA5 gives 10100101.
	 */
	private String toBinaryString(int value) {
		StringBuilder buffer = new StringBuilder();
		for (int bit = 7; bit >= 0; bit--) {
			buffer.append(getBit(value, bit));
		}
		return buffer.toString();
	}

	private int getBit(int value, int bit) {
		return (value >> bit) & 0x01;
	}

	/**
	 * Reads the flag byte, then systolic, diastolic and mean as SFLOATs at offsets 1, 3 and 5.
	 * Optional timestamp, pulse, user id and status follow, gated by flag bits 1 to 4; index moves
	 * only past the fields that are present. Mean is never stored as a pressure: during a download
	 * it becomes the record index, and a value of 225 or more is handled as an error code.
	 */
	private void handleMeasurement(BluetoothGattCharacteristic characteristic) {
		Log.v("X5Processor", "receive BPM Value:" + Utility.byte2Hex(characteristic.getValue()));
		VUBloodPressure data = new VUBloodPressure();
		// With no listener, nothing is parsed or collected.
		if (dataListener == null) {
			Log.e("X5Processor", "callback is null");
			return;
		}

		int index = 0, flag = characteristic.getIntValue(
				BluetoothGattCharacteristic.FORMAT_UINT8, index++);
		int unitFlag = flag & 0x01;
		int useTimeStamp = flag & 0x02;
		boolean usePulse = (flag & 0x04) > 0;
		boolean useUserID = (flag & 0x08) > 0;
		boolean useStatus = (flag & 0x10) > 0;

		float systolic = characteristic
				.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT,
						index);
		index += 2;
		float diastolic = characteristic
				.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT,
						index);
		index += 2;
		float mean = characteristic
				.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT,
						index);
		index += 2;

		// Mean is not converted, because it carries an index or an error code.
		if (unitFlag == kpaUnitFlag) {
			systolic *= 7.5006f;
			diastolic *= 7.5006f;
		}
		if (isRecordFetching) {
			data.setIndex((int) mean);
		}

		data.setSystolic((int) systolic);
		data.setDiastolic((int) diastolic);
		if (useTimeStamp > 0) {// use Timestamp
			int year = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT16, index);
			index += 2;
			int month = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int day = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int hour = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int min = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			int sec = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8, index++);
			data.setDate(Utility.getDate(year, month, day, hour, min, sec, 0));
		} else {
			data.setDate(new Date());
		}

		// Stays 0 when the pulse field is absent, which feeds the all-zero abort test below.
		float pulseValue = 0;
		if (usePulse) {
			pulseValue = characteristic
					.getFloatValue(
							BluetoothGattCharacteristic.FORMAT_SFLOAT, index);
			index += 2;
			data.setPulse((int) pulseValue);
		}

		if (useUserID) {
			int userID = characteristic
					.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8,
							index++);
			data.setUserId(userID);
		}
		if (useStatus) {
			int status = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT16, index);
			index += 2;
			// Status bit 0 marks body movement. Bit 1 set means a poor cuff fit, so the test is
			// inverted.
			if ((status & 0x01) > 0)
				data.setBodyMovement(true);
			else
				data.setBodyMovement(false);
			if ((status & 0x02) == 0x00)
				data.setCuffFit(true);
			else
				data.setCuffFit(false);
			// For devices with an arrhythmia type, the flag goes to IHB or ARR only, and the other
			// is set to NONE. For all other devices, both are set.
			if ((status & 0x04) > 0) {// IHB / ARR
				if (BleDeviceUtil.hasArrhythmiaType(connection.getVuBleDevice())) {

					if (BleDeviceUtil.isIhbDevice(connection.getVuBleDevice())) {
						data.setIHB(VUBloodPressureExt.TRUE);
						data.setARR(VUBloodPressureExt.NONE);
					} else {
						data.setIHB(VUBloodPressureExt.NONE);
						data.setARR(VUBloodPressureExt.TRUE);
					}
				} else {
					data.setARR(VUBloodPressureExt.TRUE);
					data.setIHB(VUBloodPressureExt.TRUE);
				}
			} else {
				if (!BleDeviceUtil.hasArrhythmiaType(connection.getVuBleDevice())) {
					data.setARR(VUBloodPressureExt.FALSE);
					data.setIHB(VUBloodPressureExt.FALSE);
				} else {
					if (BleDeviceUtil.isIhbDevice(connection.getVuBleDevice())) {
						data.setIHB(VUBloodPressureExt.FALSE);
						data.setARR(VUBloodPressureExt.NONE);
					} else {
						data.setIHB(VUBloodPressureExt.NONE);
						data.setARR(VUBloodPressureExt.FALSE);
					}
				}
			}

			// Status bits 8 and 9 map directly to PC and AFib.
			if ((status & 0x100) > 0)
				data.setPC(VUBloodPressureExt.TRUE);
			else
				data.setPC(VUBloodPressureExt.FALSE);
			if ((status & 0x200) > 0)
				data.setAFib(VUBloodPressureExt.TRUE);
			else
				data.setAFib(VUBloodPressureExt.FALSE);
			// The pulse decides the result: above 100 is tachycardia, 55 or below is bradycardia,
			// anything between sets both FALSE. A pulse of 48 sets bradycardia TRUE.
			if ((status & 0x400) > 0) {// Tachycardia / bradycardia
				if (data.getPulse() > 100) {
					data.setTachycardia(VUBloodPressureExt.TRUE);
					data.setBradycardia(VUBloodPressureExt.FALSE);
				} else if (data.getPulse() <= 55) {
					data.setTachycardia(VUBloodPressureExt.FALSE);
					data.setBradycardia(VUBloodPressureExt.TRUE);
				} else {
					data.setTachycardia(VUBloodPressureExt.FALSE);
					data.setBradycardia(VUBloodPressureExt.FALSE);
				}
			} else {
				data.setTachycardia(VUBloodPressureExt.FALSE);
				data.setBradycardia(VUBloodPressureExt.FALSE);
			}
		}

		// if meet error Report code as mean
		if (mean >= 225) {
			VUError error = errorFromCode(mean);
			dataListener.onErrorReceived(name, VUBloodPressure.class, error);
			return;
		}
		// All four values at zero are reported as an aborted measurement with code 0.
		if (systolic == 0 && diastolic == 0 && pulseValue == 0
				&& mean == 0x00) {
			VUError error = new VUError();
			error.setCode(0);
			error.setMsg("Measurement aborted");
			dataListener.onErrorReceived(name, VUBloodPressure.class, error);
			return;
		}
		Log.v("X5Processor", "receive BPM Value " + systolic + " " + diastolic + " "
				+ pulseValue);
		// Outside a download, the reading goes straight to the listener. During one, it is
		// collected and progress reports the zero-based index of the new record. With recordCount
		// 3, the third record reports (3, 2) and the list is delivered.
		if (!isRecordFetching) {
			dataListener.onDataReceived(name, data);
		} else {
			cancelTimeout();
			records.add(data);
			dataListener.onProgressUpdate(name, recordCount, records.size() - 1);
			if (records.size() == recordCount) {
				isRecordFetching = false;
				isGettingLatestRecord = false;
				dataListener.onRecordDataReceived(name, records,
						VUBloodPressure.class);
				isSending = false;
				drainQueue();
			} else {
				startTimeout();
			}
		}
	}

	/**
	 * Keeps the code as an int and picks a fixed message for 0, 225 to 229 and 238; any other
	 * value gets "Unknown error".
	 */
	private VUError errorFromCode(float mean) {
		VUError error = new VUError();
		error.setCode((int) mean);
		if (mean == 0x00) {
			error.setMsg("Measurement aborted");
		} else if (mean == 225) {
			error.setMsg("Air circuit abnormality");
		} else if (mean == 226) {
			error.setMsg("Pressure exceeding 300mmHg");
		} else if (mean == 227) {
			error.setMsg("Data error");
		} else if (mean == 228) {
			error.setMsg("Exceeding measurement range");
		} else if (mean == 229) {
			error.setMsg("Low battery");
		} else if (mean == 238) {
			error.setMsg("Measurement error");
		} else {
			error.setMsg("Unknown error");
		}
		return error;
	}

	@Override
	public void onPaired(boolean paired) {
	}

	@Override
	protected void onQueueEmpty() {
		// Sends at most one request per call. isSending is set before the write, so a second call
		// made before the reply sends nothing.
		if (isSending) {
			return;
		}
		CommandRequest req = pollRequest();
		if (req == null) {
			return;
		}
		isSending = true;
		switch (req.getType()) {
			case SET_TIME:
				Date dateTime = req.getTimestamp();
				// The requested time moves forward by the time the request spent in the queue:
				// time T queued 2000 ms ago is written as T plus 2 s.
				long waited = System.currentTimeMillis() - req.getCreatedAt();
				setDateTime(new Date(dateTime.getTime() + waited));
				break;
			case GET_RECORD:
				VUBleDevice.VUGetRecordCommand command = req.getResponse();
				switch (command) {
					case ALL_RECORD:
						sendAllRecordsCommand();
						break;
					case LATEST_RECORD:
						sendLatestRecordCommand();
						break;
					case USER1_RECORD:
						sendUser1RecordsCommand();
						break;
					case USER2_RECORD:
						sendUser2RecordsCommand();
						break;
					default:
						break;
				}
				break;
			case START_MEASUREMENT:
				sendStartMeasurement();
				break;
			case STOP_MEASUREMENT:
				sendStopMeasurement();
				break;
			case GET_MEASUREMENT_COUNT:
				sendMeasurementCountCommand();
				break;
			default:
				break;
		}
	}


	@Override
	public void onDeviceReady() {
		// Date/time sync only runs when syncTimeAfterConnect is set.
		if (syncTimeAfterConnect) {
			checkDateTimeSync();
		}
	}

	/**
	 * Without device info, and for V8 devices, the clock is synced only if at least 90 s have
	 * passed since getLastConnectedTime, or if that time is null. Every other device is synced on
	 * each connect. A V8 device last connected 30 s ago gives 30000 < 90000, so there is no sync.
	 */
	private void checkDateTimeSync() {
		VUBleDevice device = connection.getVuBleDevice();
		if (device.getDeviceInfo() == null) {
			Log.w("X5Processor", "onBleConnectionReady, can't get DeviceInfo");
			long lastTime = System.currentTimeMillis();
			// A null time counts as exactly the threshold, so it passes the >= test below.
			long deltaTime = device.getLastConnectedTime() == null ? defaultThreshold
					: lastTime - device.getLastConnectedTime().getTime();
			if (deltaTime >= defaultThreshold) {
				Log.v("X5Processor", "more than " + defaultThreshold + ", setDateTime");
				requestSetDateTime(new Date());
			} else {
				Log.w("X5Processor", " < " + defaultThreshold + ", NO setDateTime");
			}
			return;
		} else {
			if (BleDeviceUtil.isV8Device(device)) {
				Date lastConnectedTimeDate = device.getLastConnectedTime();
				Date date = new Date();

				if (lastConnectedTimeDate == null) {
					Log.v("X5Processor", "last connected time null, setDateTime");
					requestSetDateTime(new Date());
					return;
				}
				long differenceTime = date.getTime() - lastConnectedTimeDate.getTime();
				if (differenceTime >= defaultThreshold) {
					Log.v("X5Processor", "more than " + defaultThreshold + ", setDateTime");
					requestSetDateTime(new Date());
				} else {
					Log.w("X5Processor", " < " + defaultThreshold + ", NO setDateTime");
				}
			} else {
				Log.v("X5Processor", "NOT V8 machine, setDateTime");
				requestSetDateTime(new Date());
			}
		}
	}

	/**
	 * Returns false only while a download is running. isRecordFetching is set at dispatch, not
	 * here, so two calls made before dispatch both get queued; the same holds for the other record
	 * requests.
	 */
	public boolean requestAllRecords() {
		if (this.isRecordFetching)
			return false;
		enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.ALL_RECORD));
		return true;
	}

	public boolean requestUser1Records() {
		if (this.isRecordFetching)
			return false;
		enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.USER1_RECORD));
		return true;
	}

	public boolean requestLatestRecord() {
		if (this.isRecordFetching)
			return false;
		enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.LATEST_RECORD));
		return true;
	}

	public boolean requestUser2Records() {
		if (this.isRecordFetching)
			return false;
		enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.USER2_RECORD));
		return true;
	}

	/**
	 * Unlike the record requests, this and the following requests are queued without any guard.
	 */
	public void requestMeasurementCount() {
		enqueue(new CommandRequest(CommandRequest.CommandType.GET_MEASUREMENT_COUNT));
	}

	public void requestStartMeasurement() {
		enqueue(new CommandRequest(CommandRequest.CommandType.START_MEASUREMENT));
	}

	public void requestStopMeasurement() {
		enqueue(new CommandRequest(CommandRequest.CommandType.STOP_MEASUREMENT));
	}


	public void requestSetDateTime(Date date) {
		enqueue(new CommandRequest(CommandRequest.CommandType.SET_TIME, date));
	}

	private void cancelTimeout() {
		// removeCallbacks removes every pending post of timeoutRunnable, however many startTimeout
		// added.
		handler.removeCallbacks(timeoutRunnable);
	}

	private void startTimeout() {
		handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
	}

	/**
	 * Ends any download or latest-record fetch without delivering the records collected so far,
	 * then frees the queue for the next request.
	 */
	private void onTimeout() {
		dataListener.onReceiveTimeout(name);
		isSending = false;
		isGettingLatestRecord = false;
		isRecordFetching = false;
		drainQueue();
	}

	private void sendAllRecordsCommand() {
		// Clears the previous list and arms the 5 s timer; the 0xAA count reply then cancels or
		// restarts it.
		records.clear();
		isRecordFetching = true;
		sendCommand(allRecordsCommand);
		startTimeout();
	}

	private void sendLatestRecordCommand() {
		records.clear();
		isRecordFetching = true;
		isGettingLatestRecord = true;
		// Preset because this command is answered by 0xA6, not by the 0xAA count reply.
		recordCount = 1;
		sendCommand(latestRecordCommand);
		startTimeout();
	}

	private void sendMeasurementCountCommand(){
		// Starts no timer; isSending is cleared by the 0xA6 count reply.
		isGettingNumberOfRecord = true;
		sendCommand(measurementCountCommand);
	}

	private void sendUser1RecordsCommand() {
		records.clear();
		isRecordFetching = true;
		sendCommand(user1RecordsCommand);
		startTimeout();
	}

	private void sendUser2RecordsCommand() {
		records.clear();
		isRecordFetching = true;
		sendCommand(user2RecordsCommand);
		startTimeout();
	}

	private void sendStartMeasurement() {
		// Start and stop set no flags and start no timer.
		sendCommand(startMeasurementCommand);
	}

	private void sendStopMeasurement() {
		sendCommand(stopMeasurementCommand);
	}

	private void sendCommand(byte[] command) {
		// Drops the command silently when the vendor write characteristic was not found.
		if (vendorWriteCharacteristic == null)
			return;
		Log.v("X5Processor", "send command:" + Utility.byte2Hex(command));
		connection.queueWrite(vendorWriteCharacteristic, command);
	}

	/**
	 * Unit commands are written directly, bypassing the request queue and isSending.
	 */
	public void setUnitMmHg() {
		sendCommand(mmHgUnitCommand);
	}

	public void setUnitKpa() {
		sendCommand(kpaUnitCommand);
	}

	@Override
	public void processCharacteristic(BluetoothGattCharacteristic characteristic) {

	}

	@Override
	public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

	}

	/**
	 * Synchronized because it rebuilds rawDataBuilder. Four leading 0xAA bytes mark a start, which
	 * is skipped and resets the builder. Four trailing 0xFF bytes mark an end and are left out.
	 * For AA AA AA AA, one sample, FF FF FF FF: i starts at 4, dataLength falls to 8, and one
	 * sample is parsed.
	 */
	private synchronized void handleRawData(byte[] value) {
		if (dataListener == null || value == null) {
			return;
		}

		String hex = Utility.byte2Hex(value);
		int dataLength = value.length;
		int i = 0;
		if (dataLength >= 4 && value[i] == (byte) 0xAA && value[i + 1] == (byte) 0xAA && value[i + 2] == (byte) 0xAA && value[i + 3] == (byte) 0xAA) {
			Log.v("X5Processor", "!!!BEGIN!!!");
			i += 4;
			rawDataBuilder = new StringBuilder();
		}
		rawDataBuilder.append(hex).append("\n");
		if (dataLength - i >= 4 && value[dataLength - 4] == (byte) 0xff && value[dataLength - 3] == (byte) 0xff && value[dataLength - 2] == (byte) 0xff && value[dataLength - 1] == (byte) 0xff) {
			Log.v("X5Processor", "!!!END!!!");
			dataLength -= 4;
		}

		// Cuts the remaining bytes into 4-byte samples; a tail shorter than 4 bytes is ignored.
		while (i + 4 <= dataLength) {
			byte[] data = new byte[4];
			System.arraycopy(value, i, data, 0, 4);
			RawRecord rawRecord = parseRawRecord(data);
			dataListener.onBloodPressureRawDataReceive(name, rawRecord.count, rawRecord.pressureValue, rawRecord.waveValue);
			i += 4;
		}
	}
}
