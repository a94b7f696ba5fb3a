/*
 * A mutable record of one device, with plain getters and setters and no checks. Password,
 * registerMsg, registerStatus, userInfo and the four boolean flags have only getters here, so
 * within this class they keep their defaults of null, 0 or false. The device id has only a setter
 * and is read back only through toString.
 */
package com.calrovia.ble.bean;

/**
 * A device the SDK knows: its address and protocol, what was read from its device information
 * service, its registration with the app and the user it is bound to.
 */
public class LsDeviceInfo {
    /**
     * The device's Bluetooth address, and the first field toString prints.
     */
    private String macAddress;
    private String deviceType;
    private String protocolType;
    /**
     * Set-only; visible just in toString.
     */
    private String deviceId;
    /**
     * Kept as a string with no format checks.
     */
    private String broadcastID;
    /**
     * No setter here, so it stays null unless assigned by other code in this class's package
     * through reflection or a subclass.
     */
    private String password;
    private String modelNumber;
    private String firmwareVersion;
    /**
     * Manufacturer data kept as a string, not raw bytes.
     */
    private String manufactureData;
    private String registerMsg;
    private int registerStatus;
    /**
     * Any int is accepted; nothing here limits it to the number of users a device holds.
     */
    private int deviceUserNumber;
    /**
     * Stored as given, with no range check.
     */
    private int battery;
    /**
     * This flag and the next three have getters only, so each reads false unless set elsewhere.
     */
    private boolean autoRegister;
    private boolean syncAllData;
    private boolean supportedBinding;
    private boolean delayDisconnect;
    /**
     * The scale user record for this device; null here, as there is no setter.
     */
    private WeightUserInfo userInfo;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Two digits: "01" and "02" are scales, "04" a pedometer, "08" a blood pressure monitor.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The name of a ProtocolType constant.
     */
    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBroadcastID() {
        return broadcastID;
    }

    public void setBroadcastID(String broadcastID) {
        this.broadcastID = broadcastID;
    }

    public String getPassword() {
        return password;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getManufactureData() {
        return manufactureData;
    }

    public void setManufactureData(String manufactureData) {
        this.manufactureData = manufactureData;
    }

    /**
     * The id an automatic registration writes to the device.
     */
    public String getRegisterMsg() {
        return registerMsg;
    }

    /**
     * 0 while the device has no id registered with the app.
     */
    public int getRegisterStatus() {
        return registerStatus;
    }

    public int getDeviceUserNumber() {
        return deviceUserNumber;
    }

    public void setDeviceUserNumber(int deviceUserNumber) {
        this.deviceUserNumber = deviceUserNumber;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isAutoRegister() {
        return autoRegister;
    }

    public boolean isSyncAllData() {
        return syncAllData;
    }

    public boolean isSupportedBinding() {
        return supportedBinding;
    }

    public boolean isDelayDisconnect() {
        return delayDisconnect;
    }

    public WeightUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        // Leaves out broadcastID, password, manufactureData, registerMsg, the flags and userInfo,
        // so printing the object does not show the password.
        return "LsDeviceInfo{macAddress=" + macAddress + ", deviceType=" + deviceType + ", protocolType=" + protocolType
                + ", deviceId=" + deviceId + ", modelNumber=" + modelNumber + ", firmwareVersion=" + firmwareVersion
                + ", registerStatus=" + registerStatus + ", deviceUserNumber=" + deviceUserNumber + ", battery=" + battery + "}";
    }
}
