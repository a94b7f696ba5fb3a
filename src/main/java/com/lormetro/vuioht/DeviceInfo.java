/*
 * Carries the identifier, manufacturer, model and serial of a device, and is Parcelable so
 * instances can pass between Android components. The parcel constructor and writeToParcel handle
 * the same four strings, and both must keep them in the same order.
 */
package com.lormetro.vuioht;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the device information service reports about a connected device.
 */
public class DeviceInfo implements Parcelable {
    private String id;
    private String manufacturer;
    private String model;
    private String serial;

    public DeviceInfo() {
    }

    /**
     * Reads id, manufacturer, model and serial in exactly the order writeToParcel writes them;
     * reordering either side would put each value into the wrong field.
     */
    protected DeviceInfo(Parcel in) {
        id = in.readString();
        manufacturer = in.readString();
        model = in.readString();
        serial = in.readString();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) { return new DeviceInfo(in); }

        @Override
        public DeviceInfo[] newArray(int size) { return new DeviceInfo[size]; }
    };

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getManufacturer() { return manufacturer; }

    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

    public String getModel() { return model; }

    public void setModel(String model) { this.model = model; }

    public String getSerial() { return serial; }

    public void setSerial(String serial) { this.serial = serial; }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeString(serial);
    }
}
