/*
 * Combines two LiveData into one that emits a pair on each change of either source; the other half
 * is that source's current value, or null if it has none yet.
 */
package com.velnetec.rossmaxconnect.function

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairLiveData<A, B>(
        first:  LiveData<A> ,
        second: LiveData<B>
): MediatorLiveData<Pair<A?, B?>>()
{
    init {
        addSource( first
        ) { value = it to second.value }
        addSource( second
        ) { value = first.value to it }
    }
}
