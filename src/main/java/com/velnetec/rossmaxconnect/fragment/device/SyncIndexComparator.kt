/*
 * Sorts Glucose records in ascending syncIndex order; a null record throws at the !!.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.datastore.vital.Glucose

class SyncIndexComparator:Comparator<Glucose> {
    override fun compare(o1: Glucose?, o2: Glucose?): Int {
        return compareValues(o1!!.syncIndex,o2!!.syncIndex);
    }
}
