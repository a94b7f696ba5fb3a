/*
 * Chart point pairing an x index with a weight-related value and an isLS212B flag.
 */
package com.velnetec.rossmaxconnect.measurement.data

data class WeightDataIndex(
    var index: Float,
    var data: Float,
    var isLS212B: Boolean
)
