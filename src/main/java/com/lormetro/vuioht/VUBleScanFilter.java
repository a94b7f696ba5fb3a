/*
 * Builds ready-made scan filter lists for the supported device models. Each filter holds up to
 * three criteria (a MAC address, a device name and a service UUID), with null for any criterion it
 * does not use. Every generator method returns a new list made by list(), filled with filters
 * built from full UUIDs made by uuid() or with name-only filters made by named(). Some lists offer
 * several filters as alternatives, and one pulse oximeter method joins the lists of two other
 * generators.
 */
package com.lormetro.vuioht;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One scan filter: every field that is set must match (MAC exactly, name as a part of the
 * advertised name, service UUID among the advertised ones). VUBleManager ORs the filters of a list.
 */
public class VUBleScanFilter {
    /**
     * Null when the filter does not restrict by address; deviceName and serviceUuid follow the
     * same rule.
     */
    private final String macAddress;
    private final String deviceName;
    private final ParcelUuid serviceUuid;

    public VUBleScanFilter(String macAddress, String deviceName, ParcelUuid serviceUuid) {
        this.macAddress = macAddress;
        this.deviceName = deviceName;
        this.serviceUuid = serviceUuid;
    }

    public String getMacAddress() { return macAddress; }

    public String getDeviceName() { return deviceName; }

    public ParcelUuid getServiceUuid() { return serviceUuid; }

    /**
     * Expands a 16-bit short ID onto the Bluetooth base UUID, so "abcd" becomes
     * 0000abcd-0000-1000-8000-00805f9b34fb; shortId should therefore be exactly four hex digits.
     */
    private static ParcelUuid uuid(String shortId) {
        return ParcelUuid.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Copies into an ArrayList because Arrays.asList alone gives a fixed-size list, and
     * generateRossmaxPulseOximeterScanFilterList calls addAll on a returned list, which would then
     * throw UnsupportedOperationException.
     */
    private static List<VUBleScanFilter> list(VUBleScanFilter... filters) {
        return new ArrayList<>(Arrays.asList(filters));
    }

    /**
     * A filter on the name alone, with address and service UUID left null.
     */
    private static VUBleScanFilter named(String name) {
        return new VUBleScanFilter(null, name, null);
    }

    public static List<VUBleScanFilter> generateRossmaxBloodPressureX3ScanFilterList() {
        return list(new VUBleScanFilter(null, "RM_BPM", uuid("1810")));
    }

    /**
     * Two filters that differ only in name, so a device advertising either name with the same
     * service can match.
     */
    public static List<VUBleScanFilter> generateRossmaxBloodPressureX5ScanFilterList() {
        return list(new VUBleScanFilter(null, "RM_BPM", uuid("1810")), new VUBleScanFilter(null, "ROSSMAX", uuid("1810")));
    }

    public static List<VUBleScanFilter> generateRossmaxBloodPressureX9ScanFilterList() {
        return list(new VUBleScanFilter(null, "ROSSMAX", uuid("1810")));
    }

    public static List<VUBleScanFilter> generateRossmaxBloodPressureZ5ScanFilterList() {
        return list(new VUBleScanFilter(null, "ROSSMAX", uuid("1810")));
    }

    /**
     * Two service-only alternatives, with name and address left null.
     */
    public static List<VUBleScanFilter> generateRossmaxBloodGlucoseScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("1808")), new VUBleScanFilter(null, null, uuid("fc00")));
    }

    public static List<VUBleScanFilter> generateRossmaxBloodGlucoseHS200ScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("fc00")));
    }

    public static List<VUBleScanFilter> generateRossmaxBloodGlucoseHT100ScanFilterList() {
        return list(named("TBMT"));
    }

    public static List<VUBleScanFilter> generateRossmaxBloodGlucoseJS200ScanFilterList() {
        return list(named("JS200"));
    }

    /**
     * Starts from a fresh list returned by one generator and appends the filter of another, so the
     * result holds both filters in that order and neither source list is shared.
     */
    public static List<VUBleScanFilter> generateRossmaxPulseOximeterScanFilterList() {
        List<VUBleScanFilter> filters = generateRossmaxPulseOximeterSA310ScanFilterList();
        filters.addAll(generateRossmaxPulseOximeterSB210ScanFilterList());
        return filters;
    }

    public static List<VUBleScanFilter> generateRossmaxPulseOximeterSA300ScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("fff0")));
    }

    public static List<VUBleScanFilter> generateRossmaxPulseOximeterSA310ScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("fff0")));
    }

    public static List<VUBleScanFilter> generateRossmaxPulseOximeterSB210ScanFilterList() {
        // A full 128-bit custom UUID given as is, because it does not lie on the Bluetooth base
        // UUID and uuid() cannot build it.
        ParcelUuid service = ParcelUuid.fromString("6e40f680-b5a3-f393-e0a9-e50e24dcca9e");
        return list(new VUBleScanFilter(null, "RM_SP", service));
    }

    public static List<VUBleScanFilter> generateRossmaxThermometerScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("1809")));
    }

    public static List<VUBleScanFilter> generateRossmaxThermometerHC700ScanFilterList() {
        return list(new VUBleScanFilter(null, "RM_FH", uuid("1809")));
    }

    /**
     * Two service-only alternatives, each built from a short ID by uuid().
     */
    public static List<VUBleScanFilter> generateRossmaxWeightScaleScanFilterList() {
        return list(new VUBleScanFilter(null, null, uuid("a602")), new VUBleScanFilter(null, null, uuid("78a2")));
    }

    public static List<VUBleScanFilter> generateRossmaxWeightScaleLS212BScanFilterList() {
        return list(named("LS212-B"));
    }

    public static List<VUBleScanFilter> generateRossmaxWeightScaleWG260ScanFilterList() {
        return list(named("RM_BF_WG260"));
    }
}
