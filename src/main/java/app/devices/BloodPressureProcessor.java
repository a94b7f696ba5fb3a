/*
 * Decodes standard Bluetooth blood pressure packets into VUBloodPressure and
 * VUBloodPressureIntermediateCuff objects and hands each one to dataListener under this session's
 * name. onServiceListReceived finds the measurement characteristic inside the blood pressure
 * service, along with the optional intermediate-cuff one. It queues indications and notifications
 * on them through connection and then marks the listener ready; without a measurement
 * characteristic it disconnects instead. Measurement indications then go to handleBloodPressure
 * and cuff notifications go to handleIntermediateCuff. Both read a leading flag byte that decides
 * which optional fields are present and where they sit.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUBloodPressureIntermediateCuff;
import com.lormetro.vuioht.utility.Utility;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Processes Blood pressure messages received from Blood pressure monitor and notifies listener with it
 */
public class BloodPressureProcessor extends BleCommandSession {

	private static final String TAG = "BloodPressureProcessor";

	/**
	 * Blood Pressure Service UUID
	 */
	private final static UUID BLOOD_PRESSURE_SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
	/**
	 * Blood Pressure Measurement characteristic UUID
	 */
	private final static UUID BLOOD_PRESSURE_MEASUREMENT = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
	/**
	 * Intermediate Cuff Pressure characteristic UUID
	 */
	private final static UUID INTERMEDIATE_CUFF_MEASUREMENT = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");

	/**
	 * Set by onServiceListReceived and matched against in onCharacteristicIndication; when it
	 * cannot be found the session disconnects rather than reporting ready.
	 */
	private BluetoothGattCharacteristic measurementCharacteristic;
	/**
	 * Optional: stays null when the service has no intermediate cuff characteristic, in which case
	 * no notifications are enabled and onCharacteristicNotification ignores every call.
	 */
	private BluetoothGattCharacteristic cuffCharacteristic;
	//flag
	private int unitKpa=1;

	public BloodPressureProcessor(String device) {
		super(device);
	}


	@Override
	public void onDeviceReady() {
	}

	@Override
	public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
	}

	@Override
	public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

	}


	/**
	 * Intermediate cuff updates are handled here. A device without the cuff characteristic has
	 * none to handle.
	 */
	@Override
	public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
		if (cuffCharacteristic != null && characteristic.getUuid().equals(cuffCharacteristic.getUuid())) {
			handleIntermediateCuff(characteristic);
		}
	}

	@Override
	public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
		// Indications are enabled only on the measurement characteristic, so this match routes
		// each final reading to handleBloodPressure.
		if (characteristic.getUuid().equals(measurementCharacteristic.getUuid())) {
			handleBloodPressure(characteristic);
		}
	}


	@Override
	public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {

	}

	@Override
	public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {

	}

	@Override
	protected void onQueueEmpty() {

	}


	@Override
	public void onPaired(boolean paired) {
	}
	
	@Override
	public void onSessionConnected(){
		Log.v(TAG, "On Connected");

        timeSet=true;
	}
	
	@Override
	public void onSessionDisconnected(){
		Log.v(TAG, "On Disconnected");

        timeSet=false;
	}
	
	@Override
	public void onServiceListReceived(List services){
		Log.v(TAG, "On Service Discovered");
        // Elements are cast to BluetoothGattService; null entries and services without a UUID are
        // skipped, and only the blood pressure service supplies characteristics.
        for (Object object : services) {
        	BluetoothGattService service = (BluetoothGattService) object;
            if (service != null && service.getUuid() != null) {
            	if (BLOOD_PRESSURE_SERVICE.equals(service.getUuid())) {
            		measurementCharacteristic = service.getCharacteristic(BLOOD_PRESSURE_MEASUREMENT);
            		cuffCharacteristic = service.getCharacteristic(INTERMEDIATE_CUFF_MEASUREMENT);
            	}
            }
        }
        // Cuff notifications are enabled only when that characteristic exists, while measurement
        // indications are queued whenever the measurement characteristic was found.
        if (measurementCharacteristic != null) {
        	if(cuffCharacteristic!=null){
        		connection.queueEnableNotifications(cuffCharacteristic);
        	}
            connection.queueEnableIndications(measurementCharacteristic);
        }else{
        	Log.e(TAG, "BPMCharacteristic is null");
        }
        
        // Readiness depends on the measurement characteristic alone; a device lacking it is
        // disconnected, whether or not cuff pressure is available.
        if(measurementCharacteristic!=null){
        	connection.onListenerReady(this);
        }else{
        	Log.e(TAG, "no necessary characteristic");
        	connection.disconnect();
        }
	}
	
	private void handleIntermediateCuff(BluetoothGattCharacteristic characteristic){
		VUBloodPressureIntermediateCuff data=new VUBloodPressureIntermediateCuff();
		// Byte 0 holds flags and bytes 1-2 the cuff pressure as SFLOAT; the timestamp is read at
		// byte 7, after three two-byte fields of which this method uses only the first.
		int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
		int unit = (flag & 0x01);      // 0 - mmHg, 1 - kPa
        boolean timestampPresent = (flag & 0x02) > 0; // 0 - no, 1 - yes
        float cuff = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1);
        // kPa readings are converted at 7.5006 mmHg per kPa, e.g. 2.0 kPa becomes 15.0012.
        if (unit==unitKpa) {
            cuff *= 7.5006f;
        }
		if (timestampPresent) {
			int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 7);
            int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9);
            int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10);
            int hours = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 11);
            int minutes = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 12);
            int seconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 13);
            Date date=Utility.getDate(year, month, day, hours, minutes, seconds, 0);
            data.setDate(date);
        }else{
        	// Without a timestamp the reading is dated with the phone's time of receipt.
        	data.setDate(new Date());
        }
		// The cast truncates, so 15.0012 is stored as 15 and 119.9 as 119.
		data.setIntermediateCuff((int)cuff);
		// With no listener set the reading is dropped.
		if(dataListener!=null)dataListener.onDataReceived(name, data);
	}
	
    private void handleBloodPressure(final BluetoothGattCharacteristic characteristic) {
    	VUBloodPressure data=new VUBloodPressure();
        int offset = 0;
        // Flag bits, low to high: unit, timestamp, pulse, user ID, measurement status; each
        // optional field that is present pushes the later ones further along.
        final int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        final int unit = flags & 0x01;      // 0 - mmHg, 1 - kPa
        final boolean timestampPresent = (flags & 0x02) > 0; // 0 - no, 1 - yes
        final boolean pulsePresent = (flags & 0x04) > 0; // 0 - no, 1 - yes
        final boolean userIdPresent = (flags & 0x08) > 0; // 0 - no, 1 - yes
        final boolean measurementStatusPresent = (flags & 0x10) > 0; // 0 - no, 1 - yes
        offset += 1;

        // Systolic, diastolic and mean arterial pressure always sit at bytes 1, 3 and 5 as
        // SFLOATs, so the optional fields start at byte 7.
        float systolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        float diastolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset + 2);
        float meanArterialPressure = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset + 4);
        offset += 6;

        // E.g. a systolic of 16.0 kPa becomes 120.0096 mmHg and is later stored as 120.
        if (unit == unitKpa) {
            systolic *= 7.5006f;
            diastolic *= 7.5006f;
        }
        if (timestampPresent) {
            final int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset); // 7
            final int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 2); // 9
            final int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 3); // 10
            final int hours = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 4); // 11
            final int minutes = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 5); // 12
            final int seconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 6); // 13
            //set date
            Date date=Utility.getDate(year, month, day, hours, minutes, seconds, 0);
            data.setDate(date);
            offset += 7;
        } else {
            data.setDate(new Date());
        }
        // Pulse stays 0 when its flag is clear. With flags 0x1E (all optional fields, mmHg), pulse
        // is at bytes 14-15, user ID at byte 16 and status at bytes 17-18.
        float pulse = 0.0f;
        if (pulsePresent) {
            pulse = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
            offset += 2;
        }
        // 0 is stored when the packet carries no user ID.
        int userId=0;
        if (userIdPresent) {
            userId = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
        }
        if (measurementStatusPresent) {
            final int status = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            // Status bit 0x0004 sets both ARR and IHB to TRUE, and otherwise both to FALSE; with
            // no status field, only ARR is set, to NONE.
            final boolean irregularHeartRateDetected = (status & 0x0004) > 0;
            if (irregularHeartRateDetected) {
        		data.setARR(VUBloodPressureExt.TRUE);
        		data.setIHB(VUBloodPressureExt.TRUE);
            } else {
        		data.setARR(VUBloodPressureExt.FALSE);
        		data.setIHB(VUBloodPressureExt.FALSE);
            }
        } else {
        	data.setARR(VUBloodPressureExt.NONE);
        }
        //set data
        data.setSystolic((int)systolic);
        // The casts truncate to whole numbers, e.g. a diastolic of 79.8 becomes 79.
        data.setDiastolic((int)diastolic);
        data.setPulse((int)pulse);
        data.setUserId(userId);
        // AFib and PC are never read from the packet and are always reported as NONE.
        data.setAFib(VUBloodPressureExt.NONE);
        data.setPC(VUBloodPressureExt.NONE);
        
        if(dataListener!=null)dataListener.onDataReceived(name, data);
    }
	
}
