/*
 * Contract for views that render a weight reading using gender and age.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import com.velnetec.rossmaxconnect.datastore.vital.Weight

interface IWeightResultView {

    fun setWeight(wt: Weight?, gender: String, age: Int)
}
