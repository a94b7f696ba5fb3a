package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.List;

/**
 * Session for devices with no specific parser. Every callback is empty and no data is delivered.
 */
public class GenericProcessor extends BleCommandSession {

    public GenericProcessor(String device) {
        super(device);
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicChanged2(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicAck(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicError(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onDescriptorRead2(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorWrite2(BluetoothGattDescriptor descriptor) {

    }

	@Override
    protected void onQueueEmpty() {

    }

    @Override
    public void onFlagReceived(boolean result) {
    }
    
    @Override
	public void onConnected2(){
    	
	}
    
    @Override
	public void onDisconnected2(){
	}
	
	@Override
	public void onListReceived(List services){
		// Reports the session ready as soon as services arrive, without looking for any
		// characteristic.
		connection.onListenerReady(this);
	}

}
