package com.lormetro.vuioht.model.device_data;

/**
 * A weight computed from a body-composition scale reading (weight and impedance).
 */
public class VUWeight_V2 extends VUWeight {
}
