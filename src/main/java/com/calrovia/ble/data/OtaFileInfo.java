/*
 * Holds one firmware upgrade image as OtaFileReader extracts it. This covers the payload bytes
 * with a CRC trailer, the declared size, the frame count, the CRC value and four version bytes,
 * plus the device model and upgrade type assigned afterwards. Values go in through setters and
 * come back out through getters.
 */
package com.calrovia.ble.data;

import java.util.Arrays;

public class OtaFileInfo {
	/**
	 * Payload followed by the crc16 value as four big-endian bytes, so its length is fileSize + 4.
	 */
	private byte[] fileData;
	private byte[] fileCrc;
	/**
	 * Number of 20-byte frames the payload needs, rounded up: 1004 bytes give 51 frames.
	 */
	private int framesNumber;//帧数...
	private int fileSize;//文件大小...
	private String deviceModel;//设备型号
	private String fileName;//升级文件名
	private String firmwareVersion;//升级包版本...
	private byte[] fileHeader;//文件头
	private boolean filePermission;//文件权限
	private boolean supportedUpgrade;//是否支持升级...
	private boolean blockConfirm;//block确认...
	private UpgradeType upgradeType;//升级类型...
	private int crc32;
	/**
	 * Read as a full 4-byte int from the image record and written back as four bytes.
	 */
	private int crc16;
	/**
	 * Four bytes copied straight from the record and kept raw, not decoded.
	 */
	private byte[] btVersion;


	public void setFramesNumber(int framesNumber) {
		this.framesNumber = framesNumber;
	}

	public void setUpgradeType(UpgradeType upgradeType) {
		this.upgradeType = upgradeType;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setBtVersion(byte[] btVersion) {
		this.btVersion = btVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setCrc16(int crc16) {
		this.crc16 = crc16;
	}

	public UpgradeType getUpgradeType() {
		return upgradeType;
	}

	public int getCrc16() {
		return crc16;
	}

	public byte[] getBtVersion() {
		return btVersion;
	}

	/**
	 * Prints the whole payload array, so the string grows with the image size.
	 */
	@Override
	public String toString() {
		return "A5OtaFile{" +
				"fileData=" + Arrays.toString(fileData) +
				", fileCrc=" + Arrays.toString(fileCrc) +
				", framesNumber=" + framesNumber +
				", fileSize=" + fileSize +
				", deviceModel='" + deviceModel + '\'' +
				", fileName='" + fileName + '\'' +
				", firmwareVersion='" + firmwareVersion + '\'' +
				", fileHeader=" + Arrays.toString(fileHeader) +
				", filePermission=" + filePermission +
				", isSupportedUpgrade=" + supportedUpgrade +
				", isBlockConfirm=" + blockConfirm +
				", upgradeType=" + upgradeType +
				", crc32=" + crc32 +
				", crc16=" + crc16 +
				", btVersion=" + Arrays.toString(btVersion) +
				'}';
	}
}
