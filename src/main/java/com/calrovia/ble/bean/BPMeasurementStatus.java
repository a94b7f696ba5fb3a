/*
 * Splits a blood pressure measurement status bit field into separate integer flags, either from
 * raw bytes through the constructor or from an int through parseA6Status. The two paths use
 * different bit layouts, so the same number can decode differently depending on which one is
 * called.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.data.ByteUtils;

import java.util.Arrays;

public class BPMeasurementStatus {
	
	 
	
	/**
	 * Null or empty data leaves every flag at 0. The array is parsed but not stored, so getData
	 * returns null until setData is called.
	 */
	public BPMeasurementStatus(byte[] data){
		parseMeasurementStatus(data);
	}
	
	private int bodyMovement;
	
	private int cuffFit;
	
	private int irregularPulse;
	
	private int pulseRateRange;
	
	private int measurementPosition;
	
	private int duplicateBind;
	
	private int statusOfHSD;
	
	private byte[] data;
	
	
	public int getBodyMovement() {
		return bodyMovement;
	}

	public int getCuffFit() {
		return cuffFit;
	}



	public byte[] getData() {
		return data;
	}



	public int getDuplicateBind() {
		return duplicateBind;
	}



	public int getIrregularPulse() {
		return irregularPulse;
	}



	public int getMeasurementPosition() {
		return measurementPosition;
	}



	public int getPulseRateRange() {
		return pulseRateRange;
	}

	
    public int getStatusOfHSD(){
    	
    	return statusOfHSD;
    }
	
	/**
	 * Each of the seven fields takes one bit, from bit 0 to bit 6. For example, status 0x15 gives
	 * bodyMovement 1, cuffFit 0, irregularPulse 1, pulseRateRange 0 and measurementPosition 1.
	 */
	public static BPMeasurementStatus parseA6Status(int status){
		BPMeasurementStatus b = new BPMeasurementStatus(null);
		b.bodyMovement =  status&0x01;
		b.cuffFit = (status&0x02)>>1;
		b.irregularPulse =(status&0x04)>>2;
		b.pulseRateRange =(status&0x08)>>3; 
		b.measurementPosition =(status&0x10)>>4;
		b.duplicateBind = (status&0x20)>>5;
		b.statusOfHSD =(status&0x40)>>6;
		return b;
	}
	
	private void parseMeasurementStatus(byte[] data){
		
		if (data==null||data.length==0)  return;
	 
		int s =  ByteUtils.bytesToInt(data);
		bodyMovement = s&0x01;
		cuffFit = (s&0x02)>>1;
		irregularPulse =(s&0x04)>>2;
		// pulse rate range is a two-bit field (bits 3 and 4)
		int temp1 = (s&0x08)>>3;
		int temp2 =(s&0x10)>>4;
	    // Bit 4 is the high bit: s = 0x18 sets both temps to 1 and gives 3, while bit 4 alone
	    // gives 2.
	    pulseRateRange = temp1 + (temp2*2);
		// This path never reads duplicateBind or statusOfHSD, so both stay 0.
		measurementPosition =(s&0x20)>>5; 
	}
	

	 
 

	public void setBodyMovement(int bodyMovement) {
		this.bodyMovement = bodyMovement;
	}

	public void setCuffFit(int cuffFit) {
		this.cuffFit = cuffFit;
	}





	public void setData(byte[] data) {
		this.data = data;
	}







	public void setDuplicateBind(int duplicateBind) {
		this.duplicateBind = duplicateBind;
	}







	public void setIrregularPulse(int irregularPulse) {
		this.irregularPulse = irregularPulse;
	}







	public void setMeasurementPosition(int measurementPosition) {
		this.measurementPosition = measurementPosition;
	}







	public void setPulseRateRange(int pulseRateRange) {
		this.pulseRateRange = pulseRateRange;
	}

 



	public void setStatusOfHSD(int statusOfHSD) {
		this.statusOfHSD = statusOfHSD;
	}



	@Override
	public String toString() {
		return "BPMeasurementStatus{"+"," +
				"bodyMovement=" + bodyMovement +
				", cuffFit=" + cuffFit +
				", irregularPulse=" + irregularPulse +
				", pulseRateRange=" + pulseRateRange +
				", measurementPosition=" + measurementPosition +
				", duplicateBind=" + duplicateBind +
				", statusOfHSD=" + statusOfHSD +
				", data=" + Arrays.toString(data) +
				'}';
	}
}
