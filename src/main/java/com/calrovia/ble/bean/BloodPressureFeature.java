/*
 * Turns a blood pressure feature bit mask into six booleans, each saying whether the device
 * supports one status flag. The constructor reads the bytes as a little-endian 16-bit value and
 * tests bits 0 through 5, and the setters can override any flag afterwards.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.data.ByteUtils;

import java.nio.ByteOrder;

public class BloodPressureFeature {

	private boolean isSupportBodyMovement;

	private boolean isSupportCuffFit;

	private boolean isSupportIrregularPulse;

	private boolean isSupportPulseRateRange;

	private boolean isSupportMeasurementPosition;

	private boolean isSupportMultipleBond;

	/**
	 * Null or empty data skips parsing, so every flag stays false. For example, the bytes 0x21,
	 * 0x00 form 0x0021, which sets isSupportBodyMovement (bit 0) and isSupportMultipleBond (bit 5)
	 * and leaves the rest false.
	 */
	public BloodPressureFeature(byte[] data) {
		if (data != null && data.length > 0) {
			short feature = ByteUtils.bytesToShort(data, ByteOrder.LITTLE_ENDIAN);
			isSupportBodyMovement = (feature & 0x0001) == 0x0001;
			isSupportCuffFit = (feature & 0x0002) == 0x0002;
			isSupportIrregularPulse = (feature & 0x0004) == 0x0004;
			isSupportPulseRateRange = (feature & 0x0008) == 0x0008;
			isSupportMeasurementPosition = (feature & 0x0010) == 0x0010;
			// Bits 6 and above of the value are never tested, so they have no effect on any flag.
			isSupportMultipleBond = (feature & 0x0020) == 0x0020;
		}
	}

	public boolean isSupportBodyMovement() {
		return isSupportBodyMovement;
	}

	public boolean isSupportCuffFit() {
		return isSupportCuffFit;
	}

	public boolean isSupportIrregularPulse() {
		return isSupportIrregularPulse;
	}

	public boolean isSupportMeasurementPosition() {
		return isSupportMeasurementPosition;
	}

	public boolean isSupportMultipleBond() {
		return isSupportMultipleBond;
	}

	public boolean isSupportPulseRateRange() {
		return isSupportPulseRateRange;
	}

	/**
	 * Setters change only the stored boolean, because the class keeps no copy of the bit mask that
	 * could be updated to match.
	 */
	public void setSupportBodyMovement(boolean isSupportBodyMovement) {
		this.isSupportBodyMovement = isSupportBodyMovement;
	}

	public void setSupportCuffFit(boolean isSupportCuffFit) {
		this.isSupportCuffFit = isSupportCuffFit;
	}

	public void setSupportIrregularPulse(boolean isSupportIrregularPulse) {
		this.isSupportIrregularPulse = isSupportIrregularPulse;
	}

	public void setSupportMeasurementPosition(boolean isSupportMeasurementPosition) {
		this.isSupportMeasurementPosition = isSupportMeasurementPosition;
	}

	public void setSupportMultipleBond(boolean isSupportMultipleBond) {
		this.isSupportMultipleBond = isSupportMultipleBond;
	}

	public void setSupportPulseRateRange(boolean isSupportPulseRateRange) {
		this.isSupportPulseRateRange = isSupportPulseRateRange;
	}

	@Override
	public String toString() {
		return "BloodPressureFeature [isSupportBodyMovement=" + isSupportBodyMovement + ", isSupportCuffFit="
				+ isSupportCuffFit + ", isSupportIrregularPulse=" + isSupportIrregularPulse
				+ ", isSupportPulseRateRange=" + isSupportPulseRateRange + ", isSupportMeasurementPosition="
				+ isSupportMeasurementPosition + ", isSupportMultipleBond=" + isSupportMultipleBond + "]";
	}
}
