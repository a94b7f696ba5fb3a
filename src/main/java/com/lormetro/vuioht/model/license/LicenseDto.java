/*
 * Root Gson model of a license, read-only after parsing. It holds two strings, a hardware list and
 * the device_type object. Any key absent from the JSON leaves its field null.
 */
package com.lormetro.vuioht.model.license;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LicenseDto {
    @SerializedName("android")
    private String android;
    @SerializedName("expire")
    private String expire;
    @SerializedName("hardware")
    private ArrayList<HardwareDto> hardware;
    @SerializedName("device_type")
    private DeviceTypeDto deviceType;

    public String getAndroid() { return android; }

    public String getExpire() { return expire; }

    public ArrayList<HardwareDto> getHardware() { return hardware; }

    public DeviceTypeDto getDeviceType() { return deviceType; }
}
