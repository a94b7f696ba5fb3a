/*
 * Holds one chart point: its index position, its time in seconds, and its SpO2 ranges.
 */
package com.velnetec.rossmaxconnect.measurement.data

import com.velnetec.rossmaxconnect.datastore.vital.Spo2Data

data class PulseOximetryIndex(var index: Float, var measureTimeSeconds: Int, var data: Spo2Data)
