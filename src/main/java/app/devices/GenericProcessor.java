/*
 * A session that parses nothing: every callback has an empty body except onServiceListReceived,
 * which marks the listener ready on connection as soon as services arrive, whatever they contain.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.List;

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
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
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
    	
	}
    
    @Override
	public void onSessionDisconnected(){
	}
	
	@Override
	public void onServiceListReceived(List services){
		// Readiness is reported without checking for any service and without enabling
		// notifications or indications.
		connection.onListenerReady(this);
	}

}
