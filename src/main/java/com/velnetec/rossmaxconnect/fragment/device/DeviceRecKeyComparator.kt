/*
 * Sorts Glucose records in ascending deviceRecKey order.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.datastore.vital.Glucose

class DeviceRecKeyComparator:Comparator<Glucose> {
    override fun compare(o1: Glucose?, o2: Glucose?): Int {
        // A null record throws at the !!; compareValues ranks a null key before any non-null key.
        return compareValues(o1!!.deviceRecKey,o2!!.deviceRecKey);
    }
}
