/*
 * Filters the services found by GATT discovery down to the ones this library handles and groups
 * their characteristics into queues. The queues hold what can be read, written, have notifications
 * enabled, or all of them. The constructor creates the empty collections first, then runs
 * parseServices once and keeps its outcome as the discovery result for callers to query.
 */
package com.calrovia.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.ProtocolResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

public class DeviceGattService {

	/**
	 * Holds the UUIDs of the accepted services, not the service objects.
	 */
	private List gattServices;//实际发现的服务...
	private Queue readCharacteristics;//可供读取的Characteristic
	private Queue writeCharacteristics;//可供写入的Characteristic...
	private Queue enableCharacteristics;//可开启特征值通知的Characteristic
	private Queue allCharacteristics;//所有的Characteristics
	private boolean discoveredSucceed;
	private UUID serviceUuid;

	public DeviceGattService(List gattServices) {
		this.gattServices = new ArrayList();
		this.readCharacteristics = new LinkedList();
		this.writeCharacteristics = new LinkedList();
		this.enableCharacteristics = new LinkedList();
		this.allCharacteristics = new LinkedList();
		// The collections must exist before parseServices runs, since it only adds to them.
		this.discoveredSucceed=parseServices(gattServices);
	}

	//解析Service相关特征值...
	private boolean parseServices(List gattServices){
		// Becomes true once any characteristic of an accepted service has at least one descriptor.
		// A null, empty or wholly unmatched list gives false.
		boolean result=false;
		if ((gattServices == null) || (gattServices.size() == 0)){
			return result;
		}
		for (Iterator i = gattServices.iterator(); i.hasNext();) {
			BluetoothGattService service = (BluetoothGattService) i.next();
			// Accepted services are those ProtocolResolver supports, plus device-info and the two
			// DFU services; every other service is skipped whole.
			boolean flag = ProtocolResolver.getInstance().isSupportedService(service.getUuid())
					|| A6Constants.DEVICEINFO_SERVICE_UUID.equals(service.getUuid())
					|| A6Constants.DEVICE_DFU_SERVICE_UUID.equals(service.getUuid())
					|| A6Constants.APOLLO_DEVICE_DFU_SERVICE_UUID.equals(service.getUuid());
			if (flag) {
				if (service.getUuid()!=null){
					this.gattServices.add(service.getUuid());
				}
				// serviceUuid becomes the accepted service whose UUID matches a deviceServiceMap
				// key case-insensitively, other than the DFU key. A later match overwrites an
				// earlier one.
				Set keySet = A6Constants.deviceServiceMap.keySet();
				for (Iterator ik = keySet.iterator(); ik.hasNext(); ) {
					String key = (String) ik.next();
					if (!key.equalsIgnoreCase(A6Constants.DEVICE_DFU_SERVICE_UUID.toString())) {
						boolean isService = key.equalsIgnoreCase(service.getUuid().toString());
						if (isService) {
							serviceUuid = service.getUuid();
							break;
						}
					}
				}
				List gattCharacteristios = service.getCharacteristics();
				for (Iterator ix = gattCharacteristios.iterator(); ix.hasNext();) {
					BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) ix.next();
					allCharacteristics.add(characteristic);
					// The RX characteristic goes into the enable queue on its UUID alone. If it
					// also carries the notify descriptor and is notifiable, it is added a second
					// time, since a queue keeps duplicates.
					if (!A6Constants.CHARACTERISTIC_TX_UUID.equals(characteristic.getUuid())
							&& A6Constants.CHARACTERISTIC_RX_UUID.equals(characteristic.getUuid())){
						enableCharacteristics.add(characteristic);
					}
					if (CharacteristicHelper.isReadable(characteristic)){
						readCharacteristics.add(characteristic);
					}
					//支持写入的特征值
					if (CharacteristicHelper.isWritable(characteristic)){
						writeCharacteristics.add(characteristic);
					}
					//支持notify的特征....
					if (characteristic.getDescriptors() != null){
						for(Iterator iterator = characteristic.getDescriptors().iterator(); iterator.hasNext();){
							BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor)iterator.next();
							if (descriptor.getUuid().equals(A6Constants.DESCRIPTOR_UUID))
							{
								if (CharacteristicHelper.isNotifiable(characteristic)){
									enableCharacteristics.add(characteristic);
								}
							}
							result=true;
						}
					}
				}
			}
		}
		return result;
	}


	public UUID getServiceUuid() {
		return serviceUuid;
	}

	/**
	 * Replaces the queue outright; the has-methods allow for it being null.
	 */
	public void setEnableCharacteristics(Queue enableCharacteristics) {
		this.enableCharacteristics = enableCharacteristics;
	}

	public List getGattServices() {
		return gattServices;
	}

	public Queue getReadCharacteristics() {
		return readCharacteristics;
	}

	public Queue getWriteCharacteristics() {
		return writeCharacteristics;
	}

	public Queue getEnableCharacteristics() {
		return enableCharacteristics;
	}

	public boolean getDiscoveredSucceed() {
		return discoveredSucceed;
	}

	public Queue getAllCharacteristics() {
		return allCharacteristics;
	}

	/**
	 * 是否有可供读取的特征值
	 */
	public boolean hasReadCharacteristics(){
		return readCharacteristics!=null &&readCharacteristics.size()!=0;
	}

	/**
	 * 是否有可供开启通知的特征值
	 */
	public boolean hasEnableCharacteristics(){
		return enableCharacteristics!=null &&enableCharacteristics.size()!=0;
	}

	@Override
	public String toString() {
		return "LSDeviceGattService [gattServices=" + gattServices
				+ ", readCharacteristics=" + readCharacteristics
				+ ", writeCharacteristics=" + writeCharacteristics
				+ ", enableCharacteristics=" + enableCharacteristics
				+", isDiscoveredSucceed=" + discoveredSucceed + "]";
	}

}
