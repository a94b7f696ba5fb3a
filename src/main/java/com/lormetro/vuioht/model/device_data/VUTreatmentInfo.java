/*
 * Device-data type that adds no fields or methods to AbsDeviceData.
 */
package com.lormetro.vuioht.model.device_data;

public class VUTreatmentInfo extends AbsDeviceData {
}
