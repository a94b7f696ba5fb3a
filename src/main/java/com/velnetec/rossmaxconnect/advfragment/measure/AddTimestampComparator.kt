/*
 * Orders measurement devices by ascending addTimestamp, so sorting with it puts the earliest-added
 * device first.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice

class AddTimestampComparator: Comparator<MeasurementDevice> {
    override fun compare(first: MeasurementDevice, second: MeasurementDevice): Int {
        return compareValues(first.addTimestamp, second.addTimestamp)
    }
}
