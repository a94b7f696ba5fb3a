/*
 * Plain record of the identity strings of a device, kept as device data. The setters store values
 * without checks, so each field stays null until something sets it.
 */
package com.lormetro.vuioht.model.device_data;

public class VUDeviceInfo extends AbsDeviceData {
    private String macAddress;
    private String manufacturer;
    private String model;
    private String serial;

    public String getMacAddress() { return macAddress; }

    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }

    public String getManufacturer() { return manufacturer; }

    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

    public String getModel() { return model; }

    public void setModel(String model) { this.model = model; }

    public String getSerial() { return serial; }

    public void setSerial(String serial) { this.serial = serial; }
}
