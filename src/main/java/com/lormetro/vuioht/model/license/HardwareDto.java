/*
 * Gson model of one hardware entry; absent keys stay null, with no setters.
 */
package com.lormetro.vuioht.model.license;

import com.google.gson.annotations.SerializedName;

public class HardwareDto {
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("model")
    private String model;

    public String getManufacturer() { return manufacturer; }

    public String getModel() { return model; }
}
