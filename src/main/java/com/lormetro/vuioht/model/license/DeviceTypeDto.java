/*
 * Gson model of a license's device_type object, with one list of strings per category, each bound
 * to its JSON key. A key absent from the JSON leaves that list null, so check before iterating.
 */
package com.lormetro.vuioht.model.license;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The licensed model codes of each device category.
 */
public class DeviceTypeDto {
    /**
     * JSON keys are snake_case and fields camelCase, so a field can be renamed only while its
     * annotation keeps the key.
     */
    @SerializedName("blood_glucose")
    private ArrayList<String> bloodGlucose;
    @SerializedName("blood_pressure")
    private ArrayList<String> bloodPressure;
    @SerializedName("pulse_oximetry")
    private ArrayList<String> pulseOximetry;
    @SerializedName("thermometer")
    private ArrayList<String> thermometer;
    @SerializedName("weight")
    private ArrayList<String> weight;

    public ArrayList<String> getBloodGlucose() { return bloodGlucose; }

    public ArrayList<String> getBloodPressure() { return bloodPressure; }

    public ArrayList<String> getPulseOximetry() { return pulseOximetry; }

    public ArrayList<String> getThermometer() { return thermometer; }

    public ArrayList<String> getWeight() { return weight; }
}
